/*
 * Binds each HomeVideoItem to item_home_video_view. ImageUtils turns banner_file into a URL that
 * GlideLoader loads into the video image. The title is shown, or an empty string when
 * TextUtil.isNull reports it as null.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.HomeVideoItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

class HomeVideoAdapter(data: MutableList<HomeVideoItem>?) : BaseQuickAdapter<HomeVideoItem, BaseViewHolder>(R.layout.item_home_video_view, data)  {
    override fun convert(helper: BaseViewHolder, item: HomeVideoItem) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.banner_file),helper.getView<ImageView>(R.id.item_video_img))
        helper.setText(R.id.item_video_title_tv,if (!TextUtil.isNull(item.title)) item.title else "")
    }
}
