/*
 * Lists centers, each row showing a logo loaded by GlideLoader, a name, and one of two alternative
 * add views chosen by the item's type.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.TradeUnionCenterItem
import com.lc.swallowvoice.utils.ImageUtils
import com.fenrilio.helper.glide.GlideLoader

class TradeUnionCenterAdapter : BaseQuickAdapter<TradeUnionCenterItem, BaseViewHolder> {
    constructor(data: MutableList<TradeUnionCenterItem>?) : super(R.layout.item_trade_union_center, data)

    override fun convert(helper: BaseViewHolder, item: TradeUnionCenterItem) {
        GlideLoader.getInstance().load(context,ImageUtils.getImageUrl(item.logo),
            helper.getView<ImageView>(R.id.item_center_img))
        helper.setText(R.id.item_center_title_tv,item.name)
        // Type 1 shows item_center_add1 and removes item_center_add, and any other type does the
        // reverse. Each branch sets both views because rows are recycled and would otherwise keep
        // the last item's state.
        if (item.type == 1){
            helper.setVisible(R.id.item_center_add1,true)
            helper.setGone(R.id.item_center_add,true)
        }else{
            helper.setVisible(R.id.item_center_add,true)
            helper.setGone(R.id.item_center_add1,true)
        }
    }
}
