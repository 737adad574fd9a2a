/*
 * Lists members who can receive a gift, each with an avatar and a label, and mirrors each member's
 * isSelected onto the name and the container. The label is "房主" when userId matches this adapter's
 * userId, a seat number for a seated member, and "观众" otherwise.
 */
package com.lc.swallowvoice.voiceroom.adapter

import android.text.TextUtils
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.voiceroom.bean.Member
import com.fenrilio.helper.glide.GlideLoader

/**
 * isNormalSeatIndex and userId are mutable, but bound rows only show new values after they are
 * rebound.
 */
class GiftMemberAdapter(
    data: MutableList<Member>,
    var isNormalSeatIndex: Boolean,
    var userId: String
) :
    BaseQuickAdapter<Member, BaseViewHolder>(R.layout.item_gift_member, data) {

    override fun convert(helper: BaseViewHolder, member: Member) {
        GlideLoader.getInstance().load(
            context,
            member.portraitUrl,
            helper.getView(R.id.iv_member_head),
            R.mipmap.my_default_avatar
        )
        // The userId match is checked first, so it wins even for a seated member. The range covers
        // every non-negative Int except Int.MAX_VALUE. With isNormalSeatIndex, seatIndex 0 shows
        // "1"; without it, it shows "0".
        helper.setText(R.id.tv_member_name, if (TextUtils.equals(userId, member.userId))"房主" else if (member.seatIndex in 0..2147483646) {
            "${if (isNormalSeatIndex) member.seatIndex + 1
            else member.seatIndex}"
        } else "观众")

        val memberContainer: LinearLayout = helper.getView(R.id.item_gift_member)
        //加入选中状态
        helper.getView<AppCompatTextView>(R.id.tv_member_name).isSelected = member.isSelected
        memberContainer.isSelected = member.isSelected
    }
}
