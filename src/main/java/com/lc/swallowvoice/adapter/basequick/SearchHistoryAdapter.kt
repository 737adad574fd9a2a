/*
 * List adapter for past search terms. It binds each SearchHistoryItem's text to the
 * item_history_search_tv view of its row layout.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.SearchHistoryItem

class SearchHistoryAdapter(data: MutableList<SearchHistoryItem>) :
    BaseQuickAdapter<SearchHistoryItem, BaseViewHolder>(R.layout.item_search_history, data) {
    override fun convert(helper: BaseViewHolder, item: SearchHistoryItem) {
        helper.setText(R.id.item_history_search_tv, item.text)
    }
}
