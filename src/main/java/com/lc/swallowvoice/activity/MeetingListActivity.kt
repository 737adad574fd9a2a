/*
 * Shows a vertical, paged list of SystemAdapter items fetched through MeetingListPost. onCreate
 * builds the list and asks for page 1. Refresh and load-more both call getListData, which sets the
 * page on the shared listPost and runs it. The callback replaces or appends rows, turns load-more
 * on or off from the paging fields, and falls back to the empty view.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.SystemAdapter
import com.lc.swallowvoice.api.MeetingListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.httpresult.SystemListResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.utils.MToast
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_system_list.*

class MeetingListActivity : BaseActivity() {
    lateinit var mListAdapter: SystemAdapter
    private var emptyView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_list)
        setTitleName(R.string.system_message)
        initView()
        getListData(true, 0)
    }


    private fun initView() {
        emptyView = this.setEmptyView(0, "")
        mListAdapter = SystemAdapter(ArrayList())
        base_recyclerView.layoutManager = LinearLayoutManager(context)
        base_recyclerView.adapter = mListAdapter
        // Load-more starts off and is turned on only by a response that reports more pages.
        base_smartRefreshLayout.setEnableLoadMore(false)
        base_smartRefreshLayout.setOnRefreshListener { reLayout ->
            getListData(false, 0)
        }
        base_smartRefreshLayout.setOnLoadMoreListener { reLayout ->
            getListData(false, 1)
        }
    }

    private val listPost = MeetingListPost(object : AsyCallBack<SystemListResult>() {
        override fun onSuccess(toast: String, type: Int, result: SystemListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // When current and last pages are equal, or last_page is zero or less, there is
                // nothing more to fetch, so load-more is turned off.
                if (result.data.current_page == result.data.last_page || result.data.last_page <= 0) {
                    base_smartRefreshLayout.setEnableLoadMore(false)
                } else {
                    base_smartRefreshLayout.setEnableLoadMore(true)
                }
                // 0 is the refresh mode from getListData and replaces the rows; 1 appends the new
                // page below the rows already shown.
                if (type == 0) {
                    mListAdapter.setNewInstance(result.data.data)
                } else {
                    val dataList = result.data.data
                    mListAdapter.addData(dataList)
                }
            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            base_smartRefreshLayout.finishRefresh()
            base_smartRefreshLayout.finishLoadMore()
            // onEnd runs whatever the outcome and stops both spinners; an empty adapter is reset
            // and shown the empty view.
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
                if ((emptyView != null)) {
                    mListAdapter.setEmptyView(emptyView!!)
                }
            }
        }
    })


    private fun getListData(is_show: Boolean, type: Int) {
        // Refresh goes back to page 1; load-more adds one to the page listPost already holds, so
        // later loads ask for 2, 3 and so on.
        if (type == 0) {
            listPost.page = 1
        } else {
            listPost.page++
        }
        listPost.execute(is_show, type)
    }
}
