/*
 * Shows price options: each row prints all_price followed by "钻" and puts days into a description
 * view.
 */
package com.lc.swallowvoice.voiceroom.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.voiceroom.httpresult.LiveWaListResult

class ListAcWaAdapter (data: MutableList<LiveWaListResult.DataBeanX.ListBean.DataBean>) :
    BaseQuickAdapter<LiveWaListResult.DataBeanX.ListBean.DataBean, BaseViewHolder>(R.layout.item_ac_wa, data) {



    override fun convert(helper: BaseViewHolder, item: LiveWaListResult.DataBeanX.ListBean.DataBean) {

        // all_price is concatenated as given, with no number formatting, so "100" displays as
        // "100钻".
        helper.setText(R.id.tv_name,item.all_price+"钻")
        helper.getView<TextView>(R.id.tv_dec).text=item.days

    }


}
