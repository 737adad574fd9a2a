/*
 * Renders system messages in item_system rows, with the creation time passed through two
 * DateTimeUtils steps before display, next to the message text.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.SystemItem
import com.lc.swallowvoice.utils.DateTimeUtils

class SystemAdapter : BaseQuickAdapter<SystemItem, BaseViewHolder> {
    constructor(
        data: MutableList<SystemItem>?
    ) : super(R.layout.item_system, data)

    override fun convert(
        helper: BaseViewHolder,
        item: SystemItem
    ) {
        // createtime is first turned into a formatted string by getFormatedDateTime, and that
        // string is what getNewTime receives.
        helper.setText(
            R.id.system_title_tv,
            DateTimeUtils.getNewTime(DateTimeUtils.getFormatedDateTime(item.createtime))
        )
        helper.setText(
            R.id.system_time_tv,
            item.text
        )
    }
}
