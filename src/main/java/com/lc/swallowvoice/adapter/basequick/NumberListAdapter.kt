/*
 * List adapter for numbers on offer. Each row shows the number and its price, and both values pass
 * through TextUtil.setTextStr before they are set on the row's two text views.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.GoodNumberDataItem
import com.lc.swallowvoice.utils.TextUtil

/**
 * 靓号列表
 */
class NumberListAdapter(data: MutableList<GoodNumberDataItem>?) :
    BaseQuickAdapter<GoodNumberDataItem, BaseViewHolder>(R.layout.item_good_number_view, data) {

    override fun convert(helper: BaseViewHolder, item: GoodNumberDataItem) {
        helper.setText(R.id.item_number_tv, TextUtil.setTextStr(item.num))
        helper.setText(R.id.item_number_price_tv, TextUtil.setTextStr(item.money))
    }
}
