/*
 * Binds background choices into a list. Each row loads its cover through GlideLoader with a
 * placeholder, shows a marker when isMr is set, and mirrors isSelect on both the row container and
 * a check view.
 */
package com.lc.swallowvoice.voiceroom.adapter

import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.voiceroom.bean.BackgroundItem
import com.fenrilio.helper.glide.GlideLoader

class BackgroundSettingAdapter(data: MutableList<BackgroundItem>) :
    BaseQuickAdapter<BackgroundItem, BaseViewHolder>(R.layout.item_backround, data) {

    override fun convert(helper: BaseViewHolder, item: BackgroundItem) {
        GlideLoader.getInstance().load(
            context, ImageUtils.getImageUrl(item.cover_image),
            helper.getView(R.id.iv_background),
            R.mipmap.glide_180_180
        )
        helper.setVisible(R.id.tv_mr, item.isMr)
        // Both the container's selected state and the check view follow isSelect. Selection only
        // changes on screen when the caller updates the item and rebinds the row.
        helper.getView<RelativeLayout>(R.id.rl_item).isSelected = item.isSelect
        helper.setVisible(R.id.cb_is_selected, item.isSelect)
    }
}
