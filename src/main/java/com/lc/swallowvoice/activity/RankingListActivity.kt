/*
 * Shows three ranking boards on one screen: live earnings, party earnings and contributions. Each
 * board has a top-three podium above a list. A radio group picks the board and sets tab_type, and
 * the day, week and month buttons set day_type; both then call getList, which sends the matching
 * request. Each request's callback fills the podium from the first three results and stores the
 * user ids used by avatar taps. It then loads that board's adapter, and in onEnd it stops the
 * shared refresh layout and shows the board's empty view when the list is empty. The adapters are
 * lateinit, so initView must run before any request returns.
 */
package com.lc.swallowvoice.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.RankGXAdapter
import com.lc.swallowvoice.adapter.basequick.RankPartyAdapter
import com.lc.swallowvoice.adapter.basequick.RankZBAdapter
import com.lc.swallowvoice.api.RankingContributionListPost
import com.lc.swallowvoice.api.RankingListPost
import com.lc.swallowvoice.api.RankingPartyListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.bean_entity.RankPartyItem
import com.lc.swallowvoice.bean_entity.RankingItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.RankingListResult
import com.lc.swallowvoice.httpresult.RankingPartyResult
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack

/**********************************************************************************
 * 描   述：排行榜详情
 */
class RankingListActivity : BaseActivity() {
    private lateinit var emptyView: View
    /**
     * Empty views for the live, party and contribution boards in that order. They are nullable, so
     * the callbacks attach them through ?.let and do so only after initView has created them.
     */
    var emptyView1: View? = null
    var emptyView2: View? = null
    var emptyView3: View? = null
    /**
     * One adapter per RecyclerView. Because they are lateinit, a callback that reaches them before
     * initView has run would throw.
     */
    private lateinit var mZBAdapter: RankZBAdapter
    private lateinit var mPartyAdapter: RankPartyAdapter
    private lateinit var mGXAdapter: RankGXAdapter
    /**
     * Selected board: 0 is live earnings (rb1), 1 is party (rb2) and 2 is contribution (rb3).
     * getList branches on this value, and any other value fetches nothing.
     */
    var tab_type = 0
    /**
     * Period copied into each request's type before it runs: 1 is day, 2 is week and 3 is month.
     * onclick sets it, and it starts at day.
     */
    var day_type = 1 //当日
    /**
     * User ids behind the three podium avatars. onclick ignores a tap while the slot's id is
     * empty, and the party callback clears all three.
     */
    private var uid1 = ""
    private var uid2 = ""
    private var uid3 = ""

    /**
     * The title bar is styled before initView builds the lists. The first load then fetches the
     * live board for the day period, because tab_type and day_type start at 0 and 1.
     */
    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ranking_list_layout)
        vg.setBackgroundResource(R.mipmap.ranking_title)
        setLeftButtonImg(R.mipmap.icon_base_title_white)
        setTitleName("荣誉榜单", R.color.white)
        initView()
        // Must come after initView, because the live callback writes into mZBAdapter, which
        // initView creates. Calling getListData directly matches getList while tab_type is still
        // 0.
        getListData(true, 0)
    }


    @SuppressLint("ResourceAsColor", "NotifyDataSetChanged")
    private fun initView() {
        // Each board gets its own empty text, so an empty board says which ranking has no entries.
        emptyView1 = setEmptyView(0, "暂无直播收益榜单")
        emptyView2 = setEmptyView(0, "暂无派对收益榜单")
        emptyView3 = setEmptyView(0, "暂无贡献榜")
        // Each check first resets all three buttons to normal weight and hides all three list
        // containers. It then bolds and shows only the chosen one, so exactly one board is
        // visible. Every switch reloads that board with isShow true and type 0.
        findViewById<RadioGroup>(R.id.rg_rank).setOnCheckedChangeListener { _, checkId ->
            findViewById<RadioButton>(R.id.rb1).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            findViewById<RadioButton>(R.id.rb2).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            findViewById<RadioButton>(R.id.rb3).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            findViewById<LinearLayout>(R.id.ll_zb).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_pd).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_gx).visibility = View.GONE
            when (checkId) {
                R.id.rb1 -> {
                    tab_type = 0
                    findViewById<RadioButton>(R.id.rb1).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    findViewById<LinearLayout>(R.id.ll_zb).visibility = View.VISIBLE
                    getList(true, 0)
                }
                R.id.rb2 -> {
                    tab_type = 1
                    findViewById<RadioButton>(R.id.rb2).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    findViewById<LinearLayout>(R.id.ll_pd).visibility = View.VISIBLE
                    getList(true, 0)
                }
                R.id.rb3 -> {
                    tab_type = 2
                    findViewById<RadioButton>(R.id.rb3).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    findViewById<LinearLayout>(R.id.ll_gx).visibility = View.VISIBLE
                    getList(true, 0)
                }
            }
        }

        emptyView = setEmptyView(0, "")
        // Adapters start with empty lists; rows arrive later through setNewInstance or addData in
        // the request callbacks.
        mZBAdapter = RankZBAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_ranking_zb).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_ranking_zb).adapter = mZBAdapter
        // A row tap opens the profile of that row's user. The cast to RankingItem matches the
        // result type of the live request.
        mZBAdapter.setOnItemClickListener { _, _, position ->
            val item = mZBAdapter.getItem(position) as RankingItem
            startVerifyActivity(
                PersonalInfoActivity::class.java,
                Intent().putExtra("user_id", item.user.id)
            )
        }

        mPartyAdapter = RankPartyAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_ranking_pd).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_ranking_pd).adapter = mPartyAdapter
        mPartyAdapter.setOnItemClickListener { _, _, position ->
            val item = mPartyAdapter.getItem(position) as RankPartyItem
        }

        mGXAdapter = RankGXAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_ranking_gx).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_ranking_gx).adapter = mGXAdapter
        // Contribution rows are also RankingItem, because that request returns RankingListResult,
        // so navigation works the same as on the live board.
        mGXAdapter.setOnItemClickListener { _, _, position ->
            val item = mGXAdapter.getItem(position) as RankingItem
            startVerifyActivity(
                PersonalInfoActivity::class.java,
                Intent().putExtra("user_id", item.user.id)
            )
        }

        // One refresh layout serves all three boards. Pull-to-refresh calls getList with isShow
        // false and type 0, so it reloads whichever board tab_type names. Load-more is disabled
        // here, so the type 1 listener below only fires if it is enabled elsewhere.
        findViewById<SmartRefreshLayout>(R.id.srl_ranking).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.srl_ranking).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.srl_ranking).setOnRefreshListener { //刷新事件
            getList(false, 0)
        }
        findViewById<SmartRefreshLayout>(R.id.srl_ranking).setOnLoadMoreListener {//加载事件
            getList(false, 1)
        }
    }

    /**
     * 设置头像昵称
     */
    fun setTopView(sizes: Int) {
        // Clears the podium slots the coming result cannot fill, resetting each name to "" and
        // each avatar to the placeholder image. For example, with 1 entry slots 2 and 3 are
        // cleared and the callback then fills slot 1. With 0 entries all three are cleared, and
        // with 3 or more nothing is cleared because every slot is overwritten.
        when (sizes) {
            0 -> {
                findViewById<TextView>(R.id.rank_top_nickname1).text = ""
                findViewById<TextView>(R.id.rank_top_nickname2).text = ""
                findViewById<TextView>(R.id.rank_top_nickname3).text = ""
                findViewById<RoundedImageView>(R.id.rank_top_avatar1).setImageResource(R.mipmap.glide_180_180)
                findViewById<RoundedImageView>(R.id.rank_top_avatar2).setImageResource(R.mipmap.glide_180_180)
                findViewById<RoundedImageView>(R.id.rank_top_avatar3).setImageResource(R.mipmap.glide_180_180)
            }
            1 -> {
                findViewById<TextView>(R.id.rank_top_nickname2).text = ""
                findViewById<TextView>(R.id.rank_top_nickname3).text = ""
                findViewById<RoundedImageView>(R.id.rank_top_avatar2).setImageResource(R.mipmap.glide_180_180)
                findViewById<RoundedImageView>(R.id.rank_top_avatar3).setImageResource(R.mipmap.glide_180_180)
            }
            2 -> {
                findViewById<TextView>(R.id.rank_top_nickname3).text = ""
                findViewById<RoundedImageView>(R.id.rank_top_avatar3).setImageResource(R.mipmap.glide_180_180)
            }
        }
    }

    /**
     * 根据不同榜单获取数据
     */
    fun getList(isShow: Boolean, type: Int) {
        // Shared by tab switches, period switches and refresh, so the same isShow and type pair
        // reaches whichever request matches tab_type.
        when (tab_type) {
            0 -> getListData(isShow, type)
            1 -> getParyListData(isShow, type)
            2 -> getContributionListData(isShow, type)
        }
    }

    /**
     * 收益榜
     */
    private val listPost = RankingListPost(object : AsyCallBack<RankingListResult>() {
        // On a success code, the first three entries fill the podium by index and set uid1 to
        // uid3. living_top_img is set INVISIBLE, keeping its layout space, when live_id is "0",
        // and VISIBLE otherwise. Any other code only shows the returned toast.
        override fun onSuccess(toast: String, type: Int, result: RankingListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                setTopView(result.data.size)
                if (result.data.size > 0) {
                    uid1 = result.data[0].user.id
                    GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data[0].user.avatar), findViewById(R.id.rank_top_avatar1))
                    findViewById<TextView>(R.id.rank_top_nickname1).text = TextUtil.setTextStr(result.data[0].user.nickname)
                    findViewById<ImageView>(R.id.living_top_img1).visibility = if (result.data[0].live_id == "0") View.INVISIBLE else View.VISIBLE
                }
                if (result.data.size > 1) {
                    uid2 = result.data[1].user.id
                    GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data[1].user.avatar), findViewById(R.id.rank_top_avatar2))
                    findViewById<TextView>(R.id.rank_top_nickname2).text = TextUtil.setTextStr(result.data[1].user.nickname)
                    findViewById<ImageView>(R.id.living_top_img2).visibility = if (result.data[1].live_id == "0") View.INVISIBLE else View.VISIBLE
                }
                if (result.data.size > 2) {
                    uid3 = result.data[2].user.id
                    GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data[2].user.avatar), findViewById(R.id.rank_top_avatar3))
                    findViewById<TextView>(R.id.rank_top_nickname3).text = TextUtil.setTextStr(result.data[2].user.nickname)
                    findViewById<ImageView>(R.id.living_top_img3).visibility = if (result.data[2].live_id == "0") View.INVISIBLE else View.VISIBLE
                }
                // Type 0 replaces the list, and any other value appends, as a load-more call
                // passing 1 would.
                if (type == 0) {
                    mZBAdapter.setNewInstance(result.data)
                } else {
                    var data = result.data
                    mZBAdapter.addData(data)
                }
            } else {
                MToast.show(toast)
            }
        }

        // Stops both the refresh and the load-more animations on the shared layout, whichever one
        // started the request. It then shows emptyView1 if the adapter holds no rows.
        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.srl_ranking).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.srl_ranking).finishLoadMore()
            if (mZBAdapter.data.size == 0) emptyView1?.let { mZBAdapter.setEmptyView(it) }
        }
    })

    /**
     * 派对榜
     */
    private val partyListPost = RankingPartyListPost(object : AsyCallBack<RankingPartyResult>() {
        // Party entries are rooms rather than users: cover_image and title fill the podium. uid1
        // to uid3 are cleared so that avatar taps do nothing on this board. The list is replaced
        // whatever type is.
        override fun onSuccess(toast: String, type: Int, result: RankingPartyResult) {
            if (result.code == HttpCodes.SUCCESS) {
                setTopView(result.data.size)
                uid1 = ""
                uid2 = ""
                uid3 = ""
                if (result.data.size > 0) {
                    GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data[0].live.cover_image), findViewById(R.id.rank_top_avatar1))
                    findViewById<TextView>(R.id.rank_top_nickname1).text = TextUtil.setTextStr(result.data[0].live.title)
                }
                if (result.data.size > 1) {
                    GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data[1].live.cover_image), findViewById(R.id.rank_top_avatar2))
                    findViewById<TextView>(R.id.rank_top_nickname2).text = TextUtil.setTextStr(result.data[1].live.title)
                }
                if (result.data.size > 2) {
                    GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data[2].live.cover_image), findViewById(R.id.rank_top_avatar3))
                    findViewById<TextView>(R.id.rank_top_nickname3).text = TextUtil.setTextStr(result.data[2].live.title)
                }
                mPartyAdapter.setNewInstance(result.data);
            } else {
                MToast.show(toast)
            }
        }

        // Same finishing steps as the live board, using emptyView2 for an empty party list.
        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.srl_ranking).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.srl_ranking).finishLoadMore()
            if (mPartyAdapter.data.size == 0) emptyView2?.let { mPartyAdapter.setEmptyView(it) }
        }
    })

    /**
     * 贡献榜
     */
    private val contributionListPost = RankingContributionListPost(object : AsyCallBack<RankingListResult>() {
        // Uses the same podium and uid handling as the live board, but leaves the live indicators
        // untouched. The list is replaced whatever type is.
        override fun onSuccess(toast: String, type: Int, result: RankingListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                setTopView(result.data.size)
                if (result.data.size > 0) {
                    uid1 = result.data[0].user.id
                    GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data[0].user.avatar), findViewById(R.id.rank_top_avatar1))
                    findViewById<TextView>(R.id.rank_top_nickname1).text = TextUtil.setTextStr(result.data[0].user.nickname)
                }
                if (result.data.size > 1) {
                    uid2 = result.data[1].user.id
                    GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data[1].user.avatar), findViewById(R.id.rank_top_avatar2))
                    findViewById<TextView>(R.id.rank_top_nickname2).text = TextUtil.setTextStr(result.data[1].user.nickname)
                }
                if (result.data.size > 2) {
                    uid3 = result.data[2].user.id
                    GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data[2].user.avatar), findViewById(R.id.rank_top_avatar3))
                    findViewById<TextView>(R.id.rank_top_nickname3).text = TextUtil.setTextStr(result.data[2].user.nickname)
                }
                mGXAdapter.setNewInstance(result.data);
            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.srl_ranking).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.srl_ranking).finishLoadMore()
            // The contribution board shows emptyView3 only when no rows remain after the request.
            if (mGXAdapter.data.size == 0) {
                emptyView3?.let { mGXAdapter.setEmptyView(it) }
            }
        }
    })

    /**
     * 获取收益榜数据
     */
    private fun getListData(is_show: Boolean, type: Int) {
        // Each fetch writes the current day_type into the request's type before execute, so a
        // period change takes effect on the next request. The live request also sends the stored
        // login token.
        listPost.type = day_type
        listPost.token = MyApplication.basePreferences.token
        listPost.execute(is_show, type)
    }

    /**
     * 获取派对收益榜数据
     */
    private fun getParyListData(is_show: Boolean, type: Int) {
        partyListPost.type = day_type
        partyListPost.execute(is_show, type)
    }

    /**
     * 获取贡献榜数据
     */
    private fun getContributionListData(is_show: Boolean, type: Int) {
        contributionListPost.type = day_type
        contributionListPost.execute(is_show, type)
    }

    /**
     * Dispatches taps by view id. An avatar tap opens the profile for that slot's stored uid and
     * returns early when the uid is empty. A period button sets day_type, highlights itself,
     * resets the other two, and reloads the current board from scratch.
     */
    fun onclick(v: View) {
        when (v.id) {
            R.id.rank_top_avatar1 -> {
                if (TextUtils.isEmpty(uid1)) return
                startVerifyActivity(PersonalInfoActivity::class.java, Intent().putExtra("user_id", uid1))
            }

            R.id.rank_top_avatar2 -> {
                if (TextUtils.isEmpty(uid2)) return
                startVerifyActivity(PersonalInfoActivity::class.java, Intent().putExtra("user_id", uid2))
            }

            R.id.rank_top_avatar3 -> {
                if (TextUtils.isEmpty(uid3)) return
                startVerifyActivity(PersonalInfoActivity::class.java, Intent().putExtra("user_id", uid3))
            }

            // The left and right buttons swap rounded-corner drawables while the middle one swaps
            // a plain color, so each keeps its shape when its highlight changes.
            R.id.tv_rank_day -> { //日榜
                day_type = 1
                findViewById<TextView>(R.id.tv_rank_day).setBackgroundResource(R.drawable.solid_fff1d9_corners20_left)
                findViewById<TextView>(R.id.tv_rank_week).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_rank_month).setBackgroundResource(R.drawable.solid_white_corners20_right)
                getList(true, 0)
            }

            R.id.tv_rank_week -> { //周榜
                day_type = 2
                findViewById<TextView>(R.id.tv_rank_day).setBackgroundResource(R.drawable.solid_white_corners20_left)
                findViewById<TextView>(R.id.tv_rank_week).setBackgroundColor(resources.getColor(R.color.Cr_FFF1D9))
                findViewById<TextView>(R.id.tv_rank_month).setBackgroundResource(R.drawable.solid_white_corners20_right)
                getList(true, 0)
            }

            R.id.tv_rank_month -> { //月榜
                day_type = 3
                findViewById<TextView>(R.id.tv_rank_day).setBackgroundResource(R.drawable.solid_white_corners20_left)
                findViewById<TextView>(R.id.tv_rank_week).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_rank_month).setBackgroundResource(R.drawable.solid_fff1d9_corners20_right)
                getList(true, 0)
            }
        }
    }
}
