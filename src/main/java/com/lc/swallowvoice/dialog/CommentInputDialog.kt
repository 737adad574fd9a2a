/*
 * Shows a full-width dialog pinned to the bottom of the screen, built from the comment layout. The
 * title and the listener are plain fields, not saved state, so callers set both before showing the
 * dialog. An instance rebuilt without a listener closes itself.
 */
package com.lc.swallowvoice.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lc.swallowvoice.R

/**
 * 评论输入框：底部输入一行文字，点发送把文字交给 setSendBackListener 的回调
 */
class CommentInputDialog(private val mContext: Context? = null) : DialogFragment() {
    private var title = ""
    private var sendBackListener: ((String) -> Unit)? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setSendBackListener(listener: (String) -> Unit) {
        sendBackListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 页面重建时恢复的输入框没有发送回调, 关掉它, 由页面重新打开
        if (sendBackListener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a constructor context, it uses the fragment's own context.
        val dialog = BaseDialog(mContext ?: requireContext())
        dialog.setContentView(R.layout.dialog_comment_input)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val input = dialog.findViewById<EditText>(R.id.et_comment)
        // An empty title leaves the layout's own hint in place.
        if (title.isNotEmpty()) {
            input.hint = title
        }
        dialog.findViewById<TextView>(R.id.tv_send).setOnClickListener {
            // Sending does not close the dialog, and the trimmed text may be empty.
            sendBackListener?.invoke(input.text.toString().trim())
        }
        return dialog
    }
}
