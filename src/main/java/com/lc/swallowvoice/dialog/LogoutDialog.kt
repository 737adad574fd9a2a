/*
 * Bottom sheet asking the user to confirm logout. The confirm button calls onLogout and then, like
 * the cancel button, closes the dialog.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lc.swallowvoice.R

abstract class LogoutDialog (mContext: Context):BaseDialog(mContext),View.OnClickListener{

    init {
        setContentView(R.layout.dialog_logout_layout)
        window!!.setGravity(Gravity.BOTTOM)
        findViewById<TextView>(R.id.confirm_logout_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.cancle_logout_tv).setOnClickListener(this)
    }

    override fun onClick(v: View){
        when(v.id){
            R.id.confirm_logout_tv ->{
                // onLogout is called before dismiss, so the handler runs while the dialog is still
                // showing.
                onLogout()
            }
        }
        dismiss()
    }

    /**
     * 退出登录
     */
    protected abstract fun onLogout()

}
