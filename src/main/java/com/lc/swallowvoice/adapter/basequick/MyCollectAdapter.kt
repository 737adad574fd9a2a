/*
 * Renders a saved live-room entry in item_collect_view with the room's cover, the host name and
 * live ID under their labels, and the formatted time the entry was saved.
 */
package com.lc.swallowvoice.adapter.basequick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.MyCollectItem
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

class MyCollectAdapter(data: MutableList<MyCollectItem>?) : BaseQuickAdapter<MyCollectItem, BaseViewHolder>(
    R.layout.item_collect_view, data) {
    override fun convert(helper: BaseViewHolder, item: MyCollectItem) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.live.cover_image),helper.getView(R.id.item_collect_img))
        // The label prefix is added only to a non-empty value, so an empty title leaves the view
        // blank instead of showing a bare label.
        helper.setText(R.id.item_collect_title_tv, if (TextUtil.isNull(item.live.title))  "" else "主播昵称：" + item.live.title)
        helper.setText(R.id.item_collect_live_id, if (TextUtil.isNull(item.id))  "" else "直播ID：" + item.live_id)
        // The save-time line always carries its label, because no emptiness check is made on
        // createtime.
        helper.setText(R.id.item_collect_time, "收藏时间："+DateTimeUtils.getFormatedDateTime(item.createtime))
    }

}
