/*
 * List adapter for the members a leader has brought in. Each row loads the avatar through
 * ImageUtils with a default avatar image, shows the nickname through TextUtil.setTextStr, and
 * shows the user number after "ID:".
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.InvitationRewardItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

/**
 * 工会长: 发展的成员
 */
class TradeUnionLeaderAdapter(data: MutableList<InvitationRewardItem>?) :
    BaseQuickAdapter<InvitationRewardItem, BaseViewHolder>(R.layout.item_trade_union_leader, data) {

    override fun convert(helper: BaseViewHolder, item: InvitationRewardItem) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.avatar),
            helper.getView(R.id.item_leader_avatar), R.mipmap.my_default_avatar)
        helper.setText(R.id.item_leader_nickname_tv, TextUtil.setTextStr(item.nickname))
        // Joined as plain text, so user number 1024 shows as "ID:1024".
        helper.setText(R.id.item_leader_num_tv, "ID:" + item.user_num)
    }
}
