/*
 * Binds each LiveItem to item_hot_view, the same layout HomeAnchorAdapter fills. The cover and
 * category flag each go through ImageUtils to a URL and are loaded by GlideLoader, the flag with
 * R.mipmap.icon_cg as an extra argument. Title, category name and heat go straight into their text
 * views.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.LiveItem
import com.lc.swallowvoice.utils.ImageUtils
import com.fenrilio.helper.glide.GlideLoader

class HomeHotAdapter(data: MutableList<LiveItem>?) : BaseQuickAdapter<LiveItem, BaseViewHolder>(R.layout.item_hot_view, data)  {
    override fun convert(helper: BaseViewHolder, item: LiveItem) {
         GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.cover_image), helper.getView(R.id.riv_hot_pic) as ImageView)
         GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.category_flag), helper.getView(R.id.iv_category) as ImageView,R.mipmap.icon_cg)
         helper.setText(R.id.tv_hot_title,item.title)
         helper.setText(R.id.category_title2,item.category_name)
         helper.setText(R.id.tv_hot_num,item.heat)
    }
}
