/*
 * Builds the home recommendation screen: a banner, a horizontal category strip, a horizontal row
 * of recommended rooms and a two-column "hot" grid that pages. initView wires the adapters and
 * click handlers, then starts the first requests. Three request objects carry the data back.
 * homePost fills the banner and categories, recommendedPost fills the recommended row, and
 * listPost fills or extends the hot grid. Pull-to-refresh repeats all three requests from page
 * one. Load-more asks listPost for the next page, and load-more is only switched on once a
 * response reports pages still left.
 */
package com.lc.swallowvoice.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.LivingListActivity
import com.lc.swallowvoice.activity.LoginNewActivity
import com.lc.swallowvoice.adapter.ImageNetAdapter
import com.lc.swallowvoice.adapter.basequick.HomeCategoryAdapter
import com.lc.swallowvoice.adapter.basequick.HomeHotAdapter
import com.lc.swallowvoice.adapter.basequick.HomePartyRecommendedAdapter
import com.lc.swallowvoice.api.HomeIndexPost
import com.lc.swallowvoice.api.LiveListPost
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.bean_entity.BannerItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.HomeIndexResult
import com.lc.swallowvoice.httpresult.LiveListResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.Utils
import com.lc.swallowvoice.voiceroom.intent.IntentWrap
import com.youth.banner.indicator.RectangleIndicator
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.fragment_recommend_layout.*

class HomeRecommendFragment : BaseFragment(), View.OnClickListener {
    override fun layoutId(): Int = R.layout.fragment_recommend_layout

    // Assigned in setBannerData on each successful home response, so it stays unset until the
    // first banner arrives.
    private lateinit var bannerAdapter: ImageNetAdapter
    // These three are assigned in initView before any request is sent, so the request callbacks
    // can use them.
    private lateinit var categoryAdapter: HomeCategoryAdapter
    private lateinit var hotAdapter: HomeHotAdapter
    private lateinit var recommendedAdapter: HomePartyRecommendedAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    private fun initListener() {
        recommended_layout.setOnClickListener(this)
        hot_layout.setOnClickListener(this)
    }

    private fun initView() {
        // Load-more starts off and is only switched on by listPost after a response shows more
        // pages.
        home_swipeRefreshLayout.setEnableLoadMore(false)
        // A refresh reloads the banner, categories and recommended row, and resets the hot grid to
        // page one (type 0).
        home_swipeRefreshLayout.setOnRefreshListener {
            getRecommendedListData(true, 0)
            getListData(false, 0)
        }
        home_swipeRefreshLayout.setOnLoadMoreListener {
            getListData(false, 1)
        }
        rv_home_category.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        categoryAdapter = HomeCategoryAdapter(ArrayList())
        rv_home_category.adapter = categoryAdapter
        // The category id is passed as a string with the full type_data set and an empty
        // recommend_type, unlike the header click, which passes "1".
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            val item = categoryAdapter.getItem(position)!!
            startVerifyActivity(
                LivingListActivity::class.java,
                Intent().putExtra("category_id", item.id.toString())
                    .putExtra("type_data", "1,2,3,4,5")
                    .putExtra("recommend_type", "")
            )
        }
        recommended_rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recommendedAdapter = HomePartyRecommendedAdapter(ArrayList())
        recommended_rv.adapter = recommendedAdapter
        recommendedAdapter.setOnItemClickListener { adapter, view, position ->
            val item = recommendedAdapter.getItem(position)!!
            // Entering a room goes through the login check, and the room type comes from parsing
            // the item's type_data text.
            LoginNewActivity.CheckLoginStartActivity(context) {
                IntentWrap.launchRoom(context, Utils.parseInt(item.type_data), item.id, false)
            }
        }
        hot_rv.layoutManager = GridLayoutManager(context, 2)
        hotAdapter = HomeHotAdapter(ArrayList())
        hot_rv.adapter = hotAdapter
        hotAdapter.setOnItemClickListener { adapter, view, position ->
            val item = hotAdapter.getItem(position)!!
            LoginNewActivity.CheckLoginStartActivity(context) {
                IntentWrap.launchRoom(context, Utils.parseInt(item.type_data), item.id, false)
            }
        }
        // The first load passes type 0 to both, so the hot grid starts at page 1.
        getRecommendedListData(true, 0)
        getListData(true, 0)
    }

    // Only this callback and listPost's end the refresh spinner, because recommendedPost's onEnd
    // does nothing.
    private val homePost = HomeIndexPost(object : AsyCallBack<HomeIndexResult>() {
        override fun onEnd(toast: String, type: Int) {
            home_swipeRefreshLayout.finishRefresh()
        }

        override fun onSuccess(toast: String, type: Int, result: HomeIndexResult) {
            if (result.code == HttpCodes.SUCCESS) {
                setBannerData(result.data.banner)
                categoryAdapter.setNewInstance(result.data.live_category)
            }
        }
    })
    private val recommendedPost = LiveListPost(object : AsyCallBack<LiveListResult>() {
        override fun onSuccess(toast: String, type: Int, result: LiveListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                recommendedAdapter.setNewInstance(result.data.data)
            } else MToast.show(toast)
        }

        override fun onEnd(toast: String, type: Int) {}
    })
    // Shared by the first load, refresh and load-more, so its page field carries the paging
    // position between calls.
    private val listPost = LiveListPost(object : AsyCallBack<LiveListResult>() {
        override fun onEnd(toast: String, type: Int) {
            home_swipeRefreshLayout.finishRefresh()
            home_swipeRefreshLayout.finishLoadMore()
            // After every request ends, an empty grid is set again through setNewInstance(null).
            if (hotAdapter.itemCount == 0) hotAdapter.setNewInstance(null)
        }

        override fun onSuccess(toast: String, type: Int, result: LiveListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Example: current_page 1 with last_page 3 turns load-more on, 3 of 3 turns it
                // off, and last_page 0 (nothing returned) also turns it off.
                if (result.data.current_page != result.data.last_page && result.data.last_page > 0)
                    home_swipeRefreshLayout.setEnableLoadMore(true)
                else home_swipeRefreshLayout.setEnableLoadMore(false)
                // Type 0 replaces the grid's contents, and any other type appends the page to what
                // is already shown.
                if (type == 0) hotAdapter.setNewInstance(result.data.data)
                else hotAdapter.addData(result.data.data)
            } else MToast.show(toast)
        }
    })

    // Besides the recommended row, this also sends homePost, so every call here reloads the banner
    // and categories too.
    private fun getRecommendedListData(isShow: Boolean, type: Int) {
        homePost.token = MyApplication.basePreferences.token
        homePost.execute(false)
        recommendedPost.token = MyApplication.basePreferences.token
        // The filter fields are set again on each call because the same request object is reused.
        recommendedPost.type_data = "3"
        recommendedPost.type = "1"
        recommendedPost.execute(isShow, type)
    }

    private fun getListData(isShow: Boolean, type: Int) {
        // Type 0 goes back to page 1, and each later call moves on one page, so one refresh
        // followed by two load-mores asks for pages 1, 2 and 3.
        if (type == 0) listPost.page = 1
        else listPost.page += 1
        listPost.token = MyApplication.basePreferences.token
        listPost.type_data = "1,2,3,4,5"
        listPost.execute(isShow, type)
    }

    private fun setBannerData(banner: List<BannerItem>) {
        // A new adapter and indicator are made for each response instead of updating the old
        // adapter's list.
        bannerAdapter = ImageNetAdapter(context, banner)
        home_banner.setIndicator(RectangleIndicator(activity))
        (home_banner as com.youth.banner.Banner<BannerItem, ImageNetAdapter>).setAdapter(bannerAdapter)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The "more" header for the recommended row opens the full list with recommend_type
            // "1" and all type_data values.
            R.id.recommended_layout -> startVerifyActivity(
                LivingListActivity::class.java,
                Intent().putExtra("type_data", "1,2,3,4,5")
                    .putExtra("recommend_type", "1")
            )

            R.id.hot_layout -> {
            }
        }
    }
}
