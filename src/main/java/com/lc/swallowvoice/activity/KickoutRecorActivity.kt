/*
 * Shows a paged list of room kick-out records, titled as such on screen, which are fetched through
 * one shared LiveWaPost. The post object holds the paging state. getListData sets its page to 1
 * for type 0 or increments it, copies in the stored token and executes. The callback then replaces
 * or appends adapter rows, depending on the type it gets back, and turns load-more on or off from
 * current_page and last_page. Two date rows open a picker that writes the chosen day into tvst or
 * tven.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.PickerViewTool
import com.lc.swallowvoice.voiceroom.adapter.RecorTListAdapter
import com.lc.swallowvoice.voiceroom.api.LiveWaPost
import com.lc.swallowvoice.voiceroom.httpresult.LiveWaListResult
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.acti_kic_reco.*

import java.util.Date

/**
 *踢出房间管理记录
 */
class KickoutRecorActivity : BaseActivity() {

    /**
     * The callback is built when the activity is constructed and touches smartRefreshLayout and
     * mLineAdapter, so responses must arrive only after initView has run.
     */
    private val liveWaPost = LiveWaPost(object : AsyCallBack<LiveWaListResult>() {

        override fun onSuccess(toast: String, type: Int, result: LiveWaListResult) {
            super.onSuccess(toast, type, result)
            if (result!!.code.equals(HttpCodes.SUCCESS)){
                // Load-more is disabled on the final page or when last_page is zero or below. For
                // example, page 3 of 3 turns it off, while page 2 of 3 turns it on.
                if (result!!.data!!.list!!.current_page.equals(result!!.data!!.list!!.last_page) || result!!.data!!.list!!.last_page <= 0) {
                    smartRefreshLayout.setEnableLoadMore(false)
                } else {
                    smartRefreshLayout.setEnableLoadMore(true)
                }

                // A type of 0 means a fresh request, so the rows are replaced; any other type
                // appends the next page.
                if (type == 0) {
                    mLineAdapter.setNewInstance(result!!.data!!.list!!.data)
                } else {
                    mLineAdapter.addData(result!!.data!!.list!!.data)
                }
            }

        }

        override fun onFail(toast: String?, type: Int) {
            super.onFail(toast, type)
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()

        }

        // The refresh and load-more spinners are stopped here as well as in onFail, so they close
        // whichever way the request ends.
        override fun onEnd(toast: String, type: Int) {
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
        }


    })
    /**
     * This is assigned in initView, and any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLineAdapter : RecorTListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_kic_reco)
        setTitleName("踢出房间管理记录", R.color.black)

        initView()
    }

    fun initView(){
        mLineAdapter = RecorTListAdapter(arrayListOf())
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mLineAdapter

        // Load-more starts off and is enabled only by a successful response that reports further
        // pages.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener {
        }
        smartRefreshLayout.setOnLoadMoreListener {
        }
    }

    /**
     * 获取列表数据
     * type 判断是请求新数据还是加载更多
     */
    private fun getListData(is_show: Boolean, type: Int){

        // The page counter lives on the shared post object. For example, after page 2 a load-more
        // sends page 3, while a refresh resets it to 1.
        if (type == 0){
            liveWaPost.page = 1
        }else{
            liveWaPost.page += 1
        }
        // The token is read from preferences on every call, so each request uses the current
        // stored value.
        liveWaPost.token = MyApplication.basePreferences.token
        liveWaPost.execute()
    }

    fun onclick(v : View?){
        when(v?.id){
            R.id.llay1->{
                // The picker's third callback argument is cast to Date and formatted with
                // getYYMMDD. A non-Date value would throw ClassCastException.
                PickerViewTool.onShowDatePickerView(context,"2020-01-01","2025-01-01","birthday",true,true,true) { p1, p2, p3 ->
                    var timeDate = DateTimeUtils.getYYMMDD(p3 as Date)
                    tvst.text = timeDate
                }
            }
            R.id.llay2->{
                PickerViewTool.onShowDatePickerView(context,"2020-01-01","2025-01-01","birthday",true,true,true) { p1, p2, p3 ->
                    var timeDate = DateTimeUtils.getYYMMDD(p3 as Date)
                    tven.text = timeDate
                }
            }
        }

    }

}
