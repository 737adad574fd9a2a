/*
 * Lists prizes from the same draw record type that MasterGiftAdapter uses. Each row shows the gift
 * cover with the app logo as fallback, the gift title, and createtime formatted by DateTimeUtils.
 */
package com.lc.swallowvoice.voiceroom.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.voiceroom.httpresult.LuckMydrawResult
import com.fenrilio.helper.glide.GlideLoader

class PrizeAdapter (data: MutableList<LuckMydrawResult.DataBeanX.DataBean>) :
    BaseQuickAdapter<LuckMydrawResult.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_prize_ad, data) {



    override fun convert(helper: BaseViewHolder, item: LuckMydrawResult.DataBeanX.DataBean) {

        GlideLoader.getInstance().load(
            context, ImageUtils.getImageUrl(item.gift_cover_image),
            helper.getView(R.id.iv_gift_prize),
            R.mipmap.app_logo
        )

        helper.setText(R.id.tv_g,item.gift_title)
        // Unlike MasterGiftAdapter, this row shows when the prize was drawn instead of who won it.
        // createtime is handed to the formatter unchanged.
        helper.setText(R.id.tv_da, DateTimeUtils.getFormatedDateTimes(item.createtime))


    }


}
