/*
 * Handles a password reset by phone number, with two buttons sent through onclick by view id. The
 * code button checks the phone number and asks for an SMS code through MemberGetCodePost. When the
 * server reports success, the button's countdown starts. The save button checks the phone number,
 * the code and the two password views, then fills ForgetLoginPswPost and executes it. Both request
 * objects are created once, and their parameters are set just before each execute.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.ForgetLoginPswPost
import com.lc.swallowvoice.api.MemberGetCodePost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.SmsCodeResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.utils.utilcodex.RegexUtils
import com.lc.swallowvoice.view.MyPassWord
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.view.AppGetVerification

/**
 * 忘记密码实现类
 */
class ForgetPasswordActivity : BaseActivity() {
    //发送验证码接口
    private val getCodePost = MemberGetCodePost(object : AsyCallBack<SmsCodeResult>() {
        // A toast appears for every response, but the countdown starts only on the success code.
        // After a failed request the button can be pressed again at once.
        override fun onSuccess(toast: String, type: Int, result: SmsCodeResult) {
            MToast.show(toast)
            if (result.code == HttpCodes.SUCCESS) {
                findViewById<AppGetVerification>(R.id.forget_code_btn).startCountDown()
            }
        }


    })

    //忘记登录密码
    private val forgetLoginPswPost = ForgetLoginPswPost(object : AsyCallBack<BaseDataResult>(){
        // The toast appears in every case. The success branch does nothing, so the screen stays
        // open after a successful reset.
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            MToast.show(toast);
            if(result.code==HttpCodes.SUCCESS){
            }
        }

    })


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password_layout)
        initView()
    }

    /**
     * The title area is made transparent and the title is drawn in white before initData runs.
     */
    private fun initView() {
        setTitleLayoutTransparent(true)
        setTitleName("忘记密码", R.color.white)
        initData()
    }

    fun onclick(view: View?) {
        when (view?.id) {
            R.id.forget_code_btn -> {
                // The input is trimmed, so stray spaces around the number do not fail the empty
                // and mobile checks.
                val phone = findViewById<EditText>(R.id.forget_phone_et).editableText.toString().trim()
                if (TextUtil.isNull(phone)) {
                    MToast.show("请输入手机号码")
                    return
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    MToast.show("请输入正确的手机号码")
                    return
                }
                // The phone number is written into the shared request each time, just before it is
                // executed.
                getCodePost.phone = phone
                getCodePost.execute()

            }
            R.id.forget_save_btn -> {
                val phoneTX = findViewById<EditText>(R.id.forget_phone_et).editableText.toString().trim()
                val codeTX = findViewById<EditText>(R.id.forget_code_et).editableText.toString().trim()


                if (TextUtil.isNull(phoneTX)) {
                    MToast.show(findViewById<EditText>(R.id.forget_phone_et).hint.toString())
                    return
                }
                if (!RegexUtils.isMobileSimple(phoneTX)) {
                    MToast.show("请输入正确的手机号码")
                    return
                }
                if (TextUtil.isNull(codeTX)) {
                    MToast.show(findViewById<EditText>(R.id.forget_code_et).hint.toString())
                    return
                }
                // Only codes shorter than six characters are rejected. For example, "12345" stops
                // here, while "1234567" passes this check.
                if (codeTX.length < 6) {
                    MToast.show("请输入6位数验证码")
                    return
                }
                // If reading either password view throws, the catch block is reached before any
                // request field is set. Nothing is sent and no message is shown.
                try {
                    val pwd1: String = findViewById<MyPassWord>(R.id.forget_password_et).getTextString(null)
                    // The second password view is read with the first view as its argument, while
                    // the first view is read with null.
                    val pwd2: String = findViewById<MyPassWord>(R.id.forget_password_et2).getTextString(findViewById(R.id.forget_password_et))
                    forgetLoginPswPost.phone = phoneTX;
                    forgetLoginPswPost.code = codeTX
                    forgetLoginPswPost.password = pwd1;
                    forgetLoginPswPost.execute();
                } catch (exception: Exception) {

                }
            }

        }
    }

    private fun initData() {

    }
}
