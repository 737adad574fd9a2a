/*
 * Binds each AnchorItem to the item_hot_view layout. ImageUtils turns the avatar into a URL,
 * GlideLoader loads it into the picture, and the nickname is shown as the title.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.AnchorItem
import com.lc.swallowvoice.utils.ImageUtils
import com.fenrilio.helper.glide.GlideLoader

class HomeAnchorAdapter(data: MutableList<AnchorItem>?) : BaseQuickAdapter<AnchorItem, BaseViewHolder>(R.layout.item_hot_view, data)  {
    override fun convert(helper: BaseViewHolder, item: AnchorItem) {
         GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.avatar), helper.getView(R.id.riv_hot_pic) as ImageView)
         helper.setText(R.id.tv_hot_title,item.nickname)
    }
}
