/*
 * Kick or mute management for one room, chosen by the status extra (0 kick, 1 mute) and scoped by
 * the roomId extra. KickManagementListPost loads the list for that status and room, and its result
 * also carries a time value that is handed to the adapter. Tapping a row's button sends
 * LiveBanPost for that row's target user with the same status, and a successful reply reloads the
 * list from page 1. Refresh and load-more are both disabled, so the list loads only at start and
 * after each ban action.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.KickManagementAdapter
import com.lc.swallowvoice.api.KickManagementListPost
import com.lc.swallowvoice.api.LiveBanPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.KickListResult
import com.lc.swallowvoice.utils.MToast
import com.fenrilio.helper.http.AsyCallBack
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_administrators_management.*

//踢人/禁言管理
class KickManagementActivity : BaseActivity() {
    private var status: Int = 0
    private var roomId: String? = null
    private var time: Long = 0
    private var limitDisposable: Disposable? = null//倒计时监听
    private var emptyView: View? = null
    private var emptyTv: View? = null
    lateinit var mListAdapter: KickManagementAdapter
    private val listPost = KickManagementListPost(object : AsyCallBack<KickListResult>() {
        override fun onSuccess(toast: String, type: Int, result: KickListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // The server time is pushed into the adapter before the new data is set, so the
                // rows are bound using it.
                time = result.time
                mListAdapter.time = time
                // Every response replaces the whole list; type is never used to append pages here.
                mListAdapter.setNewInstance(result.data)
            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            base_smartRefreshLayout.finishRefresh()
            base_smartRefreshLayout.finishLoadMore()
            // An empty result clears the adapter and shows the empty view.
            if (mListAdapter.data.size == 0) {
                mListAdapter.setNewInstance(null)
                emptyView?.let { mListAdapter.setEmptyView(it) }
            }
        }
    })//踢人列表
    private val banPost = LiveBanPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            // On success the list is refetched from page 1 to reflect the change.
            if (result.code == HttpCodes.SUCCESS) {
                getListData(true, 0)
            }
        }
    })//踢人接口

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_administrators_management)
        initView()
        getListData(true, 0)
    }

    private fun initView() {
        status = intent.getIntExtra("status", 0)//0踢人1禁言
        roomId = intent.getStringExtra("roomId")
        if (status == 0)
            setTitleName("踢人管理")
        else
            setTitleName("禁言管理")
        emptyView = setEmptyView(0, "")
        emptyTv = emptyView?.findViewById<TextView>(R.id.empty_data_message_tv)
        // At this point limitDisposable is still null and time is 0. Later server times reach the
        // adapter only through its time property in onSuccess.
        mListAdapter = KickManagementAdapter(arrayListOf(), limitDisposable, time)
        //加载列表的简单设置
        base_recyclerView.layoutManager = LinearLayoutManager(context)
        base_recyclerView.adapter = mListAdapter
        // Both gestures are turned off, so the two listeners below fire only if they are
        // re-enabled.
        base_smartRefreshLayout.setEnableRefresh(false)
        base_smartRefreshLayout.setEnableLoadMore(false)
        base_smartRefreshLayout.setOnRefreshListener { refreshLayout -> getListData(false, 0) }
        base_smartRefreshLayout.setOnLoadMoreListener { refreshLayout -> getListData(false, 1) }
        mListAdapter.addChildClickViewIds(R.id.tv_button)
        mListAdapter.setOnItemChildClickListener { adapter, view, i ->
            val item = mListAdapter.getItem(i)
            // The shared banPost fields are overwritten on each tap, so the request goes out for
            // this row's target_id with the activity's status, which is 1 in mute mode.
            banPost.live_id = roomId
            banPost.user_id = item.target_id
            banPost.status = status
            banPost.execute(true)
        }
    }

    // postType 0 resets to page 1; otherwise the page is incremented. Status and room are set
    // again on every call.
    private fun getListData(isShow: Boolean, postType: Int) {
        if (postType == 0)
            listPost.page = 1
        else
            listPost.page++
        listPost.status = status
        listPost.live_id = roomId
        listPost.execute(isShow, postType)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the countdown subscription if one was stored in limitDisposable.
        limitDisposable?.dispose()
    }
}
