/*
 * Binds each SettingData to one row inflated from item_setting_view; the recycler calls convert
 * for each visible row, and only the title text is set.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.SettingData

class SettingListAdapter : BaseQuickAdapter<SettingData, BaseViewHolder> {
    constructor(
        data: MutableList<SettingData>
    ) : super(R.layout.item_setting_view, data)

    override fun convert(
        helper: BaseViewHolder,
        item: SettingData
    ) {
        helper.setText(R.id.item_setting_title, item.title)
    }
}
