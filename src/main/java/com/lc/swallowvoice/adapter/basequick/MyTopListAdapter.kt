/*
 * Binds a shortcut entry, an icon resource and a title, into item_my_top_list_view, using the same
 * MyListData rows as MyListAdapter but without any position-based styling.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.MyListData

class MyTopListAdapter(data: MutableList<MyListData>?) : BaseQuickAdapter<MyListData, BaseViewHolder>(
    R.layout.item_my_top_list_view, data) {

    override fun convert(helper: BaseViewHolder, item: MyListData) {
        helper.getView<ImageView>(R.id.item_top_img).setImageResource(item.resId);
        helper.setText(R.id.item_top_title_tv, item.title);
    }
}
