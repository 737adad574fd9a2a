/*
 * Fills one gift record row: recipient name, gift title and count, total price with a minus sign,
 * duration shown as gained 财富, and formatted time, with a divider under every row except the last.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.GiftDetailsItem
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.TextUtil

/**
 * Module        礼物明细Item
 */
class GiftDetailsAdapter(dataList: MutableList<GiftDetailsItem>?) : BaseQuickAdapter<GiftDetailsItem, BaseViewHolder>(R.layout.item_wallet_income, dataList) {
    override fun convert(helper: BaseViewHolder, item: GiftDetailsItem) {
        // With 5 items the row at position 4 hides its divider; the others show it.
        helper.setVisible(R.id.view_line,helper.layoutPosition!=data.size-1)
        helper.setText(R.id.tv,"送给 ")
        helper.setText(R.id.tv_name,item.anchor.nickname)
        if(item.gift!=null){
            helper.setText(R.id.tv_gift,"礼物 "+item.gift.title+"×"+item.num)
        }else{
            helper.setText(R.id.tv_gift,"")
        }
        // An empty price shows -0 rather than a bare minus sign; the duration line below follows
        // the same rule with +0财富.
        if(!TextUtil.isNull(item.all_price)){
            helper.setText(R.id.tv_zs_num,"-"+item.all_price)
        }else{
            helper.setText(R.id.tv_zs_num,"-0")
        }
        if(!TextUtil.isNull(item.duration)){
            helper.setText(R.id.tv_ml_num,"+"+item.duration+"财富")
        }else{
            helper.setText(R.id.tv_ml_num,"+0财富")
        }
        helper.setText(R.id.tv_time, DateTimeUtils.getFormatedDateTime(item.createtime))



    }

}
