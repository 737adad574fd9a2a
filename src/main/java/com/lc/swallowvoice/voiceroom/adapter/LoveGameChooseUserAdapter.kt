/*
 * Shows seat slots for choosing a user in the love game. A slot whose member has a name shows the
 * avatar, the name and a selection highlight. A slot without one shows only its 1-based position.
 * Both branches set the visibility of the member frame and the position label, so a recycled row
 * never keeps the other branch's views.
 */
package com.lc.swallowvoice.voiceroom.adapter

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.voiceroom.bean.Member
import com.fenrilio.helper.glide.GlideLoader

/**
 * 爱情密语：选择用户的适配器
 */
class LoveGameChooseUserAdapter(data: MutableList<Member>) :
    BaseQuickAdapter<Member, BaseViewHolder>(R.layout.item_love_game_choose_user, data) {

    override fun convert(helper: BaseViewHolder, item: Member) {
        val flMember: FrameLayout = helper.getView(R.id.fl_member)
        // A member with a name counts as an occupied slot; otherwise the slot is drawn as empty.
        if (!TextUtil.isNull(item.name)) {
            //name 不为空时
            val tvMember: AppCompatTextView = helper.getView(R.id.tv_name)
            tvMember.text = item.name
            GlideLoader.getInstance().load(
                context, item.portraitUrl, helper.getView(R.id.riv_member),
                R.mipmap.my_default_avatar
            )
            // Selected names turn Cr_F9A700 and all others white, while the frame's selected state
            // follows the same flag.
            if (item.isSelected) {
                tvMember.setTextColor(context.resources.getColor(R.color.Cr_F9A700))
            } else {
                tvMember.setTextColor(context.resources.getColor(R.color.white))
            }
            flMember.isSelected = item.isSelected
            flMember.visibility = View.VISIBLE
            // setGone with true removes the position label entirely, so it takes no space in an
            // occupied slot.
            helper.setGone(R.id.tv_position, true)
        } else {
            //昵称为空时
            helper.setText(R.id.tv_position, (helper.layoutPosition + 1).toString())
            helper.setVisible(R.id.tv_position, true)
            flMember.visibility = View.GONE
        }
    }
}
