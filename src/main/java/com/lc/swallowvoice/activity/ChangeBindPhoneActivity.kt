/*
 * Binds a phone number when none is saved, or changes the saved one, with each request verified by
 * an SMS code. onCreate picks the mode by whether the stored phone is empty. Bind mode hides the
 * new-number row and lets the user type the number, while change mode shows that row and locks the
 * field to the saved number. onclick validates the fields and sends bindingPhonePost or
 * changePhonePost; the code button sends getCodePost, and the countdown starts only on success. A
 * successful bind or change saves the number to preferences and finishes the screen, and a bind
 * also posts a BindPhoneEvent.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.BindingPhonePost
import com.lc.swallowvoice.api.MemberGetCodePost
import com.lc.swallowvoice.api.UpdateBindingPhonePost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.eventbus.BindPhoneEvent
import com.lc.swallowvoice.httpresult.SmsCodeResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_change_bind_phone.*
import org.greenrobot.eventbus.EventBus

/**
 *  修改绑定手机号
 */
class ChangeBindPhoneActivity : BaseActivity() {
    /**
     * True in bind mode; decides which request the submit button sends.
     */
    var isBind = false;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_bind_phone);
        if (TextUtil.isNull(MyApplication.basePreferences.phone)) {
            setTitleName("绑定手机号")
            isBind = true;
            change_new_layout.setVisibility(View.GONE)
            bind_phone_et.setEnabled(true)
        } else {
            isBind = false
            setTitleName("修改手机号")
            change_new_layout.setVisibility(View.VISIBLE)
            // In change mode the field holds the current number and cannot be edited. That number
            // receives the code and is sent as mobile in changePhonePost.
            bind_phone_et.setEnabled(false)
            bind_phone_et.setText(MyApplication.basePreferences.phone)
        }
    }

    fun onclick(v: View?) {
        when (v?.id) {
            R.id.bind_submit_btn -> {
                var code = bind_code_et.text.toString().trim()
                var phone = bind_phone_et.text.toString()
                var new_phone = new_phone_et.text.toString()
                //手机号
                if (TextUtils.isEmpty(phone)) {
                    MToast.show(bind_phone_et.hint.toString())
                    return
                }
                //验证码
                else if (TextUtils.isEmpty(code)) {
                    MToast.show("请输入验证码");
                    return;
                }
                if (isBind) {
                    //绑定手机
                    bindingPhonePost.mobile = phone
                    bindingPhonePost.code = code
                    bindingPhonePost.execute()
                } else {
                    //新手机
                    if (TextUtils.isEmpty(new_phone)) {
                        MToast.show(new_phone_et.hint.toString())
                        return
                    }
                    changePhonePost.mobile = phone
                    changePhonePost.code = code
                    changePhonePost.new_mobile = new_phone
                    changePhonePost.execute()
                }

            }
            R.id.bind_get_code -> {
                try {
                    // Reads the phone field as displayed, so in change mode the code goes to the
                    // saved number.
                    if (TextUtil.isNull(bind_phone_et.editableText.toString())) {
                        MToast.show(bind_phone_et.hint.toString())
                        return
                    }
                    getCodePost.phone = bind_phone_et.text.toString();
                    getCodePost.execute()
                } catch (e: Exception) {
                }

            }
        }
    }

    /************获取验证码****************/
    private val getCodePost = MemberGetCodePost(object : AsyCallBack<SmsCodeResult>() {
        override fun onSuccess(toast: String, what: Int, response: SmsCodeResult) {
            if (response.code == HttpCodes.SUCCESS) {
                // The countdown starts only after the server reports success for the code request.
                bind_get_code.startCountDown()
            }
        }
    })

    /************修改手机号***********/
    private val changePhonePost = UpdateBindingPhonePost(object : AsyCallBack<BaseDataResult>() {

        override fun onSuccess(toast: String, what: Int, response: BaseDataResult) {
            if (response.code == HttpCodes.SUCCESS) {
                // The new number is read from its field when the response arrives, not when the
                // request was sent, and stored as the saved phone.
                MyApplication.basePreferences
                        .savePhone(new_phone_et.text.toString());
                MToast.finishShow("手机号修改成功")
                finish()
            } else {
                MToast.show(toast)
            }
        }
    })


    /************绑定手机号***********/
    private val bindingPhonePost = BindingPhonePost(object : AsyCallBack<BaseDataResult>() {

        override fun onSuccess(toast: String, what: Int, response: BaseDataResult) {
            if (response.code == HttpCodes.SUCCESS) {
                // Saves the typed number so the stored phone is no longer empty, and the next
                // opening of this screen shows change mode.
                MyApplication.basePreferences
                        .savePhone(bind_phone_et.text.toString());
                MToast.finishShow("手机号绑定成功")
                // Posted on the default EventBus before the screen finishes.
                EventBus.getDefault().post(BindPhoneEvent())
                finish()
            }
        }
    })


}
