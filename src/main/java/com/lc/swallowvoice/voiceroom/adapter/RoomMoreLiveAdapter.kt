/*
 * Fills item_room_more_live rows for a list of LiveItem rooms with the room's cover picture,
 * category badge and title.
 */
package com.lc.swallowvoice.voiceroom.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.LiveItem
import com.lc.swallowvoice.utils.ImageUtils
import com.fenrilio.helper.glide.GlideLoader

class RoomMoreLiveAdapter(data: MutableList<LiveItem>?) :
    BaseQuickAdapter<LiveItem, BaseViewHolder>(R.layout.item_room_more_live, data) {

    override fun convert(helper: BaseViewHolder, item: LiveItem) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.cover_image), helper.getView(R.id.riv_hot_pic))
        // Both image paths are turned into URLs by ImageUtils.getImageUrl, but only the badge load
        // passes R.mipmap.icon_cg as an extra resource.
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.category_flag), helper.getView(R.id.iv_category),R.mipmap.icon_cg)
        helper.setText(R.id.tv_hot_title, item.title)
    }

}
