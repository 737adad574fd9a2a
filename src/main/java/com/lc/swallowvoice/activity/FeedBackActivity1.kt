/*
 * Runs a report screen that sends the text typed into feedback_et through a single FeedbackPost
 * request object. The click handler checks that the text is not empty, writes it into the request
 * and executes it. The callback closes the screen when the server returns the success code, and
 * otherwise shows the server's message.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.FeedbackPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.utils.MToast
import com.fenrilio.helper.http.AsyCallBack

class FeedBackActivity1 : BaseActivity() {
    private val feedbackPost = FeedbackPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            // Only the success code closes the screen. Any other code keeps the user on the form
            // with the server's message, so they can edit the text and submit again.
            if (result.code == HttpCodes.SUCCESS) {
                finish()
                MToast.finishShow(result.msg)
            } else {
                MToast.show(result.msg)

            }
        }

        override fun onEnd(toast: String?, type: Int) {
        }
    })

    fun click(v: View?) {
        when (v?.id) {
            R.id.submit_btn -> {
                val s = findViewById<EditText>(R.id.feedback_et).text.toString()
                if (TextUtils.isEmpty(s)) {
                    // The field's hint is shown as the prompt, so changing the layout hint also
                    // changes this message.
                    MToast.show(findViewById<EditText>(R.id.feedback_et).hint.toString())
                    return
                }

                // The same request object serves every submit, so its content is overwritten
                // before each execute.
                feedbackPost.content = s
                feedbackPost.execute()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_layout1)
        setTitleName("举报")
    }
}
