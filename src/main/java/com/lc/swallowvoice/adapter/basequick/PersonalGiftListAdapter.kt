/*
 * Binds each gift record to a cell by loading its cover image, showing its title and a "×count"
 * label, and styling the cell by whether the count is above zero.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.GiftDataItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.fenrilio.helper.glide.GlideLoader

class PersonalGiftListAdapter(data: MutableList<GiftDataItem>) :
    BaseQuickAdapter<GiftDataItem, BaseViewHolder>(R.layout.item_author_gift_view, data) {
    override fun convert(helper: BaseViewHolder, item: GiftDataItem) {
        val giftImg = helper.getView<RoundedImageView>(R.id.gift_img)
        val giftTitle = helper.getView<TextView>(R.id.gift_title_tv)
        val giftCount = helper.getView<TextView>(R.id.gift_number_tv)
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.cover_image), giftImg)
        // One count > 0 test drives this call, both text colours and the mask, so they stay in
        // step. A count of 3 gives "×3" in black with gift_mask gone. A count of 0 gives "×0" in
        // gray with gift_mask shown.
        ImageUtils.setImageGray(giftImg, item.count > 0)
        giftTitle.text = TextUtil.setTextStr(item.title)
        giftCount.text = "×" + item.count
        giftTitle.setTextColor(context.resources.getColor(if (item.count > 0) R.color.text_black else R.color.text_gray))
        giftCount.setTextColor(context.resources.getColor(if (item.count > 0) R.color.text_black else R.color.text_gray))
        helper.setGone(R.id.gift_mask, item.count > 0)
    }
}
