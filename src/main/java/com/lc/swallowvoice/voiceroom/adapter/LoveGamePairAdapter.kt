/*
 * Displays matched pairs in the love game. Each row loads the avatars of user_one and user_two
 * into its left and right sides. Each side's background frame is then chosen from that user's
 * gender.
 */
package com.lc.swallowvoice.voiceroom.adapter

import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.voiceroom.bean.GameUseItem
import com.fenrilio.helper.glide.GlideLoader

/**
 * 爱情密语，撮合中的麦位上用户的适配器
 */
class LoveGamePairAdapter(data: MutableList<GameUseItem>) :
    BaseQuickAdapter<GameUseItem, BaseViewHolder>(R.layout.item_love_game_pair, data) {

    override fun convert(helper: BaseViewHolder, item: GameUseItem) {
        val flLeft: RelativeLayout = helper.getView(R.id.rl_avatar_left)
        val flRight: RelativeLayout = helper.getView(R.id.rl_avatar_right)
        // No placeholder image is passed here. Both pair members are dereferenced without checks,
        // so each item needs user_one and user_two filled.
        GlideLoader.getInstance().load(
            context, ImageUtils.getImageUrl(item.user_one.avatar),
            helper.getView(R.id.riv_avatar_left)
        )
        GlideLoader.getInstance().load(
            context, ImageUtils.getImageUrl(item.user_two.avatar),
            helper.getView(R.id.riv_avatar_right)
        )

        // Only gender 1 gets pair_user1; any other value, including 0 or unset, gets pair_user2.
        // The right side uses the same rule.
        if (item.user_one.gender == 1) {
            flLeft.setBackgroundResource(R.drawable.pair_user1)
        } else {
            flLeft.setBackgroundResource(R.drawable.pair_user2)
        }

        if (item.user_two.gender == 1) {
            flRight.setBackgroundResource(R.drawable.pair_user1)
        } else {
            flRight.setBackgroundResource(R.drawable.pair_user2)
        }
    }
}
