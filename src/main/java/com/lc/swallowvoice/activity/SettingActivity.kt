/*
 * Shows a fixed settings list and turns each tapped row, picked by its position, into a screen
 * launch, a confirmation dialog or a toast. Row titles live in a list held in a field. Its entry
 * at index 5 is relabelled at creation when no phone number is stored, and relabelled again when a
 * BindPhoneEvent arrives. Sign-out and account deletion both end the same way: UserManager.logout
 * runs through clearData, MainNavigationActivity is passed to retainActivity, and a
 * MainTabChangeEvent(0) is posted. Dialogs kept in fields are dismissed in onDestroy so that they
 * do not outlive the screen.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.swallowvoice.MainNavigationActivity
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.SettingListAdapter
import com.lc.swallowvoice.api.LogoutPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.bean_entity.SettingData
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.AffirmDialog
import com.lc.swallowvoice.dialog.LogoutDialog
import com.lc.swallowvoice.eventbus.BindPhoneEvent
import com.lc.swallowvoice.eventbus.MainTabChangeEvent
import com.lc.swallowvoice.utils.DataList
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.voiceroom.config.UserManager
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.Http
import com.fenrilio.helper.util.UtilData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

//设置
class SettingActivity : BaseActivity() {

    /**
     * Shared by the clear-cache row and the sign-out row. Each tap replaces it with a new
     * instance, so onDestroy only dismisses the most recent one.
     */
    private var affirmDialog: AffirmDialog? = null
    private lateinit var mListAdapter: SettingListAdapter
    private var logoutDialog: LogoutDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        setTitleName(context.resources.getString(R.string.setting))

        //未绑定手机号
        if (TextUtil.isNull(MyApplication.basePreferences.phone)) {
            // Index 5 is the phone row. The click handler also maps position 5 to the phone
            // screen, so the list order and the when branches must stay aligned.
            list[5].title = "绑定手机"
        }

        // The adapter receives the same list object that onBindEvent later mutates. That shared
        // object is why changing list[5] and calling notifyItemChanged(5) refreshes the row.
        mListAdapter = SettingListAdapter(list)
        findViewById<RecyclerView>(R.id.setting_recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.setting_recyclerView).adapter = mListAdapter

        mListAdapter.setOnItemClickListener { adapter, view, position ->
            val data: SettingData = mListAdapter.getItem(position) as SettingData

            // Branches go by row position, not by the item's data. Reordering the list from
            // DataList would send taps to the wrong action.
            when (position) {
                // Positions 0 to 3 and 7 open WebActivity with "title" and "url" extras. Positions
                // 4, 5 and 6 open native screens.
                0 -> {
                    //社会公约
                    startVerifyActivity(
                        WebActivity::class.java,
                        Intent().putExtra("title", "社会公约")
                            .putExtra("url", "https://app.example/index/index/page?id=29")
                    )
                }

                1 -> {
                    //隐私政策
                    startVerifyActivity(
                        WebActivity::class.java,
                        Intent().putExtra("title", "隐私政策").putExtra("url", "https://app.example/index/index/page?id=30")
                    )
                }

                2 -> {
                    //服务条款
                    startVerifyActivity(
                        WebActivity::class.java,
                        Intent().putExtra("title", "服务条款").putExtra("url", "https://app.example/index/index/page?id=31")
                    )
                }

                3 -> {
                    //联系我们
                    startVerifyActivity(
                        WebActivity::class.java,
                        Intent().putExtra("title", "联系我们").putExtra("url", "https://app.example/index/index/page?id=32")
                    )
                }

                4 -> {
                    //意见反馈
                    startVerifyActivity(FeedBackActivity::class.java)
                }

                5 -> {
                    //绑定手机
                    startVerifyActivity(ChangeBindPhoneActivity::class.java)
                }

                6 -> {
                    //编辑密码
                    startVerifyActivity(SetEditPwActivity::class.java)
                }

                7 -> {
                    //主播协议
                    startVerifyActivity(
                        WebActivity::class.java,
                        Intent().putExtra("title", "主播协议").putExtra("url", "https://app.example/index/index/page?id=34")
                    )
                }

                8 -> {
                    //清除缓存
                    affirmDialog = object : AffirmDialog(context, "确定清除本地缓存?") {
                        override fun onAffirm() {
                            UtilData.clearAllCache()
                            MToast.show("缓存清除成功")
                        }

                        override fun onCancle() {
                        }
                    }
                    // Right after assignment the null check always passes. The isShowing guard
                    // keeps show from being called on a dialog that is already visible.
                    if (affirmDialog != null && !affirmDialog!!.isShowing) {
                        affirmDialog!!.show()
                    }
                }

                9 -> {
                    //注销账号
                    logoutDialog = object : LogoutDialog(context) {
                        // Confirming only sends the deletion request. Local data is cleared in
                        // logoutPost's success callback, so a request that fails leaves the
                        // session in place.
                        override fun onLogout() {
                            logoutPost.execute(true)
                        }
                    }
                    if (logoutDialog != null && !logoutDialog!!.isShowing) {
                        logoutDialog!!.show()
                    }
                }

                10 -> {
                    //检测升级
                    MToast.show("当前已是最新版本")
                }

                11 -> {
                    //退出登录
                    affirmDialog = object : AffirmDialog(context, "确定要退出登录吗?") {
                        override fun onAffirm() {
                            // Clears the session first, then pauses half a second on the calling
                            // thread. Only after that does it retain the main navigation screen
                            // and post tab 0.
                            clearData()
                            try {
                                Thread.sleep(500)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                            MyApplication.INSTANCE.retainActivity(MainNavigationActivity::class.java)
                            EventBus.getDefault().post(MainTabChangeEvent(0))
                        }

                        override fun onCancle() {
                        }
                    }
                    if (affirmDialog != null && !affirmDialog!!.isShowing) {
                        affirmDialog!!.show()
                    }
                }
            }
        }
    }

    var avatar: String = ""


    /**
     * Built once per activity instance from DataList. Titles are changed in place rather than by
     * building a new list.
     */
    var list = DataList.getSettingList()

    @Subscribe
    fun onBindEvent(event: BindPhoneEvent) {
        // Switches row 5 to the change-phone label, then redraws just that row.
        list[5].title = "修改手机"
        mListAdapter.notifyItemChanged(5)
    }

    fun onclick(v: View?) {
    }

    /**
     * Account deletion request. On a success code it repeats the sign-out path. On any other code
     * it shows the server's toast and leaves the user signed in.
     */
    val logoutPost: LogoutPost = LogoutPost(object : AsyCallBack<BaseDataResult>() {


        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            if (result.code == HttpCodes.SUCCESS) {
                clearData()
                MyApplication.INSTANCE.retainActivity(MainNavigationActivity::class.java)
                EventBus.getDefault().post(MainTabChangeEvent(0))
            } else {
                MToast.show(toast)
            }
        }


        override fun onEnd(toast: String, type: Int) {
        }
    })

    /**
     * Both exit paths share this method, so anything added here applies to both sign-out and
     * deletion.
     */
    fun clearData() {
        UserManager.logout()

    }

    override fun onDestroy() {
        // The dialogs are dismissed before super.onDestroy so that no dialog window stays attached
        // to the finishing activity.
        if (affirmDialog != null) {
            if (affirmDialog!!.isShowing) {
                affirmDialog!!.dismiss()
            }
        }

        if (logoutDialog != null) {
            if (logoutDialog!!.isShowing) {
                logoutDialog!!.dismiss()
            }
        }
        Http.getInstance().dismiss()
        super.onDestroy()

    }
}
