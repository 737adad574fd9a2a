/*
 * Lists draw results: each row shows the gift cover and title, plus a count that appears only when
 * more than one was won.
 */
package com.lc.swallowvoice.voiceroom.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.voiceroom.bean.LuckDrawResultData
import com.fenrilio.helper.glide.GlideLoader

class LuckDrawResultAdapter(data: MutableList<LuckDrawResultData>) :
    BaseQuickAdapter<LuckDrawResultData, BaseViewHolder>(R.layout.item_luck_draw_result, data) {
    override fun convert(helper: BaseViewHolder, item: LuckDrawResultData) {
        GlideLoader.getInstance().load(
            context, ImageUtils.getImageUrl(item.gift_cover_image),
            helper.getView(R.id.iv_gift_cover)
        )
        helper.setText(R.id.tv_gift_title, item.gift_title)
        // A num of 1 or less makes the count invisible, keeping its space: num 3 shows "3", and
        // num 1 shows nothing. Visibility is set in both branches, so a recycled row never keeps
        // an old count.
        if (item.num > 1) {
            helper.setText(R.id.tv_num, item.num.toString())
            helper.setVisible(R.id.tv_num, true)
        } else {
            helper.setVisible(R.id.tv_num, false)
        }

    }
}
