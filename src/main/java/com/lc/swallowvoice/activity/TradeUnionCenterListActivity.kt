/*
 * Shows a pull-to-refresh list of trade unions that TradeUnionCenterListPost fetches page by page.
 * onCreate runs initView before the first request because the shared listPost callback writes into
 * base_smartRefreshLayout and mListAdapter. getListData sets the page and runs the request.
 * onSuccess then replaces or appends items by request type and toggles load-more, and onEnd stops
 * the spinners and shows the empty view when nothing is listed. A CollectEvent reloads page one.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.TradeUnionCenterAdapter
import com.lc.swallowvoice.api.TradeUnionCenterListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.IntroductionDialog
import com.lc.swallowvoice.eventbus.CollectEvent
import com.lc.swallowvoice.httpresult.TradeUnionCenterListResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.http.AsyCallBack

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_my_collect_list_layout.*

import org.greenrobot.eventbus.Subscribe

/**
 * 工会中心列表
 */
class TradeUnionCenterListActivity : BaseActivity() {

    lateinit var mListAdapter: TradeUnionCenterAdapter
    private var emptyView: View? = null
    private var emptyTv: View? = null
    /**
     * Defaults to 1 when the launching intent has no "status" extra; only the value 2 triggers the
     * reason toast.
     */
    private var status: Int = 1
    private var reason: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_collect_list_layout)
        setTitleName("工会中心")
        setLineIsShow(true)

        initView()
        //获取工会列表
        getListData(true, 0)
    }


    /**
     * Reloads from page one with is_show false, unlike the first load in onCreate, which passes
     * true.
     */
    @Subscribe
    fun onRefreshEvent(event: CollectEvent) {
        //刷新
        getListData(false, 0)
    }

    private fun initView() {
        status = intent.getIntExtra("status", 1)
        reason = intent.getStringExtra("reason")
        //状态为2时提示原因
        if (status == 2 && !TextUtil.isNull(reason)) {
            MToast.show(reason)
        }


        emptyView = setEmptyView(0, "暂无工会")
        emptyTv = emptyView?.findViewById(R.id.empty_data_message_tv)

        mListAdapter = TradeUnionCenterAdapter(ArrayList())
        base_recyclerView.setLayoutManager(LinearLayoutManager(context))
        base_recyclerView.setAdapter(mListAdapter)

        // Load-more stays off until a successful response reports that more pages remain.
        base_smartRefreshLayout.setEnableLoadMore(false)
        base_smartRefreshLayout.setOnRefreshListener {
            getListData(false, 0)
        }
        base_smartRefreshLayout.setOnLoadMoreListener {
            getListData(false, 1)
        }

        // The adapter reports child clicks only for view ids registered here, so a new clickable
        // view in the item needs its id added too.
        mListAdapter.addChildClickViewIds(R.id.item_center_content)
        mListAdapter.addChildClickViewIds(R.id.item_center_add)

        mListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = mListAdapter.getItem(position)
            when (view.id) {

                //加入工会
                R.id.item_center_add -> {
                    //跳转到协议内容
                    if (!TextUtil.isNull(data.agreement)) {
                        // Joining goes through the item's agreement page, and the item's shop_id
                        // is passed along with the agreement url.
                        startVerifyActivity(WebAgreementActivity::class.java, Intent()
                            .putExtra("shop_id", data.shop_id)
                            .putExtra("title", "协议内容")
                            .putExtra("url", data.agreement)
                        )

                    } else {
                        MToast.show("暂时加入不了工会，没有隐私链接")
                    }
                }
                R.id.item_center_content -> {
                    //显示完整内容
                    IntroductionDialog(context, data.content).show()
                }
            }
        }
    }

    private val listPost = TradeUnionCenterListPost(object : AsyCallBack<TradeUnionCenterListResult>() {
        override fun onSuccess(toast: String, type: Int, result: TradeUnionCenterListResult) {

            if (result.code == HttpCodes.SUCCESS) {
                // More pages exist when the current page differs from the last and last_page is
                // positive: page 1 of 3 enables load-more, while page 3 of 3 or a last_page of 0
                // disables it.
                if (result.data.current_page != result.data.last_page && result.data.last_page > 0) {
                    base_smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    base_smartRefreshLayout.setEnableLoadMore(false)
                }
                // Type 0 is the refresh request, so its page replaces the list; any other type
                // appends the next page.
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
            // Both indicators are stopped because either a refresh or a load-more may have issued
            // the request. An empty list is reset and given the "暂无工会" empty view instead of a
            // blank screen.
            base_smartRefreshLayout.finishRefresh()
            base_smartRefreshLayout.finishLoadMore()
            if (mListAdapter.data.size == 0) {
                mListAdapter.setNewInstance(null)
                emptyView?.let {
                    mListAdapter.setEmptyView(it)
                }
            }
        }
    })

    private fun getListData(is_show: Boolean, post_type: Int) {
        when (post_type) {
            /**
             * 刷新
             */
            0 -> {
                // Type 0 restarts at page one; any other type advances the page before the
                // request, so page 2 becomes 3 on load-more.
                listPost.page = 1
            }
            /**
             * 加载
             */
            else -> {
                ++listPost.page
            }
        }
        listPost.execute(is_show, post_type)
    }


}
