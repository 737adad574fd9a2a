/*
 * Shows a paged list of withdrawal records with pull-to-refresh and load-more. onCreate builds the
 * views and adapter, then requests page 1. getListData sets the request's page counter and runs
 * listPost, whose callback either replaces or appends rows depending on the type passed through,
 * and turns load-more on or off by comparing the current and last page. onEnd stops both
 * indicators and attaches the empty view when the adapter holds no rows. initView must run before
 * any request, because the callback reads mListAdapter and emptyView.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.WithdrawalRecordListAdapter
import com.lc.swallowvoice.api.WithdrawalRecordListGet
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.httpresult.WithdrawalRecordListResult
import com.lc.swallowvoice.config.HttpCodes
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.http.AsyCallBack

class WithdrawalRecordListActivity : BaseActivity() {
    /**
     * Assigned in initView; the callback reads it, so a response arriving before initView would
     * throw.
     */
    lateinit var mListAdapter: WithdrawalRecordListAdapter
    private var emptyView: View? = null
    private var emptyTv: TextView? = null
    private val listPost: WithdrawalRecordListGet = WithdrawalRecordListGet(object : AsyCallBack<WithdrawalRecordListResult>(){
        override fun onSuccess(toast: String, type: Int, result: WithdrawalRecordListResult) {
            if (result.code == HttpCodes.SUCCESS){
                // Example: current_page 2 with last_page 5 enables load-more, while current_page 5
                // with last_page 5, or last_page 0, disables it.
                if (result.data.log_list.current_page != result.data.log_list.last_page &&
                        result.data.log_list.last_page > 0){
                    findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(true)
                }else{
                    findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false)
                }
                // type is the same value getListData passed to execute, so 0 replaces the list and
                // 1 appends the new page.
                if (type == 0){
                    mListAdapter.setNewData(result.data.log_list.data)
                }else{
                    mListAdapter.addData(result.data.log_list.data)
                }
            }else{
                // On a non-success code the list is left as it was and only the toast text is
                // shown.
                ToastUtils.showShort(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            // Both indicators are stopped here, whichever one started the request.
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishLoadMore()
            // With no rows the inflated empty layout is shown; if emptyView is null, no empty view
            // is attached.
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewData(null)
                val view = emptyView
                if (view != null) {
                    mListAdapter.setEmptyView(view)
                }
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawal_record_list_layout)
        initView()
        // The first load passes isShow true, while refresh and load-more pass false.
        getListData(true, 0)
    }

    private fun initView() {
        setTitleName("提现记录")
        setLineIsShow(false)
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_data_layout, null)
        emptyTv = emptyView?.findViewById(R.id.empty_data_message_tv)
        emptyTv?.text = "暂无相关记录"
        mListAdapter = WithdrawalRecordListAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.base_recyclerView)
                .layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.base_recyclerView)
                .adapter = mListAdapter
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout)
                .setOnRefreshListener {
                    // The delay handed to finishRefresh is just the time spent inside getListData.
                    val starTime = System.currentTimeMillis()
                    getListData(false, 0)
                    val endTime = System.currentTimeMillis()
                    val time = (endTime - starTime).toInt()
                    it.finishRefresh(time)
                }
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout)
                .setOnLoadMoreListener {
                    val starTimer = System.currentTimeMillis()
                    getListData(false, 1)
                    val endTimer = System.currentTimeMillis()
                    var time = (endTimer - starTimer).toInt()
                    // Load-more keeps its indicator for at least 1000 ms, so a measured 40 ms
                    // becomes 1000.
                    if (time <= 1000) {
                        time = 1000
                    }
                    it.finishLoadMore(time)
                }

    }
    // type 0 reloads from the first page, any other value loads the next page
    private fun getListData(isShow: Boolean, type: Int) {
        if (type == 0){
            listPost.page = 1
        }else{
            // Counts on from the last requested page: after page 1, the next load-more asks for
            // page 2.
            listPost.page++
        }
        listPost.execute(isShow, type)
    }
}
