/*
 * Binds each HomeCategoryItem to item_home_category. ImageUtils builds the image URL, GlideLoader
 * loads it into the circular image view with R.mipmap.kingkong1 as an extra argument, and the name
 * fills the title.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.HomeCategoryItem
import com.lc.swallowvoice.utils.ImageUtils
import com.fenrilio.helper.glide.GlideLoader

class HomeCategoryAdapter(data: MutableList<HomeCategoryItem>?) : BaseQuickAdapter<HomeCategoryItem, BaseViewHolder>(R.layout.item_home_category, data)  {
    override fun convert(helper: BaseViewHolder, item: HomeCategoryItem) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.image), helper.getView(R.id.circleImageView) as ImageView,R.mipmap.kingkong1)
        helper.setText(R.id.tv_category_title,item.name)
    }
}
