/*
 * Binds each HomeKingKongItem to item_kingkong_view, loading its avatar and showing its title.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.HomeKingKongItem
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

class HomeKingKongAdapter(data: MutableList<HomeKingKongItem>?) : BaseQuickAdapter<HomeKingKongItem, BaseViewHolder>(R.layout.item_kingkong_view, data)  {
    override fun convert(helper: BaseViewHolder, item: HomeKingKongItem) {
        // The avatar goes to GlideLoader as is, without ImageUtils.getImageUrl. The !! throws a
        // NullPointerException for an item whose avatar is null.
        GlideLoader.getInstance().load(context, item.avatar!!, helper.getView<ImageView>(R.id.item_kingkong_img))
        // A title that TextUtil.isNull reports as null is shown as an empty string.
        helper.setText(R.id.item_kingkong_tv,if (!TextUtil.isNull(item.title)) item.title else "")
    }
}
