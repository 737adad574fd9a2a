/*
 * Fills a dialog once, at construction, from a single InvitationRewardItem.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.fenrilio.helper.glide.GlideLoader
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.InvitationRewardItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil

/**
 * 被邀请用户的资料：头像、昵称、ID、手机号
 */
class UserInfoDialog(context: Context, item: InvitationRewardItem) : BaseDialog(context) {
    init {
        setContentView(R.layout.dialog_user_info_layout)
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.avatar),
            findViewById<ImageView>(R.id.riv_avatar), R.mipmap.my_default_avatar)
        findViewById<TextView>(R.id.tv_name).text = TextUtil.setTextStr(item.nickname)
        // The user number gets an "ID:" prefix, while the name and mobile go through
        // TextUtil.setTextStr.
        findViewById<TextView>(R.id.tv_userid).text = "ID:${item.user_num}"
        findViewById<TextView>(R.id.tv_mobile).text = TextUtil.setTextStr(item.mobile)
    }
}
