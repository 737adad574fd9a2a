/*
 * Binds each Gift into an item_gift row. It loads the cover image, shows or hides the quantity and
 * price, shows the broadcast marker, and mirrors the item's selection flag onto the row container.
 */
package com.lc.swallowvoice.voiceroom.gif

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.ImageUtils
import com.fenrilio.helper.glide.GlideLoader

/**
 * 礼物列表适配器
 */
class GiftListAdapter(data: MutableList<Gift>) : BaseQuickAdapter<Gift, BaseViewHolder>(R.layout.item_gift, data) {

    override fun convert(helper: BaseViewHolder, item: Gift) {
        // Passes ic_present_0 to the loader together with the cover URL built by ImageUtils.
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.cover_image), helper.getView<ImageView>(R.id.iv_present), R.drawable.ic_present_0)
        when {
            // A quantity of 1 or less hides the badge; for example, num 3 shows "3".
            item.num > 1 -> {
                helper.setText(R.id.tv_quantity, "${item.num}")
                helper.setVisible(R.id.tv_quantity, true)
            }
            else -> helper.setVisible(R.id.tv_quantity, false)
        }
        helper.setText(R.id.tv_present_name, "${item.title}")
        when {
            (item.money != 0) -> {
                helper.setText(R.id.tv_present_price, "${item.money}")
                helper.setVisible(R.id.tv_present_price, true)
            }
            else -> helper.setVisible(R.id.tv_present_price, false)
        }
        helper.setVisible(R.id.tv_all_broadcast, item.isAllBroadcast)
        val layout = helper.getView<ConstraintLayout>(R.id.item_gift_view)
        layout.tag = helper.adapterPosition
        if (layout.tag == helper.adapterPosition) {
            // The selected look comes only from item.isSelected, so code that changes selection
            // must update the Gift objects and rebind the rows.
            layout.isSelected = item.isSelected
        }
    }
}
