/*
 * Bottom dialog offering a daily sign-in and a link to the task centre. Each click handled by
 * onClick dismisses this dialog. The sign-in request runs asynchronously, and on success its
 * callback opens a separate SignInDialog built from the result.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.TaskCenterActivity
import com.lc.swallowvoice.api.SignInPost
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.dialog.SignInDialog
import com.lc.swallowvoice.httpresult.SignInResult
import com.fenrilio.helper.http.AsyCallBack

class TaskDialog(context: Context) : BaseDialog(context), View.OnClickListener {

    private lateinit var signInDialog: SignInDialog
    /**
     * The callback opens the sign-in dialog with the dialog's context, so it does not depend on
     * this dialog still being on screen. It reassigns signInDialog on every successful response.
     */
    private val infoPost = SignInPost(object : AsyCallBack<SignInResult>() {
        override fun onSuccess(toast: String?, type: Int, o: Any?, result: SignInResult) {
            when (result.code) {
                HttpCodes.SUCCESS -> {
                    signInDialog = SignInDialog(context, result)
                    signInDialog.run {
                        if (!isShowing) {
                            show()
                        }
                    }
                }
            }
        }
    })

    init {
        setContentView(R.layout.dialog_task)
        window!!.let {
            it.gravity = Gravity.BOTTOM
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sign).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_other).setOnClickListener(this)
    }

    /**
     * iv_close has no branch of its own; like the other two views, it reaches the dismiss call
     * below.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_sign -> {
                infoPost.execute(true)
            }
            R.id.tv_other -> {
                context.run {
                    // The "source" extra tells TaskCenterActivity that it was opened from this
                    // dialog.
                    startActivity(Intent(this, TaskCenterActivity::class.java).putExtra("source", "TaskDialog"))
                }
            }
        }
        dismiss()
    }
}
