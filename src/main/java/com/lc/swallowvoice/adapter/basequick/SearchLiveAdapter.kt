/*
 * Fills each search-result row for a live room with its cover, title, room ID, a live-state icon
 * and a follow button. The follow button depends on the stored member id and the item's follow
 * flag.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.SearchLiveItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.UtilsLog
import com.fenrilio.helper.glide.GlideLoader

/**
 * 直播列表 item
 */
class SearchLiveAdapter(data: MutableList<SearchLiveItem>) :
    BaseQuickAdapter<SearchLiveItem, BaseViewHolder>(R.layout.item_search_live, data) {
    override fun convert(helper: BaseViewHolder, item: SearchLiveItem) {
        GlideLoader.getInstance().load(
            context,
            ImageUtils.getImageUrl(item.cover_image),
            helper.getView<ImageView>(R.id.riv_name)
        )
        UtilsLog.e("cover_image=" + ImageUtils.getImageUrl(item.cover_image))
        // The follow button is hidden when the id stored in basePreferences equals this item's id.
        // Otherwise it is shown and its text set below.
        val isMe = MyApplication.basePreferences.readMemberId() == item.id
        if (isMe) {
            helper.setVisible(R.id.tv_follow, false)
        } else {
            helper.setVisible(R.id.tv_follow, true)
            // A follow value of 1 shows 已关注, and any other value shows 关注. Only the text changes
            // here, not the background or colour.
            if (item.follow == 1) {
                helper.setText(R.id.tv_follow, "已关注");
            } else {
                helper.setText(R.id.tv_follow, "关注");
            }
        }
        helper.setText(R.id.tv_name, item.title)
        helper.setText(R.id.tv_userid, "房间ID：${item.id}")
        // iv_state is visible only when state_data is exactly 1.
        helper.setVisible(R.id.iv_state, if(item.state_data == 1) true else false);
    }

}
