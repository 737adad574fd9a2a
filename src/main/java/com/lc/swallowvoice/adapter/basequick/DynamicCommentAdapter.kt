/*
 * Binds each comment on a post: avatar, name, age, gender icon, text, time and like count, plus
 * its replies. Each item's isLookData flag chooses between an expanded state, which lists child
 * replies in a nested list, and a collapsed state, which offers a "展开N条回复" prompt when replies
 * exist. Taps on a reply row or its reply button go to the listener set through
 * setChooseOnClickListener; with none set they are ignored. The delete control shows only on
 * comments written by the signed-in member.
 */
package com.lc.swallowvoice.adapter.basequick

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.CommentChildItem
import com.lc.swallowvoice.bean_entity.CommentItem
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MineInfoStatus
import com.lc.swallowvoice.utils.TextUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.fenrilio.helper.glide.GlideLoader

/**
 *@description: 博主动态评论
 */
class DynamicCommentAdapter(dataList: MutableList<CommentItem>) : BaseQuickAdapter<CommentItem, BaseViewHolder>(R.layout.item_dynamic_comment, dataList) {
    /**
     * Null until setChooseOnClickListener is called; reply taps check it each time.
     */
    var mOnChooseOnClickListener: OnChooseOnClickListener? = null

    override fun convert(helper: BaseViewHolder, item: CommentItem) {
        val roundedImageView = helper.getView<RoundedImageView>(R.id.riv_avatar_img)
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.avatar), roundedImageView, R.mipmap.my_default_avatar)
        helper.setText(R.id.tv_avatar_name, item.nickname)
        helper.setText(R.id.tv_time, DateTimeUtils.getNewTime(DateTimeUtils.getFormatedDateTime(item.createtime)))
        helper.setText(R.id.tv_contact_content, item.text)
        helper.setText(R.id.tv_author_age, item.age)
        helper.setImageResource(R.id.iv_sex, MineInfoStatus.getSexIconByIntFenAndBlue(item.gender))
        val tv_like_num = helper.getView<TextView>(R.id.tv_comment_like)
        tv_like_num.text = item.fabulous_count
        // Only 1 marks the comment as liked; any other value resets the icon on a recycled row.
        if(item.is_fabulous==1){
            tv_like_num.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_like_selected,0,0,0)
        }else{
            tv_like_num.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_like_normal,0,0,0)
        }
        val mRecyclerView = helper.getView<RecyclerView>(R.id.rv_comment_child)
        // Expanded: the 展开 prompt is hidden, and a non-empty reply list gets a fresh adapter and
        // layout manager on each bind.
        if (item.isLookData) {
            helper.setGone(R.id.tv_comment_show, true)
            if (item.child.size>0) {
                // The show-more prompt stays visible only while isLookMoreData is false.
                helper.setGone(R.id.tv_comment_show_more,!item.isLookMoreData)
                val adapter = DynamicCommentChildAdapter(item.child)
                mRecyclerView.layoutManager = LinearLayoutManager(context)
                mRecyclerView.adapter = adapter
                mRecyclerView.visibility = View.VISIBLE
                adapter.addChildClickViewIds(R.id.rl_item_child)
                adapter.addChildClickViewIds(R.id.tv_reply_child)
                // The reply row and its reply button report the same reply id, p_p_id and
                // nickname, so the listener cannot tell which was tapped.
                adapter.setOnItemChildClickListener { childAdapter, view, position ->
                    val item: CommentChildItem = childAdapter.getItem(position) as CommentChildItem
                    when (view.id) {
                        R.id.rl_item_child -> {
                            if (mOnChooseOnClickListener != null) {
                                mOnChooseOnClickListener!!.onChoose(item.id, item.p_p_id, item.nickname)
                            }
                        }
                        R.id.tv_reply_child -> {
                            if (mOnChooseOnClickListener != null) {
                                mOnChooseOnClickListener!!.onChoose(item.id, item.p_p_id, item.nickname)
                            }
                        }
                    }
                }
            } else {
                mRecyclerView.visibility = View.GONE
            }
        } else {
            mRecyclerView.visibility = View.GONE
            helper.setGone(R.id.tv_comment_show_more, true)
            // Collapsed: lower_count 3 shows 展开3条回复, while zero hides the prompt.
            if (item.lower_count > 0) {
                helper.setText(R.id.tv_comment_show, "展开" + item.lower_count + "条回复")
                helper.setVisible(R.id.tv_comment_show, true)
            } else {
                helper.setGone(R.id.tv_comment_show, true)
            }
        }

        // Shown only when user_id is non-empty by TextUtil and equals the member id read from
        // preferences.
        helper.setVisible(R.id.tv_delete_total,
                !TextUtil.isNull(item.user_id)&&
                        MyApplication.basePreferences.readMemberId().equals(item.user_id))

    }

    fun setChooseOnClickListener(mOnChooseOnClickListener: OnChooseOnClickListener) {
        this.mOnChooseOnClickListener = mOnChooseOnClickListener
    }

    /**
     * Callback for choosing a reply; p_id receives the reply's p_p_id.
     */
    interface OnChooseOnClickListener {
        fun onChoose(id: Int, p_id: Int, nickname: String)
    }
}
