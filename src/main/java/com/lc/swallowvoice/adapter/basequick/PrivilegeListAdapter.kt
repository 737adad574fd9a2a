/*
 * Shows each privilege as a single image cell from item_author_privalege_view.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.PrivilegeDataItem
import com.lc.swallowvoice.utils.ImageUtils
import com.fenrilio.helper.glide.GlideLoader

class PrivilegeListAdapter(data: MutableList<PrivilegeDataItem>) :
    BaseQuickAdapter<PrivilegeDataItem, BaseViewHolder>(R.layout.item_author_privalege_view, data) {
    override fun convert(helper: BaseViewHolder, item: PrivilegeDataItem) {
        // privilege_image goes through ImageUtils.getImageUrl before loading. No placeholder
        // resource is passed, unlike the avatar and grade loads in the ranking and search
        // adapters.
        GlideLoader.getInstance()
            .load(context, ImageUtils.getImageUrl(item.privilege_image), helper.getView<ImageView>(R.id.privalege_img))
    }
}
