/*
 * Binds author labels to item_author_label_view and keeps an edit flag that the host switches
 * through setEditable.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.AuthorLabelDataItem
import com.lc.swallowvoice.utils.TextUtil

class LabelAdapter (data: MutableList<AuthorLabelDataItem>?) : BaseQuickAdapter<AuthorLabelDataItem, BaseViewHolder>(R.layout.item_author_label_view, data){
    var is_edit:Boolean=false
    /**
     * Calling notifyDataSetChanged after the flag changes makes convert run for every row again,
     * so each edit icon follows the new mode.
     */
    fun setEditable(enable: Boolean) {
        is_edit= enable
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: AuthorLabelDataItem) {
        helper.setText(R.id.label_number,item.count.toString())
        helper.setGone(R.id.label_number,item.name==context.getString(R.string.add_label))
        helper.setGone(R.id.edit_img,!is_edit)

        // The entry named with the add_label string acts as the add button. It never shows a count
        // or edit icon, even in edit mode, and has no trailing dot.
        if(item.name==context.getString(R.string.add_label)){
            helper.setGone(R.id.edit_img,true)
            helper.setText(R.id.label_name,TextUtil.setTextStr(item.name).toString())
        }else{
            helper.setText(R.id.label_name,TextUtil.setTextStr(item.name)+"·")
        }

    }


}
