/*
 * Upload dialog for PersonalActivity. When an upload succeeds, it stores the returned picture URL
 * in the activity's avatar field and closes; the full path is not used.
 */
package com.lc.swallowvoice.activity

import android.content.Context
import com.lc.swallowvoice.dialog.UploadDialog
import com.luck.picture.lib.entity.LocalMedia

/**
 * 个人资料上传头像：上传成功后记下头像地址，保存资料时提交
 */
class ToUploadDialog(private val activity: PersonalActivity, uploadList: List<LocalMedia>, context: Context) :
    UploadDialog(context, uploadList) {

    override fun onUploadSuccess(picUrl: String, full_pic_path: String) {
        activity.avatar = picUrl
        dismiss()
    }
}
