/*
 * Collects a name and an 18-digit ID number, gets a face photo uploaded, and sends all three to
 * RealNameNewAuthenticationPost. Card photos come back through onActivityResult, are previewed,
 * and go to toUpload. A FileEvent sets img_type to 3 and uploads that file. img_type is shared
 * state that every async callback reads when it runs, so it must be set before each camera launch
 * or upload starts. When the face URL arrives, subitRque submits at once; a successful response
 * posts MyLoginEvent(3) and finishes the activity.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.RealNameAuthenticationPost
import com.lc.swallowvoice.api.RealNameNewAuthenticationPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.UploadDialog1
import com.lc.swallowvoice.eventbus.FileEvent
import com.lc.swallowvoice.eventbus.MyLoginEvent
import com.lc.swallowvoice.image.PictureSelectorUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RealVerifyActivity : BaseActivity() {
    /**
     * Target slot for the next image result: 1 front, 2 back, 3 face. It is read later, in
     * onActivityResult and in the upload callback, so the value at that moment decides which
     * preview and field receive the image.
     */
    var img_type = 0
    /**
     * Built on the first toUpload call and reused afterwards; later calls only swap its upload
     * list.
     */
    var uploadDialog: UploadDialog1? = null
    var positive_image = "" // 正面照
    var back_image = "" // 反面照
    /**
     * Server URL returned by the face upload; it stays empty until that upload succeeds, and while
     * it is empty the submit button only shows a prompt.
     */
    var face_img = "" // 人脸照
    private var selectList: MutableList<LocalMedia> = ArrayList()
    private var pList: MutableList<LocalMedia> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_verify)
        initView()
    }

    private fun initView() {
        setTitleName("实名认证", R.color.black)
        if (PermissionUtils.isGranted(
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        ) {
        } else {
            PermissionUtils.permission(
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(granted: List<String>) {}
                    override fun onDenied(
                        deniedForever: List<String>,
                        denied: List<String>
                    ) {
                        MToast.show("请允许以下权限否则无法使用此功能")
                    }
                })
                .request()
        }
    }

    /**
     * Routes clicks by view id; the two card buttons only set img_type and open the camera, and
     * the two action buttons check the form first.
     */
    fun onclick(view: View) {
        when (view.id) {
            R.id.card_img1 -> { // 正面照
                img_type = 1
                // img_type is set before the camera opens because the result handler reads it when
                // the picture returns.
                PictureSelectorUtils.startCamera1(context)
            }
            R.id.card_img2 -> { // 反面照
                img_type = 2
                PictureSelectorUtils.startCamera1(context)
            }
            R.id.real -> { // 开始识别
                // The checks run in order (name non-empty, ID non-empty, ID passes isIDCard18),
                // and the first one that fails returns. For an empty field, that field's own hint
                // is shown as the message.
                val realnameStr = (findViewById<View>(R.id.realname_et) as EditText).editableText.toString()
                val idcardStr = (findViewById<View>(R.id.ID_card_et) as EditText).editableText.toString()
                if (TextUtil.isNull(realnameStr)) {
                    MToast.show((findViewById<View>(R.id.realname_et) as EditText).hint.toString())
                    return
                }
                if (TextUtil.isNull(idcardStr)) {
                    MToast.show((findViewById<View>(R.id.ID_card_et) as EditText).hint.toString())
                    return
                }
                if (!RegexUtils.isIDCard18(idcardStr)) {
                    MToast.show("请输入正确的身份证号")
                    return
                }
                // Starts FaceActivity with no extras; nothing is read back here through an
                // activity result for this step.
                startVerifyActivity(FaceActivity::class.java)
            }
            R.id.realname_confirm_tv -> { // 提交认证
                val realnameStr1 = (findViewById<View>(R.id.realname_et) as EditText).editableText.toString()
                val idcardStr1 = (findViewById<View>(R.id.ID_card_et) as EditText).editableText.toString()
                if (TextUtil.isNull(realnameStr1)) {
                    MToast.show((findViewById<View>(R.id.realname_et) as EditText).hint.toString())
                    return
                }
                if (TextUtil.isNull(idcardStr1)) {
                    MToast.show((findViewById<View>(R.id.ID_card_et) as EditText).hint.toString())
                    return
                }
                if (!RegexUtils.isIDCard18(idcardStr1)) {
                    MToast.show("请输入正确的身份证号")
                    return
                }
                // The face photo is also required. The prompt is "请" followed by the current text
                // of face_img_tv.
                if (TextUtil.isNull(face_img)) {
                    MToast.show("请" + (findViewById<View>(R.id.face_img_tv) as TextView).text)
                    return
                }
                // These fields are set on the same shared request object that subitRque fills, so
                // the most recent call decides what is sent.
                realNameNewAuthenticationPost.name = realnameStr1
                realNameNewAuthenticationPost.identity_id = idcardStr1
                realNameNewAuthenticationPost.face_img = face_img
                realNameNewAuthenticationPost.execute()
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; a cancelled pick leaves the previews and the stored URLs
        // unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Request codes 10002 and 188 are handled identically. The first item's
                // availablePath is previewed in the ImageView chosen by img_type, with img_add1 as
                // placeholder. Indexing [0] expects the selector to return at least one item.
                10002 -> {
                    val list = PictureSelector.obtainSelectorList(data)
                    when (img_type) {
                        1 -> { // 正面照
                            GlideLoader.getInstance().load(
                                context,
                                list[0].availablePath,
                                findViewById<View>(R.id.card_img1) as ImageView,
                                R.mipmap.img_add1
                            )
                        }
                        2 -> { // 反面照
                            GlideLoader.getInstance().load(
                                context,
                                list[0].availablePath,
                                findViewById<View>(R.id.card_img2) as ImageView,
                                R.mipmap.img_add1
                            )
                        }
                        3 -> {
                            GlideLoader.getInstance().load(
                                context,
                                list[0].availablePath,
                                findViewById<View>(R.id.card_img3) as ImageView,
                                R.mipmap.img_add1
                            )
                        }
                    }
                    // The whole returned list is handed to the upload dialog, not only the
                    // previewed first item.
                    toUpload(list)
                }
                188 -> {
                    val list2 = PictureSelector.obtainSelectorList(data)
                    when (img_type) {
                        1 -> { // 正面照
                            GlideLoader.getInstance().load(
                                context,
                                list2[0].availablePath,
                                findViewById<View>(R.id.card_img1) as ImageView,
                                R.mipmap.img_add1
                            )
                        }
                        2 -> { // 反面照
                            GlideLoader.getInstance().load(
                                context,
                                list2[0].availablePath,
                                findViewById<View>(R.id.card_img2) as ImageView,
                                R.mipmap.img_add1
                            )
                        }
                        3 -> {
                            GlideLoader.getInstance().load(
                                context,
                                list2[0].availablePath,
                                findViewById<View>(R.id.card_img3) as ImageView,
                                R.mipmap.img_add1
                            )
                        }
                    }
                    toUpload(list2)
                }
            }
        }
    }

    /**
     * 上传文件
     */
    fun toUpload(uploadList: List<LocalMedia>) {
        // The first call creates an anonymous UploadDialog1 whose success callback stores the URL.
        // Later calls reuse that dialog, so the callback reads whatever img_type is set to when
        // each upload completes.
        if (uploadDialog == null) {
            uploadDialog = object : UploadDialog1(context, uploadList) {
                override fun onUploadSuccess(picUrl: String, full_pic_path: String) {
                    LogUtils.e("上传成功的图片->picUrl  full_pic_path=$full_pic_path")
                    // Only type 3 triggers submission; types 1 and 2 just record the URL.
                    when (img_type) {
                        1 -> { // 正面照
                            positive_image = picUrl
                        }
                        2 -> { // 反面照
                            back_image = picUrl
                        }
                        3 -> {
                            face_img = picUrl
                            subitRque()
                        }
                    }
                    // The dialog is dismissed after each successful upload, so the next toUpload
                    // call shows it again.
                    uploadDialog!!.dismiss()
                }
            }
        } else {
            uploadDialog!!.setUploadList(uploadList)
        }
        // Guards against calling show() on a dialog that is already visible, for example when a
        // second upload starts before the first has finished.
        if (!uploadDialog!!.isShowing()) {
            uploadDialog!!.show()
        }
    }

    /**
     * 开始认证接口
     */
    private val realNameNewAuthenticationPost = RealNameNewAuthenticationPost(object : AsyCallBack<BaseDataResult>() {
        // The server message is shown in both branches. Only the success code refreshes user info
        // through MyLoginEvent(3) and closes the screen.
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            if (result.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result.msg)
                EventBus.getDefault().post(MyLoginEvent(3)) // 刷新用户信息
                finish()
            } else {
                ToastUtils.showShort(result.msg)
            }
        }
    })

    /**
     * Submits the current text of the name and ID fields together with the just-stored face_img.
     * It is reached from the upload callback when img_type is 3.
     */
    internal fun subitRque() {
        realNameNewAuthenticationPost.name = (findViewById<View>(R.id.realname_et) as EditText).text.toString()
        realNameNewAuthenticationPost.identity_id = (findViewById<View>(R.id.ID_card_et) as EditText).text.toString()
        realNameNewAuthenticationPost.face_img = face_img
        realNameNewAuthenticationPost.execute()
    }

    /**
     * Always shows the toast; on the success code it also posts MyLoginEvent(3) and finishes.
     */
    private val authenticationPost =
        RealNameAuthenticationPost(object : AsyCallBack<BaseDataResult>() {
            override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
                MToast.show(toast)
                if (result.code == HttpCodes.SUCCESS) {
                    EventBus.getDefault().post(MyLoginEvent(3)) // 刷新用户信息
                    finish()
                }
            }
        })

    /**
     * Delivered on the main thread. It wraps the event's file path as both path and realPath of a
     * new LocalMedia and uploads it as the face photo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilePath(event: FileEvent) {
        // pList is cleared first so the dialog uploads only this file, even though the same list
        // instance is reused on every event.
        pList.clear()
        // Setting 3 here makes the upload callback store face_img and submit straight away.
        img_type = 3
        val localMedia = LocalMedia()
        localMedia.path = event.path
        localMedia.realPath = event.path
        pList.add(localMedia)
        toUpload(
            pList
        )
    }
}
