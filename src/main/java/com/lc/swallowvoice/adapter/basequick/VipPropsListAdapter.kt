/*
 * Shows VIP props in cells from item_vip_props_view, each holding a cover image loaded by
 * GlideLoader and a price string.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.VipPropsItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

class VipPropsListAdapter : BaseQuickAdapter<VipPropsItem, BaseViewHolder> {
    constructor(data: MutableList<VipPropsItem>?) : super(R.layout.item_vip_props_view, data)

    override fun convert(helper: BaseViewHolder, item: VipPropsItem) {
        // The cover path is resolved by ImageUtils.getImageUrl before it is loaded into
        // item_vip_img.
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.cover),
            helper.getView<ImageView>(R.id.item_vip_img))
        helper.setText(R.id.item_vip_price_tv,TextUtil.setTextStr(item.price))
    }
}
