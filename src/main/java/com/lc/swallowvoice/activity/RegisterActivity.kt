/*
 * Collects a nickname, phone number and password for sign-up, checks them on the client, and sends
 * them through a RegisterPost whose callback stores the session and closes the login flow.
 * initData replaces the callback-less request created at construction with one that has a
 * callback, so it runs during onCreate before any button press. On success, the token, phone and
 * nickname are read back from the request object, a login event is posted, and both the login
 * screen and this one are finished.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.RegisterPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.eventbus.MyLoginEvent
import com.lc.swallowvoice.httpresult.RegistResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.utils.utilcodex.RegexUtils
import com.lc.swallowvoice.view.MyPassWord
import com.lc.swallowvoice.view.VisibleView
import com.fenrilio.helper.activity.ActivityStack
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_register_layout.*
import org.greenrobot.eventbus.EventBus

class RegisterActivity : BaseActivity() {
    /**
     * Created with no callback; initData swaps in the working instance during onCreate.
     */
    private var registerPost: RegisterPost? = RegisterPost(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_layout)
        initView()
    }

    private fun initView() {
        setTitleLayoutTransparent(true)
        setTitleName("")
        onNotifibarHightNull(R.color.transparent)
        // When func is true, password masking is turned off so the typed text shows.
        register_visibleView.setOnCheckChangeListener { view, func ->
            register_password_et.isPassword(!func)
        }
        initData()
    }

    private fun initData() {
        registerPost = RegisterPost(object : AsyCallBack<RegistResult>() {

            // The toast is shown for every response, before the code is checked.
            override fun onSuccess(toast: String?, type: Int, result: RegistResult?) {
                MToast.show(toast)
                if (result!!.code == HttpCodes.SUCCESS) {
                    // These values are read from the request object, not from result; the token is
                    // stored only when non-empty, while phone and nickname are stored regardless.
                    if (!TextUtils.isEmpty(registerPost?.token)) {
                       MyApplication.basePreferences.saveToken(registerPost?.token)
                    }
                    MyApplication.basePreferences.savePhone(registerPost?.phone)
                    MyApplication.basePreferences.saveNickname(registerPost?.nickname)
                    // Event code 1 is posted on the default bus before any screen closes.
                    EventBus.getDefault().post(MyLoginEvent(1))
                    // Closes the LoginNewActivity instances held in the stack, so finishing this
                    // screen does not return to login.
                    ActivityStack.finishActivitys(LoginNewActivity::class.java)
                    finish()
                }
            }

            override fun onFail(toast: String?, type: Int) {
                MToast.show(toast)
            }

            override fun onEnd(toast: String?, type: Int) {
                super.onEnd(toast, type)
            }
        })
    }

    /**
     * Handles the register button and the two policy links, matched by view id.
     */
    fun onclick(v: View?) {
        when (v?.id) {
            R.id.register_btn -> {
                val userName = register_name_et.editableText.toString().trim()
                val userPhone = login_phone_et.editableText.toString().trim()
                // Checks run in order and stop at the first failure: empty name, empty phone, then
                // phone format. The message for an empty field is that field's hint text.
                if (TextUtil.isNull(userName)) {
                    MToast.show(register_name_et.hint.toString())
                    return
                }
                if (TextUtil.isNull(userPhone)) {
                    MToast.show(login_phone_et.hint.toString())
                    return
                }
                if (!RegexUtils.isMobileSimple(userPhone)) {
                    MToast.show("请输入正确的手机号码")
                    return
                }
                // If reading either password field throws, the empty catch ends the click without
                // sending a request.
                try {
                    val password = register_password_et.getTextString(null)
                    // the confirmation field is read against the first password field
                    register_password_et2.getTextString(register_password_et)
                    // The agreement checkbox is checked only after both password fields are read.
                    if (!findViewById<CheckBox>(R.id.regist_checkbox).isChecked()) {
                        com.lc.swallowvoice.utils.MToast.show(
                            context.getResources().getString(R.string.regisetr_checked)
                        )
                        return
                    }
                    registerPost?.nickname = userName
                    registerPost?.phone = userPhone
                    registerPost?.password = password
                    // repassword takes the first field's value, not the second field's text.
                    registerPost?.repassword = password
                    registerPost?.execute()
                } catch (e: Exception) {

                }
            }
            // Both links open WebActivity with a title extra and a url extra.
            R.id.regist_user_private_tv -> {
                startVerifyActivity(
                    WebActivity::class.java,
                    Intent().putExtra("title", "隐私政策").putExtra("url", "https://voiceapp.example/index/index/page?id=30")
                )
            }
            R.id.regist_user_agreen_tv -> {
                startVerifyActivity(
                    WebActivity::class.java,
                    Intent().putExtra("title", "用户协议").putExtra("url", "https://voiceapp.example/index/index/page?id=30")
                )
            }
        }
    }
}
