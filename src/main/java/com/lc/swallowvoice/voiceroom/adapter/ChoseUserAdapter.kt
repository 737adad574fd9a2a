/*
 * Renders user entries with a nickname and an "ID:" line. It shows a ban marker for any nonzero
 * is_ban and hides the divider under the last row.
 */
package com.lc.swallowvoice.voiceroom.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.httpresult.LoginChoseResult

class ChoseUserAdapter (data: MutableList<LoginChoseResult.DataBean>) :
    BaseQuickAdapter<LoginChoseResult.DataBean, BaseViewHolder>(R.layout.item_user, data) {


    override fun convert(helper: BaseViewHolder, item: LoginChoseResult.DataBean) {


        // Only exactly 0 hides the ban marker; any other value, negatives included, shows it.
        if (item.is_ban==0){
            helper.setVisible(R.id.tvb,false)
        }else{
            helper.setVisible(R.id.tvb,true)

        }
        helper.setText(R.id.tv_name,item.nickname)
        helper.setText(R.id.tvg,"ID:"+item.id)
        // The row position is compared with the current data size. After items are added or
        // removed, earlier rows must be rebound for their dividers to stay right.
        if (helper.layoutPosition==data.size-1){
            helper.setVisible(R.id.view_line,false)
        }else{
            helper.setVisible(R.id.view_line,true)

        }



    }


}
