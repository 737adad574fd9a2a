/*
 * Shows a top-anchored dialog with a seven-day sign-in strip, a streak counter and a sign-in
 * button, first drawn from the SignInResult passed in. Tapping the button posts a sign-in, shows
 * the server message, and on success refetches the sign-in info so setData redraws the dialog from
 * the new result. Every dismissal, whether by the close icon or otherwise, stores today's date
 * string in the app preferences.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.SignInPost
import com.lc.swallowvoice.api.SignInSubmitPost
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.SignInResult
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.MToast
import com.fenrilio.helper.http.AsyCallBack

/**
 * The result passed in is drawn immediately in init, so it must have non-null data and list fields
 * or setData fails during construction.
 */
class SignInDialog(context: Context?, result: SignInResult) : BaseDialog(context),
    View.OnClickListener {

    /**
     * Non-success responses are ignored, leaving the dialog as last drawn.
     */
    private val infoPost = SignInPost(object : AsyCallBack<SignInResult>() {

        override fun onSuccess(toast: String?, type: Int, o: Any?, result: SignInResult) {
            if (result.code == HttpCodes.SUCCESS) {
                setData(result)
            }
        }
    })

    /**
     * The message is shown for both success and failure; only success triggers the refetch through
     * infoPost.
     */
    private val submitPost = SignInSubmitPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, type: Int, o: Any?, result: BaseDataResult) {
            MToast.show(result.msg)
            if (result.code == HttpCodes.SUCCESS) {
                infoPost.execute(true)
            }

        }
    })

    init {
        setContentView(R.layout.dialog_sign_in_layout)
        val win = window!!
        // Gravity.TOP places the dialog at the top of the screen, unlike the bottom-anchored
        // dialogs in this package.
        win.setGravity(Gravity.TOP)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sign).setOnClickListener(this)
        setData(result)
        // Runs on every dismissal path, so the date is saved even if the user closes without
        // signing in.
        setOnDismissListener {
            MyApplication.basePreferences.saveDate(DateTimeUtils.getTodayStr())
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_sign -> {
                submitPost.execute(true)
            }
            R.id.iv_close -> {
                dismiss()
            }
        }
    }

    /**
     * Fills the seven count labels from the list fields in order, then lights icons by streak
     * length and sets the button state.
     */
    private fun setData(result: SignInResult) {
        findViewById<TextView>(R.id.tv_sign_num1).text = result.data.list.`_$1`
        findViewById<TextView>(R.id.tv_sign_num2).text = result.data.list.`_$2`
        findViewById<TextView>(R.id.tv_sign_num3).text = result.data.list.`_$3`
        findViewById<TextView>(R.id.tv_sign_num4).text = result.data.list.`_$4`
        findViewById<TextView>(R.id.tv_sign_num5).text = result.data.list.`_$5`
        findViewById<TextView>(R.id.tv_sign_num6).text = result.data.list.`_$6`
        findViewById<TextView>(R.id.tv_sign_num7).text = result.data.list.`_$7`
        findViewById<TextView>(R.id.tv_day).text = "连续签到${result.data.day}天"
        // A streak of n lights icons 1 through n, e.g. 3 lights the first three; values outside 1
        // to 7 light none. Icons are only ever set to the checked image here, never reset, so
        // icons lit by an earlier call stay lit.
        when (result.data.day) {
            1 -> findViewById<ImageView>(R.id.iv_sign1).setImageResource(R.mipmap.sign_in_c)
            2 -> {
                findViewById<ImageView>(R.id.iv_sign1).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign2).setImageResource(R.mipmap.sign_in_c)
            }
            3 -> {
                findViewById<ImageView>(R.id.iv_sign1).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign2).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign3).setImageResource(R.mipmap.sign_in_c)
            }
            4 -> {
                findViewById<ImageView>(R.id.iv_sign1).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign2).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign3).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign4).setImageResource(R.mipmap.sign_in_c)
            }
            5 -> {
                findViewById<ImageView>(R.id.iv_sign1).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign2).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign3).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign4).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign5).setImageResource(R.mipmap.sign_in_c)
            }
            6 -> {
                findViewById<ImageView>(R.id.iv_sign1).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign2).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign3).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign4).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign5).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign6).setImageResource(R.mipmap.sign_in_c)
            }
            7 -> {
                findViewById<ImageView>(R.id.iv_sign1).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign2).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign3).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign4).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign5).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign6).setImageResource(R.mipmap.sign_in_c)
                findViewById<ImageView>(R.id.iv_sign7).setImageResource(R.mipmap.sign_in_c)
            }
        }
        // Only a value of 1 disables the button with the signed-in label; any other value enables
        // it with the sign-in label.
        if (result.data.today_is_sign_in == 1) {
            findViewById<TextView>(R.id.tv_sign).text = "今天已签到"
            findViewById<TextView>(R.id.tv_sign).isEnabled = false
        } else {
            findViewById<TextView>(R.id.tv_sign).text = "立即签到"
            findViewById<TextView>(R.id.tv_sign).isEnabled = true
        }
    }
}
