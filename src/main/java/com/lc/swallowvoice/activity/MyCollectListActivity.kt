/*
 * Paged list of collected rooms with pull-to-refresh and load-more. Tapping a row opens the room
 * through IntentWrap with the room's parsed type and its live id. getListData sets page 1 for type
 * 0 and moves the page forward for type 1. The type returned to the callback decides between
 * replacing and appending. The first load passes true for is_show and the gestures pass false.
 * When a request ends and the list is empty, the empty view is shown.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.MyCollectAdapter
import com.lc.swallowvoice.api.MyCollectListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.MyCollectListResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.Utils
import com.lc.swallowvoice.voiceroom.intent.IntentWrap
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_my_collect_list_layout.*

/**
 * 我的收藏：收藏的直播间，点一行进入房间
 */
class MyCollectListActivity : BaseActivity() {

    lateinit var mListAdapter: MyCollectAdapter
    // Built once in initView and attached only when the list comes back empty.
    private var emptyView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_collect_list_layout)
        setTitleName("我的收藏")
        initView()
        getListData(true, 0)
    }

    private fun initView() {
        emptyView = setEmptyView(0, "")
        mListAdapter = MyCollectAdapter(ArrayList())
        base_recyclerView.layoutManager = LinearLayoutManager(context)
        base_recyclerView.adapter = mListAdapter
        base_smartRefreshLayout.setEnableLoadMore(false)
        base_smartRefreshLayout.setOnRefreshListener {
            getListData(false, 0)
        }
        base_smartRefreshLayout.setOnLoadMoreListener {
            getListData(false, 1)
        }
        mListAdapter.setOnItemClickListener { _, _, position ->
            val item = mListAdapter.getItem(position)
            // The room type arrives as a string and is parsed to an int; the live id is passed as
            // a string.
            IntentWrap.launchRoom(context, Utils.parseInt(item.live.type_data), item.live_id.toString(), false)
        }
    }

    private val listPost = MyCollectListPost(object : AsyCallBack<MyCollectListResult>() {
        override fun onSuccess(toast: String, type: Int, result: MyCollectListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Load-more is on only when the pages differ and last_page is positive. Page 1 of
                // 3 turns it on; page 3 of 3, or last_page 0, turns it off.
                if (result.data.current_page != result.data.last_page && result.data.last_page > 0) {
                    base_smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    base_smartRefreshLayout.setEnableLoadMore(false)
                }
                if (type == 0) {
                    mListAdapter.setNewInstance(result.data.data)
                } else {
                    mListAdapter.addData(result.data.data)
                }
            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            base_smartRefreshLayout.finishRefresh()
            base_smartRefreshLayout.finishLoadMore()
            // Checked after the request ends, so an empty first page swaps in the empty view in
            // place of a blank list.
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
                emptyView?.let { mListAdapter.setEmptyView(it) }
            }
        }
    })

    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            listPost.page = 1
        } else {
            // Load-more moves from the current page, so pages 1, 2, 3 follow one after another
            // until a refresh resets to 1.
            listPost.page++
        }
        listPost.execute(is_show, type)
    }
}
