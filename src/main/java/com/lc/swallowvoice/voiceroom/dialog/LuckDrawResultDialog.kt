/*
 * Shows the items won in a draw as a three-column grid and reports the user's choice to the
 * subclass. Either button calls its hook first, and then the dialog closes.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lc.swallowvoice.R
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.voiceroom.adapter.LuckDrawResultAdapter
import com.lc.swallowvoice.voiceroom.httpresult.LuckDrawResultResult
import kotlinx.android.synthetic.main.dialog_luck_draw_result.*

abstract class LuckDrawResultDialog(context: Context, info: LuckDrawResultResult) :
    BaseDialog(context), View.OnClickListener {
    private val adapter: LuckDrawResultAdapter
    private var num=0
    private var lucky=""

    init {
        setContentView(R.layout.dialog_luck_draw_result)
        window!!.setGravity(Gravity.CENTER)
        // Held as fields so onAffirm receives the count and the publicX value from this result.
        num=info.data.num
        lucky=info.data.publicX
        adapter = LuckDrawResultAdapter(
            info.data.list
        )
        // Three columns: a list of 7 items fills rows of 3, 3 and 1.
        iv_gift_cover_image.layoutManager = GridLayoutManager(context, 3)
        iv_gift_cover_image.adapter = adapter
        tv_left.setOnClickListener(this)
        tv_close.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_left -> {
                onAffirm(num,lucky)
            }
            R.id.tv_close -> {
                onClose()
            }
        }
        dismiss()
    }

    abstract fun onAffirm(num: Int,lucky: String)
    abstract fun onClose()
}
