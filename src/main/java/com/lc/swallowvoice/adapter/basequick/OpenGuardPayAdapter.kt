/*
 * Binds each OpenGuardPayItem row to the item_open_guard_pay layout, showing its price and day
 * count, and gives the row whose isSelect flag is set a gradient background instead of a plain
 * white one.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.OpenGuardPayItem

class OpenGuardPayAdapter(data: MutableList<OpenGuardPayItem>?) : BaseQuickAdapter<OpenGuardPayItem, BaseViewHolder>(
    R.layout.item_open_guard_pay, data
) {
    override fun convert(helper: BaseViewHolder, item: OpenGuardPayItem) {
        helper.setText(R.id.tv_pirce,item.price)
        // The day value is joined directly before 守护, so a day of "30" shows as 30守护.
        helper.setText(R.id.tv_status,item.day+"守护")

        //是否被选中 false没有 true有
        if (item.isSelect){
            helper.setBackgroundResource(R.id.ll_item, R.drawable.gradient_ffecc6_fff_corne10);
        }else{
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_white_corners10);
        }

    }

}
