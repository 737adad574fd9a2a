/*
 * Fills recommended-video cards with a banner image, title, description and creation time. It
 * hides a top line on the first card and falls back to empty text for fields that TextUtil.isNull
 * flags.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.RecommendVideotem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

class RecommendVideoAdapter(data: MutableList<RecommendVideotem>) :
    BaseQuickAdapter<RecommendVideotem, BaseViewHolder>(R.layout.item_recommend_video_view, data) {
    override fun convert(helper: BaseViewHolder, item: RecommendVideotem) {
        // setGone hides top_line_tv when its second argument is true. That makes the line gone
        // only for adapterPosition 0 and visible on every later card.
        helper.setGone(R.id.top_line_tv, helper.adapterPosition == 0)
        GlideLoader.getInstance().load(
            context,
            ImageUtils.getImageUrl(item.banner_file),
            helper.getView<ImageView>(R.id.item_recommend_video_img)
        )
        helper.setText(
            R.id.item_recommend_video_title_tv,
            if (!TextUtil.isNull(item.title)) item.title else ""
        )
        helper.setText(
            R.id.item_recommend_video_desc_tv,
            if (!TextUtil.isNull(item.describle)) item.describle else ""
        )
        // Only the first ten characters of create_time are shown. The safe-call keeps a null
        // create_time from reaching substring.
        helper.setText(
            R.id.item_recommend_video_time_tv,
            if (!TextUtil.isNull(item.create_time)) item.create_time?.substring(0, 10) else ""
        )
    }
}
