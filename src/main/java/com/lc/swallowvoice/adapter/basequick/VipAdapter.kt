/*
 * Binds VIP purchase options to item_vip_view cards, showing a discount label, title, price and
 * struck-through original price. The top background and text colors switch on the item's
 * isSelected flag. The adapter only reads that flag, so the highlight moves only when the items'
 * flags change and the list is bound again.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.VipPropsItem
import com.lc.swallowvoice.utils.MoneyUtils
import com.lc.swallowvoice.utils.TextUtil

class VipAdapter : BaseQuickAdapter<VipPropsItem, BaseViewHolder> {
    constructor(data: MutableList<VipPropsItem>?) : super(R.layout.item_vip_view, data)

    override fun convert(helper: BaseViewHolder, item: VipPropsItem) {
        // Views are looked up once per bind, so the same references can receive both text and
        // color below.
        val item_top_tv = helper.getView<TextView>(R.id.item_top_tv)
        val vip_content_tv = helper.getView<TextView>(R.id.vip_content_tv)
        val RMB_tv = helper.getView<TextView>(R.id.RMB_tv)
        val VIP_price_tv = helper.getView<TextView>(R.id.VIP_price_tv)
        val original_price_tv = helper.getView<TextView>(R.id.original_price_tv)
        // Each raw field is wrapped by TextUtil.setTextStr before it is shown.
        item_top_tv.text = TextUtil.setTextStr(item.discount_title)
        vip_content_tv.text = TextUtil.setTextStr(item.title)
        VIP_price_tv.text = TextUtil.setTextStr(item.price)
        // original_price goes through MoneyUtils.getBenMoney2 only when TextUtil.isNull says it is
        // present; otherwise the view is cleared to an empty string.
        original_price_tv.text = if (!TextUtil.isNull(item.original_price)) MoneyUtils.getBenMoney2(
            item.original_price).toString() else ""
        // setLine is applied on every bind, even when the text was cleared to empty.
        MoneyUtils.setLine(original_price_tv)

        // Both branches set the same four properties, gold when selected and black otherwise, so a
        // recycled card drops the previous item's look.
        if (item.isSelected){
            item_top_tv.setBackgroundResource(R.drawable.gold_top_c10)
            RMB_tv.setTextColor(context.resources.getColor(R.color.vip_gold))
            vip_content_tv.setTextColor(context.resources.getColor(R.color.vip_gold))
            VIP_price_tv.setTextColor(context.resources.getColor(R.color.vip_gold))
        }else{
            item_top_tv.setBackgroundResource(R.drawable.gray_top_c10)
            RMB_tv.setTextColor(context.resources.getColor(R.color.text_black))
            vip_content_tv.setTextColor(context.resources.getColor(R.color.text_black))
            VIP_price_tv.setTextColor(context.resources.getColor(R.color.text_black))
        }

    }
}
