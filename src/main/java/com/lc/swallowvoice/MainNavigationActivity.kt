package com.lc.swallowvoice

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import cn.rongcloud.rtc.api.RCRTCAudioRouteManager

import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapsInitializer
import com.blankj.utilcode.util.Utils
import com.lc.swallowvoice.api.AdoLimPost
import com.lc.swallowvoice.api.AdoLimTimePost
import com.lc.swallowvoice.api.CheckVersionPost
import com.lc.swallowvoice.api.TechStatusPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.bugly.BuglyManager
import com.lc.swallowvoice.activity.AdolescentPwActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.AdoleDialog
import com.lc.swallowvoice.eventbus.MainTabChangeEvent
import com.lc.swallowvoice.fragment.DynamicFragment
import com.lc.swallowvoice.fragment.HomeFragment
import com.lc.swallowvoice.fragment.MessageFragment
import com.lc.swallowvoice.fragment.MyFragment
import com.lc.swallowvoice.httpresult.CheckVersionResult
import com.lc.swallowvoice.httpresult.TenStauusResult
import com.lc.swallowvoice.message.MyConversationActivity
import com.lc.swallowvoice.utils.LocationUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.PhoneDataIDUtils
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.utils.UtilsLog
import com.lc.swallowvoice.voiceroom.init.ModuleManager
import com.lc.swallowvoice.voiceroom.init.MusicInit
import com.lc.swallowvoice.voiceroom.init.PKInit
import com.lc.swallowvoice.voiceroom.init.RoomKitInit
import com.mob.MobSDK
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import com.fenrilio.helper.activity.AppActivity
import com.fenrilio.helper.fragment.navigation.NavigationManager
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory
import com.fenrilio.helper.http.AsyCallBack

import io.rong.imkit.RongIM
import io.rong.imkit.manager.UnReadMessageManager
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

import model.UiConfig
import model.UpdateConfig

import org.greenrobot.eventbus.Subscribe

import update.UpdateAppUtils

class MainNavigationActivity : BaseActivity(), View.OnClickListener, UnReadMessageManager.IUnReadMessageObserver {
    private lateinit var navigationManager: NavigationManager<Fragment>
    private var isExit = false
    private var currentTab: Int = 0
    private var timer: Timer? = null

    val adoLimPost: AdoLimPost = AdoLimPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                MyApplication.basePreferences.saveQ(true)
                MToast.show("开启青少年模式成功")
            } else {
                MToast.show(result.msg)
            }
        }
    })

    private val statusPost = TechStatusPost(object : AsyCallBack<TenStauusResult>() {
        override fun onSuccess(toast: String, type: Int, result: TenStauusResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                if (result.data.is_teenagers_pass == 0) {
                    MyApplication.basePreferences.saveQw(false)
                } else {
                    MyApplication.basePreferences.saveQw(true)
                }
                if (result.data.is_teenagers == 0) {
                    MyApplication.basePreferences.saveQ(false)
                } else {
                    MyApplication.basePreferences.saveQ(true)
                    timer = Timer(true)
                    val task: TimerTask = object : TimerTask() {
                        override fun run() {
                            limt.time = 3
                            limt.token = MyApplication.basePreferences.getToken()
                            limt.execute()
                        }
                    }
                    timer!!.schedule(task, 0, 3 * 60 * 1000.toLong())
                }
            }
        }
    })

    val limt = AdoLimTimePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
            }
        }
    })

    private val checkPost = CheckVersionPost(object : AsyCallBack<CheckVersionResult>() {
        override fun onSuccess(toast: String, type: Int, result: CheckVersionResult) {
            if (result.code == HttpCodes.SUCCESS) {
                if (result.data.android.toInt() > PhoneDataIDUtils.getVersionCode(context)) {
                    val uiConfig = UiConfig()
                    uiConfig.uiType = "PLENTIFUL"
                    uiConfig.cancelBtnText = "下次再说"
                    uiConfig.updateLogoImgRes = R.drawable.ic_update_logo
                    uiConfig.updateBtnBgRes = R.drawable.bg_update_btn
                    uiConfig.titleTextColor = -0x1000000
                    uiConfig.titleTextSize = 18f
                    uiConfig.contentTextColor = Color.parseColor("#88e16531")
                    val updateConfig = UpdateConfig()
                    updateConfig.force = true
                    UpdateAppUtils.getInstance()
                            .apkUrl("http://203.0.113.10/apk/app.apk")
                            .updateTitle("版本更新啦！")
                            .updateContent("发现新版本，请立即更新")
                            .updateConfig(updateConfig)
                            .uiConfig(uiConfig)
                            .update()
                }
            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (MyApplication.basePreferences.readIsAgreement()) {
            initSDK(context)
            MapsInitializer.updatePrivacyShow(this, true, true)
            MapsInitializer.updatePrivacyAgree(this, true)
            AMapLocationClient.updatePrivacyShow(context, true, true)
            AMapLocationClient.updatePrivacyAgree(context, true)
            if (!LocationUtils.isLocationEnabled(contentResolver)) { //定位服务未打开
                MyApplication.basePreferences.saveIsLocationOpen(false)
            } else {
                MyApplication.basePreferences.saveIsLocationOpen(true)
            }
        }
        initView()
    }

    fun initSDK(context: Context) {
        //语音房
        ModuleManager.manager().onInit()
        ModuleManager.manager().register(RoomKitInit(), MusicInit(), PKInit())
        RCRTCAudioRouteManager.getInstance().init(context)
        // 工具类初始化
        Utils.init(MyApplication.sInstance)
        // QQ bugly初始化
        buglyInit()
        // 初始化ShareSDK
        MobSDK.init(context)
        MobSDK.submitPolicyGrantResult(true, null)
        UpdateAppUtils.init(context) //初始化升级更新
        //--------------------------------------------------------------------版本检测
        checkPost.token = MyApplication.basePreferences.getToken()
        checkPost.execute()

        statusPost.token = MyApplication.basePreferences.getToken()
        statusPost.execute()
    }

    /*** 初始化Bugly  */
    fun buglyInit() {
        // 设置是否自动初始化
        Beta.autoInit = true
        // 设置是否开启自动检查
        Beta.autoCheckUpgrade = true
        //1s
        Beta.initDelay = 1000
        // 设置升级图片
        Beta.largeIconId = R.mipmap.app_logo
        Beta.smallIconId = R.mipmap.app_logo
        Beta.defaultBannerId = R.mipmap.app_logo
        //设置下载目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // 开启打断策略
        Beta.showInterruptedStrategy = true
        Beta.canShowUpgradeActs.add(MainNavigationActivity::class.java)//人为指定升级页面
        BuglyManager.init(this, "YOUR_BUGLY_APP_ID", true)
        val packageName = context.packageName
        val processName = getProcessName(android.os.Process.myPid())
        // 只在主进程上报
        CrashReport.UserStrategy(context).setUploadProcess(processName == null || processName == packageName)
    }

    private fun initView() {
        navigationManager = NavigationManagerFactory.createV4(this as AppActivity, R.id.container_fl)
        navigationManager.show(HomeFragment::class.java)
        findViewById<RadioButton>(R.id.main_radio1).setOnClickListener(this)
        findViewById<RadioButton>(R.id.main_radio2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_message).setOnClickListener(this)
        findViewById<RadioButton>(R.id.main_radio4).setOnClickListener(this)
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, MyConversationActivity::class.java)
        //监听消息
        UnReadMessageManager.getInstance().addObserver(arrayOf(Conversation.ConversationType.PRIVATE), this)

        object : AdoleDialog(context) {

            override fun onKnow() {
                dismiss()
            }

            override fun onQing() {
                if (MyApplication.basePreferences.readQw()) {
                    adoLimPost.token = MyApplication.basePreferences.getToken()
                    adoLimPost.execute()
                } else {
                    startVerifyActivity(AdolescentPwActivity::class.java, Intent().putExtra("status", "0"))
                }
                dismiss()
            }
        }.show()
    }

    private fun showFragmentByPosition(position: Int) {
        findViewById<RadioButton>(R.id.main_radio1).setChecked(false)
        findViewById<RadioButton>(R.id.main_radio2).setChecked(false)
        findViewById<RadioButton>(R.id.main_radio3).setChecked(false)
        findViewById<RadioButton>(R.id.main_radio4).setChecked(false)
        when (position) {
            0 -> {
                findViewById<RadioButton>(R.id.main_radio1).setChecked(true)
                navigationManager.show(HomeFragment::class.java)
            }
            1 -> {
                findViewById<RadioButton>(R.id.main_radio2).setChecked(true)
                navigationManager.show(DynamicFragment::class.java)
            }
            2 -> {
                findViewById<RadioButton>(R.id.main_radio3).setChecked(true)
                navigationManager.show(MessageFragment::class.java)
            }
            3 -> {
                findViewById<RadioButton>(R.id.main_radio4).setChecked(true)
                navigationManager.show(MyFragment::class.java)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.main_radio1 -> showFragmentByPosition(0)
            R.id.main_radio2 -> showFragmentByPosition(1)
            R.id.ll_message -> showFragmentByPosition(2)
            R.id.main_radio4 -> showFragmentByPosition(3)
        }
    }

    override fun onResume() {
        super.onResume()
        getUnreadMsgNum()
    }


    private fun getUnreadMsgNum() {
        if (!TextUtil.isNull(MyApplication.basePreferences.getIMToken())) {
            if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                RongIM.connect(MyApplication.basePreferences.getIMToken(),
                        object : RongIMClient.ConnectCallback() {
                            override fun onError(errorCode: RongIMClient.ConnectionErrorCode) {
                                UtilsLog.e("登录onError" + errorCode)
                            }

                            override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus) {
                                UtilsLog.e("登录onDatabaseOpened" + code)
                            }

                            /**
                             * 连接融云成功
                             * @param userid 当前用户 id
                             */
                            override fun onSuccess(userid: String) {
                                UtilsLog.e("登录onSuccess$userid")
                            }
                        })
            } else {
                val connectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus()
                if (connectionStatus === RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                }
            }
        }
    }

    @Subscribe
    fun onTabChangeEvent(event: MainTabChangeEvent) {
        Log.e("tab——pos", event.tab_pos.toString() + "-------")
        currentTab = event.tab_pos
        showFragmentByPosition(currentTab)
    }

    override fun onDestroy() {
        super.onDestroy()
        UnReadMessageManager.getInstance().removeObserver(this)
        RCRTCAudioRouteManager.getInstance().unInit()
        timer?.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                MToast.show("再按一下退出" + resources.getString(R.string.app_name))
                isExit = true
                Thread(Runnable {
                    try {
                        Thread.sleep(2000)
                        isExit = false
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }).start()
                return false
            } else {
                return super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 获取进程的名字
     *
     * @param pid 进程的id
     */
    private fun getProcessName(pid: Int): String {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName: String = reader.readLine()
            if (!TextUtil.isNull(processName)) {
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            return ""
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            }
        }
    }

    override fun onCountChanged(i: Int) {
        findViewById<TextView>(R.id.tv_msg).setVisibility(if (i > 0) View.VISIBLE else View.GONE)
        findViewById<TextView>(R.id.tv_msg).setText(if (i < 99) "" + i else "99+")
    }
}
