/*
 * Binds each AnchorItem to item_recommend_zb, showing avatar and nickname. It also resizes every
 * card's width so that three fit across the screen.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.AnchorItem
import com.lc.swallowvoice.utils.DisplayUtil
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

class HomeRecommendedAdapter(data: MutableList<AnchorItem>?) : BaseQuickAdapter<AnchorItem, BaseViewHolder>(R.layout.item_recommend_zb, data)  {
    override fun convert(helper: BaseViewHolder, item: AnchorItem) {
         GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.avatar), helper.getView(R.id.riv_recommend_pic) as ImageView)
         // A nickname that TextUtil.isNull reports as null is shown as an empty string.
         helper.setText(R.id.tv_recommend_name,if (!TextUtil.isNull(item.nickname)) item.nickname else "")

        // Three cards per screen width
        val cvItem: CardView = helper.getView<CardView>(R.id.cv_item)
        val params = cvItem.layoutParams as LinearLayout.LayoutParams
        // Width is a third of the screen minus DisplayUtil.dp2px(16f). For example, on a
        // 1080px-wide screen where that call returns 48, the card gets 360 - 48 = 312px. The cast
        // needs cv_item's parent to be a LinearLayout, or a ClassCastException is thrown.
        params.width = DisplayUtil.getScreenWidth() / 3 - DisplayUtil.dp2px(16f)
        cvItem.layoutParams = params
    }
}
