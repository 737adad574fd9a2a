/*
 * Binds each seat option to one RadioButton, using title as its label and isSelected as its
 * checked state.
 */
package com.lc.swallowvoice.voiceroom.adapter

import android.widget.RadioButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.voiceroom.bean.LiveSeatItem

class LiveSeatMuteAdapter (data: MutableList<LiveSeatItem>) :
    BaseQuickAdapter<LiveSeatItem, BaseViewHolder>(R.layout.item_live_seat_mute, data) {
    
    override fun convert(helper: BaseViewHolder, item: LiveSeatItem) {
        val radioButton: RadioButton = helper.getView(R.id.radioButton)
        radioButton.text = item.title
        // The checked state comes only from the data, and this adapter does not uncheck other
        // rows. The caller keeps the selection consistent and refreshes the list.
        radioButton.isChecked = item.isSelected
    }
}
