/*
 * Centered dialog that shows the given GameUseItem list in a vertical list through
 * LoveGamePairAdapter; it returns nothing to the caller.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lc.swallowvoice.R
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.voiceroom.adapter.LoveGamePairAdapter
import com.lc.swallowvoice.voiceroom.bean.GameUseItem

import kotlinx.android.synthetic.main.dialog_love_game_pair.*

/**
 * 情侣游戏选择配对dialog
 */

class LoveGamePairDialog(context: Context?, var list: MutableList<GameUseItem>) :
    BaseDialog(context), View.OnClickListener {
    private var adapter: LoveGamePairAdapter? = null

    init {
        setContentView(R.layout.dialog_love_game_pair)
        val window = window
        window!!.setGravity(Gravity.CENTER)
        adapter = LoveGamePairAdapter(list)
        iv_ove_game_pair.layoutManager = LinearLayoutManager(context)
        iv_ove_game_pair.adapter = adapter
        iv_close.setOnClickListener(this)
    }

    // Only iv_close is registered with this listener, so any click that reaches it closes the
    // dialog.
    override fun onClick(v: View) {
        dismiss()
    }

}
