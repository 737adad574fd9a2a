/*
 * List adapter for invited users. Each row loads the avatar through ImageUtils with a default
 * avatar image, shows the nickname through TextUtil.setTextStr, and shows the user number with an
 * ID prefix.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenrilio.helper.glide.GlideLoader
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.InvitationRewardItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil

/**
 * 邀请奖励：我邀请的用户
 */
class InvitationRewardAdapter(data: MutableList<InvitationRewardItem>?) :
    BaseQuickAdapter<InvitationRewardItem, BaseViewHolder>(R.layout.item_invitation_reward, data) {

    override fun convert(helper: BaseViewHolder, item: InvitationRewardItem) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.avatar),
            helper.getView<ImageView>(R.id.riv_avatar), R.mipmap.my_default_avatar)
        helper.setText(R.id.tv_name, TextUtil.setTextStr(item.nickname))
        // The user number follows the prefix directly, so 1024 shows as "ID:1024".
        helper.setText(R.id.tv_userid, "ID:${item.user_num}")
    }
}
