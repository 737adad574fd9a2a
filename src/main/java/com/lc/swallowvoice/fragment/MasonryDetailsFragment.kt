/*
 * Shows a paged list of diamond records with pull-to-refresh and load-more. getListData turns type
 * into a page number on the post: 0 resets to page 1 and 1 moves to the next page. The same type
 * comes back to onSuccess, where 0 replaces the list and 1 appends to it. Load-more is enabled
 * only while the response reports pages left. onEnd stops both refresh indicators and shows the
 * empty placeholder when no rows remain.
 */
package com.lc.swallowvoice.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.MasonryDetailsAdapter
import com.lc.swallowvoice.api.MasonryDetailsPost
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.MasonryDetailsListResult
import com.lc.swallowvoice.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.http.AsyCallBack

/**
 * 砖石明细
 */
class MasonryDetailsFragment : BaseFragment() {

    override fun layoutId(): Int = R.layout.fragment_masonry_details

    private lateinit var emptyView: View
    lateinit var mListAdapter: MasonryDetailsAdapter
    private val listPost = MasonryDetailsPost(object : AsyCallBack<MasonryDetailsListResult>() {
        override fun onSuccess(toast: String, type: Int, result: MasonryDetailsListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                val cPage = result.data.current_page
                val lPage = result.data.last_page
                // For example, current_page 2 with last_page 5 enables load-more, 5 of 5 disables
                // it, and last_page 0 also disables it.
                if (cPage != lPage && result.data.last_page > 0)
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_masonry_details).setEnableLoadMore(true)
                else
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_masonry_details).setEnableLoadMore(false)

                if (type == 0) {
                    mListAdapter.setNewInstance(result.data.data)
                } else {
                    mListAdapter.addData(result.data.data)
                }
            } else {
                // On a non-success code the list is left unchanged and the toast text is shown.
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            // Both finish calls run because either gesture may have started the request.
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_masonry_details).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_masonry_details).finishLoadMore()

            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
                mListAdapter.setEmptyView(emptyView)
            }
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        getListData(true, 0)
    }

    private fun initView() {

        emptyView = setEmptyView(0, "")
        mListAdapter = MasonryDetailsAdapter(mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.rv_masonry_details).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_masonry_details).adapter = mListAdapter

        // Load-more stays off until a response reports more pages.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_masonry_details).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_masonry_details).setOnRefreshListener {
            getListData(false, 0)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_masonry_details).setOnLoadMoreListener {
            getListData(false, 1)
        }

    }

    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            listPost.page = 1
        } else {
            // page is stored on the post object and persists between calls, which is why a refresh
            // must reset it to 1.
            listPost.page++
        }
        listPost.execute(is_show, type)
    }


}
