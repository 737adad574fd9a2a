/*
 * Shows the details of one live room: onCreate reads the room id ("id") and a permission mode
 * ("lm") from the intent, sets up the lists in initView and then sends liveRoomPost. Its success
 * callback fills in the union, anchor, cover and title views and the gift grid, and builds the
 * member list from supertube entries followed by administrators. A long press on a member checks
 * lm and may confirm a delete through delLiveManagePost, whose callback removes the row at the
 * position saved in po. Taps open a person's info screen, or the RoomDetailWaActivity screen with
 * the same id and lm.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.LiveGiftListAdapter
import com.lc.swallowvoice.adapter.basequick.RoomLabelAdapter
import com.lc.swallowvoice.api.AnchorGiftListPost
import com.lc.swallowvoice.api.AnchorLabelListPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.AffirmDialog
import com.lc.swallowvoice.httpresult.AuthorGiftListResult
import com.lc.swallowvoice.httpresult.AuthorLableListResult
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.voiceroom.api.DelLiveManagePost
import com.lc.swallowvoice.voiceroom.api.LiveRoomPost
import com.lc.swallowvoice.voiceroom.httpresult.RoomLiveResult
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack

/**
 *房间详情
 */
class RoomDetailActivity : BaseActivity() {

    /**
     * Delete request shared by every long press; type, live_id and manage_id are set just before
     * each execute(true).
     */
    val delLiveManagePost: DelLiveManagePost = DelLiveManagePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, type: Int, result: BaseDataResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Removes the row by index po, the position saved when the long press happened, so
                // the index is only right while the list has not changed since then.
                lebaleAdapter.data.removeAt(po)
                lebaleAdapter.notifyDataSetChanged()
            } else {
                MToast.show(result.msg)
            }
        }

        override fun onEnd(toast: String?, type: Int) {
        }
    })

    private val liveRoomPost: LiveRoomPost = LiveRoomPost(object : AsyCallBack<RoomLiveResult>() {

        // Runs after initView, so both lateinit adapters are ready by the time this uses them.
        override fun onSuccess(s: String?, type: Int, result: RoomLiveResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Union details are optional: when present, the union name and logo are shown and
                // tv_num is hidden; when absent those views keep their layout defaults.
                if (result.data.union != null) {
                    findViewById<TextView>(R.id.tv_m).text = result.data.union.name
                    findViewById<TextView>(R.id.tv_num).visibility = View.INVISIBLE
                    GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data.union.logo), findViewById(R.id.rv_image), R.mipmap.my_default_avatar)
                }
                findViewById<TextView>(R.id.tv_ha).text = result.data.anchor.nickname
                // Kept for the live_pers click, which opens this user's info screen.
                uid = result.data.live.user_id.toString()
                GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data.live.cover_image), findViewById(R.id.small_avatar), R.mipmap.my_default_avatar)
                findViewById<TextView>(R.id.tv_name).text = result.data.live.title


                giftAdapter.setNewInstance(result.data.gift)
                // Supertube entries are copied into AdministratorsBean objects marked type 1 so
                // both groups share one adapter; administrators keep their own type, which the
                // long-press rules check. For example, 2 supertubes and 3 administrators give a
                // list of 5 whose first two rows have type 1.
                if (result.data.supertube != null && result.data.supertube.size > 0) {
                    for (i in 0 until result.data.supertube.size) {
                        val bean = RoomLiveResult.DataBean.AdministratorsBean()
                        bean.type = 1
                        bean.user_num = result.data.supertube[i].user_num
                        bean.avatar = result.data.supertube[i].avatar
                        bean.nickname = result.data.supertube[i].nickname
                        bean.id = result.data.supertube[i].id
                        list.add(bean)
                    }
                }
                list.addAll(result.data.administrators)
                lebaleAdapter.setNewInstance(list)

            } else {
                MToast.show(result.msg)
            }
        }
    })
    private lateinit var giftAdapter: LiveGiftListAdapter
    private val giftListPost: AnchorGiftListPost = AnchorGiftListPost(object : AsyCallBack<AuthorGiftListResult>() {

        override fun onSuccess(s: String?, type: Int, result: AuthorGiftListResult) {
            if (result.code != HttpCodes.SUCCESS) {
                MToast.show(result.msg)
            }
        }
    })

    private val lableListPost: AnchorLabelListPost = AnchorLabelListPost(object : AsyCallBack<AuthorLableListResult>() {

        override fun onSuccess(s: String?, type: Int, result: AuthorLableListResult) {

            if (result.code != HttpCodes.SUCCESS) {
                MToast.show(result.msg)
            }
        }

        override fun onEnd(s: String?, type: Int) {
            // Closes the loading indicator whatever the result was.
            onLoadiongDismiss()
        }
    })
    private lateinit var lebaleAdapter: RoomLabelAdapter
    /**
     * Built up by the room callback; it is created in onCreate before the request is sent.
     */
    private lateinit var list: ArrayList<RoomLiveResult.DataBean.AdministratorsBean>
    /**
     * Permission mode from the intent, default 0: modes 0 and 2 may not delete, mode 1 may delete
     * any member, mode 3 only type 0 members, and mode 0 also blocks the live_w button.
     */
    private var lm: Int = 0
    /**
     * Position of the most recently long-pressed row, read later by the delete callback.
     */
    private var po: Int = 0


    var lid = ""
    private var uid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_room_layout)
        setTitleName("房间详情", R.color.black)
        list = ArrayList<RoomLiveResult.DataBean.AdministratorsBean>()
        // The "!!" throws if the intent has no "id" extra.
        lid = intent.getStringExtra("id")!!
        lm = intent.getIntExtra("lm", 0)
        // Must run before the request below, because the response callback writes into the
        // adapters created here.
        initView()

        liveRoomPost.live_id = lid
        liveRoomPost.token = MyApplication.basePreferences.token
        liveRoomPost.execute()
    }

    fun initView() {
        giftAdapter = LiveGiftListAdapter(ArrayList())
        // Gift grid with 4 columns and 10dp spacing; the column count of the decoration and of the
        // layout manager match.
        findViewById<RecyclerView>(R.id.gift_recyclerView).addItemDecoration(GridSpacingItemDecoration(4, ConvertUtils.dp2px(10f), true))
        findViewById<RecyclerView>(R.id.gift_recyclerView).layoutManager = GridLayoutManager(context, 4)

        findViewById<RecyclerView>(R.id.gift_recyclerView).adapter = giftAdapter


        // Member entries flow left to right in rows and wrap onto the next row when a row is full.
        val flexboxLayoutManager1 = FlexboxLayoutManager(context)
        flexboxLayoutManager1.flexDirection = FlexDirection.ROW
        flexboxLayoutManager1.justifyContent = JustifyContent.FLEX_START
        findViewById<RecyclerView>(R.id.impression_recyclerView).layoutManager = flexboxLayoutManager1
        lebaleAdapter = RoomLabelAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.impression_recyclerView).adapter = lebaleAdapter


        lebaleAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = lebaleAdapter.getItem(position)
            // Opens the tapped member's info screen, passing the member id as a string "user_id".
            startVerifyActivity(PersonalInfoActivity::class.java, Intent().putExtra("user_id", bean.id.toString()))
        }

        lebaleAdapter.setOnItemLongClickListener { adapter, view, position ->
            this.po = position
            val bean = lebaleAdapter.getItem(position)
            when (lm) {
                0, 2 -> {

                    MToast.show("无此权限")
                }
                1 -> {
                    object : AffirmDialog(context, "确定删除么?") {
                        override fun onAffirm() {
                            // The request type follows the row type: 0 stays 0, and any other
                            // value, such as the supertube type 1, sends 1.
                            if (bean.type == 0) {
                                delLiveManagePost.type = 0
                            } else {
                                delLiveManagePost.type = 1
                            }
                            delLiveManagePost.live_id = lid
                            delLiveManagePost.manage_id = bean.id.toString()
                            delLiveManagePost.execute(true)
                        }

                        override fun onCancle() {
                        }
                    }.show()
                }
                // Mode 3 may delete only type 0 rows; supertube rows get the no-permission toast.
                3 -> {
                    if (bean.type == 0) {
                        object : AffirmDialog(context, "确定删除么?") {
                            override fun onAffirm() {
                                delLiveManagePost.type = 0
                                delLiveManagePost.live_id = lid
                                delLiveManagePost.manage_id = bean.id.toString()
                                delLiveManagePost.execute(true)
                            }

                            override fun onCancle() {
                            }
                        }.show()
                    } else {
                        MToast.show("无此权限")
                    }
                }
            }
            // Returning true marks the long press as handled, so it does not also count as a
            // normal click.
            true

        }
    }

    fun onclick(v: View?) {
        when (v?.id) {
            R.id.live_w -> {
                // Mode 0 may not open the next screen; every other mode opens it with the room id
                // and the same mode.
                if (lm==0){
                    ToastUtils.showShort("无此权限")
                }else
                startVerifyActivity(RoomDetailWaActivity::class.java, Intent().putExtra("id", lid).putExtra("lm", lm))
            }
            R.id.live_pers -> {
                // uid stays empty until the room response arrives, so a tap before then sends an
                // empty user_id.
                startVerifyActivity(PersonalInfoActivity::class.java, Intent().putExtra("user_id", uid))
            }
        }
    }

}
