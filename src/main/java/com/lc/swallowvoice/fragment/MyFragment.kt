/*
 * Shows the signed-in user's profile page as one RecyclerView whose adapter holds an inflated
 * header (avatar, nickname, ID, social counts, VIP block, shortcut grid) and an inflated footer
 * (menu rows). Profile data arrives through myInfoPost. Its success callback caches live_id,
 * user_identity and real_name, saves several values to MyApplication.basePreferences, and shows or
 * hides footer rows. setNewView and setVipView redraw the header from those preferences, and a
 * refetch is triggered by EventBus events, pull-to-refresh, or the fragment becoming visible
 * again. initViews must run before anything touches headerView, footerView or the adapters,
 * because all four are lateinit.
 */
package com.lc.swallowvoice.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.ActivityCenterListActivity
import com.lc.swallowvoice.activity.AdolescentActivity
import com.lc.swallowvoice.activity.AttentionAndFansListActivity
import com.lc.swallowvoice.activity.BecomeAnchorActivity
import com.lc.swallowvoice.activity.FeedBackActivity
import com.lc.swallowvoice.activity.HouseMagerActivity
import com.lc.swallowvoice.activity.InvitationRewardActivity
import com.lc.swallowvoice.activity.LoginNewActivity
import com.lc.swallowvoice.activity.MyCollectListActivity
import com.lc.swallowvoice.activity.MyDetailsActivity
import com.lc.swallowvoice.activity.MyDynamicListActivity
import com.lc.swallowvoice.activity.MyMountListActivity
import com.lc.swallowvoice.activity.MyWalletActivity
import com.lc.swallowvoice.activity.OpenGuardListActivity
import com.lc.swallowvoice.activity.PersonalInfoActivity
import com.lc.swallowvoice.activity.PropsCenterActivity
import com.lc.swallowvoice.activity.RealVerifyActivity
import com.lc.swallowvoice.activity.RecentVisitorsListActivity
import com.lc.swallowvoice.activity.SettingActivity
import com.lc.swallowvoice.activity.TaskCenterActivity
import com.lc.swallowvoice.activity.TradeUnionCenterListActivity
import com.lc.swallowvoice.activity.TradeUnionLeaderActivity
import com.lc.swallowvoice.activity.VIPActivity
import com.lc.swallowvoice.activity.WebActivity
import com.lc.swallowvoice.adapter.basequick.MyListAdapter
import com.lc.swallowvoice.adapter.basequick.MyTopListAdapter
import com.lc.swallowvoice.api.MyInfoPost
import com.lc.swallowvoice.api.TradeUnionCenterStatusPost
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.WealthLevelDialog
import com.lc.swallowvoice.eventbus.EditInfoEvent
import com.lc.swallowvoice.eventbus.MyLoginEvent
import com.lc.swallowvoice.eventbus.VipPayEvent
import com.lc.swallowvoice.httpresult.MyInfoResult
import com.lc.swallowvoice.httpresult.TradeUnionCenterStatusResult
import com.lc.swallowvoice.utils.DataList
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.voiceroom.CreateLiveActivity
import com.lc.swallowvoice.voiceroom.config.UserManager
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subscribes itself to the default EventBus in onViewCreated and unsubscribes in onDestroy. It
 * also serves as the click listener for every header and footer view wired up in initViews.
 */
class MyFragment : BaseFragment(), View.OnClickListener {
    /**
     * Both views are inflated in initViews and handed to mListAdapter as its header and footer.
     * Reading either one before initViews has run throws UninitializedPropertyAccessException.
     */
    private lateinit var headerView: View
    private lateinit var footerView: View
    /**
     * mTopAdapter fills the 4-column shortcut grid inside the header. mListAdapter is built on an
     * empty list and only hosts the header and footer.
     */
    private lateinit var mTopAdapter: MyTopListAdapter
    private lateinit var mListAdapter: MyListAdapter

    /**
     * Holds the VIP expire_time from the last response, in seconds, since it is compared against
     * System.currentTimeMillis() / 1000.
     */
    private var VIP_time: Long = 0

    /**
     * These three fields cache the last successful profile response and are read by the click
     * handlers. Until a response arrives, real_name is empty, so the checks against "0" and "1" in
     * onClick and the grid listener both evaluate false.
     */
    private var live_id: String = ""
    private var user_identity: Int = 0
    private var real_name: String = ""

    /**
     * Replaced with a new WealthLevelDialog each time grid position 0 is tapped.
     */
    private var levelDialog:WealthLevelDialog? = null

    /**
     * Supplies the layout resource that BaseFragment uses for this fragment's view.
     */
    override fun layoutId(): Int {
        return R.layout.fragment_my_layout
    }

    /**
     * Runs when the fragment is shown or hidden through a show/hide transaction. On becoming
     * visible it hides the title's right image and, if a token is stored, refetches the profile,
     * passing true as the first argument to execute (the other callers pass false). An empty token
     * skips the fetch.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if(!hidden){
            setRightImgShow(false)
            if(!MyApplication.basePreferences.getToken().equals("")){
                getMyInfoData(true,0)
            }
        }
    }

    /**
     * A VIP purchase changes the vip field of the profile, so the profile is refetched to redraw
     * the VIP block and the expiry text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipEvnent(event: VipPayEvent) {
        getMyInfoData(false, 0)
    }

    /**
     * Status 1 refetches and also redraws the header at once from the cached preferences, so old
     * values show until the response lands. Status 0 resets the header to the logged-out look.
     * Status 3 only refetches. Any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: MyLoginEvent) {

        when (event.status) {
            1 -> {
                getMyInfoData(false, 0)
                setNewView(true)
            }
            0 -> {
                setNewView(false)
            }

            3 -> {
                getMyInfoData(false, 0)
            }
        }
    }

    /**
     * Only attr "info" is handled. Avatar and nickname are repainted from preferences with no
     * network call, so they must already have been saved by whoever posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoChangeEvent(event: EditInfoEvent) {
        if (event.attr == "info") {
            GlideLoader.getInstance().load(activity,ImageUtils.getImageUrl(MyApplication.basePreferences.readAvatar()),headerView.findViewById<RoundedImageView>(R.id.mine_avatar_img),R.mipmap.my_default_avatar)

            view!!.findViewById<TextView>(R.id.my_nickname_tv)
                .setText(MyApplication.basePreferences.readNickname())

            headerView.findViewById<TextView>(R.id.vip_nickname).setText(MyApplication.basePreferences.readNickname())

        }
    }

    /**
     * On a SUCCESS code the callback updates cached fields, footer visibility, preferences and the
     * header; any other code only shows the server's toast. onEnd stops the pull-to-refresh
     * indicator that the refresh listener may have started.
     */
    private val myInfoPost = MyInfoPost(object : AsyCallBack<MyInfoResult>() {
        override fun onSuccess(toast: String, type: Int, result: MyInfoResult) {
            if (result.code == HttpCodes.SUCCESS) {
                live_id = result.data.live_id
                user_identity = result.data.user_identity
                real_name = TextUtil.setTextStr(result.data.real_name)

                // Identities 1, 3 and 4 show my_layout8, which opens InvitationRewardActivity.
                // Every other value, including the default 0, hides it.
                if (user_identity == 1 || user_identity == 3 || user_identity==4) {
                    footerView.findViewById<LinearLayout>(R.id.my_layout8).visibility =
                        View.VISIBLE
                } else {
                    footerView.findViewById<LinearLayout>(R.id.my_layout8).visibility =
                        View.GONE
                }

                // Any real_name other than "0" counts as verified. This both stores the flag in
                // preferences and shows my_layout10, the row that opens CreateLiveActivity.
                if (real_name != "0") {
                    MyApplication.basePreferences.setIsRealname(true)
                    footerView.findViewById<LinearLayout>(R.id.my_layout10).visibility =
                        View.VISIBLE
                } else {
                    MyApplication.basePreferences.setIsRealname(false)
                    footerView.findViewById<LinearLayout>(R.id.my_layout10).visibility =
                        View.GONE
                }

                // my_layout3 opens HouseMagerActivity, so it is shown only when live_id is
                // non-empty and not "0".
                if (TextUtil.isNull(live_id) || live_id == "0") {
                    footerView.findViewById<LinearLayout>(R.id.my_layout3).visibility =
                        View.GONE
                } else {
                    footerView.findViewById<LinearLayout>(R.id.my_layout3).visibility =
                        View.VISIBLE
                }

                // setNewView reads preferences, which still hold the previous response's values
                // here because the saves come at the lines below. The nickname is then overwritten
                // with the fresh one right after, and the avatar is reloaded further down.
                setNewView(true)
                headerView.findViewById<TextView>(R.id.my_nickname_tv)
                    .setText(result.data.nickname)

                // A non-null vip object marks the user as VIP regardless of expiry. The flag is
                // stored first, so setVipView and the check below read the fresh value.
                MyApplication.basePreferences.setIsVip(result.data.vip != null)
                setVipView(MyApplication.basePreferences.getIsViP())
                if (MyApplication.basePreferences.getIsViP()) {
                    VIP_time = result.data.vip.expire_time

                    // Example: expire_time 1,700,000,000 and a clock of 1,699,913,600,000 ms give
                    // 1,699,913,600 s, a difference of 86,400, so the text is set. When the
                    // difference is 0 or less, vip_time_tv keeps whatever text it had before.
                    if (VIP_time - System.currentTimeMillis() / 1000 > 0) {   //大于0 未到期
                        headerView.findViewById<TextView>(R.id.vip_time_tv)
                            .setText(
                                DateTimeUtils.getFormatedDateTime4(VIP_time) + "到期 | 剩余" + DateTimeUtils.getRemainingDay(VIP_time) + "天"
                            )
                    }
                    headerView.findViewById<TextView>(R.id.vip_nickname)
                        .setText(result.data.nickname)
                }

                // These are persisted so that setNewView, setVipView and onClick (readMemberId for
                // the avatar tap) can use them later without a network call.
                MyApplication.basePreferences.saveMemberId(result.data.id)
                MyApplication.basePreferences.saveNickname(result.data.nickname)
                MyApplication.basePreferences.saveAvatar(result.data.avatar)
                MyApplication.basePreferences.saveLiveId(result.data.live_id)

                // TextUtil.setGenderImg then decorates this same TextView, so the ID text and the
                // gender icon share one view.
                headerView.findViewById<TextView>(R.id.my_id_tv)
                    .setText("ID:" + result.data.user_num)

                TextUtil.setGenderImg(
                    activity,
                    headerView.findViewById<TextView>(R.id.my_id_tv),
                    result.data.gender
                )

                GlideLoader.getInstance().load(
                    activity,
                    ImageUtils.getImageUrl(result.data.avatar),
                    headerView.findViewById<RoundedImageView>(R.id.mine_avatar_img),
                    R.mipmap.my_default_avatar
                )

                // The counts are assigned as returned. setNewView(false) replaces them with "--"
                // on logout.
                headerView.findViewById<TextView>(R.id.tv_attention)
                    .text = result.data.follow
                headerView.findViewById<TextView>(R.id.tv_fans)
                    .text = result.data.fans
                headerView.findViewById<TextView>(R.id.tv_friend)
                    .text = result.data.friends
                headerView.findViewById<TextView>(R.id.tv_recent_visitors)
                    .text = result.data.visitor


                // Identity 2 shows my_layout11, which opens TradeUnionLeaderActivity. Since 2 is
                // not in the 1/3/4 set above, rows 8 and 11 are never both visible after a
                // response.
                if (user_identity == 2) {
                    footerView.findViewById<LinearLayout>(R.id.my_layout11).visibility =
                        View.VISIBLE
                } else {
                    footerView.findViewById<LinearLayout>(R.id.my_layout11).visibility =
                        View.GONE
                }
            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            view!!.findViewById<SmartRefreshLayout>(R.id.my_smartRefreshLayout)
                .finishRefresh()
        }
    })

    /**
     * Fired from grid position 6. Null data or status 1 opens TradeUnionCenterListActivity with no
     * extras. Status 0 only shows a toast. Status 2 opens the same activity with the status and
     * reason extras. Any other status does nothing.
     */
    private val centerStatusPost = TradeUnionCenterStatusPost(object : AsyCallBack<TradeUnionCenterStatusResult>() {
        override fun onSuccess(
            toast: String,
            type: Int,
            result: TradeUnionCenterStatusResult
        ) {
            if(result.code == HttpCodes.SUCCESS){
                if(result.data == null){
                    startVerifyActivity(TradeUnionCenterListActivity::class.java)
                    return
                }

                when(result.data.status){
                    1->{ startVerifyActivity(TradeUnionCenterListActivity::class.java) }
                    0->{ MToast.show("审核中") }
                    2->{ startVerifyActivity(TradeUnionCenterListActivity::class.java, Intent().putExtra("status",result.data.status).putExtra("reason",result.data.reason)) }
                }
            }else MToast.show(
                toast
            )
        }

        // Finishes the same refresh layout as myInfoPost's onEnd, although this request is never
        // started by pull-to-refresh.
        override fun onEnd(toast: String, type: Int) {
            view!!.findViewById<SmartRefreshLayout>(R.id.my_smartRefreshLayout).finishRefresh()
        }
    })

    /**
     * The token is copied into the request on every call, so a login or logout between calls is
     * picked up. Every caller in this class passes type 0.
     */
    private fun getMyInfoData(isShow: Boolean, type: Int) {
        myInfoPost.token = MyApplication.basePreferences.getToken()
        myInfoPost.execute(isShow, type)
    }

    /**
     * Switches the header between vip_layout1 (non-VIP, tapping it opens VIPActivity) and
     * vip_layout2 (VIP nickname and avatar). The nickname and avatar are read from preferences, so
     * after a fresh response they are correct only once the saves in myInfoPost have run.
     */
    fun setVipView(isVip: Boolean) {
        if (isVip) {
            headerView.findViewById<TextView>(R.id.vip_nickname)
                .setText(MyApplication.basePreferences.readNickname())
            headerView.findViewById<LinearLayout>(R.id.vip_layout1).visibility = View.GONE
            headerView.findViewById<LinearLayout>(R.id.vip_layout2).visibility = View.VISIBLE
            GlideLoader.getInstance().load(
                activity,
                ImageUtils.getImageUrl(MyApplication.basePreferences.readAvatar()),
                headerView.findViewById<RoundedImageView>(R.id.vip_avatar_img),
                R.mipmap.my_default_avatar
            )
        } else {
            headerView.findViewById<LinearLayout>(R.id.vip_layout1).visibility = View.VISIBLE
            headerView.findViewById<LinearLayout>(R.id.vip_layout2).visibility = View.GONE
            GlideLoader.getInstance().load(
                activity, "",
                headerView.findViewById<RoundedImageView>(R.id.vip_avatar_img),
                R.mipmap.my_default_avatar
            )
        }
    }

    /**
     * When logged in, the placeholder is set first and then the avatar URL from preferences is
     * loaded over it. When logged out, the app logo, a login prompt and "--" counts replace the
     * user data and the ID line is hidden. Both branches end with setVipView using the stored VIP
     * flag.
     */
    fun setNewView(isLogin: Boolean) {
        if (isLogin) {
            headerView.findViewById<RoundedImageView>(R.id.mine_avatar_img)
                .setImageResource(R.mipmap.my_default_avatar)
            GlideLoader.getInstance().load(
                activity, ImageUtils.getImageUrl(
                    MyApplication.basePreferences.readAvatar()
                ),
                headerView.findViewById<RoundedImageView>(R.id.mine_avatar_img),
                R.mipmap.my_default_avatar
            )
            headerView.findViewById<TextView>(R.id.my_nickname_tv)
                .setText(MyApplication.basePreferences.readNickname())
            headerView.findViewById<TextView>(R.id.my_id_tv).visibility = View.VISIBLE
        } else {
            headerView.findViewById<RoundedImageView>(R.id.mine_avatar_img)
                .setImageResource(R.mipmap.app_logo)
            headerView.findViewById<TextView>(R.id.my_nickname_tv)
                .setText("登录/注册")
            headerView.findViewById<TextView>(R.id.my_id_tv).visibility = View.GONE

            headerView.findViewById<TextView>(R.id.tv_attention).text = "--"
            headerView.findViewById<TextView>(R.id.tv_fans).text = "--"
            headerView.findViewById<TextView>(R.id.tv_friend).text = "--"
            headerView.findViewById<TextView>(R.id.tv_recent_visitors).text = "--"
        }
        setVipView(MyApplication.basePreferences.getIsViP())
    }

    /**
     * Registers for events before initViews, then sets the header from whether a token is stored.
     * No profile request is sent from here; fetching is left to onHiddenChanged, events and
     * pull-to-refresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getDefault().register(this)
        initViews()


        if (!TextUtil.isNull(MyApplication.basePreferences.getToken())) {
            setNewView(true)
        } else {
            setNewView(false)
        }
    }

    /**
     * Every branch runs inside the block passed to LoginNewActivity.CheckLoginStartActivity along
     * with the context. return@CheckLoginStartActivity leaves only that block. View ids must match
     * those registered at the end of initViews.
     */
    override fun onClick(v: View?) {
        LoginNewActivity.CheckLoginStartActivity(context) {
            when (v?.id) {
                // user_id is the member id that myInfoPost saved to preferences.
                R.id.avatar_layout -> {
                    startVerifyActivity(
                        PersonalInfoActivity::class.java,
                        Intent().putExtra("user_id", MyApplication.basePreferences.readMemberId())
                    )
                }

                // The attention, fans and friend rows open the same list activity and differ only
                // by the type extra: 1, 2 or 3.
                R.id.ll_attention -> {
                    startVerifyActivity(
                        AttentionAndFansListActivity::class.java,
                        Intent().putExtra("type", 1)
                    )
                }
                R.id.ll_fans -> {
                    startVerifyActivity(
                        AttentionAndFansListActivity::class.java,
                        Intent().putExtra("type", 2)
                    )
                }
                R.id.ll_friend -> {
                    startVerifyActivity(
                        AttentionAndFansListActivity::class.java,
                        Intent().putExtra("type", 3)
                    )
                }
                R.id.ll_recent_visitors -> {
                    startVerifyActivity(
                        RecentVisitorsListActivity::class.java
                    )
                }

                R.id.iv_my_wallet -> {
                    startVerifyActivity(
                        MyWalletActivity::class.java
                    )
                }

                R.id.iv_my_details -> {
                    startVerifyActivity(
                        MyDetailsActivity::class.java
                    )
                }

                R.id.vip_layout1 -> {
                    startVerifyActivity(
                        VIPActivity::class.java
                    )
                }

                R.id.my_layout1 -> {
                    startVerifyActivity(
                        ActivityCenterListActivity::class.java
                    )
                }

                R.id.my_layout2 -> {
                    startVerifyActivity(
                        OpenGuardListActivity::class.java
                    )
                }

                R.id.my_layout3 -> {
                    startVerifyActivity(
                        HouseMagerActivity::class.java
                    )
                }

                R.id.my_layout4 -> {
                    startVerifyActivity(
                        SettingActivity::class.java
                    )
                }

                R.id.my_layout5 -> {
                    startVerifyActivity(
                        AdolescentActivity::class.java
                    )
                }

                // Verification is refused only when real_name is exactly "1", while rows 9 and 10
                // block only on "0". A value that is neither, such as the empty default, passes
                // both checks.
                R.id.my_layout6 -> {
                    if (real_name == "1") {
                        MToast.show("您已完成实名,无法重复提交!")
                        return@CheckLoginStartActivity
                    }
                    startVerifyActivity(
                        RealVerifyActivity::class.java
                    )
                }

                R.id.my_layout7 -> {
                    startVerifyActivity(
                        FeedBackActivity::class.java
                    )
                }

                R.id.my_layout8 -> {
                    startVerifyActivity(
                        InvitationRewardActivity::class.java
                    )
                }

                R.id.my_layout9 -> {
                    if (real_name == "0") {
                        MToast.show("请先完成实名认证,才可申请成为主播!")
                        return@CheckLoginStartActivity
                    }
                    startVerifyActivity(
                        BecomeAnchorActivity::class.java
                    )
                }

                // Passes type 5 to CreateLiveActivity, and only after the real-name check.
                R.id.my_layout10 -> {
                    if (real_name == "0") {
                        MToast.show("请先完成实名认证,才可申请成为主播!")
                        return@CheckLoginStartActivity
                    }
                    startVerifyActivity(
                        CreateLiveActivity::class.java,Intent().putExtra("type",5)
                    )
                }

                R.id.my_layout11 -> {
                    startVerifyActivity(TradeUnionLeaderActivity::class.java)
                }
            }
        }
    }

    /**
     * Order matters here: the header and footer are inflated before the grid adapter, the list
     * adapter and the click listeners reference them. Listeners are set directly on the inflated
     * views, so they work once mListAdapter displays them.
     */
    fun initViews() {
        view!!.findViewById<ImageView>(R.id.title_right_img).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.bf_title_layout).setBackgroundColor(requireActivity().resources.getColor(R.color.transparent))


        // Inflating with a null root means the XML root's layout_* attributes get no parent to
        // apply to at inflation time; the adapter supplies the parent when it lays the header and
        // footer out.
        headerView = LayoutInflater.from(activity)
            .inflate(R.layout.header_my_layout, null)
        footerView = LayoutInflater.from(activity)
            .inflate(R.layout.footer_my_layout, null)

        // Only pull-to-refresh is used. Without a token no request is sent, so the refresh is
        // finished here, since no onEnd callback would do it.
        view!!.findViewById<SmartRefreshLayout>(R.id.my_smartRefreshLayout)
            .setEnableLoadMore(false)

        (view?.findViewById<View>(R.id.my_smartRefreshLayout) as SmartRefreshLayout).setOnRefreshListener {
            if (!TextUtil.isNull(MyApplication.basePreferences.getToken())) {
                getMyInfoData(false, 0)
            } else {
                MToast.show("您暂未登录，请先登录")
                view!!.findViewById<SmartRefreshLayout>(R.id.my_smartRefreshLayout).finishRefresh()
            }
        }

        // The grid uses 4 columns. The listener below maps positions 0 to 7 to actions, so the
        // order of DataList.getMyTopList() must match those positions.
        mTopAdapter = MyTopListAdapter(DataList.getMyTopList())
        headerView.findViewById<RecyclerView>(R.id.my_top_recyclerView).layoutManager =
            GridLayoutManager(activity, 4)
        headerView.findViewById<RecyclerView>(R.id.my_top_recyclerView).adapter = mTopAdapter

        mListAdapter = MyListAdapter(ArrayList())
        mListAdapter.setHeaderView(headerView)
        mListAdapter.setFooterView(footerView)

        view!!.findViewById<RecyclerView>(R.id.my_recyclerView).layoutManager =
            LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.my_recyclerView).adapter = mListAdapter


        // Taps are handled inside LoginNewActivity.CheckLoginStartActivity, the same as onClick.
        // The dialog for position 0 is built fresh on each tap before it is shown.
        mTopAdapter.setOnItemClickListener { adapter, view, position ->
            LoginNewActivity.CheckLoginStartActivity(activity) {
                when (position) {
                    0 -> { //等级
                        levelDialog = WealthLevelDialog(requireContext())
                        if(!levelDialog!!.isShowing){
                            levelDialog!!.show()
                        }
                        UserManager.get()
                    }
                    1 -> { //动态
                        startVerifyActivity(MyDynamicListActivity::class.java)
                    }
                    2 -> { //任务中心
                        startVerifyActivity(TaskCenterActivity::class.java)
                    }
                    3 -> {
                        startVerifyActivity(
                            MyCollectListActivity::class.java
                        )
                    }
                    4 -> { //道具中心
                        startVerifyActivity(PropsCenterActivity::class.java)
                    }
                    // Opens WebActivity with a title and a url extra.
                    5 -> {
                        startVerifyActivity(
                            WebActivity::class.java, Intent().putExtra("title","贵族特权")
                                .putExtra("url","https://host.example/index/index/page?id=14")
                        )
                    }
                    // Blocks when real_name is "0". Otherwise it posts the union-center status
                    // request with the show flag true, and the navigation happens later in
                    // centerStatusPost's callback.
                    6 -> {
                        if(real_name == "0"){
                            MToast.show("请先完成实名认证!")
                            return@CheckLoginStartActivity
                        }
                        centerStatusPost.token = MyApplication.basePreferences.getToken()
                        centerStatusPost.execute(true)
                    }

                    7 -> {
                        startVerifyActivity(MyMountListActivity::class.java)
                    }
                }
            }
        }

        // Each header and footer view listed here routes to onClick. Adding a clickable row needs
        // both a line here and a matching branch in onClick.
        headerView.findViewById<LinearLayout>(R.id.vip_layout1).setOnClickListener(this)
        headerView.findViewById<LinearLayout>(R.id.avatar_layout).setOnClickListener(this)
        headerView.findViewById<ImageView>(R.id.iv_my_wallet).setOnClickListener(this)
        headerView.findViewById<ImageView>(R.id.iv_my_details).setOnClickListener(this)
        headerView.findViewById<LinearLayout>(R.id.ll_attention).setOnClickListener(this)
        headerView.findViewById<LinearLayout>(R.id.ll_fans).setOnClickListener(this)
        headerView.findViewById<LinearLayout>(R.id.ll_friend).setOnClickListener(this)
        headerView.findViewById<LinearLayout>(R.id.ll_recent_visitors).setOnClickListener(this)

        footerView.findViewById<LinearLayout>(R.id.my_layout1).setOnClickListener(this)
        footerView.findViewById<LinearLayout>(R.id.my_layout2).setOnClickListener(this)
        footerView.findViewById<LinearLayout>(R.id.my_layout3).setOnClickListener(this)
        footerView.findViewById<LinearLayout>(R.id.my_layout4).setOnClickListener(this)
        footerView.findViewById<LinearLayout>(R.id.my_layout5).setOnClickListener(this)
        footerView.findViewById<LinearLayout>(R.id.my_layout6).setOnClickListener(this)
        footerView.findViewById<LinearLayout>(R.id.my_layout7).setOnClickListener(this)
        footerView.findViewById<LinearLayout>(R.id.my_layout8).setOnClickListener(this)
        footerView.findViewById<LinearLayout>(R.id.my_layout9).setOnClickListener(this)
        footerView.findViewById<LinearLayout>(R.id.my_layout10).setOnClickListener(this)
        footerView.findViewById<LinearLayout>(R.id.my_layout11).setOnClickListener(this)
    }

    /**
     * Unregisters from EventBus, which onViewCreated registered this fragment with.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
