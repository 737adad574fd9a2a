/*
 * Shows a confirm/cancel dialog. The constructor message fills the title view, while a separate
 * content view is filled and made visible only through setContentShow. Either button runs its
 * callback and then closes the dialog. setTitleShow hides or shows the title, and both button
 * labels can be renamed.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lc.swallowvoice.R

abstract class AffirmTestDialog(context:Context, message:String?) :BaseDialog(context),View.OnClickListener{


    init {
        setContentView(R.layout.dialog_affirm_layout)
        findViewById<TextView>(R.id.affirm_title_tv).text = message
        findViewById<TextView>(R.id.affirm_affirm_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.affirm_cancel_tv).setOnClickListener(this)
    }

    fun setTitleShow(isShow:Boolean){
        // Uses GONE rather than INVISIBLE, so a hidden title takes no space in the layout.
        findViewById<TextView>(R.id.affirm_title_tv).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setContentShow(content:String){
        findViewById<TextView>(R.id.affirm_content_tv).text = content
        findViewById<TextView>(R.id.affirm_content_tv).visibility = View.VISIBLE
    }

    fun setAffirmName(affirmName:String?){
        findViewById<TextView>(R.id.affirm_affirm_tv).text = affirmName
    }

    fun setCancleName(cancleName:String?){
        findViewById<TextView>(R.id.affirm_cancel_tv).text = cancleName
    }

    fun setMessageGravity(gravity:Int){
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.affirm_affirm_tv -> onAffirm()
            R.id.affirm_cancel_tv -> onCancle()
        }
        dismiss()
    }

    /**
     * 确定
     */
    abstract fun onAffirm()

    /**
     * 取消
     */
    abstract fun onCancle()


}
