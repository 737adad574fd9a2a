/*
 * Adapts a list of the nested LiveWaListResult DataBean entries to BaseQuickAdapter rows inflated
 * from item_recor_t. A null list is passed straight to the base adapter's constructor.
 */
package com.lc.swallowvoice.voiceroom.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.voiceroom.httpresult.LiveWaListResult

class RecorTListAdapter(data: MutableList<LiveWaListResult.DataBeanX.ListBean.DataBean>?) :
    BaseQuickAdapter<LiveWaListResult.DataBeanX.ListBean.DataBean, BaseViewHolder>(
        R.layout.item_recor_t,
        data
    ) {

    override fun convert(helper: BaseViewHolder, item: LiveWaListResult.DataBeanX.ListBean.DataBean) {

    }
}
