/*
 * Fills one wallet income row with the sender's nickname, the gift and its count, the amount, the
 * charm value and the formatted creation time. Empty fields fall back to fixed text so recycled
 * rows don't keep old values.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.WalletIncomeItem
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.TextUtil

class WalletIncomeAdapter : BaseQuickAdapter<WalletIncomeItem, BaseViewHolder> {
    constructor(
        data: MutableList<WalletIncomeItem>?
    ) : super(R.layout.item_wallet_income, data)

    override fun convert(
        helper: BaseViewHolder,
        item: WalletIncomeItem
    ) {
        // Hides the divider only on the last row; with 5 items, position 4 hides it and positions
        // 0 to 3 show it.
        helper.setVisible(R.id.view_line, helper.layoutPosition != data.size - 1)
        helper.setText(R.id.tv_user_name, item.user.nickname)
        // The gift line is cleared, not skipped, when there is no gift or its title is empty.
        if (item.gift != null && !TextUtil.isNull(item.gift.title)) {
            helper.setText(R.id.tv_gift, "礼物 " + item.gift.title + "×" + item.num)
        } else {
            helper.setText(R.id.tv_gift, "")
        }
        // A missing all_price still shows "+0", so the amount field is never blank.
        if (!TextUtil.isNull(item.all_price)) {
            helper.setText(R.id.tv_zs_num, "+" + item.all_price)
        } else {
            helper.setText(R.id.tv_zs_num, "+0")
        }
        if (!TextUtil.isNull(item.wealth)) {
            helper.setText(R.id.tv_ml_num, "+" + item.wealth + "魅力")
        } else {
            helper.setText(R.id.tv_ml_num, "+0魅力")
        }
        helper.setText(
            R.id.system_title_tv,
            DateTimeUtils.getFormatedDateTime(item.createtime)
        )
    }
}
