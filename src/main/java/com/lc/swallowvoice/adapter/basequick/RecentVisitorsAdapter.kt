/*
 * Fills each visitor row with avatar, nickname, user number and visit time. Fields that
 * TextUtil.isNull flags are shown as empty text.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.RecentVisitorsItem
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

/**
 * 最近来访的用户
 */
class RecentVisitorsAdapter(data: MutableList<RecentVisitorsItem>) :
    BaseQuickAdapter<RecentVisitorsItem, BaseViewHolder>(R.layout.item_recent_visitors, data) {

    override fun convert(helper: BaseViewHolder, item: RecentVisitorsItem) {
        GlideLoader.getInstance().load(context,ImageUtils.getImageUrl(item.avatar),helper.getView<ImageView>(R.id.riv_avatar))
        helper.setText(R.id.tv_name,if(!TextUtil.isNull(item.nickname)) item.nickname else "")
        // The "ID:" prefix is added only when user_num passes the isNull check. Otherwise the text
        // view gets an empty string, with no bare prefix.
        helper.setText(R.id.tv_userid,if(!TextUtil.isNull(item.user_num)) "ID:${item.user_num}"  else "")
        // createtime is turned into display text by DateTimeUtils.getStringDateTime.
        helper.setText(R.id.tv_createtime,DateTimeUtils.getStringDateTime(item.createtime))
        val ivIsAttent = helper.getView<ImageView>(R.id.iv_ys)
    }
}
