/*
 * Lists guard options in three categories chosen by a radio group and fetched page by page through
 * one shared OpenGuardListPost. type_data holds the selected category, 1 to 3, and getListData
 * copies it and the page onto the post before each request. Paging follows the same scheme as the
 * other list screens: page 1 for reloads, the next page for load-more, and load-more enabled only
 * while pages remain. A CollectEvent received through EventBus reloads page 1. The joinPost
 * callback shows a review notice and closes the screen on success.
 */
package com.lc.swallowvoice.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.OpenGuardAdapter
import com.lc.swallowvoice.api.OpenGuardListPost
import com.lc.swallowvoice.api.TradeUnionCenterJoinPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.bean_entity.OpenGuardItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.eventbus.CollectEvent
import com.lc.swallowvoice.httpresult.OpenGuardListResult
import com.lc.swallowvoice.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.http.AsyCallBack

import org.greenrobot.eventbus.Subscribe

class OpenGuardListActivity : BaseActivity() {
    lateinit var mListAdapter: OpenGuardAdapter
    /**
     * Starts at 1, the rb1 category, and changes only in the radio listener.
     */
    private var type_data = 1
    private var emptyView: View? = null
    /**
     * The message TextView inside the empty view; it is null whenever emptyView is null.
     */
    private var emptyTv: View? = null

    private val listPost = OpenGuardListPost(object : AsyCallBack<OpenGuardListResult>() {
        override fun onSuccess(toast: String, type: Int, result: OpenGuardListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Example: current_page 1 of last_page 3 enables load-more, while 3 of 3, or
                // last_page 0, disables it.
                if (result.data.current_page != result.data.last_page && result.data.last_page > 0) {
                    findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(true)
                } else findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false)
                // type echoes post_type: 0 replaces the rows after a reload or a category change,
                // and 1 appends.
                if (type == 0)
                    mListAdapter.setNewInstance(result.data.data)
                else
                    mListAdapter.addData(result.data.data)

            } else MToast.show(toast)
        }

        // Both indicators stop here, so the refresh and load-more listeners below never finish
        // them themselves.
        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishLoadMore()
            // When no rows remain, the list is cleared and the empty view is attached at this
            // point rather than in initView.
            if (mListAdapter.data.size == 0) {
                mListAdapter.setNewInstance(null)
                if (emptyView != null)
                    mListAdapter.setEmptyView(emptyView!!)
            }

        }
    })


    private val joinPost = TradeUnionCenterJoinPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            // The base callback runs first. Then a success code shows the pending-review notice
            // and finishes the activity, and any other code shows the server's msg.
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                MToast.finishShow("请等待审核")
                finish()
            } else MToast.show(result.msg)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_guard_layout)
        setTitleName("开通守护", R.color.white)
        setTitleLayoutTransparent()
        initView()
        getListData(true, 0)
    }

    /**
     * Any CollectEvent reloads page 1 of the current category with is_show false.
     */
    @Subscribe
    fun onRefreshEvent(event: CollectEvent) {
        getListData(false, 0)
    }

    private fun initView() {

        // All three buttons are reset to normal before the checked one is bolded, so exactly one
        // stays bold. Any other id leaves type_data unchanged but still reloads.
        findViewById<RadioGroup>(R.id.rg_open_guard).setOnCheckedChangeListener { group, checkedId ->
            findViewById<RadioButton>(R.id.rb1).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            findViewById<RadioButton>(R.id.rb2).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            findViewById<RadioButton>(R.id.rb3).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            when (checkedId) {
                R.id.rb1 -> {
                    findViewById<RadioButton>(R.id.rb1).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    type_data = 1
                }
                R.id.rb2 -> {
                    findViewById<RadioButton>(R.id.rb2).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    type_data = 2
                }
                R.id.rb3 -> {
                    findViewById<RadioButton>(R.id.rb3).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    type_data = 3
                }
            }
            // Switching category always restarts at page 1 with the new type_data.
            getListData(true, 0)
        }

        // The empty view is built with a blank message.
        emptyView = setEmptyView(0, "")
        emptyTv = emptyView?.findViewById(R.id.empty_data_message_tv)

        mListAdapter = OpenGuardAdapter(ArrayList<OpenGuardItem>())
        findViewById<RecyclerView>(R.id.base_recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.base_recyclerView).adapter = mListAdapter
        // Load-more starts off and is enabled only by a response that reports further pages.
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setOnRefreshListener { refreshlayout ->
            getListData(false, 0)

        }
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setOnLoadMoreListener { refreshlayout ->
            getListData(false, 1)

        }
        // Registering tv_pay is what makes the child click listener receive taps on that view.
        mListAdapter.addChildClickViewIds(R.id.tv_pay)
        mListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            val openGuardItem = item as OpenGuardItem
            when (view.id) {
                R.id.tv_pay -> {
                }
            }
        }
    }

    /**
     * post_type 0 resets to page 1 and any other value increments, e.g. 2 becomes 3; type_data is
     * copied every time, so later pages stay in the selected category.
     */
    private fun getListData(is_show: Boolean, post_type: Int) {
        if (post_type == 0) {
            listPost.page = 1
        } else {
            listPost.page++
        }
        listPost.type_data = type_data
        listPost.execute(is_show, post_type)
    }
}
