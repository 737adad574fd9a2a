/*
 * Shows the administrators of one live room and lets each one be removed. onCreate reads the room
 * id from the intent in initView, then asks listPost for page one. Its success callback replaces
 * the adapter's list, and its end callback swaps in the empty view when no rows remain. Tapping an
 * item's button sends delPost for that administrator. A successful delete posts a
 * LiveManageDelEvent on the default EventBus and reloads the list from page one.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.AdministratorsManagementAdapter
import com.lc.swallowvoice.api.AdministratorsManagementListPost
import com.lc.swallowvoice.api.LiveManageDelPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.AdministratorsManagementListResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.voiceroom.eventbus.LiveManageDelEvent
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_administrators_management.*
import org.greenrobot.eventbus.EventBus

class AdministratorsManagementActivity : BaseActivity() {

    private var roomId: String?=null
    lateinit var mListAdapter: AdministratorsManagementAdapter
    private var emptyView: View? = null
    private var emptyTv: View? = null
    private var user_id:String?=null
    private var user_name:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_administrators_management)
        setTitleName("管理员管理")
        // initView must run first because it sets roomId, which getListData copies into the
        // request.
        initView()
        getListData(true, 0)

    }

    private fun initView() {
        roomId=intent.getStringExtra("roomId")
        emptyView = setEmptyView(0, "暂无收藏内容")
        emptyTv = emptyView?.findViewById(R.id.empty_data_message_tv)
        mListAdapter = AdministratorsManagementAdapter(ArrayList())
        base_recyclerView.setLayoutManager(LinearLayoutManager(context))
        base_recyclerView.setAdapter(mListAdapter)
        // Both gestures are disabled here, so the listeners below stay idle and the list is loaded
        // only from onCreate and after a removal.
        base_smartRefreshLayout.setEnableRefresh(false)
        base_smartRefreshLayout.setEnableLoadMore(false)
        base_smartRefreshLayout.setOnRefreshListener { reLayout ->
            getListData(false, 0)
        }
        base_smartRefreshLayout.setOnLoadMoreListener { reLayout ->
            getListData(false, 1)
        }
        mListAdapter.addChildClickViewIds(R.id.button)
        // Removing an administrator: remember who it was for the event posted after success
        mListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item=mListAdapter.getItem(position)
            // delPost's callback reads these fields, so they hold whichever item was tapped last
            // when the response arrives.
            user_id=item.id
            user_name=item.nickname
            delPost.live_id=roomId
            delPost.manage_id=item.id
            delPost.execute(true)
        }
    }

    /**
     * type 0 restarts at page 1, and any other type advances the page kept on listPost, for
     * example from 1 to 2.
     */
    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            listPost.page = 1
        } else {
            listPost.page++
        }
        listPost.live_id=roomId
        listPost.execute(is_show, type)
    }

    private val listPost = AdministratorsManagementListPost(object : AsyCallBack<AdministratorsManagementListResult>() {
        override fun onEnd(toast: String, type: Int) {
            base_smartRefreshLayout.finishRefresh()
            base_smartRefreshLayout.finishLoadMore()
            // An adapter with no rows is cleared and given the empty view, so the placeholder
            // shows after an empty or unsuccessful load.
            if (mListAdapter.data.size==0){
                mListAdapter.setNewInstance(null)
                emptyView?.let { mListAdapter.setEmptyView(it) }
            }
        }

        override fun onSuccess(toast: String, type: Int, t: AdministratorsManagementListResult) {
            if (t.code == HttpCodes.SUCCESS) {
                // The whole list is replaced whatever the type, so a later page would not be
                // appended.
                mListAdapter.setNewInstance(t.data)
            } else {
                MToast.show(toast)
            }
        }
    })


    private val delPost =LiveManageDelPost(object :AsyCallBack<BaseDataResult>(){
        override fun onSuccess(toast: String?, type: Int, t: BaseDataResult) {
            super.onSuccess(toast, type, t)
            if(t.code==HttpCodes.SUCCESS){
                // The event carries the removed administrator's id and nickname, and the reload
                // passes type 0 so paging restarts.
                EventBus.getDefault().post(LiveManageDelEvent(user_id,user_name))
                getListData(true, 0)
            }
        }
    })


}
