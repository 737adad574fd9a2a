/*
 * Binds each GiftBean of a room's live result to item_live_gift_view. It shows cover, title and
 * count, and it marks the gift by whether num is above zero.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.voiceroom.httpresult.RoomLiveResult
import com.makeramen.roundedimageview.RoundedImageView
import com.fenrilio.helper.glide.GlideLoader

class LiveGiftListAdapter(data: MutableList<RoomLiveResult.DataBean.GiftBean>?) : BaseQuickAdapter<RoomLiveResult.DataBean.GiftBean, BaseViewHolder>(R.layout.item_live_gift_view, data)  {
    override fun convert(helper: BaseViewHolder, item: RoomLiveResult.DataBean.GiftBean) {
        val img = helper.getView<RoundedImageView>(R.id.gift_img)
        val titleTv = helper.getView<TextView>(R.id.gift_title_tv)
        val numberTv = helper.getView<TextView>(R.id.gift_number_tv)
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.cover_image),img)
        // The same num > 0 test feeds ImageUtils.setImageGray and the mask. With num 3 the mask is
        // hidden; with num 0 or below it is shown.
        ImageUtils.setImageGray(img,item.num.toInt()>0)
        titleTv.text = TextUtil.setTextStr(item.title)
        numberTv.text = item.num.toString()
        helper.setGone(R.id.gift_mask,item.num.toInt()>0)
    }
}
