/*
 * Shows a message in a bottom-anchored dialog whose rl_close area dismisses it without calling
 * back to the caller.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lc.swallowvoice.R

class IntroductionDialog (context: Context,message:String?) :BaseDialog(context),View.OnClickListener{
    init {
        setContentView(R.layout.dialog_introduction_layout)
        window!!.setGravity(Gravity.BOTTOM)
        // A null message is accepted and leaves the text view empty.
        findViewById<TextView>(R.id.tv_content).text = message
        findViewById<RelativeLayout>(R.id.rl_close).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rl_close -> dismiss()
        }
    }
}
