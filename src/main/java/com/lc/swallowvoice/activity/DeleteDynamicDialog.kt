/*
 * Confirmation dialog for deleting a dynamic: on affirm it points the activity's delete request at
 * the activity's current dynamic_id and sends it.
 */
package com.lc.swallowvoice.activity

import android.content.Context

import com.lc.swallowvoice.dialog.AffirmDialog

class DeleteDynamicDialog(
        private val activity: DynamicDetailActivity,
        context: Context
) : AffirmDialog(context, "确定删除动态?") {

    override fun onAffirm() {
        activity.deletePost.id = activity.dynamic_id
        activity.deletePost.execute();

    }

    override fun onCancle() {
    }

}
