/*
 * Searches voice rooms by a keyword and shows the results in a vertical list. The first keyword
 * comes from the "keyword" argument, and later keywords come from SearchResultEvent messages of
 * type 2; the fragment registers with EventBus in onViewCreated and unregisters in onDestroy. The
 * listPost callback turns load-more on only while more pages remain, then replaces or appends the
 * rows according to type. A tap on a row's follow button sends LiveCollectionPost, and on success
 * the first page is reloaded. Tapping a row opens its room.
 */
package com.lc.swallowvoice.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.SearchLiveAdapter
import com.lc.swallowvoice.api.LiveCollectionPost
import com.lc.swallowvoice.api.SearchResultLivePost
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.eventbus.SearchResultEvent
import com.lc.swallowvoice.httpresult.SearchResultLive
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.utils.Utils
import com.lc.swallowvoice.voiceroom.intent.IntentWrap
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.fragment_search_user.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 搜索语聊房
 */
class SearchLiveFragment : BaseFragment() {
    private lateinit var emptyView: View
    /**
     * Holds the current search keyword, which is sent with every list request and replaced by each
     * type 2 search event.
     */
    private var text = ""
    private lateinit var mListAdapter: SearchLiveAdapter

    private val listPost = SearchResultLivePost(object : AsyCallBack<SearchResultLive>() {
        override fun onSuccess(toast: String, type: Int, result: SearchResultLive) {
            if (result.code == HttpCodes.SUCCESS) {
                val current_page: Int = result.data.current_page
                val last_page: Int = result.data.last_page
                // Current page 1 of 3 turns load-more on. Page 3 of 3, or a last_page of 0, turns
                // it off.
                if (current_page != last_page && result.data.last_page > 0) {
                    srl_search_user.setEnableLoadMore(true)
                } else {
                    srl_search_user.setEnableLoadMore(false)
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
            srl_search_user.finishRefresh()
            srl_search_user.finishLoadMore()
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
                mListAdapter.setEmptyView(emptyView)
            }
        }
    })

    /**
     * On success the list reloads from page 1; on failure the server's message is shown.
     */
    private val followPost = LiveCollectionPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                getListData(true, 0)
            }else{
                MToast.show(result.msg)
            }
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initView()
    }

    private fun initView() {
        val bundle = arguments
        if (bundle != null) {
            // Kotlin turns a null keyword into the text "null" inside this string template, so
            // text is never null.
            text = "${bundle.getString("keyword")}"
            TextUtil.isNull(text)
            getListData(true, 0)
        }
        // emptyView and mListAdapter are assigned after the first getListData call, and the
        // listPost callbacks read both of them.
        emptyView = setEmptyView(0, "")
        mListAdapter = SearchLiveAdapter(ArrayList())
       rv_search_user.layoutManager = LinearLayoutManager(context)
        rv_search_user.adapter = mListAdapter
        mListAdapter.addChildClickViewIds(R.id.tv_follow)
        mListAdapter.setOnItemChildClickListener { adapter, view, position ->
            var item = mListAdapter.getItem(position);
            when (view.id) {
                R.id.tv_follow -> {
                    // The id of the tapped row is set on the shared followPost before it is sent.
                    followPost.live_id = item!!.id
                    followPost.execute()
                }
            }
        }
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            var item = mListAdapter.getItem(position)
            IntentWrap.launchRoom(context,  Utils.parseInt(item!!.type_data), item!!.id,false)
        }
        srl_search_user.setEnableLoadMore(false)
        srl_search_user.setOnRefreshListener { reLayout ->
            val currentTimeMillis: Long = System.currentTimeMillis()
            getListData(false, 0)
            // The refresh-finish delay is the time, in milliseconds, that the getListData call
            // itself took.
            reLayout.finishRefresh((System.currentTimeMillis() - currentTimeMillis).toInt())
        }
        srl_search_user.setOnLoadMoreListener { reLayout ->
            val currentTimeMillis: Long = System.currentTimeMillis()
            getListData(false, 1)
            var i = (System.currentTimeMillis() - currentTimeMillis).toInt()
            // The load-more indicator stays at least 1000 ms. For example, an elapsed time of 15
            // ms becomes 1000.
            if (i <= 1000) {
                i = 1000
            }
            reLayout.finishLoadMore(i)
        }
    }

    private fun getListData(is_show: Boolean, type: Int) {
        if (type === 0) {
            listPost.page = 1
        } else {
            // For example, page 2 becomes 3 for a next-page load, while any type 0 call resets it
            // to 1.
            listPost.page = listPost.page + 1
        }
        listPost.text = text
        listPost.execute(is_show, type)
    }

    /**
     * This runs on the main thread, so it can safely change the list. Events of any type other
     * than 2 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: SearchResultEvent) {
        if (event.type == 2) {
            text = event.keyword
            getListData(false, 0)
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_search_user;
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here, paired with registering in onViewCreated, stops events from reaching
        // a destroyed fragment.
        EventBus.getDefault().unregister(this)
    }
}
