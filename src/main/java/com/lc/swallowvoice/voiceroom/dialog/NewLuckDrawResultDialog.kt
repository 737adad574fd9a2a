/*
 * Shows the items won in a draw as a three-column grid and keeps data.num and data.publicX from
 * the response to pass back through onAffirm. The tv_left button triggers onAffirm and the
 * tv_close button triggers onClose; every click, including on iv_close, then dismisses the dialog.
 * The ss argument equal to 1 dismisses it during construction.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.voiceroom.adapter.LuckDrawResultAdapter
import com.lc.swallowvoice.voiceroom.httpresult.LuckDrawResultResult

abstract class NewLuckDrawResultDialog(context: Context?, info: LuckDrawResultResult, ss : Int) : BaseDialog(context), View.OnClickListener {

    private var num = 0
    private var lucky=""
    private val adapter: LuckDrawResultAdapter

    init {
        setContentView(R.layout.dialog_luck_draw_result1)
        val window = window!!
        window.setGravity(Gravity.CENTER)

        num = info.data.num
        lucky = info.data.publicX
        adapter = LuckDrawResultAdapter(info.data.list)
        findViewById<RecyclerView>(R.id.iv_gift_cover_image).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.iv_gift_cover_image).adapter = adapter
        findViewById<TextView>(R.id.tv_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        if (ss == 1){
            miss()
        }
        // This text replaces the tv_left label from the layout.
        findViewById<TextView>(R.id.tv_left).setText("停止攻击")
    }
    fun miss(){
        dismiss()
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.tv_close ->{
                onClose()
            }
            R.id.tv_left -> onAffirm(num, lucky)
        }
        // Runs after every branch, so the dialog closes whichever view was clicked.
        this.dismiss()
    }

    abstract fun onAffirm(num: Int, lucky: String)
    abstract fun onClose()

}
