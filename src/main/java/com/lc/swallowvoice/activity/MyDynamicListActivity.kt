/*
 * Lists the dynamics posted by the member whose id is stored in preferences, page by page, with
 * pull-to-refresh, load-more, a tap to open the detail screen and delete after confirmation.
 * getListData sets the page and user id on the single listPost request and executes it. Its
 * callback replaces or appends rows and decides whether load-more stays available, and onEnd stops
 * both indicators and falls back to the empty view. A successful delete, like a
 * MyDynamicDeleteEvent, reloads from page 1.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.MyDynamicAdapter
import com.lc.swallowvoice.api.DynamicListGet
import com.lc.swallowvoice.api.MyDynamicDeletePost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.AffirmDialog
import com.lc.swallowvoice.eventbus.MyDynamicDeleteEvent
import com.lc.swallowvoice.httpresult.DynamicListResult
import com.lc.swallowvoice.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.fenrilio.helper.http.AsyCallBack
import org.greenrobot.eventbus.Subscribe

class MyDynamicListActivity : BaseActivity() {
    private var emptyView: View? = null
    lateinit var mListAdapter: MyDynamicAdapter
    /**
     * One request object is reused for every page; its page field holds the paging position
     * between calls, so refresh and load-more both go through getListData.
     */
    private val listPost =
        DynamicListGet(object : AsyCallBack<DynamicListResult>() {
            override fun onSuccess(toast: String, type: Int, result: DynamicListResult) {
                if (result.code == HttpCodes.SUCCESS) {
                    // Load-more stays on only while pages remain: current 2 of last 3 enables it,
                    // current 3 of 3 disables it, and last_page 0 disables it too.
                    if (result.data.current_page != result.data.last_page && result.data.last_page > 0) {
                        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(
                            true
                        )
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(
                            false
                        )
                    }
                    // A type of 0 means the first page, from the initial load or a refresh, and
                    // replaces the rows; any other value appends the new page after those already
                    // shown.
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
                // Both indicators are stopped because this callback does not check whether a
                // refresh or a load-more started the request.
                findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishLoadMore()
                // With no rows, the data is reset and the empty view is attached, but only if
                // initView has created one.
                if (mListAdapter.itemCount == 0) {
                    mListAdapter.setNewInstance(null)
                    if (emptyView != null)
                        mListAdapter.setEmptyView(emptyView!!)
                }
                onLoadiongDismiss()
            }
        })
    /**
     * The id must be set before each execute; it is filled from the tapped item inside the confirm
     * dialog.
     */
    val deletePost = MyDynamicDeletePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // A successful delete reloads from page 1, so the deleted row disappears and
                // paging restarts.
                getListData(true, 0)
            } else {
                MToast.show(result.msg)
            }
        }
    })
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attention_and_fans)
        setTitleName("动态")
        onLoadiongShow()
        // initView has to run before the first request, because both callbacks use the lateinit
        // mListAdapter.
        initView()
        getListData(true, 0)
    }

    private fun initView() {
        emptyView = setEmptyView(0, "")
        mListAdapter = MyDynamicAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.base_recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.base_recyclerView).adapter = mListAdapter
        mListAdapter.setOnItemClickListener { adapter, view, i ->
            val item = mListAdapter.getItem(i)
            startVerifyActivity(
                DynamicDetailActivity::class.java, Intent()
                    .putExtra("dynamic_id",item!!.id).putExtra("source","MyDynamic")
            )
        }
        // Registering the delete button lets the child-click listener below receive its taps.
        mListAdapter.addChildClickViewIds(R.id.item_my_dynamic_delete)
        mListAdapter.setOnItemChildClickListener { adapter, view, i ->
            val item = mListAdapter.getItem(i)
            when (view.id) {
                R.id.item_my_dynamic_delete -> {
                    object: AffirmDialog(context, "确定删除动态?") {
                        override fun onAffirm() {
                            deletePost.id = item!!.id
                            deletePost.execute()
                        }
                        override fun onCancle() {
                        }
                    }.show()

                }
            }
        }
        // Load-more starts off until the first response shows whether further pages exist.
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(
            false
        )
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setOnRefreshListener { listener: RefreshLayout -> getListData(false, 0) }
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setOnLoadMoreListener { listener: RefreshLayout -> getListData(false, 1) }
    }

    private fun getListData(is_show: Boolean, type: Int) {

        if (type == 0) {
            listPost.page = 1
        } else {
            // Load-more moves one page past the last request: after page 1, the next call asks for
            // page 2.
            listPost.page = listPost.page + 1
        }
        listPost.user_id = (MyApplication.basePreferences.readMemberId())
        listPost.execute(is_show, type)
    }

    @Subscribe
    fun onRefreshEvent(event: MyDynamicDeleteEvent) {
        getListData(false, 0)
    }
}
