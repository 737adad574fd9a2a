/*
 * Binds each User to one row of a ranked list. Avatar and two grade badges load through
 * GlideLoader with fallback images, beside a 1-based rank, nickname, age with a gender icon and an
 * optional price. A role badge compares each user with ss and MemberCache flags, so ss must be
 * assigned before the first bind.
 */
package com.lc.swallowvoice.voiceroom.adapter

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MineInfoStatus
import com.lc.swallowvoice.voiceroom.bean.User
import com.lc.swallowvoice.voiceroom.model.MemberCache
import com.fenrilio.helper.glide.GlideLoader

class LineUserAdapter (data: MutableList<User>) :
    BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_line_user, data) {

    /**
     * Compared as an integer with each item id; an empty value hides the role badge on every row.
     */
    lateinit var ss: String

    override fun convert(helper: BaseViewHolder, item: User) {
        GlideLoader.getInstance().load(
            context, item.portraitUrl,
            helper.getView(R.id.riv_name),
            R.mipmap.my_default_avatar
        )
        GlideLoader.getInstance().load(
            context, ImageUtils.getImageUrl(item.user_grade.grade_img),
            helper.getView(R.id.iv_grade),
            R.mipmap.icon_grade
        )
        GlideLoader.getInstance().load(
            context, ImageUtils.getImageUrl(item.anchor_grade.grade_img),
            helper.getView(R.id.iv_zhubo_grade),
            R.mipmap.icon_grade
        )

        // layoutPosition starts at 0, so the first row shows "1".
        helper.setText(R.id.tv_position,(helper.layoutPosition+1).toString())
        helper.setText(R.id.tv_name,item.nickname)
        val tvUserInfo = helper.getView<TextView>(R.id.tv_user_info)
        val tvGrade = helper.getView<TextView>(R.id.tv_grade)
        tvUserInfo.text = "${item.age}"
        tvGrade.text = item.user_grade.grade
        // Cleared explicitly so a recycled holder never keeps the previous row's price.
        if (!TextUtils.isEmpty(item.price)) {
            helper.setText(R.id.tvg,item.price)
        } else {
            helper.setText(R.id.tvg,"")
        }
        tvUserInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(
            MineInfoStatus.getSexIconByIntWhite(item.gender),0, 0, 0
        )
        // Gender 0 gets one background and every other value gets the other.
        if (item.gender==0){
            tvUserInfo.setBackgroundResource(R.drawable.solid_ff4d94_corners10)

        }else{
            tvUserInfo.setBackgroundResource(R.drawable.solid_7497fa_corners10)

        }


        // With 5 items only position 4 hides the divider; both branches are set because holders
        // are reused.
        if (helper.layoutPosition==data.size-1){
            helper.setVisible(R.id.view_line,false)
        }else{
            helper.setVisible(R.id.view_line,true)

        }

        val isAdmin = MemberCache.getInstance().isAdmin(item.id) == 1
        val isCAdmin = MemberCache.getInstance().isCAdmin(item.id) == 1
        // Order sets priority: a user matching ss gets the first badge even when also flagged as
        // admin. MemberCache flags count only when equal to 1.
        if (!TextUtils.isEmpty(ss)) {
            // ss must hold a decimal integer for this parse.
            if (ss.toInt() == item.id.toInt()) {
                helper.setVisible(R.id.ivf,true)
                helper.setImageResource(R.id.ivf,R.drawable.fang_33)
            } else if (isCAdmin) {
                helper.setVisible(R.id.ivf,true)
                helper.setImageResource(R.id.ivf,R.drawable.guan_33)
            } else if (isAdmin) {
                helper.setImageResource(R.id.ivf,R.drawable.chao_33)
                helper.setVisible(R.id.ivf,true)
            }else{
                helper.setVisible(R.id.ivf,false)

            }
        } else {
            helper.setVisible(R.id.ivf,false)
        }


    }
}
