/*
 * Fills item_search_user rows for a follow or fan list: avatar, grade icon and grade text,
 * nickname, ID, age with a gender icon, and a follow button. The look of the follow button depends
 * on the item's type together with is_each_other. A divider line is shown under every row except
 * the last one. All of the state comes from the item and the adapter's data list, and convert only
 * writes views.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.AttentionAndFansItem
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MineInfoStatus
import com.fenrilio.helper.glide.GlideLoader

class AttentionAndFansAdapter(data: MutableList<AttentionAndFansItem>?)
    :BaseQuickAdapter<AttentionAndFansItem, BaseViewHolder>(R.layout.item_search_user,data){

    override fun convert(helper: BaseViewHolder, item: AttentionAndFansItem) {
        // The avatar and grade images each pass a mipmap resource as a fourth argument to
        // GlideLoader.load.
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.avatar),
        helper.getView<ImageView>(R.id.riv_name),R.mipmap.my_default_avatar)
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.grade.grade_img),
                helper.getView<ImageView>(R.id.iv_grade),R.mipmap.icon_grade)

        helper.setText(R.id.item_title,item.nickname)
        // The number is put after a fixed label in one string, so a null user_num shows up as the
        // text "null".
        helper.setText(R.id.tv_user_num,"个人ID："+"${item.user_num}")
        var tvUserInfo = helper.getView<TextView>(R.id.tv_user_info)
        var tvGrade = helper.getView<TextView>(R.id.tv_grade)
        var tvFollow = helper.getView<TextView>(R.id.tv_follow)
        tvUserInfo.text = item.age
        tvGrade.text = item.grade.grade
        val sexDrawable = MineInfoStatus.getSexIconByIntWhite(item.gender)
        // getSexIconByIntWhite returns a drawable resource ID, which is set as the start drawable,
        // so the gender icon sits before the age text in the layout direction.
        tvUserInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(sexDrawable, 0, 0, 0)
        // Type 1 always shows a grey button, with "互相关注" when is_each_other is "1" and "已关注"
        // otherwise. Type 3 is always grey "互相关注". Type 2 is grey "互相关注" only when is_each_other
        // is "1"; in every other case it shows the gradient "关注" button with white text.
        when(item.type){
            1->{
                //关注
                if (item.is_each_other=="1"){
                    //可以互相关注 显示--- 互相关注
                    tvFollow.setBackgroundResource(R.drawable.solid_e4e4e4_corners20)
                    tvFollow.text = "互相关注"
                    tvFollow.setTextColor(context.resources.getColor(R.color.Cr_A4A4A4))
                }else{
                    //不可关注---已关注
                    tvFollow.setBackgroundResource(R.drawable.solid_e4e4e4_corners20)
                    tvFollow.text = "已关注"
                    tvFollow.setTextColor(context.resources.getColor(R.color.Cr_A4A4A4))
                }
            }
            2->{
                //粉丝
                if (item.is_each_other=="1"){
                    tvFollow.setBackgroundResource(R.drawable.solid_e4e4e4_corners20)
                    tvFollow.text = "互相关注"
                    tvFollow.setTextColor(context.resources.getColor(R.color.Cr_A4A4A4))
                }else{
                    tvFollow.setBackgroundResource(R.drawable.gradient_fd7c23_f9a700_corne20)
                    tvFollow.text = "关注"
                    tvFollow.setTextColor(context.resources.getColor(R.color.white))
                }
            }
            3->{
                // 互相关注
                tvFollow.setBackgroundResource(R.drawable.solid_e4e4e4_corners20)
                tvFollow.text = "互相关注"
                tvFollow.setTextColor(context.resources.getColor(R.color.Cr_A4A4A4))
            }
        }
        // Hides the divider only on the last row. For example, with 5 items, position 4 equals
        // size minus 1, so its line is hidden, while positions 0 to 3 stay visible.
        helper.setVisible(R.id.view_line, helper.layoutPosition != data.size - 1)
    }
}
