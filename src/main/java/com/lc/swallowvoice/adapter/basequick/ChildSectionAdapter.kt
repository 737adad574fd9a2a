/*
 * Fills each item_section_child_view row with the title of one child section from
 * VideoFirstDetailsResult, and nothing else is bound.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.httpresult.VideoFirstDetailsResult
import com.lc.swallowvoice.utils.TextUtil

class ChildSectionAdapter(data: MutableList<VideoFirstDetailsResult.ChildSectionInfo>?)
    : BaseQuickAdapter<VideoFirstDetailsResult.ChildSectionInfo, BaseViewHolder>(R.layout.item_section_child_view, data){
    override fun convert(helper: BaseViewHolder, item: VideoFirstDetailsResult.ChildSectionInfo) {
        // A title that TextUtil.isNull flags is shown as an empty string, so the row is cleared
        // when it is reused.
        helper.setText(R.id.item_child_title_tv, if (!TextUtil.isNull(item.title)) item.title else "")
    }

}
