/*
 * Shows the result the host controls in the love game, over seat slots. Occupied slots show a name
 * and an avatar, greyed and masked when the member is not selected. Empty slots show only their
 * 1-based position.
 */
package com.lc.swallowvoice.voiceroom.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.voiceroom.bean.Member
import com.makeramen.roundedimageview.RoundedImageView
import com.fenrilio.helper.glide.GlideLoader

/**
 *爱情密语 房主控制的结果适配器
 */
class LoveGameControlResultAdapter(data: MutableList<Member>) :
    BaseQuickAdapter<Member, BaseViewHolder>(R.layout.item_love_game_control_result, data) {

    override fun convert(helper: BaseViewHolder, item: Member) {
        if (!TextUtil.isNull(item.name)) {
            helper.setText(R.id.tv_name, item.name)
            val rivMember: RoundedImageView = helper.getView(R.id.riv_member)
            GlideLoader.getInstance().load(
                context, item.portraitUrl, helper.getView(R.id.riv_member),
                R.mipmap.my_default_avatar
            )
            // An unselected member gets a grey avatar and a visible mask; a selected one keeps
            // colour with the mask gone. Both calls run on every bind, so recycled rows are reset.
            ImageUtils.setImageGray(rivMember, !item.isSelected)
            helper.setGone(R.id.member_mask, !item.isSelected)
            helper.setVisible(R.id.tv_name, true)
            helper.setVisible(R.id.fl_member, true)
            helper.setGone(R.id.tv_position, true)
        } else {
            // In an empty slot the name is made invisible but keeps its space, while the frame is
            // removed; layoutPosition 2 shows "3".
            helper.setText(R.id.tv_position, (helper.layoutPosition + 1).toString())
            helper.setVisible(R.id.tv_name, false)
            helper.setGone(R.id.fl_member, true)
            helper.setVisible(R.id.tv_position, true)
        }
    }
}
