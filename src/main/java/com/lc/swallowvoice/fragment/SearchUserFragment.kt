/*
 * Shows user search results in a paged, pull-to-refresh list, where each row opens that user's
 * PersonalInfoActivity or sends followPost for them. The keyword comes first from the "keyword"
 * argument, then from SearchResultEvent posts of type 1 received on the main thread, and each
 * change reloads page 1. getListData sets the page on the one shared listPost request, and its
 * callback either replaces rows (type 0) or appends them, and turns load-more off once the last
 * page arrives. A successful follow reloads page 1. Event bus registration in onViewCreated is
 * paired with unregistering in onDestroy.
 */
package com.lc.swallowvoice.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.PersonalInfoActivity
import com.lc.swallowvoice.adapter.basequick.SearchUserAdapter
import com.lc.swallowvoice.api.SearchResultUserPost
import com.lc.swallowvoice.api.UserFollowPost
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.eventbus.SearchResultEvent
import com.lc.swallowvoice.httpresult.SearchResultUser
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.fragment_search_user.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchUserFragment : BaseFragment() {
    /**
     * Current keyword, copied into listPost.text on every request so that later pages keep the
     * same query.
     */
    private var text = ""
    private lateinit var mListAdapter: SearchUserAdapter
    private lateinit var emptyView: View

    override fun layoutId(): Int {
        return R.layout.fragment_search_user
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initView()
    }

    private fun initView() {
        arguments?.let { bundle ->
            text = bundle.getString("keyword").toString()
            TextUtil.isNull(text)
            // Only this first load passes isShow true; refresh and load-more pass false.
            getListData(true, 0)
        }
        // Built once and reused whenever a load ends with no rows.
        emptyView = setEmptyView(0, "")
        mListAdapter = SearchUserAdapter(ArrayList())
        rv_search_user.layoutManager = LinearLayoutManager(context)
        rv_search_user.adapter = mListAdapter
        mListAdapter.addChildClickViewIds(R.id.rl_user_item)
        mListAdapter.addChildClickViewIds(R.id.tv_follow)
        // position indexes the adapter's current data, so the tapped row's id is read from the
        // list as it is now.
        mListAdapter.setOnItemChildClickListener { adapter, view, position->
            val item = mListAdapter.getItem(position)
            when (view.id) {
                R.id.rl_user_item -> {
                    startVerifyActivity(
                        PersonalInfoActivity::class.java,
                        Intent().putExtra("user_id", item.id)
                    )
                }
                R.id.tv_follow -> {
                    // followPost is one shared object, so follow_id must be set before each
                    // execute.
                    followPost.follow_id = item.id
                    followPost.execute()
                }
            }
        }
        // Stays off until listPost's onSuccess finds that more pages exist.
        srl_search_user.setEnableLoadMore(false)
        srl_search_user.setOnRefreshListener { getListData(false, 0) }
        srl_search_user.setOnLoadMoreListener { getListData(false, 1) }
    }

    /**
     * Type 0 resets the page to 1 and any other type advances it. For example, after page 2 has
     * loaded, load-more asks for page 3. The type is also passed to execute and returned to the
     * callbacks to choose replace or append.
     */
    private fun getListData(isShow: Boolean, type: Int) {
        if (type == 0) {
            listPost.page = 1
        } else {
            listPost.page++
        }
        listPost.text = text
        listPost.execute(isShow, type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: SearchResultEvent) {
        // Events of any other type leave the keyword and list untouched.
        if (event.type == 1) {
            text = event.keyword
            getListData(false, 0)
        }
    }


    private val listPost =
        SearchResultUserPost(object : AsyCallBack<SearchResultUser>() {
            override fun onSuccess(toast: String, type: Int, result: SearchResultUser) {
                if (result.code == HttpCodes.SUCCESS) {
                    // Load-more turns off on the last page or when last_page is 0 or less. For
                    // example, current 2 of last 5 keeps it on, while 5 of 5 turns it off.
                    if (result.data.current_page == result.data.last_page || result.data.last_page <= 0) {
                        srl_search_user.setEnableLoadMore(false)
                    } else {
                        srl_search_user.setEnableLoadMore(true)
                    }
                    if (type == 0) mListAdapter.setNewInstance(result.data.data) else mListAdapter.addData(
                        result.data.data
                    )
                } else {
                    MToast.show(result.msg)
                }
            }

            // Stops both the refresh and load-more animations. If no rows are left, it clears the
            // data and shows the shared empty view.
            override fun onEnd(toast: String, type: Int) {
                srl_search_user.finishRefresh()
                srl_search_user.finishLoadMore()
                if (mListAdapter.itemCount == 0) {
                    mListAdapter.setNewInstance(null)
                    mListAdapter.setEmptyView(emptyView)
                }
            }
        })

    private val followPost =
        UserFollowPost(object : AsyCallBack<BaseDataResult>() {
            override fun onSuccess(toast: String?, type: Int, result: BaseDataResult) {
                super.onSuccess(toast, type, result)
                if (result.code == HttpCodes.SUCCESS) {
                    getListData(true, 0)
                } else {
                    MToast.show(result.msg)
                }
            }
        })

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
