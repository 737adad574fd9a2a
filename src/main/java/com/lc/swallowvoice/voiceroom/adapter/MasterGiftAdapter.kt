/*
 * Shows draw-win announcements. Each row loads the gift cover with the app logo as fallback, then
 * prints the gift title with "X1" and a "恭喜" line naming the user.
 */
package com.lc.swallowvoice.voiceroom.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.voiceroom.httpresult.LuckMydrawResult
import com.fenrilio.helper.glide.GlideLoader

class MasterGiftAdapter(data: MutableList<LuckMydrawResult.DataBeanX.DataBean>) :
    BaseQuickAdapter<LuckMydrawResult.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_master_dialog_gift, data) {

    override fun convert(helper: BaseViewHolder, item: LuckMydrawResult.DataBeanX.DataBean) {


        GlideLoader.getInstance().load(
            context, ImageUtils.getImageUrl(item.gift_cover_image),
            helper.getView(R.id.iv_gift),
            R.mipmap.app_logo
        )

        // The "X1" suffix is fixed: no count is read from the item, so every row shows a quantity
        // of one.
        helper.setText(R.id.tv_n,item.gift_title+"X1")

        helper.setText(R.id.tv_g,"恭喜"+item.user)




    }


}
