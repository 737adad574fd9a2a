/*
 * Binds career-video entries in item_occupational_video_view with a banner image, title,
 * description and a date cut from create_time; each text is blanked when TextUtil.isNull reports
 * it empty.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.OccupationalVideotem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

class OccupationVideoAdapter(data: MutableList<OccupationalVideotem>?) : BaseQuickAdapter<OccupationalVideotem, BaseViewHolder>(
    R.layout.item_occupational_video_view, data) {

    override fun convert(helper: BaseViewHolder, item: OccupationalVideotem) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.banner_file),helper.getView(R.id.item_occupational_video_img))
        helper.setText(R.id.item_occupational_video_title_tv, if ( TextUtil.isNull(item.title))"" else item.title)
        helper.setText(R.id.item_occupational_video_desc_tv, if ( TextUtil.isNull(item.describle))"" else item.describle)
        // substring(0,10) keeps the first ten characters, so a "yyyy-MM-dd HH:mm:ss" value becomes
        // "yyyy-MM-dd". A non-empty create_time must be at least ten characters long, or substring
        // throws.
        helper.setText(R.id.item_occupational_video_time_tv, if ( TextUtil.isNull(item.create_time))"" else item.create_time?.substring(0,10))
    }
}
