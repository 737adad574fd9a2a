/*
 * Fills each item_mount_view row with the mount's cover image, which ImageUtils.getImageUrl
 * resolves and GlideLoader loads, plus its title and price passed through TextUtil.setTextStr.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.MountDataItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

class MountListAdapter(data: MutableList<MountDataItem>?) : BaseQuickAdapter<MountDataItem, BaseViewHolder>(
    R.layout.item_mount_view, data) {

    override fun convert(helper: BaseViewHolder, item: MountDataItem) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.cover_image),helper.getView(R.id.item_mount_img))
        helper.setText(R.id.item_mount_title_tv,TextUtil.setTextStr(item.title))
        // money is shown as text straight from the item, with no currency formatting added here.
        helper.setText(R.id.item_mount_price_tv,TextUtil.setTextStr(item.money))
    }
}
