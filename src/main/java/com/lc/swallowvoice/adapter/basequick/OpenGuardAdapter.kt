/*
 * Shows each guard subscriber's avatar, with my_default_avatar as fallback, along with their
 * nickname and a labelled expiry time.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.OpenGuardItem
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.ImageUtils
import com.fenrilio.helper.glide.GlideLoader

class OpenGuardAdapter(data: MutableList<OpenGuardItem>?) : BaseQuickAdapter<OpenGuardItem, BaseViewHolder>(
    R.layout.item_open_guard, data
) {
    override fun convert(helper: BaseViewHolder, item: OpenGuardItem) {
        GlideLoader.getInstance().load(
            context, ImageUtils.getImageUrl(item.avatar),
            helper.getView(R.id.riv_avatar), R.mipmap.my_default_avatar
        )
        helper.setText(R.id.tv_nickName,item.nickname)
        // expire_time goes through getFormatedDateTime3, a different helper from the
        // getFormatedDateTime used by the other adapters here, and the result is always shown
        // after its label.
        helper.setText(R.id.tv_time,"守护到期时间："+DateTimeUtils.getFormatedDateTime3(item.expire_time))
    }
}
