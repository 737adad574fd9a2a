/*
 * Shows one of three paged user lists, picked by the intent's "type" extra (1, 2 or 3), loaded
 * through listPost into a swipe-refresh recycler. getListData sets the page and list mode on
 * listPost and runs it. Its callback replaces the adapter contents for type 0 and appends them for
 * any other type, and onEnd always stops both refresh indicators. Tapping a row's follow control
 * sends followPost, and on success the list reloads from page 1. initView must run before the
 * first request because both callbacks touch the lateinit adapter.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.AttentionAndFansAdapter
import com.lc.swallowvoice.api.AttentionAndFansListPost
import com.lc.swallowvoice.api.UserFollowPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.bean_entity.AttentionAndFansItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.AttentionAndFansListResult
import com.lc.swallowvoice.message.IMController
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_attention_and_fans.*

/**
 *  关注列表
 */
class AttentionAndFansListActivity : BaseActivity() {
    // Assigned in initView; the list callbacks dereference it, so no request may start before
    // initView runs.
    lateinit var mListAdapter: AttentionAndFansAdapter
    private val listPost = AttentionAndFansListPost(object : AsyCallBack<AttentionAndFansListResult>() {
        override fun onSuccess(toast: String, type: Int, result: AttentionAndFansListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Load-more stays on only while pages remain: current_page 2 of last_page 3
                // enables it, while 3 of 3 or a last_page of 0 disables it.
                if (result.data.current_page != result.data.last_page && result.data.last_page > 0) {
                    base_smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    base_smartRefreshLayout.setEnableLoadMore(false)
                }
                // type is the value getListData passed to execute: 0 from the first load or
                // pull-to-refresh replaces the list, and 1 from load-more appends the new page.
                if (type == 0) {
                    mListAdapter.setNewInstance(result.data.data)
                } else {
                    val list = result.data.data
                    mListAdapter.addData(list)
                }
            } else {
                MToast.show(toast)
            }
        }

        // Runs after every request, successful or not, so both spinners stop whichever gesture
        // started the request.
        override fun onEnd(toast: String, type: Int) {
            base_smartRefreshLayout.finishRefresh()
            base_smartRefreshLayout.finishLoadMore()
            // An empty result resets the adapter data before attaching the empty view, so the
            // placeholder shows instead of a blank list.
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
                if (emptyView != null) mListAdapter.setEmptyView(emptyView!!)
            }
        }
    })
    private val followPost = UserFollowPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // Reloads from page 1 after a follow change so the row reflects its new state.
                getListData(true, 0)
            } else {
                MToast.show(result.msg)
            }
        }
    })

    private var emptyView: View? = null

    // List mode sent as listPost.type; it defaults to 1 when the intent has no "type" extra.
    private var mType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attention_and_fans)
        initView()
        getListData(true, 0)
    }

    private fun initView() {
        mType = intent.getIntExtra("type", 1)
        when (mType) {
            1 -> {
                setTitleName("关注")
            }
            2 -> {
                setTitleName("粉丝")
            }
            3 -> {
                setTitleName("好友")
            }
        }
        emptyView = setEmptyView(0, "")
        mListAdapter = AttentionAndFansAdapter(ArrayList())
        base_recyclerView.layoutManager = LinearLayoutManager(context)
        base_recyclerView.adapter = mListAdapter
        mListAdapter.addChildClickViewIds(R.id.riv_name)
        mListAdapter.addChildClickViewIds(R.id.tv_follow)
        mListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item: AttentionAndFansItem = mListAdapter.getItem(position)
            when (view.id) {
                R.id.riv_name -> {
                    // Both child taps ignore rows whose user_id TextUtil.isNull flags.
                    if (TextUtil.isNull(item.user_id)) return@setOnItemChildClickListener
                    startVerifyActivity(PersonalInfoActivity::class.java, Intent().putExtra("user_id", item.user_id))
                }
                R.id.tv_follow -> {
                    if (TextUtil.isNull(item.user_id)) return@setOnItemChildClickListener
                    followPost.follow_id = item.user_id
                    followPost.execute()
                }
            }
        }
        // Only mode 3 opens a chat when a row is tapped, using that row's user_id and nickname.
        if (mType == 3) {
            mListAdapter.setOnItemClickListener { adapter, view, position ->
                val item: AttentionAndFansItem = mListAdapter.getItem(position)
                IMController.startConversation(context, item.user_id, item.nickname)
            }
        }
        // Kept off until the first response shows that a next page exists.
        base_smartRefreshLayout.setEnableLoadMore(false)
        base_smartRefreshLayout.setOnRefreshListener { getListData(false, 0) }
        base_smartRefreshLayout.setOnLoadMoreListener { getListData(false, 1) }
    }

    // is_show is forwarded to execute together with type. type 0 resets listPost.page to 1, and
    // any other value increments it first, so loading more after page 2 requests page 3.
    private fun getListData(is_show: Boolean, type: Int) {
        when (type) {
            0 -> listPost.page = 1
            else -> listPost.page++
        }
        listPost.type = mType
        listPost.execute(is_show, type)
    }

}
