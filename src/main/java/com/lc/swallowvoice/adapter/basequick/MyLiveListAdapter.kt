/*
 * Shows only each live item's cover image, loaded through GlideLoader into riv_image of the
 * item_activity_center layout; no other field of MyLiveItem is bound.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.MyLiveItem
import com.lc.swallowvoice.utils.ImageUtils
import com.fenrilio.helper.glide.GlideLoader

class MyLiveListAdapter(data: MutableList<MyLiveItem>?) : BaseQuickAdapter<MyLiveItem, BaseViewHolder>(
    R.layout.item_activity_center, data) {
    override fun convert(helper: BaseViewHolder, item: MyLiveItem) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.cover_image),helper.getView(R.id.riv_image))
    }

}
