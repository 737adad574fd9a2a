/*
 * Shows the given notice text in a dialog placed at the top of the window, with a close button
 * that dismisses it.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.dialog.BaseDialog

class NoticeDialog(context: Context?, var notice: String) : BaseDialog(context) {
    init {
        setContentView(R.layout.dialog_notice)
        val window = window!!
        window.setGravity(Gravity.TOP)

        findViewById<TextView>(R.id.tv_notice).setText(notice)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }


}
