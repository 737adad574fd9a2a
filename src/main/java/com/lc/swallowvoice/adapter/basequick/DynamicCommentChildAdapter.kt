/*
 * Binds one reply under a comment into item_dynamic_comment_child, filling the avatar, a name
 * line, a formatted time and the reply text. A delete action is offered only on the current
 * member's own replies. Tapping it opens an AffirmDialog, and only onAffirm sends
 * DeleteCommentPost with the item id. When the response code equals HttpCodes.SUCCESS, the row is
 * removed from the adapter's list.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.DeleteCommentPost
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.bean_entity.CommentChildItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.AffirmDialog
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.TextUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack

/**
 * Description:  DynamicCommentChildAdapter
 */
class DynamicCommentChildAdapter(data: List<CommentChildItem>?) : BaseQuickAdapter<CommentChildItem, BaseViewHolder>(R.layout.item_dynamic_comment_child, data as MutableList<CommentChildItem>?) {
    override fun convert(helper: BaseViewHolder, item: CommentChildItem) {
        val roundedImageView = helper.getView<RoundedImageView>(R.id.riv_avatar_img)
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.avatar),
                roundedImageView, R.mipmap.my_default_avatar)
        // Without p_nickname only the author's name shows. With it, the line reads "<nickname> 回复
        // <p_nickname>", so a reply by A to B shows "A 回复 B".
        if(TextUtil.isNull(item.p_nickname)){
            helper.setText(R.id.tv_avatar_name, item.nickname)
        }else{
            helper.setText(R.id.tv_avatar_name, item.nickname+" 回复 "+item.p_nickname)
        }
        helper.setText(R.id.tv_time, DateTimeUtils.getNewTime(DateTimeUtils.getFormatedDateTime(item.createtime)))
        helper.setText(R.id.tv_contact_content, item.text)
        // The emptiness check runs first, so a reply with no user_id stays hidden before ids are
        // compared with readMemberId.
        helper.setVisible(R.id.tv_delete,
                !TextUtil.isNull(item.user_id)&&
                        MyApplication.basePreferences.readMemberId().equals(item.user_id))
        val tvDelete = helper.getView<TextView>(R.id.tv_delete)
        tvDelete.setOnClickListener {
            object : AffirmDialog(context,"您确定删除评论吗？"){
                override fun onAffirm() {
                    val post = DeleteCommentPost(object : AsyCallBack<BaseDataResult>() {
                        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
                            super.onSuccess(toast, type, result)
                            if(result.code == HttpCodes.SUCCESS){
                                // adapterPosition is read when the response arrives, not at bind
                                // time, so the row removed is the one this holder shows at that
                                // moment.
                                remove(helper.adapterPosition)
                                notifyDataSetChanged()
                            }
                        }
                    })
                    post.id = item.id.toString()
                    post.execute()

                }

                /**
                 * Cancelling sends no request and leaves the list unchanged.
                 */
                override fun onCancle() {
                }

            }.show()
        }
    }

}
