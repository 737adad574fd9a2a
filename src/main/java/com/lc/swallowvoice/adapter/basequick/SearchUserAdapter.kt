/*
 * Fills user search results with avatar, grade icon and level, name, user number, age with a
 * gender icon, and a follow button. The follow button is hidden for the logged-in member and
 * styled by the follow flag for everyone else.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.SearchUserItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MineInfoStatus
import com.fenrilio.helper.glide.GlideLoader

class SearchUserAdapter(data: MutableList<SearchUserItem>) :
    BaseQuickAdapter<SearchUserItem, BaseViewHolder>(R.layout.item_search_user, data) {
    override fun convert(helper: BaseViewHolder, item: SearchUserItem) {
        // item.avatar is loaded as given, while grade_img goes through ImageUtils.getImageUrl.
        // Each load has its own placeholder mipmap.
        GlideLoader.getInstance()
            .load(context, item.avatar, helper.getView<ImageView>(R.id.riv_name), R.mipmap.my_default_avatar)
        GlideLoader.getInstance()
            .load(context, ImageUtils.getImageUrl(item.grade_img), helper.getView<ImageView>(R.id.iv_grade), R.mipmap.icon_grade)
        helper.setText(R.id.tv_name, item.nickname)
        helper.setText(R.id.tv_user_num, "个人ID：${item.user_num}")
        val tvAnchorInfo = helper.getView<TextView>(R.id.tv_user_info)
        val tvGrade = helper.getView<TextView>(R.id.tv_grade)
        val mTvFollow = helper.getView<TextView>(R.id.tv_follow)
        tvAnchorInfo.text = item.age
        tvGrade.text = item.grade
        // The gender icon from MineInfoStatus.getSexIconByIntWhite is placed at the start edge of
        // the age text. The remaining three drawable slots are cleared with 0.
        tvAnchorInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(MineInfoStatus.getSexIconByIntWhite(item.gender), 0, 0, 0);
        // Comparing the stored member id with item.id keeps users from seeing a follow button on
        // their own entry.
        val isMe = MyApplication.basePreferences.readMemberId() == item.id
        if (isMe) {
            helper.setVisible(R.id.tv_follow, false)

        } else {
            helper.setVisible(R.id.tv_follow, true)
            // follow == 1 sets a gray background, 已关注 and A4A4A4 text. Any other value sets the
            // orange gradient, 关注 and white text. All three properties are set in both branches.
            if (item.follow == 1) {
                mTvFollow.setBackgroundResource(R.drawable.solid_e4e4e4_corners20)
                mTvFollow.text = "已关注"
                mTvFollow.setTextColor(context.resources.getColor(R.color.Cr_A4A4A4))
            } else {
                mTvFollow.setBackgroundResource(R.drawable.gradient_fd7c23_f9a700_corne20)
                mTvFollow.text = "关注"
                mTvFollow.setTextColor(context.resources.getColor(R.color.white))
            }
        }

        // view_line is hidden only when this row is the last item in data, so the list ends
        // without a trailing divider.
        helper.setVisible(R.id.view_line, helper.layoutPosition != data.size - 1);

    }

}
