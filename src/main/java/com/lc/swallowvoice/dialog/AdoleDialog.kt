/*
 * Shows a two-button dialog that sends a tap on tv_kn to onKnow and a tap on tv_q to onQing. It
 * never dismisses itself, so subclasses decide when to close it.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lc.swallowvoice.R

abstract class AdoleDialog (context:Context) : BaseDialog(context), View.OnClickListener{
    init {
        setContentView(R.layout.dialog_ado_layout)
        findViewById<TextView>(R.id.tv_kn).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_q).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_kn -> onKnow()
            R.id.tv_q -> onQing()
        }
    }

    abstract fun onKnow()
    abstract fun onQing()

}
