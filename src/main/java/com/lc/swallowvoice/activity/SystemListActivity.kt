/*
 * Shows a paged list of system messages, fetched through SystemListPost into a SystemAdapter
 * inside a SmartRefreshLayout. getListData sets the request page and passes a type that comes back
 * in the callback: type 0 (first load or pull-to-refresh) replaces the adapter's data, and type 1
 * (load more) appends to it. After each request, onEnd stops the refresh indicators and shows the
 * empty view when the list has no items.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.SystemAdapter
import com.lc.swallowvoice.api.SystemListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.SystemListResult
import com.lc.swallowvoice.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.http.AsyCallBack

/**
 * @description : 系统消息列表
 */
class SystemListActivity : BaseActivity() {
    lateinit var mListAdapter: SystemAdapter
    private val listPost = SystemListPost(object : AsyCallBack<SystemListResult>() {
        override fun onSuccess(toast: String, type: Int, result: SystemListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Load more stays enabled only while another page exists: current_page 1 with
                // last_page 3 turns it on, while current_page 3 with last_page 3, or any last_page
                // of 0, turns it off.
                if (result.data.current_page != result.data.last_page && result.data.last_page > 0) {
                    findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(
                        true
                    )
                } else {
                    findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(
                        false
                    )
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
            // onEnd runs after the request whatever its result, so both the refresh and the
            // load-more spinners are stopped whichever one started it.
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishLoadMore()
            // When the list is still empty, the adapter's data is reset and the empty view built
            // in initView is attached; emptyView is null until initView has run.
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
                emptyView?.let { mListAdapter.setEmptyView(it) }
            }
        }
    })
    private var emptyView: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_list)
        setTitleName(R.string.system_message)
        initView()
        getListData(true, 0)

    }

    private fun initView() {
        emptyView = setEmptyView(0, "")
        mListAdapter = SystemAdapter(ArrayList())

        findViewById<RecyclerView>(R.id.base_recyclerView).layoutManager =
            LinearLayoutManager(context);
        findViewById<RecyclerView>(R.id.base_recyclerView).adapter = (mListAdapter)
        // Load more starts disabled, and each response decides whether it is turned back on.
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false);
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).run {
            setOnRefreshListener {
                getListData(false, 0)
            }
            setOnLoadMoreListener {
                getListData(false, 1)
            }
        }
    }

    private fun getListData(isShow: Boolean, type: Int) {
        // Type 0 restarts from page 1, and any other type advances the shared page counter before
        // executing, so the next page is requested.
        if (type == 0) {
            listPost.page = 1
        } else {
            listPost.page++
        }
        listPost.execute(isShow, type)
    }


}
