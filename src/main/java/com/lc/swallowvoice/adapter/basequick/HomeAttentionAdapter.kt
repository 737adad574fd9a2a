/*
 * Binds each followed anchor to item_my_attention, always showing the anchor name, and using the
 * optional live record for cover, live badge and watcher line.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.MyCollectLiveData
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MineInfoStatus
import com.fenrilio.helper.glide.GlideLoader

class HomeAttentionAdapter(data: MutableList<MyCollectLiveData>?) : BaseQuickAdapter<MyCollectLiveData, BaseViewHolder>(R.layout.item_my_attention, data)  {
    override fun convert(helper: BaseViewHolder, item: MyCollectLiveData) {
        val watchTv = helper.getView<TextView>(R.id.watch_tv)
        val watchNumTv = helper.getView<TextView>(R.id.watch_num_tv)
        val livingImg = helper.getView<ImageView>(R.id.living_img)
        // When live is null, the cover, the badge and both watch texts are not touched, so a
        // recycled row keeps what the previous item set.
        item.live?.let {
            helper.setGone(R.id.living_img,it.state_data!=1)
            GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(it.cover_image),helper.getView(R.id.riv_hot_pic) as ImageView)
            // Only state_data 1 counts as live: the badge shows along with the watcher text. Any
            // other value hides the badge and clears the count.
            if(it.state_data==1){
                watchTv.text = "人观看"
                watchNumTv.text = MineInfoStatus.getFansNum(0).toString()!!
            }else{
                watchTv.text = "未开播"
                watchNumTv.text = ""
            }
        }
        helper.setText(R.id.nick_name,item.anchor_name)
    }
}
