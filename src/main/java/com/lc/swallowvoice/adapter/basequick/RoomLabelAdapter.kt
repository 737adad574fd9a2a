/*
 * Renders room administrators as label chips, picking the chip background from the entry's type
 * and showing the nickname.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.voiceroom.httpresult.RoomLiveResult

class RoomLabelAdapter(data: MutableList<RoomLiveResult.DataBean.AdministratorsBean>)
    : BaseQuickAdapter<RoomLiveResult.DataBean.AdministratorsBean, BaseViewHolder>(R.layout.item_live_label_view, data) {
    override fun convert(helper: BaseViewHolder, item: RoomLiveResult.DataBean.AdministratorsBean) {
        val mLayoutBH = helper.getView<LinearLayout>(R.id.llay_bh)
        // Only type 0 gets shape_7aa5e9_corner30. Every other type value gets grad_label_ab79eb.
        if (item.type == 0) {
            mLayoutBH.setBackgroundResource(R.drawable.shape_7aa5e9_corner30)
        } else {
            mLayoutBH.setBackgroundResource(R.drawable.grad_label_ab79eb)

        }
        // A "·" is always appended after the nickname text, so a nickname "A" shows as "A·".
        helper.setText(
            R.id.label_name, "${TextUtil.setTextStr(item.nickname)}·"
        )
    }
}
