/*
 * Shows a two-column grid of live rooms loaded page by page, with the title and filters taken from
 * the launching intent. onCreate reads the extras, builds the list and asks for page 1. Refresh
 * and load-more both go through getListData, which sets the page and filters on the shared
 * listPost and runs it. The callback then replaces or appends rows, turns load-more on or off, and
 * shows the empty view when nothing is left.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.HomeHotAdapter
import com.lc.swallowvoice.api.LiveListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.LiveListResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.Utils
import com.lc.swallowvoice.voiceroom.intent.IntentWrap
import com.lc.swallowvoice.voiceroom.utils.RoomType
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_live_list_layout.*

class LivingListActivity : BaseActivity() {

    private lateinit var hotAdapter: HomeHotAdapter
    private var emptyView: View? = null
    // Sets both the title and how a tapped item is opened; "3" is the default.
    var type_data: String = "3"
    var recommend_type: String = "1"
    var category_id = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_list_layout)
        setTitleLayoutTransparent(false)
        // category_id keeps its empty default unless the intent has the extra, and it goes into
        // every request.
        if (intent.hasExtra("category_id")) {
            category_id = intent.getStringExtra("category_id")
        }
        type_data = intent.getStringExtra("type_data")
        when (type_data) {
            "1" -> setTitleName("个人直播列表")
            "2" -> setTitleName("个人直播列表")
            "3" -> setTitleName("派对列表")
            "4" -> setTitleName("相亲直播间列表")
            "5" -> setTitleName("个人房间列表")
            else -> {
                setTitleName("直播列表")
            }
        }
        recommend_type = intent.getStringExtra("recommend_type")
        onLoadiongShow()

        initView()
        getListData(true, 0)
    }


    private fun initView() {
        emptyView = this.setEmptyView(0, "")
        hotAdapter = HomeHotAdapter(ArrayList())
        live_recyclerView.layoutManager = GridLayoutManager(context, 2)
        live_recyclerView.adapter = hotAdapter
        // Load-more stays off until a successful response reports more pages.
        live_smartRefreshLayout.setEnableLoadMore(false)
        live_smartRefreshLayout.setOnRefreshListener { reLayout ->
            val start = System.currentTimeMillis()//定义初始时间
            getListData(false, 0)
            // The delay passed to finishRefresh is only the time spent inside getListData; onEnd
            // calls finishRefresh again when the request ends.
            reLayout.finishRefresh((System.currentTimeMillis() - start).toInt())
        }
        live_smartRefreshLayout.setOnLoadMoreListener { reLayout ->
            val start = System.currentTimeMillis()
            getListData(false, 1)
            var ret = (System.currentTimeMillis() - start).toInt()
            // Load-more never finishes in under one second: 40 ms elapsed becomes 1000, while 1500
            // ms stays 1500.
            if (ret <= 1000) {
                ret = 1000
            }
            reLayout.finishLoadMore(ret)//最小刷新一秒
        }
        hotAdapter.setOnItemClickListener { adapter, view, position ->
            val data = hotAdapter.getItem(position)!!
            // Party lists ("3") always open as PARTY_ROOM; other lists parse the room type from
            // the item's own type_data.
            when (type_data) {
                "3" -> {
                    LoginNewActivity.CheckLoginStartActivity(context) {
                        IntentWrap.launchRoom(
                            context,
                            RoomType.PARTY_ROOM.type,
                            data.id,
                            false
                        )
                    }
                }
                else -> {
                    LoginNewActivity.CheckLoginStartActivity(context) {
                        IntentWrap.launchRoom(context, Utils.parseInt(data.type_data), data.id, false)
                    }
                }
            }
        }

    }


    private val listPost = LiveListPost(object : AsyCallBack<LiveListResult>() {
        override fun onSuccess(toast: String, type: Int, result: LiveListResult) {
            // A non-success code only shows the toast and leaves the adapter as it was.
            if (result.code == HttpCodes.SUCCESS) {
                //判断是否可以加载更多
                if (result.data.current_page == result.data.last_page || result.data.last_page <= 0) {
                    live_smartRefreshLayout.setEnableLoadMore(false)
                } else {
                    live_smartRefreshLayout.setEnableLoadMore(true)
                }
                // type is the 0/1 mode that getListData gave to execute: 0 replaces the whole
                // list, and anything else appends the page.
                if (type == 0) {
                    hotAdapter.setNewInstance(result.data.data)
                } else {
                    val dataList = result.data.data
                    hotAdapter.addData(dataList)
                }
            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            live_smartRefreshLayout.finishRefresh()
            live_smartRefreshLayout.finishLoadMore()
            // Runs after success or failure, so both spinners stop either way; an adapter left
            // empty is reset and given the empty view.
            if (hotAdapter.itemCount == 0) {
                hotAdapter.setNewInstance(null)
                if ((emptyView != null)) {
                    hotAdapter.setEmptyView(emptyView!!)
                }
            }
            onLoadiongDismiss()
        }
    })


    private fun getListData(is_show: Boolean, type: Int) {
        //0是刷新，1是加载更多
        if (type == 0) {
            // Refresh starts again at page 1; load-more moves on from the page stored on listPost.
            listPost.page = 1
        } else {
            listPost.page++
        }
        listPost.type_data = type_data
        listPost.type = recommend_type
        listPost.category_id = category_id
        listPost.token = MyApplication.basePreferences.getToken()
        listPost.execute(is_show, type)
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
