/*
 * Renders each feedback category as a tag whose look follows isSelected. Unselected tags get a
 * gray background with text_black2, and selected tags get a light blue background with blue_text1.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.FeedbackTypeItem

/**
 *@description:反馈意见类别
 */
class FeedbackListAdapter(dataList: MutableList<FeedbackTypeItem>?) : BaseQuickAdapter<FeedbackTypeItem, BaseViewHolder>(R.layout.item_feedback_type_view, dataList) {
    override fun convert(helper: BaseViewHolder, item: FeedbackTypeItem) {
        val frameLayout = helper.getView<FrameLayout>(R.id.item_feedback_layout)
        val textView = helper.getView<TextView>(R.id.item_feedback_title_tv)
        textView.text = item.title
        // Both branches set the background and the text color, so a recycled holder never keeps
        // the previous item's look. A change to isSelected appears only after the row is bound
        // again.
        if (!item.isSelected) {
            frameLayout.setBackgroundResource(R.drawable.tab_gray_corner6)
            textView.setTextColor(context.resources.getColor(R.color.text_black2))
        } else {
            textView.setTextColor(context.resources.getColor(R.color.blue_text1))
            frameLayout.setBackgroundResource(R.drawable.tab_blue_light_corner6)
        }
    }
}
