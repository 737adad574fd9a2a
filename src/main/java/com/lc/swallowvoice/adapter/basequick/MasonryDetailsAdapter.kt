/*
 * Binds each points-record row to item_masonry_details, showing its memo, signed amount and
 * formatted creation time, and labels the row as points gained or spent.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.MasonryDetailsItem
import com.lc.swallowvoice.utils.DateTimeUtils

class MasonryDetailsAdapter(data: MutableList<MasonryDetailsItem>?) :
    BaseQuickAdapter<MasonryDetailsItem, BaseViewHolder>(R.layout.item_masonry_details, data)  {

    override fun convert(helper: BaseViewHolder, item: MasonryDetailsItem) {
        helper.setText(R.id.tv_memo,item.memo)
        helper.setText(R.id.tv_money,item.money)
        helper.setText(R.id.tv_createtime, DateTimeUtils.getFormatedDateTime(item.createtime))
        // The label depends only on the sign text in money: "+50" reads as added points, while
        // "-20" or a bare "50" falls to the spent label.
        if (item.money.contains("+")){
            helper.setText(R.id.tv_status,"增加积分")
        }else{
            helper.setText(R.id.tv_status,"消耗积分")
        }
    }
}
