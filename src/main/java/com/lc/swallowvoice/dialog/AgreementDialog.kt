/*
 * Presents scrollable agreement text with accept and decline buttons plus two links, and sends
 * each of the four taps to its own abstract callback. None of the taps closes the dialog, so
 * subclasses must dismiss it themselves.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import com.lc.swallowvoice.R

abstract class AgreementDialog(context:Context) :BaseDialog(context),View.OnClickListener{


    init {
        setContentView(R.layout.dialog_agreement_layout)
        // Lets the content text view scroll its own text when that text is longer than the view.
        findViewById<TextView>(R.id.agreement_content_tv).movementMethod = ScrollingMovementMethod.getInstance()
        // Builds the welcome line at runtime from the app_name string resource instead of fixing
        // it in the layout.
        findViewById<TextView>(R.id.app_name_tv).text = "欢迎来到"+context.resources.getString(R.string.app_name)+"!"
        findViewById<TextView>(R.id.agreement_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.agreement_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.agreement_tv1).setOnClickListener(this)
        findViewById<TextView>(R.id.agreement_tv2).setOnClickListener(this)
    }

    fun setContentMessage(contentResId:Int){
        findViewById<TextView>(R.id.agreement_content_tv).setText(contentResId)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.agreement_agreement -> onAffirm()
            R.id.agreement_cancel -> onCancle()
            R.id.agreement_tv1 -> onUserAgreement()
            R.id.agreement_tv2 -> onPrivacy()
        }
    }

    /**
     * 同意
     */
    abstract fun onAffirm()

    /**
     * 拒绝
     */
    abstract fun onCancle()

    /**
     * 用户协议
     */
    abstract fun onUserAgreement()
    /**
     * 隐私协议
     */
    abstract fun onPrivacy()


}
