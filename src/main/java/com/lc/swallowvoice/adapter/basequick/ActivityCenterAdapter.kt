/*
 * Fills each item_activity_center row from an ActivityCenterItem by loading its cover image into
 * riv_image through GlideLoader and writing its title into item_title; BaseQuickAdapter calls
 * convert once for each row it binds.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.ActivityCenterItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

class ActivityCenterAdapter(data: MutableList<ActivityCenterItem>?)
    : BaseQuickAdapter<ActivityCenterItem, BaseViewHolder>(R.layout.item_activity_center, data){
    override fun convert(helper: BaseViewHolder, item: ActivityCenterItem) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.cover_image),
                helper.getView<ImageView>(R.id.riv_image))
        // A title that TextUtil.isNull flags is shown as an empty string, so a reused row is
        // cleared rather than keeping the title of the item it showed before.
        helper.setText(R.id.item_title, if (!TextUtil.isNull(item.title)) item.title else "")
    }
}
