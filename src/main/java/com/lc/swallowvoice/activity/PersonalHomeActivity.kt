/*
 * Shows a user's home page for the user id passed in the launching intent. onCreate builds the
 * lists in initView, shows a loading dialog and runs the profile request. That request's onEnd
 * starts four list requests for privilege cards, feats, gifts and labels, and each fills its
 * adapter. The label request's onEnd adds a trailing "add label" entry and dismisses the dialog.
 * Scrolling the app bar switches the title bar between a transparent style and a white style, and
 * EventBus events reload the labels or repaint the avatar and nickname.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.AppBarLayout
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.FeatsAdapter
import com.lc.swallowvoice.adapter.basequick.LabelAdapter
import com.lc.swallowvoice.adapter.basequick.PersonalGiftListAdapter
import com.lc.swallowvoice.adapter.basequick.PrivilegeListAdapter
import com.lc.swallowvoice.api.AnchorFeatsListPost
import com.lc.swallowvoice.api.AnchorGiftListPost
import com.lc.swallowvoice.api.AnchorLabelDeletePost
import com.lc.swallowvoice.api.AnchorLabelListPost
import com.lc.swallowvoice.api.AnchorPrivilegeCardPost
import com.lc.swallowvoice.api.PersonalHomePost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.bean_entity.AuthorLabelDataItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.eventbus.AuthorLabelEvent
import com.lc.swallowvoice.eventbus.EditInfoEvent
import com.lc.swallowvoice.httpresult.FeatsListResult as AuthorFeatsListResult
import com.lc.swallowvoice.httpresult.AuthorGiftListResult
import com.lc.swallowvoice.httpresult.AuthorLableListResult
import com.lc.swallowvoice.httpresult.PersonalInfoResult
import com.lc.swallowvoice.httpresult.PrivilegeListResult
import com.lc.swallowvoice.utils.DisplayUtil
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.MineInfoStatus
import com.lc.swallowvoice.utils.TextUtil
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalHomeActivity : BaseActivity() {

    /**
     * 用户id
     */
    private var user_id = ""

    /**
     * 是否是自己
     */
    private var isMySelf = false

    /**
     * Gender from the profile response: 1 picks the blue background and icon_sex_01, and every
     * other value picks pink and icon_sex_02.
     */
    private var gender = 0

    /**
     * All four adapters are lateinit and assigned in initView; the request callbacks use them, so
     * initView must run before any request is executed, as onCreate does.
     */
    private lateinit var privileageAdapter: PrivilegeListAdapter
    private lateinit var featsAdapter: FeatsAdapter
    private lateinit var giftAdapter: PersonalGiftListAdapter
    private lateinit var lebaleAdapter: LabelAdapter

    /**
     * Profile request, with its id set in onCreate; it fills the header views and then chains the
     * four list requests from onEnd.
     */
    private val getInfoPost = PersonalHomePost(object : AsyCallBack<PersonalInfoResult>() {
        override fun onSuccess(toast: String?, type: Int, result: PersonalInfoResult) {
            if (result.code == HttpCodes.SUCCESS) {
                GlideLoader.getInstance().load(context,ImageUtils.getImageUrl(result.data.avatar),findViewById(R.id.big_avatar_img))
                GlideLoader.getInstance().load(context,ImageUtils.getImageUrl(result.data.avatar),findViewById(R.id.small_avatar))

                gender = result.data.gender
                if (gender == 1) {
                    findViewById<LinearLayout>(R.id.gender_layout).setBackgroundResource(R.drawable.gradient_blue_corne30)
                    findViewById<ImageView>(R.id.gender_img).setImageResource(R.mipmap.icon_sex_01_white)
                } else {
                    findViewById<ImageView>(R.id.gender_img).setImageResource(R.mipmap.icon_sex_02_white)
                    findViewById<LinearLayout>(R.id.gender_layout).setBackgroundResource(R.drawable.gradient_pink_corne30)
                }
                findViewById<TextView>(R.id.age_tv).text = result.data.age.toString()
                findViewById<TextView>(R.id.nickname_tv).text = TextUtil.setTextStr(result.data.nickname)

                findViewById<TextView>(R.id.follow_num_tv).text ="关注：${result.data.follow}"
                findViewById<TextView>(R.id.fans_num_tv).text ="粉丝：${MineInfoStatus.getFansNum(result.data.fans)}"

                if (result.data.user_grade != null) {
                    findViewById<TextView>(R.id.user_grade_level_tv).text ="${result.data.user_grade.weigh}级 ${result.data.user_grade.title}"

                    try {
                        if (!TextUtil.isNull(result.data.user_grade.condition)) {
                            // condition is split into decimal digits: "235" gives sun 2, star 3,
                            // moon 5, and "1234" gives sun 12, star 3, moon 4, because sun keeps
                            // everything above the tens. A zero or negative value skips the views,
                            // and a non-numeric value throws NumberFormatException, which the
                            // empty catch swallows, so the layout's defaults stay.
                            if (result.data.user_grade.condition.toInt() > 0) {
                                val sun_grale = result.data.user_grade.condition.toInt() / 100
                                val star_grale = result.data.user_grade.condition.toInt() / 10 % 10
                                val moon_grale = result.data.user_grade.condition.toInt() % 10
                                findViewById<TextView>(R.id.person_sun_level1).text = sun_grale.toString()
                                findViewById<TextView>(R.id.person_star_level1).text = star_grale.toString()
                                findViewById<TextView>(R.id.person_moon_level1).text = moon_grale.toString()
                            }
                        }
                    } catch (e: Exception) {

                    }

                }
                // Same digit split as the user grade, written into the second set of sun, star and
                // moon views.
                if (result.data.anchor_grade != null) {
                    findViewById<TextView>(R.id.user_grade_level_tv2).text ="${result.data.anchor_grade.weigh}级 ${result.data.anchor_grade.title}"

                    try {
                        if (!TextUtil.isNull(result.data.anchor_grade.condition)) {
                            if (result.data.anchor_grade.condition.toInt() > 0) {
                                val sun_grale = result.data.anchor_grade.condition.toInt() / 100
                                val star_grale = result.data.anchor_grade.condition.toInt() / 10 % 10
                                val moon_grale = result.data.anchor_grade.condition.toInt() % 10
                                findViewById<TextView>(R.id.person_sun_level2).text = sun_grale.toString()
                                findViewById<TextView>(R.id.person_star_level2).text = star_grale.toString()
                                findViewById<TextView>(R.id.person_moon_level2).text = moon_grale.toString()
                            }
                        }
                    } catch (e: Exception) {

                    }

                }
            } else {
                MToast.show(result.msg)
            }
        }

        override fun onEnd(toast: String?, type: Int) {
            // The request objects are field initialisers created before user_id is read, so
            // anchor_id has to be set here, just before each execute.
            privilegeCardPost.anchor_id = user_id
            privilegeCardPost.execute(false)

            featsListPost.anchor_id = user_id
            featsListPost.execute(false)

            giftListPost.anchor_id = user_id
            giftListPost.execute(false)

            lableListPost.anchor_id = user_id
            lableListPost.execute(false)
        }
    })

    private val privilegeCardPost = AnchorPrivilegeCardPost(object : AsyCallBack<PrivilegeListResult>() {
        override fun onSuccess(toast: String?, type: Int, result: PrivilegeListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // setNewInstance replaces the adapter's whole list, and the title shows the count,
                // so four cards read "特权卡（4）".
                privileageAdapter.setNewInstance(result.data)

                findViewById<TextView>(R.id.privilege_tv).text ="特权卡（${result.data.size}）"
            } else {
                MToast.show(result.msg)
            }
        }
    })

    private val featsListPost = AnchorFeatsListPost(object : AsyCallBack<AuthorFeatsListResult>() {
        override fun onSuccess(toast: String?, type: Int, result: AuthorFeatsListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                featsAdapter.setNewInstance(result.data)
            } else {
                MToast.show(result.msg)
            }
        }
    })

    private val giftListPost = AnchorGiftListPost(object : AsyCallBack<AuthorGiftListResult>() {
        override fun onSuccess(toast: String?, type: Int, result: AuthorGiftListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                giftAdapter.setNewInstance(result.data)
            } else {
                MToast.show(result.msg)
            }
        }
    })


    /**
     * Label request, first run from the profile request's onEnd and run again on AuthorLabelEvent,
     * reusing the anchor_id set then.
     */
    private val lableListPost = AnchorLabelListPost(object : AsyCallBack<AuthorLableListResult>() {
        override fun onSuccess(toast: String?, type: Int, result: AuthorLableListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                lebaleAdapter.setNewInstance(result.data)
            } else {
                MToast.show(result.msg)
            }
        }

        override fun onEnd(toast: String?, type: Int) {
            // Appends the placeholder whose name is the add_label string at the end of the list.
            // The item-click listener in initView recognises it by that name.
            lebaleAdapter.addData(lebaleAdapter.data.size, AuthorLabelDataItem(getString(R.string.add_label)))
            // Closes the loading dialog opened in onCreate; this happens when the label request
            // ends, whatever the state of the other three list requests.
            onLoadiongDismiss()
        }
    })

    /**
     * Label delete request. The position handed to execute(true, position) in initView comes back
     * here as pos and picks the row to remove once the server reports success.
     */
    private val deletePost = AnchorLabelDeletePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, pos: Int, result: BaseDataResult) {
            if (result.code == HttpCodes.SUCCESS) {
                lebaleAdapter.removeAt(pos)
            } else {
                MToast.show(result.msg)
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and the listeners below, because they all look up
        // views with findViewById.
        setContentView(R.layout.activity_personal_home_layout)

        setTitleName("个人主页", R.color.transparent)
        setTitleLayoutTransparent(true)
        setRightImg(R.mipmap.icon_share_white)

        // user_id is required; the !! throws if the intent has no "user_id" extra.
        user_id = intent.getStringExtra("user_id")!!
        // True when the shown page belongs to the member id stored in preferences.
        isMySelf = user_id == MyApplication.basePreferences.readMemberId()

        initView()

        // verticalOffset is zero when the bar is fully open and grows negative while it collapses.
        // At 310dp or more of scroll the title turns black on white with a black share icon;
        // otherwise it is transparent with a white icon. On a 3x density screen the threshold is
        // -930 px.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset <= -DisplayUtil.dp2px(310F)) {
                setTitleName("个人主页", R.color.black)
                findViewById<TextView>(R.id.line_view).setBackgroundColor(resources.getColor(R.color.white))
                setTitleBackground(R.color.white,false)
                setRightImg(R.mipmap.icon_share_black)
            } else {
                setTitleName("个人主页", R.color.transparent)
                setTitleLayoutTransparent(true)
                setRightImg(R.mipmap.icon_share_white)
                findViewById<TextView>(R.id.line_view).setBackgroundColor(resources.getColor(R.color.back_ground2))
            }
        })

        // Shown here and dismissed only in lableListPost's onEnd, which ends the request chain.
        onLoadiongShow()
        getInfoPost.id = user_id
        getInfoPost.execute(false)
    }

    fun initView() {
        privileageAdapter = PrivilegeListAdapter(mutableListOf())
        // The privilege, feats and gift lists are each a 3-column grid with 10dp spacing,
        // including the outer edges.
        findViewById<RecyclerView>(R.id.privilege_recyclerView).addItemDecoration(GridSpacingItemDecoration(3, ConvertUtils.dp2px(10F), true))
        findViewById<RecyclerView>(R.id.privilege_recyclerView).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.privilege_recyclerView).adapter = privileageAdapter

        featsAdapter = FeatsAdapter(mutableListOf())
        findViewById<RecyclerView>(R.id.feats_recyclerView).addItemDecoration(GridSpacingItemDecoration(3, ConvertUtils.dp2px(10F), true))
        findViewById<RecyclerView>(R.id.feats_recyclerView).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.feats_recyclerView).adapter = featsAdapter

        giftAdapter = PersonalGiftListAdapter(mutableListOf())
        findViewById<RecyclerView>(R.id.gift_recyclerView).addItemDecoration(GridSpacingItemDecoration(3, ConvertUtils.dp2px(10F), true))
        findViewById<RecyclerView>(R.id.gift_recyclerView).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.gift_recyclerView).adapter = giftAdapter

        // Labels flow left to right in rows with a flexbox layout, starting at the left edge.
        val layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        findViewById<RecyclerView>(R.id.impression_recyclerView).layoutManager = layoutManager

        lebaleAdapter = LabelAdapter(mutableListOf())
        findViewById<RecyclerView>(R.id.impression_recyclerView).adapter = lebaleAdapter

        // Tapping a label's edit_img child deletes that label on the server with the loading
        // indicator on, and removes the row on success.
        lebaleAdapter.addChildClickViewIds(R.id.edit_img)
        lebaleAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = lebaleAdapter.getItem(position)
            deletePost.anchor_id = user_id
            deletePost.effect_id = item.id
            deletePost.execute(true, position)
        }
        lebaleAdapter.setOnItemClickListener { adapter, view, position ->
            val item = lebaleAdapter.getItem(position)
            // Only the name-matched placeholder opens AuthorLabelActivity with this page's user
            // id; taps on other labels do nothing here.
            if (item.name == getString(R.string.add_label)) {
                startVerifyActivity(AuthorLabelActivity::class.java, Intent().putExtra("author_id", user_id))
            }
        }

        // The checkbox toggles the label adapter's edit mode and relabels itself "完成" while
        // editing and "编辑" otherwise.
        findViewById<CheckBox>(R.id.edit_impression_checkbox).setOnCheckedChangeListener { _, isChecked ->
            findViewById<CheckBox>(R.id.edit_impression_checkbox).setText(if (isChecked) "完成" else "编辑")

            lebaleAdapter.setEditable(isChecked)
        }

    }

    /**
     * Routes clicks by view id: both live-record entries open PersonalActivity, the record text
     * opens LiveRecordDetailsActivity, and other ids are ignored.
     */
    fun onclick(v: View?) {
        when (v?.id) {
            R.id.live_record_btn,R.id.live_record_img->{
                startVerifyActivity(PersonalActivity::class.java)
            }
            R.id.live_record_tv->{
                startVerifyActivity(LiveRecordDetailsActivity::class.java)
            }
        }
    }

    /**
     * Reloads the label list on the main thread; the reload's onEnd adds the "add label" entry
     * again after the new data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLabelEvent(event: AuthorLabelEvent) {
        lableListPost.execute(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoChangeEvent(event: EditInfoEvent) {
        // Only edits of type "info" are handled. The avatar and nickname come from locally stored
        // preferences rather than a new profile request.
        if (event.attr == "info") {
            GlideLoader.getInstance().load(context,ImageUtils.getImageUrl(MyApplication.basePreferences.readAvatar()),findViewById(R.id.big_avatar_img))
            // Unlike the big image, the small avatar passes my_default_avatar as an extra argument
            // to GlideLoader.load.
            GlideLoader.getInstance().load(context,ImageUtils.getImageUrl(MyApplication.basePreferences.readAvatar()),findViewById(R.id.small_avatar),R.mipmap.my_default_avatar)

            findViewById<TextView>(R.id.nickname_tv).text = MyApplication.basePreferences.readNickname()
        }
    }


}
