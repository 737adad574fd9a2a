/*
 * Shows a paged list of activity items with pull-to-refresh and load-more. Tapping an item opens
 * WebActivity with the item's title and a URL made of a base string plus its id. getListData(0)
 * resets the page to 1, and getListData(1) moves it forward. The same type comes back in the
 * callback, so a refresh replaces the list and load-more appends to it. Load-more starts off and
 * is switched on only while the current page is below the last page.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.ActivityCenterAdapter
import com.lc.swallowvoice.api.ActivityCenterListPost
import com.lc.swallowvoice.api.ApiConn
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.ActivityCenterListResult
import com.lc.swallowvoice.utils.MToast
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_activity_center_list.*

/**
 * 活动中心: 活动列表 (article/article 的活动分类), 点开是该活动的网页
 */
class ActivityCenterListActivity : BaseActivity() {
    private val mListAdapter = ActivityCenterAdapter(ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_center_list)
        setTitleLayoutTransparent(false)
        setTitleName("活动中心")
        activity_center_recyclerView.layoutManager = LinearLayoutManager(context)
        activity_center_recyclerView.adapter = mListAdapter
        // Kept off until the first response shows that there is more than one page.
        activity_center_smartRefreshLayout.setEnableLoadMore(false)
        activity_center_smartRefreshLayout.setOnRefreshListener { getListData(0) }
        activity_center_smartRefreshLayout.setOnLoadMoreListener { getListData(1) }
        mListAdapter.setOnItemClickListener { _, _, position ->
            val item = mListAdapter.getItem(position)
            startVerifyActivity(
                WebActivity::class.java,
                Intent().putExtra("title", item.title).putExtra("url", ApiConn.HELP_CENTER_DETAILS + item.id)
            )
        }
        getListData(0)
    }

    private fun getListData(type: Int) {
        // One refresh followed by two load-mores requests pages 1, 2 and 3; the next refresh
        // starts at 1 again.
        if (type == 0) listPost.page = 1 else listPost.page++
        listPost.execute(true, type)
    }

    // This is a property initializer, so it is built with the activity, before onCreate calls
    // getListData.
    private val listPost = ActivityCenterListPost(object : AsyCallBack<ActivityCenterListResult>() {
        override fun onEnd(toast: String, type: Int) {
            // Both finish calls are made, so whichever of the refresh or load-more spinners
            // started is stopped.
            activity_center_smartRefreshLayout.finishRefresh()
            activity_center_smartRefreshLayout.finishLoadMore()
        }

        override fun onSuccess(toast: String, type: Int, t: ActivityCenterListResult) {
            if (t.code == HttpCodes.SUCCESS) {
                // For example, page 2 of 3 keeps load-more on, and page 3 of 3 turns it off.
                activity_center_smartRefreshLayout.setEnableLoadMore(t.data.current_page < t.data.last_page)
                if (type == 0) mListAdapter.setNewInstance(t.data.data) else mListAdapter.addData(t.data.data)
            } else {
                MToast.show(toast)
            }
        }
    })
}
