/*
 * Fills item_tips_view rows, one per TipsItem, with an avatar loaded through GlideLoader and a
 * title line.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.TipsItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

class TipsListAdapter : BaseQuickAdapter<TipsItem, BaseViewHolder> {
    constructor(
        data: MutableList<TipsItem>?
    ) : super(R.layout.item_tips_view, data)

    override fun convert(
        helper: BaseViewHolder,
        item: TipsItem
    ) {
        // The avatar field is resolved by ImageUtils.getImageUrl, and the loader gets the
        // adapter's context along with the row's ImageView.
        GlideLoader.getInstance().load(
            context, ImageUtils.getImageUrl(item.avatar),
            helper.getView<ImageView>(R.id.item_tips_img)
        )
        // The title falls back to an empty string whenever TextUtil.isNull flags it, so a recycled
        // row never keeps the previous item's title.
        helper.setText(
            R.id.item_tips_title_tv,
            if (!TextUtil.isNull(item.title)) item.title else ""
        )
    }
}
