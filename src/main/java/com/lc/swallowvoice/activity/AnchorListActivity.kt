/*
 * Shows recommended anchors in a two-column grid with pull-to-refresh and paging. onCreate shows a
 * loading view and requests page one, and getListData sets the page and the stored token on
 * listPost before each request. The success callback replaces the list for type 0 and appends for
 * other types. It turns load-more on only while more pages remain. The end callback stops both
 * indicators and dismisses the loading view.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.HomeAnchorAdapter
import com.lc.swallowvoice.api.RecommendAnchorListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.bean_entity.AnchorItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.RecommendAnchorListResult
import com.lc.swallowvoice.utils.MToast
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_anchor_list_layout.*

class AnchorListActivity : BaseActivity() {
    lateinit var mListAdapter: HomeAnchorAdapter
    private var emptyView: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anchor_list_layout)
        setTitleLayoutTransparent(false)
        setTitleName("主播列表")
        onLoadiongShow()
        initView()
        getListData(true, 0)
    }

    private fun initView() {
        emptyView = setEmptyView(0, "")
        mListAdapter = HomeAnchorAdapter(ArrayList<AnchorItem>())
        anchor_recyclerView.setLayoutManager(GridLayoutManager(context, 2))
        anchor_recyclerView.setAdapter(mListAdapter)
        anchor_smartRefreshLayout.setEnableLoadMore(false)
        anchor_smartRefreshLayout.setOnRefreshListener { reLayout ->
            val time = System.currentTimeMillis()
            // The delay passed is the time spent in getListData, and onEnd finishes the refresh
            // again when the request ends.
            getListData(false, 0)
            reLayout.finishRefresh((System.currentTimeMillis() - time).toInt())
        }
        // Keep the load-more indicator visible for at least one second
        anchor_smartRefreshLayout.setOnLoadMoreListener { reLayout ->
            val time = System.currentTimeMillis()
            getListData(false, 1)
            var endTime = (System.currentTimeMillis() - time).toInt()
            // A 5 ms call gives a 1000 ms delay, while a 1500 ms call keeps 1500.
            if (endTime <= 1000) endTime = 1000
            reLayout.finishLoadMore(endTime)
        }
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mListAdapter.getItem(position)

        }
    }


    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            listPost.page = 1
        } else {
            // Load-more increments the page kept on listPost, so page 1 becomes 2, and type 0
            // resets it to 1.
            listPost.page++
        }
        // The token is read again on each call, so the next request uses a token that has changed
        // in preferences.
        listPost.token=MyApplication.basePreferences.token
        listPost.execute(is_show, type)
    }

    private val listPost = RecommendAnchorListPost(object : AsyCallBack<RecommendAnchorListResult>() {
        override fun onEnd(toast: String, type: Int) {
            anchor_smartRefreshLayout.finishRefresh()
            anchor_smartRefreshLayout.finishLoadMore()
            onLoadiongDismiss()
        }

        override fun onSuccess(toast: String, type: Int, t: RecommendAnchorListResult) {
            if (t.code == HttpCodes.SUCCESS) {
                // With current_page 1 and last_page 3, load-more is enabled. It is turned off on
                // the last page, or when last_page is 0.
                if (t.data.current_page != t.data.last_page && t.data.last_page > 0) {
                    anchor_smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    anchor_smartRefreshLayout.setEnableLoadMore(false)
                }
                // type 0 (first load or refresh) replaces the rows, and type 1 appends the next
                // page.
                if (type == 0) {
                    mListAdapter.setNewInstance(t.data.data)
                } else {
                    mListAdapter.addData(t.data.data)
                }
            } else {
                MToast.show(toast)
            }
        }
    })
}
