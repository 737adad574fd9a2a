/*
 * Binds prize-pool entries from LuckjackResult to item_pool_prize rows. Each row shows the gift's
 * cover image, title and price.
 */
package com.lc.swallowvoice.voiceroom.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.voiceroom.httpresult.LuckjackResult
import com.fenrilio.helper.glide.GlideLoader

class PrizePoolAdapter(data: MutableList<LuckjackResult.DataBean>?) :
    BaseQuickAdapter<LuckjackResult.DataBean, BaseViewHolder>(R.layout.item_pool_prize, data) {

    override fun convert(helper: BaseViewHolder, item: LuckjackResult.DataBean) {
        // The cover path goes through ImageUtils.getImageUrl before GlideLoader loads it, and
        // R.mipmap.app_logo is passed as the extra image resource.
        GlideLoader.getInstance()
            .load(
                context,
                ImageUtils.getImageUrl(item.gift.cover_image),
                helper.getView(R.id.iv_gift_pic),
                R.mipmap.app_logo
            )
        helper.setText(R.id.tv_gift_title,item.gift.title)
        // The price is the gift's money value followed by 币, so money 100 shows as "100币".
        helper.setText(R.id.tvb,"${item.gift.money}币")
    }
}
