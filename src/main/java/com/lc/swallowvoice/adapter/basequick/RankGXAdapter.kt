/*
 * Fills ranking rows with the user's avatar, rank label, nickname, price figures, age, grade and a
 * gender badge. Rows are laid out in list order, so the row's position supplies both the rank
 * number and the divider and price choices.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.RankingItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.fenrilio.helper.glide.GlideLoader

class RankGXAdapter(data: MutableList<RankingItem>) :
    BaseQuickAdapter<RankingItem, BaseViewHolder>(R.layout.item_ranking_gx, data) {
    override fun convert(helper: BaseViewHolder, item: RankingItem) {
        GlideLoader.getInstance()
            .load(context, ImageUtils.getImageUrl(item.user.avatar), helper.getView<ImageView>(R.id.riv_name), R.mipmap.my_default_avatar)
        // layoutPosition is zero-based, so adding 1 makes the top row rank 1 before
        // TextUtil.getRank formats it.
        helper.setText(R.id.tv_position, TextUtil.getRank(helper.layoutPosition + 1))
        helper.setText(R.id.tv_name, TextUtil.setTextStr(item.user.nickname))
        // The first row (position 0) shows its own price here, and every later row shows
        // item.disparity instead. rank_price2 below always shows the price.
        helper.setText(R.id.rank_price, if (helper.layoutPosition == 0) item.price else item.disparity)
        helper.setText(R.id.rank_price2, item.price)
        helper.setText(R.id.ranking_age_tv, TextUtil.setTextStr(item.user.age))
        val mGenderLayout = helper.getView<LinearLayout>(R.id.ranking_gender_layout)
        val mGenderImg = helper.getView<ImageView>(R.id.ranking_gender_img)

        val mUserGrade = helper.getView<TextView>(R.id.tv_grade)
        // When user_grade is null, iv_grade and tv_grade are left untouched by this call.
        if (item.user_grade != null) {
            GlideLoader.getInstance()
                .load(context, ImageUtils.getImageUrl(item.user_grade.grade_img), helper.getView<ImageView>(R.id.iv_grade), R.mipmap.icon_grade)
            mUserGrade.text = "${TextUtil.setTextStr(item.user_grade.grade)}"
        }

        // Only gender 1 gets the blue background and icon_sex_01_white. Any other value, including
        // 0, gets the pink background and icon_sex_02_white.
        if (item.user.gender == 1) {
            mGenderLayout.setBackgroundResource(R.drawable.gradient_blue_corne30)
            mGenderImg.setImageResource(R.mipmap.icon_sex_01_white);
        } else {
            mGenderImg.setImageResource(R.mipmap.icon_sex_02_white);
            mGenderLayout.setBackgroundResource(R.drawable.gradient_pink_corne30)
        }

        // The divider is hidden only on the last row. With 5 items, position 4 hides view_line and
        // positions 0 to 3 show it.
        if (helper.layoutPosition == data.size - 1) {
            helper.setVisible(R.id.view_line, false);
        } else {
            helper.setVisible(R.id.view_line, true);
        }
    }
}
