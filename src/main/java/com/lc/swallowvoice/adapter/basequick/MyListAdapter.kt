/*
 * Binds menu rows, each an icon and a title, in item_my_list_view, and compares the holder's
 * absolute adapter position with data.size to choose each row's divider views and background.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.MyListData

class MyListAdapter(data: MutableList<MyListData>?) : BaseQuickAdapter<MyListData, BaseViewHolder>(
    R.layout.item_my_list_view, data) {

    override fun convert(helper: BaseViewHolder, item: MyListData) {
        helper.getView<ImageView>(R.id.item_my_img).setImageResource(item.resId)
        helper.setText(R.id.item_my_title_tv, item.title)
        // top_view shows only at absolute position 1, and bottom_view only at position data.size.
        // With 4 items, the holder at position 4 shows bottom_view and gets the plain white
        // background instead of line_bottom.
        helper.setGone(R.id.top_view, helper.absoluteAdapterPosition!=1)
        helper.setGone(R.id.bottom_view, helper.absoluteAdapterPosition!= data.size)
        //设置背景
        helper.getView<LinearLayout>(R.id.item_layout).apply {
            if (helper.absoluteAdapterPosition== data.size) {
                this.setBackgroundResource(R.color.white)
            }else{
                this.setBackgroundResource(R.drawable.line_bottom)
            }
        }

    }
}
