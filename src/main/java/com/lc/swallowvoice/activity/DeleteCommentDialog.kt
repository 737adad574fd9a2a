/*
 * Confirmation dialog for deleting one comment: on affirm it copies the comment's id into the
 * detail activity's shared delete request and sends it, while cancel does nothing.
 */
package com.lc.swallowvoice.activity

import android.content.Context

import com.lc.swallowvoice.bean_entity.CommentItem
import com.lc.swallowvoice.dialog.AffirmDialog

class DeleteCommentDialog(
        private val activity: DynamicDetailActivity,
        private val item: CommentItem,
        context: Context,
) : AffirmDialog(context, "您确定删除评论吗？") {

    override fun onAffirm() {
        activity.deleteCommentPost.id = item.id.toString()
        activity.deleteCommentPost.execute(true, 0)
    }

    override fun onCancle() {

    }

}
