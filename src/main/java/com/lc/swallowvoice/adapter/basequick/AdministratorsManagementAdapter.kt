/*
 * List adapter for room administrators. For each User it binds the portrait, resolved through
 * ImageUtils and loaded with R.mipmap.loading, and the nickname to one row layout.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.voiceroom.bean.User
import com.fenrilio.helper.glide.GlideLoader

/**
 * 房间管理员: 头像、昵称、移除
 */
class AdministratorsManagementAdapter(data: MutableList<User>) :
    BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_administrators_management, data) {

    override fun convert(helper: BaseViewHolder, item: User) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.portraitUrl), helper.getView<ImageView>(R.id.iv_avatar), R.mipmap.loading)
        helper.setText(R.id.nick_name, item.nickname)
    }
}
