/*
 * Shows a list of share targets, each row built from item_share_view with a text label and an icon
 * taken from a resource id carried by the item.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.ShareItem

class ShareAdapter : BaseQuickAdapter<ShareItem, BaseViewHolder> {
    constructor(
        data: MutableList<ShareItem>?
    ) : super(R.layout.item_share_view, data)

    override fun convert(
        helper: BaseViewHolder,
        item: ShareItem
    ) {
        helper.setText(R.id.item_share_tv, item.share_name)
        // imageId is passed straight to setImageResource, so it must hold a drawable resource id,
        // not a URL.
        helper.setImageResource(R.id.item_share_img, item.imageId)
    }
}
