/*
 * Bottom dialog of actions for one mic seat. Each of four buttons calls its matching abstract
 * hook. The setters relabel the title and buttons from the seat number and from its lock and mute
 * state.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.lc.swallowvoice.R
import com.lc.swallowvoice.dialog.BaseDialog
import kotlinx.android.synthetic.main.dialog_bao_layout.*

abstract class BaoDialog(context: Context) :
    BaseDialog(context), View.OnClickListener {
    init {
        setContentView(R.layout.dialog_bao_layout)
        window!!.setGravity(Gravity.BOTTOM)
        shangmai.setOnClickListener(this)
        baoshangmai.setOnClickListener(this)
        suomai.setOnClickListener(this)
        bimai.setOnClickListener(this)
        upload_cancel.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.shangmai -> {
                onShanmai()
            }
            R.id.baoshangmai -> {
                onbaoshangmai()
            }
            R.id.suomai -> {
                onsuomai()
            }
            R.id.bimai -> {
                onbimai()
            }
        }

        // Every click closes the dialog after its hook runs. upload_cancel matches no branch, so
        // it only closes the dialog.
        this.dismiss()
    }

    fun setType(type: Int) {
        if (type == 0) {
            // Seat 0 is labelled 主麦, and any other number n shows as "n号麦", so 3 gives "3号麦".
            haomai.text = "主麦"
        } else {
            haomai.text = "${type}号麦"
        }
    }

    fun setMute(isMute: Boolean) {
        if (!isMute) {
            bimai.text = "设为闭麦位"
        } else {
            bimai.text = "取消闭麦"
        }
    }

    fun setLock(isSeat: Boolean) {
        if (!isSeat) {
            suomai.text = "锁麦"
            shangmai.text = "上麦"
        } else {
            suomai.text = "取消锁麦"
            // When isSeat is true, the lock button offers 取消锁麦 and the seat button reads 解锁并上麦.
            shangmai.text = "解锁并上麦"
        }
    }

    abstract fun onShanmai()
    abstract fun onbaoshangmai()
    abstract fun onsuomai()
    abstract fun onbimai()
}
