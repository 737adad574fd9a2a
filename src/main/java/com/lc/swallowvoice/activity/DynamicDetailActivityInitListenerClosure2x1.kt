package com.lc.swallowvoice.activity

import android.content.Context

import com.lc.swallowvoice.bean_entity.CommentItem
import com.lc.swallowvoice.dialog.AffirmDialog

class DynamicDetailActivityInitListenerClosure2x1(
        private val activity: DynamicDetailActivity,
        private val item: CommentItem,
        activity1: Context,
) : AffirmDialog(activity1, "您确定删除评论吗？") {

    override fun onAffirm() {
        activity.deleteCommentPost.id = item.id.toString()
        activity.deleteCommentPost.execute(true, 0)
    }

    override fun onCancle() {

    }

}
