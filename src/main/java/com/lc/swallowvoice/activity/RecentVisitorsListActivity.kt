/*
 * Shows recent visitors in a RecyclerView with pull-to-refresh and paging. getListData sets the
 * page on the shared listPost and executes it. The type argument (0 for refresh, 1 for load more)
 * comes back in onSuccess, where 0 replaces the list and any other value appends to it. Load more
 * is enabled only while the server reports more pages. Tapping an avatar opens
 * PersonalInfoActivity for that visitor.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.RecentVisitorsAdapter
import com.lc.swallowvoice.api.RecentVisitorsListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.bean_entity.RecentVisitorsItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.RecentVisitorsListResult
import com.lc.swallowvoice.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.http.AsyCallBack

class RecentVisitorsListActivity : BaseActivity() {
    private var emptyView: View? = null
    lateinit var mListAdapter: RecentVisitorsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommemd_video_list_layout)
        setTitleName("最近访客")
        initView()
        // The first load passes is_show true and type 0, so it fetches page 1 and replaces the
        // list.
        getListData(true, 0)
    }

    private fun initView() {
        emptyView = setEmptyView(0, "暂无最近访客")
        mListAdapter = RecentVisitorsAdapter(ArrayList<RecentVisitorsItem>())
        // The empty view is attached only if setEmptyView returned one.
        emptyView?.let { mListAdapter.setEmptyView(it) }
        findViewById<RecyclerView>(R.id.base_recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.base_recyclerView).adapter = mListAdapter
        mListAdapter.addChildClickViewIds(R.id.iv_ys)
        mListAdapter.addChildClickViewIds(R.id.riv_avatar)
        // Both ids are registered for child clicks, but only riv_avatar does anything here. It
        // passes visitor_id under the extra key "user_id".
        mListAdapter.setOnItemChildClickListener { adapter, view, i ->
            val item = mListAdapter.getItem(i)
            if (view.id == R.id.riv_avatar) {
                startVerifyActivity(
                    PersonalInfoActivity::class.java,
                    Intent().putExtra("user_id", item.visitor_id)
                )
            }
        }
        // Load more stays off until a response says there are more pages.
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout)
            .setOnRefreshListener { reLayout -> getListData(false, 0) }
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout)
            .setOnLoadMoreListener { reLayout -> getListData(false, 1) }
    }

    private val listPost = RecentVisitorsListPost(object : AsyCallBack<RecentVisitorsListResult>() {
        override fun onSuccess(toast: String, type: Int, result: RecentVisitorsListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // For example, current_page 1 with last_page 3 enables load more, while
                // current_page 3 with last_page 3 disables it. A current_page of 0 also disables
                // it.
                if (result.data.list.current_page != result.data.list.last_page && result.data.list.current_page > 0) {
                    findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(true)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false)
                }
                if (type == 0) {
                    mListAdapter.setNewInstance(result.data.list.data)
                } else {
                    mListAdapter.addData(result.data.list.data)
                }
            } else {
                MToast.show(toast)
            }
        }

        // Stops both refresh and load-more indicators, whichever one was running.
        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishLoadMore()
            // An empty adapter is reset to an empty list so the empty view set in initView is
            // displayed.
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
            }
        }
    })

    /**
     * The page counter lives on listPost: type 0 resets it to 1, and any other value increments
     * it. For example, a refresh followed by two load-mores requests pages 1, 2 and 3. The
     * increment happens before the request, so the counter has already advanced if that request
     * fails.
     */
    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            listPost.page = 1
        } else {
            listPost.page++
        }
        // type is passed through so onSuccess can tell a refresh from a load-more.
        listPost.execute(is_show, type)
    }
}
