/*
 * Shows a single-button confirmation. Its text comes from the constructor and can be replaced
 * later through setContent, and setAffirmName renames the button.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lc.swallowvoice.R

abstract class AffirmSingleDialog(context:Context, message:String?) :BaseDialog(context),View.OnClickListener{

    init {
        setContentView(R.layout.dialog_affirm_single_layout)
        findViewById<TextView>(R.id.affirm_single_content_tv).text = message
        findViewById<TextView>(R.id.affirm_single_affirm_tv).setOnClickListener(this)
    }

    fun setContent(title:String?){
        findViewById<TextView>(R.id.affirm_single_content_tv).text = title
    }

    fun setAffirmName(affirmName:String?){
        findViewById<TextView>(R.id.affirm_single_affirm_tv).text = affirmName
    }

    override fun onClick(view: View) {
        // onAffirm runs before dismiss, so the subclass handles the confirmation while the dialog
        // is still open.
        when (view.id) {
            R.id.affirm_single_affirm_tv -> onAffirm()
        }
        dismiss()
    }

    /**
     * 确定
     */
    abstract fun onAffirm()

}
