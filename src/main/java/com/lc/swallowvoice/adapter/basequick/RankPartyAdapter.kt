/*
 * Fills party-room ranking rows with a rank label, the room's cover image and title, and a price
 * figure. The row's position picks both the figure shown and whether the divider appears.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.RankPartyItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

class RankPartyAdapter(data: MutableList<RankPartyItem>) :
    BaseQuickAdapter<RankPartyItem, BaseViewHolder>(R.layout.item_ranking_party, data) {
    override fun convert(helper: BaseViewHolder, item: RankPartyItem) {
        helper.setText(R.id.party_pos, TextUtil.getRank(helper.layoutPosition+1))
        GlideLoader.getInstance()
            .load(context,ImageUtils.getImageUrl(item.live.cover_image), helper.getView<ImageView>(R.id.party_img))
        helper.setText(R.id.party_title, TextUtil.setTextStr(item.live.title))
        // Position 0 shows item.price and every other row shows item.disparity, both passed
        // through TextUtil.setTextStr.
        helper.setText(
            R.id.party_price,
            TextUtil.setTextStr(if (helper.layoutPosition == 0) item.price else item.disparity)
        )
        // With data.size 3, only position 2 hides view_line.
        if (helper.layoutPosition == data.size - 1) {
            helper.setVisible(R.id.view_line, false);
        } else {
            helper.setVisible(R.id.view_line, true);
        }
    }

}
