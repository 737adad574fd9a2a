/*
 * Binds MyAristocraticItem records to rows inflated from item_privilege_view. convert sets no
 * views, so each row keeps the layout's contents as inflated.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.MyAristocraticItem

class PrivilegeAdapter(data: MutableList<MyAristocraticItem>) :
    BaseQuickAdapter<MyAristocraticItem, BaseViewHolder>(R.layout.item_privilege_view, data) {
    override fun convert(helper: BaseViewHolder, item: MyAristocraticItem) {

    }
}
