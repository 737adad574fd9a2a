/*
 * Bottom-anchored dialog for choosing a seat mute or kick duration; a subclass supplies what
 * happens on confirm. The init block loads the option list from one of two requests chosen by
 * status, and both requests refill the same adapter. Tapping a row marks only that row selected
 * and stores its minute. Confirm hands the stored minute to onAffirm.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.voiceroom.adapter.LiveSeatMuteAdapter
import com.lc.swallowvoice.voiceroom.api.LiveSeatKickingPost
import com.lc.swallowvoice.voiceroom.api.LiveSeatMutePost
import com.lc.swallowvoice.voiceroom.httpresult.LiveSeatMute
import com.fenrilio.helper.http.AsyCallBack

/**
 * 麦位 禁麦 禁言
 */
abstract class SeatMuteDialog(context: Context, var status: Int) :
    BaseDialog(context), View.OnClickListener {

    /**
     * Stays "" until a row is tapped, so pressing confirm first calls onAffirm with an empty
     * string.
     */
    private var minute = ""
    /**
     * Chosen when status == 1. On a SUCCESS code it replaces the adapter's rows with result.data;
     * other codes leave the list as it was.
     */
    private val mutPost = LiveSeatMutePost(object : AsyCallBack<LiveSeatMute>() {
        override fun onSuccess(toast: String, type: Int, result: LiveSeatMute) {
            super.onSuccess(toast, type, result)
            when (result.code) {
                HttpCodes.SUCCESS -> {
                    mAdapter.setNewInstance(result.data)
                }
            }
        }
    })
    /**
     * Chosen for any status other than 1. It handles the response the same way as mutPost.
     */
    private val kickingPost = LiveSeatKickingPost(object : AsyCallBack<LiveSeatMute>() {
        override fun onSuccess(toast: String, type: Int, result: LiveSeatMute) {
            super.onSuccess(toast, type, result)
            when (result.code) {
                HttpCodes.SUCCESS -> {
                    mAdapter.setNewInstance(result.data)
                }
            }
        }
    })


    /**
     * Property initializers run before init, so both callbacks are built before this is assigned.
     * They only touch it after execute, and execute is called after the assignment in init.
     */
    private lateinit var mAdapter: LiveSeatMuteAdapter

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_confirm -> {
                onAffirm(minute)
            }
        }
    }

    abstract fun onAffirm(minute: String)

    init {
        setContentView(R.layout.dialog_live_seat_mute)
        window!!.let {
            it.gravity = Gravity.BOTTOM
        }
        mAdapter = LiveSeatMuteAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.rv_seat_mute).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // Keeps exactly one row selected. For example, with three rows and a tap on position 1,
        // row 1 becomes selected and rows 0 and 2 are cleared. The full refresh then redraws every
        // row's state.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.getItem(position).run {
                isSelected = true
                this@SeatMuteDialog.minute = mAdapter.getItem(position).minute
            }
            adapter.data.run {
                for (index in 0 until size) {
                    if (index != position) {
                        mAdapter.getItem(index).isSelected = false
                    }
                }
            }
            mAdapter.notifyDataSetChanged()
        }

        // The list request is sent once, when the dialog is built, so the options reflect the
        // status passed to the constructor.
        if (status == 1) {
            mutPost.execute(true)
        } else {
            kickingPost.execute(true)
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)

    }

}
