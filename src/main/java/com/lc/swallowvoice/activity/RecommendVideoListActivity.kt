/*
 * Shows a paged list of recommended videos that the user can pull to refresh or scroll to load
 * more, and opens a video's detail screen on tap. Every fetch goes through the single listPost
 * request. getListData sets its page, and the shared callback replaces or appends rows depending
 * on the type passed through, then stops the refresh and load-more indicators.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.RecommendVideoAdapter
import com.lc.swallowvoice.api.RecommendVideoListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.bean_entity.RecommendVideotem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.RecommendVideoListResult
import com.lc.swallowvoice.utils.MToast
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_recommemd_video_list_layout.*

class RecommendVideoListActivity : BaseActivity() {
    // Empty-state view built in initView; if setEmptyView returns null, the adapter gets no empty
    // view.
    private var emptyView: View? = null
    // One request object serves the first load, refresh and load-more, so its page field carries
    // state between calls.
    private val listPost = RecommendVideoListPost(object : AsyCallBack<RecommendVideoListResult>() {
        override fun onSuccess(toast: String, type: Int, result: RecommendVideoListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Load-more stays on only while pages remain: current_page 2 of last_page 5
                // enables it, 5 of 5 disables it, and last_page 0 disables it too.
                if (result.data.current_page != result.data.last_page && result.data.last_page > 0) {
                    base_smartRefreshLayout.setEnableLoadMore(true)
                }else{
                    base_smartRefreshLayout.setEnableLoadMore(false)
                }
                // type 0 comes from the first load or a refresh and replaces all rows; any other
                // type comes from load-more and appends to the rows already shown.
                if (type == 0) {
                    mListAdapter.setNewInstance(result.data.data)
                } else {
                    mListAdapter.addData(result.data.data)
                }
            } else {
                MToast.show(toast)
            }
        }

        // Runs after both success and failure, so both indicators are stopped whichever gesture
        // started the request.
        override fun onEnd(toast: String, type: Int) {
            base_smartRefreshLayout.finishRefresh()
            base_smartRefreshLayout.finishLoadMore()
            // When no rows remain, the adapter is reset with null data so the empty view set in
            // initView can show.
            if (mListAdapter.getItemCount() == 0) {
                mListAdapter.setNewInstance(null)
            }
        }
    })

    // The listPost callback uses this adapter, so initView must run before any request is sent, as
    // onCreate does.
    lateinit var mListAdapter: RecommendVideoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommemd_video_list_layout)
        setTitleName("推荐视频列表", R.color.white)
        initView()
        // First load: is_show true, type 0, page 1.
        getListData(true, 0)
    }

    private fun initView() {
        emptyView = setEmptyView(0, "暂无推荐视频")
        mListAdapter = RecommendVideoAdapter(ArrayList())
        if (emptyView != null) {
            mListAdapter.setEmptyView(emptyView!!)
        }
        base_recyclerView.layoutManager = LinearLayoutManager(context)
        base_recyclerView.adapter = mListAdapter
        base_smartRefreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh reloads from page 1 with is_show false.
        base_smartRefreshLayout.setOnRefreshListener { reLayout ->
            val currentTimeMillis = System.currentTimeMillis()
            getListData(false, 0)
            // The elapsed time covers only the getListData call, and onEnd finishes the indicator
            // again when the request ends.
            reLayout.finishRefresh((System.currentTimeMillis() - currentTimeMillis).toInt())
        }
        base_smartRefreshLayout.setOnLoadMoreListener { reLayout ->
            val currentTimeMillis = System.currentTimeMillis()
            getListData(false, 1)
            var duration = (System.currentTimeMillis() - currentTimeMillis).toInt()
            // keep the load-more indicator visible for at least one second
            if (duration <= 1000) {
                duration = 1000
            }
            reLayout.finishLoadMore(duration)
        }
        // position indexes the adapter's current rows; the item's title and video_id go to the
        // details screen as extras.
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mListAdapter.getItem(position) as RecommendVideotem
            startVerifyActivity(
                VideoFirstDetailsActivity::class.java, Intent()
                    .putExtra("title", item.title)
                    .putExtra("video_id", item.video_id)
            )
        }

    }

    private fun getListData(is_show: Boolean, type: Int) {
        // type 0 restarts at page 1; other types advance the page before the request, so page 1
        // becomes 2 on the first load-more.
        if (type == 0) {
            listPost.page = 1
        } else {
            listPost.page++
        }
        listPost.execute(is_show, type)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
