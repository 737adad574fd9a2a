/*
 * Shows a paged list of withdrawal records in a RecyclerView inside a pull-to-refresh layout.
 * onViewCreated sets up the list and its listeners, then requests page 1. getListData picks the
 * page on the shared listPost request and runs it. In the callback, the type value chooses whether
 * the page replaces or extends the list, and the page numbers decide whether load-more stays on.
 * onEnd stops both loading indicators and shows the empty view when nothing was loaded.
 */
package com.lc.swallowvoice.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.WithdrawalRecordListAdapter
import com.lc.swallowvoice.api.WithdrawalRecordListGet
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.bean_entity.WithdrawalRecordItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.WithdrawalRecordListResult
import com.lc.swallowvoice.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.http.AsyCallBack

class WithdrawalDetailsFragment : BaseFragment() {
    override fun layoutId(): Int {
        return R.layout.fragment_withdrawal_details
    }

    lateinit var mListAdapter: WithdrawalRecordListAdapter
    private lateinit var emptyView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Only this first load passes isShow as true; pull-to-refresh and load-more pass false.
        getListData(true, 0)
    }

    private fun initView() {
        // The empty view is built once here and reused by onEnd whenever the list ends up empty.
        emptyView = setEmptyView(0, "")
        mListAdapter = WithdrawalRecordListAdapter(ArrayList<WithdrawalRecordItem>())
        requireView().findViewById<RecyclerView>(R.id.rv_withdrawal).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_withdrawal).adapter = mListAdapter

        // Load-more stays off until a successful response reports more pages.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_withdrawal).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_withdrawal).setOnRefreshListener {
            getListData(false, 0)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_withdrawal).setOnLoadMoreListener {
            getListData(false, 1)
        }
    }

    /**
     * Type 0 resets the page to 1; any other type moves to the next page, so page 1 becomes 2 on
     * load-more.
     */
    private fun getListData(isShow: Boolean, type: Int) {
        if (type == 0) {
            listPost.page = 1
        } else {
            listPost.page++
        }
        listPost.execute(isShow, type)
    }

    /**
     * One request object holds the page counter across refreshes and load-more calls.
     */
    private val listPost: WithdrawalRecordListGet = WithdrawalRecordListGet(object :
        AsyCallBack<WithdrawalRecordListResult>() {
        override fun onSuccess(toast: String, type: Int, responseBean: WithdrawalRecordListResult) {
            if (responseBean.code == HttpCodes.SUCCESS) {
                val curPage = responseBean.data.log_list.current_page
                val lastPage = responseBean.data.log_list.last_page
                // For example, current_page 2 and last_page 2 turns load-more off, current_page 1
                // and last_page 3 turns it on, and last_page 0 keeps it off.
                if (curPage == lastPage) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_withdrawal).setEnableLoadMore(false)
                } else {
                    if (responseBean.data.log_list.last_page > 0) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl_withdrawal).setEnableLoadMore(true)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl_withdrawal).setEnableLoadMore(false)
                    }
                }
                // Type 0 replaces the whole list; any other type appends the page.
                if (type == 0) {
                    mListAdapter.setNewData(responseBean.data.log_list.data)
                } else {
                    mListAdapter.addData(responseBean.data.log_list.data)
                }
            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_withdrawal).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_withdrawal).finishLoadMore()
            // When the adapter holds no items, its data is cleared and the empty view is attached.
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
                mListAdapter.setEmptyView(emptyView)
            }
        }
    })

}
