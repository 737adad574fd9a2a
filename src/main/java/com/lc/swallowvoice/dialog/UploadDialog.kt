/*
 * A dialog with a progress spinner that uploads the chosen images one at a time each time it
 * starts. When all are done it hands the subclass the joined upload and view addresses. The number
 * of addresses gathered so far is also the index of the next file, so the callback and uploadNext
 * drive the loop between them. A failed reply or request shows a toast and dismisses the dialog
 * without calling onUploadSuccess.
 */
package com.lc.swallowvoice.dialog

import android.content.Context
import android.widget.ProgressBar
import com.fenrilio.helper.http.AsyCallBack
import com.lc.swallowvoice.api.UploadListPicPost
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.UploadListImgResult
import com.lc.swallowvoice.utils.MToast
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * 上传图片：显示时逐张上传（common/upload），全部成功后回调 onUploadSuccess(地址, 完整地址)，多张以逗号分隔
 */
abstract class UploadDialog(context: Context, uploadList: List<LocalMedia?>) : BaseDialog(context) {

    /** 待上传的图片：PersonalActivity 直接赋值，其他页面调用 setUploadList */
    @set:JvmName("assignUploadList")
    var uploadList: List<LocalMedia> = uploadList.filterNotNull()

    /**
     * Grows in step with viewUrls; its size is both the count of finished images and the index of
     * the next one.
     */
    private val urls = ArrayList<String>()
    private val viewUrls = ArrayList<String>()

    private val uploadPost = UploadListPicPost(object : AsyCallBack<UploadListImgResult>() {
        override fun onSuccess(toast: String?, type: Int, result: UploadListImgResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                urls.add(result.data.url)
                viewUrls.add(result.data.view_url)
                uploadNext()
            } else {
                MToast.show(result?.msg ?: toast)
                dismiss()
            }
        }

        override fun onFail(toast: String?, type: Int) {
            MToast.show(toast)
            dismiss()
        }
    })

    init {
        setContentView(ProgressBar(context))
        // Back cannot close the dialog while uploads run.
        setCancelable(false)
    }

    abstract fun onUploadSuccess(picUrl: String, full_pic_path: String)

    /**
     * The property setter is renamed assignUploadList on the JVM because it and this method both
     * take a List and would otherwise share one signature.
     */
    fun setUploadList(uploadList: List<LocalMedia?>) {
        this.uploadList = uploadList.filterNotNull()
    }

    override fun onStart() {
        super.onStart()
        // Cleared so each showing starts again from the first image.
        urls.clear()
        viewUrls.clear()
        uploadNext()
    }

    private fun uploadNext() {
        // With three images, sizes 0, 1 and 2 pick images 0, 1 and 2, and at 3 the addresses join
        // as "a,b,c". An empty list reports two empty strings at once.
        if (urls.size < uploadList.size) {
            uploadPost.file = File(uploadList[urls.size].availablePath)
            uploadPost.execute(false)
        } else {
            onUploadSuccess(urls.joinToString(","), viewUrls.joinToString(","))
        }
    }
}
