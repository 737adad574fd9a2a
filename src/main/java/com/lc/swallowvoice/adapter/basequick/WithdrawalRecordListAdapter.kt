/*
 * Renders withdrawal records in item_withdrawal_record_content rows. The destination label comes
 * from type_data, the time from createtime, the status from state_data and the amount from money.
 * A rejection-reason line appears only for rejected records.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.WithdrawalRecordItem
import com.lc.swallowvoice.utils.DateTimeUtils

class WithdrawalRecordListAdapter : BaseQuickAdapter<WithdrawalRecordItem, BaseViewHolder> {
    constructor(
        data: MutableList<WithdrawalRecordItem>?
    ) : super(R.layout.item_withdrawal_record_content, data)

    override fun convert(
        helper: BaseViewHolder,
        item: WithdrawalRecordItem
    ) {
        // Codes 1, 2 and 3 map to WeChat, Alipay and bank-card titles; any other value leaves
        // tv_title as it was.
        if (item.type_data != null) {
            when (item.type_data) {
                "1" -> helper.setText(R.id.tv_title, "提现到微信")
                "2" -> helper.setText(R.id.tv_title, "提现到支付宝")
                "3" -> helper.setText(R.id.tv_title, "提现到银行卡")
            }
        }
        helper.setText(
            R.id.system_title_tv,
            DateTimeUtils.getFormatedDateTime(item.createtime)
        )
        // The reason view is hidden first on every bind, so only the rejected branch below can
        // show it on a recycled row.
        helper.setGone(R.id.tv_reason, true)
        if (item.state_data != null) {
            when (item.state_data) {
                "0" -> helper.setText(R.id.tv_status, "待审核")
                "1" -> helper.setText(R.id.tv_status, "通过")
                "2" -> {
                    // State 2 means rejected, so the reason prefix is joined with news and the
                    // line is made visible. States 0 and 1 are pending and approved, and unknown
                    // states leave tv_status untouched.
                    helper.setText(R.id.tv_status, "驳回")
                    helper.setText(R.id.tv_reason, "驳回理由：" + item.news)
                    helper.setVisible(R.id.tv_reason, true)
                }
            }
        }
        // money is shown as received, with no formatting or currency suffix.
        helper.setText(R.id.tv_point, item.money)
    }
}
