/*
 * Shows one image path per cell of item_dynamic_image. The path becomes a full URL through
 * ImageUtils.getImageUrl and is loaded into riv_img by GlideLoader, with no placeholder resource
 * passed.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.ImageUtils
import com.fenrilio.helper.glide.GlideLoader

/**
 * Module        作者动态
 * Description:  DynamicImageAdapter
 */
class DynamicImageAdapter(dataList: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dynamic_image, dataList) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val roundedImageView = helper.getView<ImageView>(R.id.riv_img)
        GlideLoader.getInstance().load(context,
                ImageUtils.getImageUrl(item), roundedImageView)
    }

}
