/*
 * Drives the party tab of the live home screen. It fills a horizontal category strip, a horizontal
 * recommended row and a two-column hot grid from three network requests, and opens list or room
 * screens on taps. The view setup must run before any request, because the adapters are lateinit
 * and the callbacks write into them. Pull-to-refresh re-runs all three requests. Load-more pages
 * only the hot list, advancing the page kept on hotListPost, and is enabled only while the hot
 * response reports more pages.
 */
package com.lc.swallowvoice.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.LivingListActivity
import com.lc.swallowvoice.activity.LoginNewActivity
import com.lc.swallowvoice.adapter.basequick.HomeCategoryAdapter
import com.lc.swallowvoice.adapter.basequick.HomeHotAdapter
import com.lc.swallowvoice.adapter.basequick.HomePartyRecommendedAdapter
import com.lc.swallowvoice.api.LiveCategoryndexPost
import com.lc.swallowvoice.api.LiveListPost
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.LiveCategoryResult
import com.lc.swallowvoice.httpresult.LiveListResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.Utils
import com.lc.swallowvoice.voiceroom.intent.IntentWrap
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.fragment_party_layout.*

/**
 * 直播首页 派对
 */
class HomePartyFragment : BaseFragment(), View.OnClickListener {
    // Set in initView and filled by categoryndexPost; category taps read items back from it.
    private lateinit var categoryAdapter: HomeCategoryAdapter

    private lateinit var recommendedAdapter: HomePartyRecommendedAdapter

    private lateinit var hotAdapter: HomeHotAdapter

    override fun layoutId(): Int = R.layout.fragment_party_layout

    // On success the category list replaces the adapter's data outright; otherwise the server
    // toast is shown.
    private val categoryndexPost = LiveCategoryndexPost(object : AsyCallBack<LiveCategoryResult>() {
        override fun onSuccess(toast: String, type: Int, result: LiveCategoryResult) {
            if (result.code == HttpCodes.SUCCESS) {
                categoryAdapter.setNewInstance(result.data)
            } else {
                MToast.show(toast)
            }

        }

        // Ends the refresh indicator when the category request finishes; the hot request's onEnd
        // also ends it, so either can stop the spinner.
        override fun onEnd(toast: String, type: Int) {
            home_swipeRefreshLayout.finishRefresh()
        }
    })

    // Fills the recommended row; its onEnd is empty, so this request never stops the refresh
    // indicator.
    private val homePost = LiveListPost(object : AsyCallBack<LiveListResult>() {
        override fun onSuccess(toast: String, type: Int, result: LiveListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                recommendedAdapter.setNewInstance(result.data.data)
            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
        }
    })


    // Hot grid request, shared by first load, refresh and load-more, so its page field carries
    // paging state between calls.
    private val hotListPost = LiveListPost(object : AsyCallBack<LiveListResult>() {
        override fun onSuccess(toast: String, type: Int, result: LiveListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // For example, current_page 3 with last_page 3 turns load-more off, as does
                // last_page 0; current_page 1 with last_page 3 turns it on.
                if (result.data.current_page == result.data.last_page || result.data.last_page <= 0) {
                    home_swipeRefreshLayout.isEnableLoadMore = false
                } else {
                    home_swipeRefreshLayout.isEnableLoadMore = true
                }
                // Type 0 replaces the grid's items; any other value appends the new page to what
                // is already shown.
                if (type == 0) {
                    hotAdapter.setNewInstance(result.data.data)
                } else {
                    val data = result.data.data
                    hotAdapter.addData(data)
                }
            }else{
                MToast.show(toast)
            }

        }

        override fun onEnd(toast: String, type: Int) {
            home_swipeRefreshLayout.finishRefresh()
            home_swipeRefreshLayout.finishLoadMore()
            // When no items are held after the request, the adapter is reset with null so the
            // empty state is set again.
            if (hotAdapter.itemCount == 0) {
                hotAdapter.setNewInstance(null)
            }
        }
    })

    // initView must come before the requests so the adapters exist when a callback arrives.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()

        //获取分类
        categoryndexPost.execute(false)

        // 获取推荐列表数据
        getListData(true, 0)

        // 获取热门列表数据
        getHotListData2(false, 0)
    }


    private fun initListener() {
        //人气派对
        recommended_party_layout.setOnClickListener(this)

        hot_party_layout.setOnClickListener(this)

    }

    private fun initView() {
        // Load-more stays off until a hot response shows there are further pages.
        home_swipeRefreshLayout.setEnableLoadMore(false)
        home_swipeRefreshLayout.setOnRefreshListener { reLayout: RefreshLayout ->
            //刷新数据

            //获取分类
            categoryndexPost.execute(false)

            // 推荐数据
            getListData(false, 0)

            // 热门数据
            getHotListData2(false, 0)

        }

        // Passing 1 makes getHotListData2 advance to the next page and append instead of
        // replacing.
        home_swipeRefreshLayout.setOnLoadMoreListener { reLayout: RefreshLayout ->
            getHotListData2(false, 1)
        }


        //分类列表
        rv_party_category.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        categoryAdapter = HomeCategoryAdapter(ArrayList())
        rv_party_category.adapter = categoryAdapter
        // Opens the live list filtered by the tapped category with type_data "3" and an empty
        // recommend_type.
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            val item = categoryAdapter.getItem(position)
            startVerifyActivity(
                LivingListActivity::class.java, Intent()
                    .putExtra("category_id", item!!.id.toString())
                    .putExtra("type_data", "3")
                    .putExtra("recommend_type", "")
            )
        }

        //派对人气
        recommended_party_rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recommendedAdapter = HomePartyRecommendedAdapter(ArrayList())
        recommended_party_rv.adapter = recommendedAdapter
        // Entering a room first goes through the login check; the room type is parsed from the
        // item's type_data string.
        recommendedAdapter.setOnItemClickListener { _, _, position ->
            val item = recommendedAdapter.getItem(position)!!
            LoginNewActivity.CheckLoginStartActivity(context) {
                IntentWrap.launchRoom(
                    context,
                    Utils.parseInt(item.type_data),
                    item.id,
                    false
                )
            }
        }


        //热门派对人气
        hot_party_rv.layoutManager = GridLayoutManager(context, 2)
        hotAdapter = HomeHotAdapter(ArrayList())
        hot_party_rv.adapter = hotAdapter
        // Same room-entry path as the recommended row, using the hot adapter's item.
        hotAdapter.setOnItemClickListener { adapter, view, position ->
            val item = hotAdapter.getItem(position)!!
            LoginNewActivity.CheckLoginStartActivity(context) {
                IntentWrap.launchRoom(
                    context,
                    Utils.parseInt(item.type_data),
                    item.id,
                    false
                )
            }

        }
    }


    /**
     * 派对列表
     */
    private fun getListData(isShow: Boolean, pager: Int) {
        // The token is read on every call, so a login made after the fragment starts is picked up.
        homePost.token = MyApplication.basePreferences.getToken()
        homePost.type_data = "3"
        // Besides the page, this type value is the only parameter that differs from the hot
        // request.
        homePost.type = "1"
        homePost.execute(isShow, pager);
    }


    /**
     *  派对列表  type_data=3
     *  热门
     */
    private fun getHotListData2(isShow: Boolean, pager: Int) {
        // Pager 0 restarts at page 1; otherwise the stored page grows by one, e.g. refresh then
        // two load-mores request pages 1, 2 and 3.
        if (pager == 0) {
            hotListPost.page = 1
        } else {
            hotListPost.page = hotListPost.page + 1
        }

        hotListPost.token = MyApplication.basePreferences.getToken()
        hotListPost.type_data = "3"
        hotListPost.type = "2"
        hotListPost.execute(isShow, pager)
    }


    // Only the recommended header has a branch here; it opens the live list with recommend_type
    // "1" and no category.
    override fun onClick(v: View?) {
        when (v?.id) {
            //人气派对
            R.id.recommended_party_layout -> startVerifyActivity(
                LivingListActivity::class.java, Intent()
                    .putExtra("type_data", "3")
                    .putExtra("recommend_type", "1")
            )
        }
    }

}
