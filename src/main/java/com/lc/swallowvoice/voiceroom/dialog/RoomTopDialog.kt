/*
 * Shows a live room's contribution boards in a bottom sheet as four lists, one each for
 * LineUserAdapter rows, charm, wealth and guard rankings, with one visible at a time. A radio
 * group picks the visible list and triggers its fetch. The day, week and month buttons store a
 * period per ranking and refetch that ranking from page 1. Each list has its own request object
 * built when the dialog is constructed. Its getXxxListData method sets page, live_id and period,
 * then executes, and its callback fills the adapter and toggles the single tv_no_data view shared
 * by all four lists.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.graphics.Typeface
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.RankZBAdapter
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.RankingListResult
import com.lc.swallowvoice.voiceroom.adapter.LineUserAdapter
import com.lc.swallowvoice.voiceroom.adapter.RoomMessageAdapter
import com.lc.swallowvoice.voiceroom.api.LiveCharmPost
import com.lc.swallowvoice.voiceroom.api.LiveGuardPost
import com.lc.swallowvoice.voiceroom.api.LiveLineUserPost
import com.lc.swallowvoice.voiceroom.api.LiveWealthPost
import com.lc.swallowvoice.voiceroom.base.BaseBottomSheetDialog
import com.lc.swallowvoice.voiceroom.httpresult.LiveLineUserResult
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.fragment_room_top.*

/**
 * 直播间内页 贡献榜
 */
class RoomTopDialog(var roomID: String, clickListener: RoomMessageAdapter.OnClickMessageUserListener) :
    BaseBottomSheetDialog(R.layout.fragment_room_top), View.OnClickListener {

    // Assigned in initView; every request callback reads these adapters, so initView must have run
    // before any request completes.
    private lateinit var mLineAdapter: LineUserAdapter
    private lateinit var mCharmAdapter: RankZBAdapter
    private lateinit var mWealthAdapter: RankZBAdapter
    private lateinit var mGuardAdapter: RankZBAdapter

    // Sent as the type of the charm request; only onClick changes it, and it survives tab
    // switches, so reopening the charm tab refetches with the last chosen period.
    private var mTypeCharm = 1 //日周月 > 1日 2周 3月
    private var mTypeWealth = 1 //日周月 > 1日 2周 3月
    private var mTypeGuard = 1 //日周月 > 1日 2周 3月

    // Stays empty until the caller assigns it; each successful line fetch copies it into
    // mLineAdapter.ss, so a later assignment only shows after the next line fetch.
    var creatid: String = ""
    // Receives the id, avatar and nickname of the tapped row from all four lists.
    var mClickListener = clickListener

    // Builds the four list and adapter pairs, turns off pull gestures, then fetches only the line
    // list with the loading indicator shown; the ranking lists fetch when their radio button is
    // checked.
    override fun initView() {
        mLineAdapter = LineUserAdapter(mutableListOf())
        rv_LiveLineUser.layoutManager = LinearLayoutManager(context)
        rv_LiveLineUser.adapter = mLineAdapter
        // The !! throws if the adapter returns no item for the tapped position.
        mLineAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mLineAdapter.getItem(position)!!
            mClickListener.clickMessageUser(data.id,data.avatar,data.nickname) //点击用户
        }

        mCharmAdapter = RankZBAdapter(mutableListOf())
        rv_charm.layoutManager = LinearLayoutManager(context)
        rv_charm.adapter = mCharmAdapter
        mCharmAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mCharmAdapter.getItem(position)!!
            // Ranking rows carry the user as a nested object, while line rows hold id, avatar and
            // nickname directly.
            mClickListener.clickMessageUser(data.user.id, data.user.avatar, data.user.nickname) //点击用户
        }

        mWealthAdapter = RankZBAdapter(mutableListOf())
        rv_wealth.layoutManager = LinearLayoutManager(context)
        rv_wealth.adapter = mWealthAdapter
        mWealthAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mWealthAdapter.getItem(position)!!
            mClickListener.clickMessageUser(data.user.id, data.user.avatar, data.user.nickname) //点击用户
        }

        mGuardAdapter = RankZBAdapter(mutableListOf())
        rv_guard.layoutManager = LinearLayoutManager(context)
        rv_guard.adapter = mGuardAdapter
        mGuardAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mGuardAdapter.getItem(position)!!
            mClickListener.clickMessageUser(data.user.id, data.user.avatar, data.user.nickname) //点击用户
        }

        // Both gestures start off; a successful line fetch turns load-more back on when more pages
        // remain, and nothing in this class turns refresh on.
        srl_LiveLineUser.setEnableRefresh(false)
        srl_LiveLineUser.setEnableLoadMore(false)
        // 刷新相关
        srl_LiveLineUser.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Type 1 advances the page and appends the result, while type 0 in onRefresh
                // restarts at page 1 and replaces the list.
                getLineListData(false, 1)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getLineListData(false, 0)
            }
        })

        // Nothing in this class turns either gesture back on for the charm list, so these
        // listeners fire only if another caller enables them.
        srl_charm.setEnableRefresh(false)
        srl_charm.setEnableLoadMore(false)
        // 刷新相关
        srl_charm.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getCharmListData(false, 1)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getCharmListData(false, 0)
            }
        })

        // Same setup as the charm list: both gestures off and not re-enabled by the wealth
        // callbacks.
        srl_wealth.setEnableRefresh(false)
        srl_wealth.setEnableLoadMore(false)
        // 刷新相关
        srl_wealth.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getWealthListData(false, 1)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getWealthListData(false, 0)
            }
        })

        // Same setup again for the guard list.
        srl_guard.setEnableRefresh(false)
        srl_guard.setEnableLoadMore(false)
        // 刷新相关
        srl_guard.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getGuardListData(false, 1)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getGuardListData(false, 0)
            }
        })

        // Runs after all adapters are assigned, so the callback can safely touch mLineAdapter.
        getLineListData(true, 0)
    }

    // Routes all nine period buttons to onClick, and attaches the tab listener that swaps which
    // list is visible.
    override fun initListener() {
        super.initListener()

        tv_rank_day.setOnClickListener(this@RoomTopDialog)
        tv_rank_week.setOnClickListener(this@RoomTopDialog)
        tv_rank_month.setOnClickListener(this@RoomTopDialog)

        tv_rank_wealth_day.setOnClickListener(this@RoomTopDialog)
        tv_rank_wealth_week.setOnClickListener(this@RoomTopDialog)
        tv_rank_wealth_month.setOnClickListener(this@RoomTopDialog)

        tv_rank_guard_day.setOnClickListener(this@RoomTopDialog)
        tv_rank_guard_week.setOnClickListener(this@RoomTopDialog)
        tv_rank_guard_month.setOnClickListener(this@RoomTopDialog)

        // First hides every period bar and list and resets every tab to normal weight, then shows
        // only the checked tab's pieces. An id outside rb1 to rb4 leaves everything hidden.
        rg_bd.setOnCheckedChangeListener { group, checkedId ->
            ll_rank.visibility = View.GONE
            ll_rank_wealth.visibility = View.GONE
            ll_rank_guard.visibility = View.GONE
            rb1.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            rb2.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            rb3.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            rb4.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            srl_LiveLineUser.visibility = View.GONE
            srl_charm.visibility = View.GONE
            srl_wealth.visibility = View.GONE
            srl_guard.visibility = View.GONE
            // Each branch bolds its tab and refetches from page 1 with loading shown. Only the
            // three ranking tabs have a period bar to reveal.
            when (checkedId) {
                R.id.rb1 -> {
                    rb1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    srl_LiveLineUser.visibility = View.VISIBLE
                    getLineListData(true, 0)
                }

                R.id.rb2 -> {
                    rb2.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    ll_rank.visibility = View.VISIBLE
                    srl_charm.visibility = View.VISIBLE
                    getCharmListData(true, 0)
                }

                R.id.rb3 -> {
                    rb3.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    ll_rank_wealth.visibility = View.VISIBLE
                    srl_wealth.visibility = View.VISIBLE
                    getWealthListData(true, 0)
                }

                R.id.rb4 -> {
                    rb4.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    ll_rank_guard.visibility = View.VISIBLE
                    srl_guard.visibility = View.VISIBLE
                    getGuardListData(true, 0)
                }
            }
        }
    }

    // Built as a property initializer during construction, before initView. Its callback refers to
    // views and to mLineAdapter, so results only arrive after initView has issued a request.
    private val lineUserPost =
        LiveLineUserPost(object : AsyCallBack<LiveLineUserResult>() {
            override fun onSuccess(toast: String, type: Int, result: LiveLineUserResult) {
                super.onSuccess(toast, type, result)
                if (result.code == HttpCodes.SUCCESS) {
                    // Load-more stays on only while pages remain: current 1 of last 3 enables it,
                    // current 3 of last 3 disables it, and a last_page of 0 or below also disables
                    // it.
                    if (result.data.current_page == result.data.last_page || result.data.last_page <= 0) {
                        srl_LiveLineUser.setEnableLoadMore(false)
                    } else {
                        srl_LiveLineUser.setEnableLoadMore(true)
                    }
                    // Set before the data so the rows bound by setNewInstance or addData already
                    // see the current creatid.
                    mLineAdapter.ss = creatid //设置创建者id
                    // Mirrors getLineListData: type 0 replaces the list, and any other type
                    // appends the new page.
                    if (type == 0) {
                        mLineAdapter.setNewInstance(result.data.data)
                    } else {
                        mLineAdapter.addData(result.data.data)
                    }
                }
            }

            // Stops both indicators whether the request succeeded or not. The list is then shown
            // or replaced by tv_no_data based on the adapter's current contents, so a failed
            // request keeps any earlier rows visible.
            override fun onEnd(toast: String, type: Int) {
                super.onEnd(toast, type)
                srl_LiveLineUser.finishRefresh()
                srl_LiveLineUser.finishLoadMore()
                // tv_no_data is shared by all four lists, so the last callback to finish decides
                // its visibility, even if that list is no longer the selected tab.
                if (mLineAdapter.data.size == 0) {
                    srl_LiveLineUser.visibility = View.GONE
                    tv_no_data.visibility = View.VISIBLE
                } else {
                    srl_LiveLineUser.visibility = View.VISIBLE
                    tv_no_data.visibility = View.GONE
                }
            }
        })

    // Type 0 resets to page 1, and any other value increments the page, so from page 1 two
    // load-mores request pages 2 and 3. roomID is read on every call, so a changed roomID applies
    // to the next request.
    private fun getLineListData(is_show: Boolean, type: Int) {
        if (type == 0) lineUserPost.page = 1 else lineUserPost.page++
        lineUserPost.live_id = roomID
        lineUserPost.execute(is_show, type)
    }

    // On success the whole charm list is replaced with result.data regardless of type. No
    // last-page check is made here.
    private val charmPost =
        LiveCharmPost(object : AsyCallBack<RankingListResult>() {
            override fun onSuccess(toast: String, type: Int, result: RankingListResult) {
                super.onSuccess(toast, type, result)
                if (result.code == HttpCodes.SUCCESS) {
                    mCharmAdapter.setNewInstance(result.data)
                }
            }

            // Same ending as the line list: stop both indicators, then swap between srl_charm and
            // the shared tv_no_data based on the adapter's size.
            override fun onEnd(toast: String, type: Int) {
                super.onEnd(toast, type)
                srl_charm.finishRefresh()
                srl_charm.finishLoadMore()
                if (mCharmAdapter.data.size == 0) {
                    srl_charm.visibility = View.GONE
                    tv_no_data.visibility = View.VISIBLE
                } else {
                    srl_charm.visibility = View.VISIBLE
                    tv_no_data.visibility = View.GONE
                }
            }
        })

    // Reads mTypeCharm at call time, which is why onClick stores the new period before calling
    // this.
    private fun getCharmListData(is_show: Boolean, type: Int) {
        if (type == 0) charmPost.page = 1 else charmPost.page++
        charmPost.live_id = roomID
        charmPost.type = mTypeCharm
        charmPost.execute(is_show, type)
    }

    // Same shape as charmPost: success replaces the wealth list, and the end callback toggles the
    // shared empty view.
    private val wealthPost =
        LiveWealthPost(object : AsyCallBack<RankingListResult>() {
            override fun onSuccess(toast: String, type: Int, result: RankingListResult) {
                super.onSuccess(toast, type, result)
                if (result.code == HttpCodes.SUCCESS) {
                    mWealthAdapter.setNewInstance(result.data)
                }
            }

            override fun onEnd(toast: String, type: Int) {
                super.onEnd(toast, type)
                srl_wealth.finishRefresh()
                srl_wealth.finishLoadMore()
                if (mWealthAdapter.data.size == 0) {
                    srl_wealth.visibility = View.GONE
                    tv_no_data.visibility = View.VISIBLE
                } else {
                    srl_wealth.visibility = View.VISIBLE
                    tv_no_data.visibility = View.GONE
                }
            }
        })

    // Takes its period from mTypeWealth, and uses the same page rule as the other fetches: type 0
    // sets page 1, anything else increments it.
    private fun getWealthListData(is_show: Boolean, type: Int) {
        if (type == 0) wealthPost.page = 1 else wealthPost.page++
        wealthPost.live_id = roomID
        wealthPost.type = mTypeWealth
        wealthPost.execute(is_show, type)
    }

    // Same shape again: success replaces the guard list, and the end callback toggles the shared
    // empty view.
    private val guardPost =
        LiveGuardPost(object : AsyCallBack<RankingListResult>() {
            override fun onSuccess(toast: String, type: Int, result: RankingListResult) {
                super.onSuccess(toast, type, result)
                if (result.code == HttpCodes.SUCCESS) {
                    mGuardAdapter.setNewInstance(result.data)
                }
            }

            override fun onEnd(toast: String, type: Int) {
                super.onEnd(toast, type)
                srl_guard.finishRefresh()
                srl_guard.finishLoadMore()
                if (mGuardAdapter.data.size == 0) {
                    srl_guard.visibility = View.GONE
                    tv_no_data.visibility = View.VISIBLE
                } else {
                    srl_guard.visibility = View.VISIBLE
                    tv_no_data.visibility = View.GONE
                }
            }
        })

    // Takes its period from mTypeGuard; otherwise identical to the charm and wealth fetches.
    private fun getGuardListData(is_show: Boolean, type: Int) {
        if (type == 0) guardPost.page = 1 else guardPost.page++
        guardPost.live_id = roomID
        guardPost.type = mTypeGuard
        guardPost.execute(is_show, type)
    }

    // Each ranking has three buttons. A press stores its period and highlights that button with
    // white text on the F47427 background. The other two get Cr_6C6C6C text on white, with left
    // and right drawables keeping the rounded ends and the middle button taking a plain colour.
    // The ranking is then refetched from page 1 with loading shown.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_rank_day -> {
                mTypeCharm = 1
                tv_rank_day.setTextColor(resources.getColor(R.color.white))
                tv_rank_week.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_month.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_day.setBackgroundResource(R.drawable.solid_f47427_corners20_left)
                tv_rank_week.setBackgroundColor(resources.getColor(R.color.white))
                tv_rank_month.setBackgroundResource(R.drawable.solid_white_corners20_right)
                getCharmListData(true, 0)
            }

            R.id.tv_rank_week -> {
                mTypeCharm = 2
                tv_rank_day.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_week.setTextColor(resources.getColor(R.color.white))
                tv_rank_month.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_day.setBackgroundResource(R.drawable.solid_white_corners20_left)
                tv_rank_week.setBackgroundColor(resources.getColor(R.color.Cr_F47427))
                tv_rank_month.setBackgroundResource(R.drawable.solid_white_corners20_right)
                getCharmListData(true, 0)
            }

            R.id.tv_rank_month -> {
                mTypeCharm = 3
                tv_rank_day.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_week.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_month.setTextColor(resources.getColor(R.color.white))
                tv_rank_day.setBackgroundResource(R.drawable.solid_white_corners20_left)
                tv_rank_week.setBackgroundColor(resources.getColor(R.color.white))
                tv_rank_month.setBackgroundResource(R.drawable.solid_f47427_corners20_right)
                getCharmListData(true, 0)
            }

            // Wealth buttons follow the same pattern but write mTypeWealth and refetch through
            // getWealthListData.
            R.id.tv_rank_wealth_day -> {
                mTypeWealth = 1
                tv_rank_wealth_day.setTextColor(resources.getColor(R.color.white))
                tv_rank_wealth_week.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_wealth_month.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_wealth_day.setBackgroundResource(R.drawable.solid_f47427_corners20_left)
                tv_rank_wealth_week.setBackgroundColor(resources.getColor(R.color.white))
                tv_rank_wealth_month.setBackgroundResource(R.drawable.solid_white_corners20_right)
                getWealthListData(true, 0)
            }

            R.id.tv_rank_wealth_week -> {
                mTypeWealth = 2
                tv_rank_wealth_day.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_wealth_week.setTextColor(resources.getColor(R.color.white))
                tv_rank_wealth_month.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_wealth_day.setBackgroundResource(R.drawable.solid_white_corners20_left)
                tv_rank_wealth_week.setBackgroundColor(resources.getColor(R.color.Cr_F47427))
                tv_rank_wealth_month.setBackgroundResource(R.drawable.solid_white_corners20_right)
                getWealthListData(true, 0)
            }

            R.id.tv_rank_wealth_month -> {
                mTypeWealth = 3
                tv_rank_wealth_day.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_wealth_week.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_wealth_month.setTextColor(resources.getColor(R.color.white))
                tv_rank_wealth_day.setBackgroundResource(R.drawable.solid_white_corners20_left)
                tv_rank_wealth_week.setBackgroundColor(resources.getColor(R.color.white))
                tv_rank_wealth_month.setBackgroundResource(R.drawable.solid_f47427_corners20_right)
                getWealthListData(true, 0)
            }

            // Guard buttons follow the same pattern with mTypeGuard and getGuardListData.
            R.id.tv_rank_guard_day -> {
                mTypeGuard = 1
                tv_rank_guard_day.setTextColor(resources.getColor(R.color.white))
                tv_rank_guard_week.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_guard_month.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_guard_day.setBackgroundResource(R.drawable.solid_f47427_corners20_left)
                tv_rank_guard_week.setBackgroundColor(resources.getColor(R.color.white))
                tv_rank_guard_month.setBackgroundResource(R.drawable.solid_white_corners20_right)
                getGuardListData(true, 0)
            }

            R.id.tv_rank_guard_week -> {
                mTypeGuard = 2
                tv_rank_guard_day.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_guard_week.setTextColor(resources.getColor(R.color.white))
                tv_rank_guard_month.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_guard_day.setBackgroundResource(R.drawable.solid_white_corners20_left)
                tv_rank_guard_week.setBackgroundColor(resources.getColor(R.color.Cr_F47427))
                tv_rank_guard_month.setBackgroundResource(R.drawable.solid_white_corners20_right)
                getGuardListData(true, 0)
            }

            R.id.tv_rank_guard_month -> {
                mTypeGuard = 3
                tv_rank_guard_day.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_guard_week.setTextColor(resources.getColor(R.color.Cr_6C6C6C))
                tv_rank_guard_month.setTextColor(resources.getColor(R.color.white))
                tv_rank_guard_day.setBackgroundResource(R.drawable.solid_white_corners20_left)
                tv_rank_guard_week.setBackgroundColor(resources.getColor(R.color.white))
                tv_rank_guard_month.setBackgroundResource(R.drawable.solid_f47427_corners20_right)
                getGuardListData(true, 0)
            }
        }
    }
}
