/*
 * Formats a live session's start and end timestamps for each row. A date label shows a range only
 * when the start and end fall on different days. The row also shows a start-end time span and the
 * session's hour count. Timestamps go through Utils.parseLong before DateTimeUtils formats them.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.LiveDetailsItem
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.Utils

class LiveDetailsAdapter(data: MutableList<LiveDetailsItem>?) : BaseQuickAdapter<LiveDetailsItem, BaseViewHolder>(R.layout.item_live_details, data)  {
    override fun convert(helper: BaseViewHolder, item: LiveDetailsItem) {
        val createTimeString = DateTimeUtils.getFormatedDateTime(Utils.parseLong(item.createtime))
        // Splitting on a space assumes the formatted string holds a date part and then a time
        // part, and index 1 is read later.
        var createTimes = createTimeString.split(" ")

        val endTimeString = DateTimeUtils.getFormatedDateTime(Utils.parseLong(item.endtime))
        var endTimes = endTimeString.split(" ")

        // An endtime that parses to 0 is treated as having no end, so only the start date is
        // shown.
        if (Utils.parseLong(item.endtime)==0L){
            helper.setText(R.id.tv_live_item_time,DateTimeUtils.getFormatedDateTime2(Utils.parseLong(item.createtime)))
        }else{
            //判断是否同一天
            if (createTimes[0]==endTimes[0]){
                helper.setText(R.id.tv_live_item_time,DateTimeUtils.getFormatedDateTime2(Utils.parseLong(item.createtime)))
            }else{
                // The date range puts the literal " 至 " between the start and end dates.
                helper.setText(R.id.tv_live_item_time,DateTimeUtils.getFormatedDateTime2(Utils.parseLong(item.createtime))+ " 至 "+ DateTimeUtils.getFormatedDateTime2(Utils.parseLong(item.endtime)))
            }
        }
        // With no end time, the span is the start time followed by a bare "-".
        helper.setText(R.id.tv_live_item_countTime,createTimes[1] + "-" + (if (Utils.parseLong(item.endtime)==0L) "" else endTimes[1]))
        helper.setText(R.id.tv_hour,"直播" + item.hour + "小时")
    }

}
