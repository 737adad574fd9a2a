/*
 * Binds recharge options to item_wallet_masonry tiles, showing the charge amount and the money
 * with a yuan suffix, and it highlights a tile whose item is marked selected.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.WalletMasonryItem

class WalletMasonryAdapter : BaseQuickAdapter<WalletMasonryItem, BaseViewHolder> {
    constructor(
        data: MutableList<WalletMasonryItem>?
    ) : super(R.layout.item_wallet_masonry, data)

    override fun convert(
        helper: BaseViewHolder,
        item: WalletMasonryItem
    ) {
        val rl_item = helper.getView<RelativeLayout>(R.id.rl_item)
        // charge goes through a string template, so a non-string value is shown by its toString.
        helper.setText(R.id.tv_num,"${item.charge}")
        helper.setText(R.id.tv_give_num, item.money + "元")
        // Only a selected tile gets the stroked border, and it shows its tag only when label
        // equals 1.
        if(item.isSelected) {
            rl_item.setBackgroundResource(R.drawable.stroke_7b76d3_corners5)
            helper.setVisible(R.id.cv_tag, item.label == 1)
            helper.setText(R.id.tv_tag, item.label_title)
        }else {
            // Resource id 0 clears the background, and the tag is hidden, so a recycled tile that
            // is not selected loses any earlier highlight.
            rl_item.setBackgroundResource(0)
            helper.setVisible(R.id.cv_tag,false)
        }
    }
}
