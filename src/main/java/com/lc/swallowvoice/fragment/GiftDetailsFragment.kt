/*
 * Shows a paged, pull-to-refresh list of gift details from GiftDetailsPost. getListData sets the
 * page and passes a type through execute. The callback replaces the list for type 0, appends for
 * any other type and enables load-more only while pages remain. onEnd closes both indicators and
 * shows an empty view if nothing is listed.
 */
package com.lc.swallowvoice.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.GiftDetailsAdapter
import com.lc.swallowvoice.api.GiftDetailsPost
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.GiftDetailsListResult
import com.lc.swallowvoice.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.http.AsyCallBack

class GiftDetailsFragment : BaseFragment() {
    lateinit var mListAdapter: GiftDetailsAdapter
    private lateinit var emptyView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The initial load requests page 1. Pulling to refresh also reloads page 1, and pulling up
        // requests the next page.
        getListData(true, 0)
    }

    private fun initView() {
        // The empty view carries an empty message and is attached only in onEnd, when the adapter
        // has no items.
        emptyView = setEmptyView(0, "")
        mListAdapter = GiftDetailsAdapter(mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.rv_gift_details).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_gift_details).adapter = mListAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_gift_details).setEnableLoadMore(false) //是否开启上拉加载更多
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_gift_details).run {
            setOnRefreshListener {
                getListData(false, 0)
            }
            setOnLoadMoreListener {
                getListData(false, 1)
            }
        }
    }

    private fun getListData(is_show: Boolean, type: Int) {
        when (type) {
            // The page counter lives on listPost, so it persists between calls. It is reset to 1
            // here for type 0 and incremented otherwise.
            0 -> listPost.page = 1
            else -> listPost.page++
        }
        listPost.execute(is_show, type)
    }

    private val listPost: GiftDetailsPost = GiftDetailsPost(object : AsyCallBack<GiftDetailsListResult>() {
        override fun onSuccess(toast: String, type: Int, result: GiftDetailsListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Load-more is disabled when the current page is the last one or the server
                // reports no pages, for example current_page 2 of last_page 2.
                if (result.data.current_page == result.data.last_page || result.data.last_page <= 0) { //current_page当前页，last_page总页
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_gift_details).setEnableLoadMore(false)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_gift_details).setEnableLoadMore(true)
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

        // Closes both indicators, whichever was active. If the adapter holds no items at this
        // point, its list is reset and the empty view is attached.
        override fun onEnd(toast: String, type: Int) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_gift_details).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_gift_details).finishLoadMore()
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
                mListAdapter.setEmptyView(emptyView)
            }
        }
    })

    override fun layoutId(): Int {
        return R.layout.fragment_gift_details
    }

}
