/*
 * Shows the task center. One request fills the reward counts and completion labels for the live,
 * watch, gift and share tasks, and stores the real-name flag and the room id and type that the
 * click handler uses later. onclick routes taps by view id. A tap can open the live setup screen,
 * enter a room, post a gift task event, show a share dialog or run a sign-in request. The source
 * extra decides whether watch and gift taps enter a room or just close the screen. Share results
 * come back through this activity's PlatformActionListener methods as toasts.
 */
package com.lc.swallowvoice.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.SignInPost
import com.lc.swallowvoice.api.TaskCenterGet
import com.lc.swallowvoice.api.TradeUnionCenterStatusPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.ShareDialog
import com.lc.swallowvoice.dialog.SignInDialog
import com.lc.swallowvoice.httpresult.SignInResult
import com.lc.swallowvoice.httpresult.TaskCenterResult
import com.lc.swallowvoice.httpresult.TradeUnionCenterStatusResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.Utils
import com.lc.swallowvoice.voiceroom.eventbus.TaskEvent
import com.lc.swallowvoice.voiceroom.intent.IntentWrap
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.http.AsyCallBack
import io.rong.imkit.picture.tools.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * @description : 任务中心
 */

class TaskCenterActivity : BaseActivity(), PlatformActionListener {

    var shareDialog: ShareDialog? = null
    private lateinit var signInDialog: SignInDialog
    /**
     * isFinishGift is read by the gift tap to decide whether to post a TaskEvent.
     */
    private var isFinishGift = false
    private var isFinishLook = false
    private var isFinishShare = false
    private var source: String ?= null
    private var url = ""
    private var imageUrl = ""
    private var title = ""
    /**
     * Defaults to "0", which the live tap treats as not verified, so taps made before the
     * task-center response arrives are refused too.
     */
    private var user_real_name = "0"
    private var live_id = ""
    private var live_type = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_center)
        setTitleName("任务中心")
        initView()
        taskCenterGet.execute(true)

    }

    fun initView() {
        // A source of "TaskDialog" changes how the watch and gift taps behave in onclick.
        source = intent.getStringExtra("source")
        title = "欢迎"

    }

    /**
     * Built when the activity is constructed, so it already exists when onCreate executes it. On
     * success, each task block reads get_jewel, get_draft and is_get from its own section of the
     * response. A null result or a non-success code shows the response message instead.
     */
    private val taskCenterGet: TaskCenterGet = TaskCenterGet(object : AsyCallBack<TaskCenterResult>()  {
        override fun onSuccess(toast: String?, type: Int, o: Any?, result: TaskCenterResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                user_real_name = result.data.user_real_name
                live_id = result.data.live_id
                live_type = result.data.live_type

                // Reward counts get a multiplier prefix; for example, a get_jewel of 5 is
                // displayed as ×5.
                findViewById<TextView>(R.id.tv_live_jewel).text =
                    "×" + result.data.live.get_jewel
                findViewById<TextView>(R.id.tv_live_draft).text =
                    "×" + result.data.live.get_draft
                // An is_get of 1 marks the task as done and shows the completed label; any other
                // value shows the call-to-action label.
                if (result.data.live.is_get == 1) {
                    findViewById<TextView>(R.id.tv_live_finish).text =
                        "已完成"
                } else {
                    findViewById<TextView>(R.id.tv_live_finish).text =
                        "去开播"
                }

                findViewById<TextView>(R.id.tv_look_jewel).text =
                    "×" + result.data.see.get_jewel

                findViewById<TextView>(R.id.tv_look_draft).text =
                    "×" + result.data.see.get_draft
                if (result.data.see.is_get == 1) {
                    isFinishLook = true
                    findViewById<TextView>(R.id.tv_look_finish).text =
                        "已完成"
                } else {
                    findViewById<TextView>(R.id.tv_look_finish).text =
                        "去看直播"
                }

                findViewById<TextView>(R.id.tv_gift_jewel).text =
                    "×" + result.data.give.get_jewel
                findViewById<TextView>(R.id.tv_gift_draft).text =
                    "×" + result.data.give.get_draft
                if (result.data.give.is_get == 1) {
                    isFinishGift = true
                    findViewById<TextView>(R.id.tv_gift_finish).text =
                        "已完成"
                } else {
                    findViewById<TextView>(R.id.tv_gift_finish).text =
                        "去送礼物"
                }

                findViewById<TextView>(R.id.tv_share_jewel).text =
                    "×" + result.data.share.get_jewel
                findViewById<TextView>(R.id.tv_share_draft).text =
                    "×" + result.data.share.get_draft
                if (result.data.share.is_get == 1) {
                    isFinishShare = true
                    findViewById<TextView>(R.id.tv_share_finish).text =
                        "已完成"
                } else {
                    findViewById<TextView>(R.id.tv_share_finish).text =
                        "去分享"
                }
            } else {
                MToast.show(result?.msg)
            }
        }
    })

    /**
     * Each successful sign-in builds a new SignInDialog from the result. A non-success code shows
     * nothing.
     */
    private val infoPost: SignInPost = SignInPost(object : AsyCallBack<SignInResult>()  {
        override fun onSuccess(toast: String?, type: Int, o: Any?, result: SignInResult) {
            if (result.code == HttpCodes.SUCCESS) {
                signInDialog = SignInDialog(context, result)
                if (!signInDialog.isShowing) {
                    signInDialog.show()
                }
            }
        }

    })

    @SuppressLint("NonConstantResourceId")
    fun onclick(view: View) {
        when (view.id) {
            R.id.ll_live -> {
                // Without real-name verification the user is only told to verify first, and no
                // screen opens.
                if (user_real_name == "0") {
                    MToast.show("请先完成实名认证,才可申请成为主播!")
                    return
                }

                startVerifyActivity(OpenLiveChooseActivity::class.java)


            }
            R.id.ll_look -> {
                // From any source other than TaskDialog, this enters the stored room; the screen
                // is closed in both cases.
                if(source != "TaskDialog") {
                    IntentWrap.launchRoom(
                        context,
                        Utils.parseInt(live_type),
                        live_id,
                        false
                    )
                }
                finish()
            }
            R.id.ll_give_gift -> {
                // When opened from TaskDialog, the screen closes and, if the gift task is not
                // done, posts TaskEvent(3) through EventBus. From other sources the stored room is
                // entered and the screen stays open.
                if (source == "TaskDialog") {
                    finish()
                    if (!isFinishGift) {
                        EventBus.getDefault().post(TaskEvent(3))
                    }
                } else {
                    IntentWrap.launchRoom(
                        context,
                        Utils.parseInt(live_type),
                        live_id,
                        false
                    )
                }

            }
            R.id.ll_share -> {
                // The dialog is created on the first tap and reused afterwards, and the listener
                // is attached again before each show.
                if (shareDialog == null) {
                    url = ""
                    shareDialog = ShareDialog(
                        context,
                        url,
                        imageUrl,
                        title
                    )
                }
                shareDialog!!.setPlatformActionListener(this)
                shareDialog!!.show()
            }
            R.id.ll_sign_in -> infoPost.execute(true)
        }
    }

    /**
     * Called by the share platform once a share finishes.
     */
    override fun onComplete(platform: Platform?, action: Int, data: java.util.HashMap<String, Any>?) {
        ToastUtils.s(context, "分享成功")
    }

    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {

        ToastUtils.s(context, "分享失败")
    }

    override fun onCancel(platform: Platform?, action: Int) {
        ToastUtils.s(context, "分享取消")
    }


    private val centerStatusPost = TradeUnionCenterStatusPost(object :
    AsyCallBack<TradeUnionCenterStatusResult>() {
    // Stops the refresh spinner on my_smartRefreshLayout after the status request ends, whatever
    // its result.
    override fun onEnd(toast: String, type: Int) {
        findViewById<SmartRefreshLayout>(R.id.my_smartRefreshLayout).finishRefresh()

    }

    override fun onSuccess(
        toast: String,
        type: Int,
        result: TradeUnionCenterStatusResult
    ) {
        if (result.code == HttpCodes.SUCCESS) {
            // Null data, meaning no application exists, opens the list screen directly.
            if (result.data == null) {
                startVerifyActivity(TradeUnionCenterListActivity::class.java)
            } else {
                val status = result.data.status
                // Status 0 shows a pending toast, status 1 opens the list screen, and status 2
                // opens it with the status and the reason as extras. Any other status does
                // nothing.
                when (status) {
                    0 -> MToast.show("审核中")
                    1 -> startVerifyActivity(TradeUnionCenterListActivity::class.java)
                    2 -> startVerifyActivity(
                        TradeUnionCenterListActivity::class.java,
                        Intent().putExtra("status", result.data.status).putExtra(
                            "reason",
                            result.data.reason
                        )
                    )
                }
            }

        } else {
            MToast.show(toast)
        }
    }

})
}
