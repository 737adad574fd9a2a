/*
 * Shows the trade-union leader screen: a score, an invitation code and a paged member list loaded
 * through TradeUnionLeaderPost. initView must run before the first request in onCreate because the
 * listPost callback writes to srl_invitation_reward and mListAdapter. A refresh (type 0) replaces
 * the list and updates the score and code, while a load-more only appends members.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.TradeUnionLeaderAdapter
import com.lc.swallowvoice.api.TradeUnionLeaderPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.UserInfoDialog
import com.lc.swallowvoice.httpresult.TradeUnionLeaderResult
import com.lc.swallowvoice.utils.MToast
import com.fenrilio.helper.http.AsyCallBack

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_trade_union_leader.*

/**
 * 我是工会长
 */
class TradeUnionLeaderActivity : BaseActivity() {

    lateinit var mListAdapter: TradeUnionLeaderAdapter
    private var emptyView: View? = null
    // Holds the invitation code from the latest refresh response; it starts empty, and load-more
    // responses leave it unchanged.
    private var invitation_code: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trade_union_leader)
        setTitleName("我是工会长")
        initView()
        getListData(true, 0)
    }

    private fun initView() {
        // The list's empty view is created with no message text.
        emptyView = setEmptyView(0, "")
        mListAdapter = TradeUnionLeaderAdapter(ArrayList())
        rv_trade_union_leader.layoutManager = LinearLayoutManager(context)
        rv_trade_union_leader.adapter = mListAdapter
        // Tapping a member opens a dialog built from that list item.
        mListAdapter.setOnItemClickListener { _, _, position ->
            val itemEntity = mListAdapter.getItem(position)
            UserInfoDialog(context, itemEntity).show()
        }

        srl_invitation_reward.setEnableLoadMore(false)
        srl_invitation_reward.setOnRefreshListener {
            getListData(false, 0)
        }
        srl_invitation_reward.setOnLoadMoreListener {
            getListData(false, 1)
        }

    }

    fun onclick(view: View) {
        when (view.id) {

        }
    }

    //------------- 网络请求 -------------

    //获取工会长数据
    private val listPost: TradeUnionLeaderPost = TradeUnionLeaderPost(object : AsyCallBack<TradeUnionLeaderResult>() {
        override fun onSuccess(toast: String, type: Int, result: TradeUnionLeaderResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Load-more turns on when current_page differs from last_page and current_page is
                // positive: page 1 of 4 enables it, while page 4 of 4 disables it.
                if (result.data.developmen_list.current_page != result.data.developmen_list.last_page && result.data.developmen_list.current_page > 0) {
                    srl_invitation_reward.setEnableLoadMore(true)
                } else {
                    srl_invitation_reward.setEnableLoadMore(false)
                }
                // Only a refresh response updates the score text and invitation code; later pages
                // just append members.
                if (type == 0) {
                    //刷新
                    tv_my_score.text = result.data.my_score
                    //邀请码
                    invitation_code = result.data.invitation_code
                    mListAdapter.setNewInstance(result.data.developmen_list.data)
                } else {
                    mListAdapter.addData(result.data.developmen_list.data)
                }

            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            srl_invitation_reward.finishRefresh()
            // Both indicators are stopped because either a refresh or a load-more may have issued
            // the request. An empty list is reset and given the empty view.
            srl_invitation_reward.finishLoadMore()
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
            // 刷新
            0 -> {
                // Refresh restarts at page one, while load-more advances the page before sending,
                // so page 1 becomes 2.
                listPost.page = 1
            }
            // 加载
            else -> {
                ++listPost.page
            }
        }
        listPost.execute(is_show, post_type)
    }

}
