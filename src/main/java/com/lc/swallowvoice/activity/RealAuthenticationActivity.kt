/*
 * Collects a person's name, an 18-digit ID number and three photos (ID front, ID back, face), then
 * submits them with RealNameAuthenticationPost. Tapping one of the three image areas records the
 * slot in img_type and opens the camera. The returned picture is previewed in that slot and handed
 * to a single UploadDialog, whose success callback stores the uploaded URL in the field that
 * img_type selects at that moment. The confirm button checks every input in order, and only then
 * copies them onto the post and executes it; a success code broadcasts a MyLoginEvent and closes
 * the screen.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.RealNameAuthenticationPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.UploadDialog
import com.lc.swallowvoice.eventbus.MyLoginEvent
import com.lc.swallowvoice.image.PictureSelectorUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_real_name_authentication_layout.*

import org.greenrobot.eventbus.EventBus

/**
 * 实名认证
 */
class RealAuthenticationActivity : BaseActivity() {
    // 1: 身份证正面, 2: 身份证反面, 3: 人脸照片
    var img_type:Int = 0
    /**
     * Created on the first upload and reused afterwards; later uploads only swap its upload list.
     */
    var uploadDialog: UploadDialog? = null
    /**
     * Uploaded URLs for the three slots; each stays empty until its upload succeeds, and the
     * confirm checks refuse to submit while any is empty.
     */
    var positive_image = ""
    var back_image = ""
    var face_img = ""
    private var selectList =  ArrayList<LocalMedia>()
    /**
     * The response toast is shown whatever the code; only HttpCodes.SUCCESS posts the event and
     * finishes, so a failed submit leaves the form filled for another try.
     */
    private val authenticationPost = RealNameAuthenticationPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            MToast.show(toast)
            if (result.code == HttpCodes.SUCCESS) {
                EventBus.getDefault().post(MyLoginEvent(3))
                finish()
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name_authentication_layout)
        initView()
    }

    private fun initView() {
        setTitleName("实名认证", R.color.black)
    }

    fun onclick(view: View) {
        when (view.id) {
            R.id.realname_confirm_tv -> {
                val real_name = realname_et.editableText.toString()
                val ID_num = ID_card_et.editableText.toString()
                // The first failing check shows a toast and returns, so the user sees one problem
                // at a time; an empty text field shows its own hint as the message.
                if (TextUtil.isNull(real_name)) {
                    MToast.show(realname_et.hint.toString())
                    return
                } else if (TextUtil.isNull(ID_num)) {
                    MToast.show(ID_card_et.hint.toString())
                    return
                }else if (! RegexUtils.isIDCard18(ID_num)) {
                    MToast.show("请输入正确的身份证号")
                    return
                } else if (TextUtil.isNull(positive_image)) {
                    // The image messages put 请 in front of the slot's label text.
                    MToast.show("请" + ID_card_tv1!!.text)
                    return
                } else if (TextUtil.isNull(back_image)) {
                    MToast.show("请" + ID_card_tv2!!.text)
                    return
                } else if (TextUtil.isNull(face_img)) {
                    MToast.show("请" + face_img_tv!!.text)
                    return
                }
                authenticationPost.name = real_name
                authenticationPost.identity_id = ID_num
                authenticationPost.positive_image = positive_image
                authenticationPost.back_image = back_image
                authenticationPost.face_img = face_img
                authenticationPost.execute()
            }
            R.id.img_ll1 -> {
                // img_type must be set before the camera opens, because both the result handler
                // and the upload callback read it to pick the slot.
                img_type = 1
                PictureSelectorUtils.startCamera1(context)
            }
            R.id.img_ll2 -> {
                img_type = 2
                PictureSelectorUtils.startCamera1(context)
            }
            R.id.img_ll3 -> {
                img_type = 3
                PictureSelectorUtils.startCamera1(context)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK ){
            // Both request codes are handled the same way; only the first item of the returned
            // list is previewed, with img_add1 as the placeholder.
            if (requestCode ==188){
                val selectList = PictureSelector.obtainSelectorList(data)
                when(img_type){
                    1 ->GlideLoader.getInstance().load(context, selectList[0].availablePath, card_img1, R.mipmap.img_add1)
                    2 -> GlideLoader.getInstance().load(context, selectList[0].availablePath, card_img2, R.mipmap.img_add1)
                    3 -> GlideLoader.getInstance().load(context, selectList[0].availablePath, card_img3, R.mipmap.img_add1)
                }
                toUpload(selectList)
            }else if (requestCode ==10002){
                val selectList = PictureSelector.obtainSelectorList(data)
                when(img_type){
                    1 ->GlideLoader.getInstance().load(context, selectList[0].availablePath, card_img1, R.mipmap.img_add1)
                    2 -> GlideLoader.getInstance().load(context, selectList[0].availablePath, card_img2, R.mipmap.img_add1)
                    3 -> GlideLoader.getInstance().load(context, selectList[0].availablePath, card_img3, R.mipmap.img_add1)
                }
                toUpload(selectList)
            }
        }
    }
    /**
     * The dialog's callback reads img_type when the upload finishes, not when the dialog was
     * built, so one dialog serves all three slots; it is shown only if not already visible.
     */
    fun toUpload(uploadList: List<LocalMedia>) {
        if (uploadDialog == null) {
            uploadDialog = object : UploadDialog(context, uploadList) {
                override fun onUploadSuccess(picUrl: String, full_pic_path: String) {
                    LogUtils.e("上传成功的图片->picUrl " + " full_pic_path=" + full_pic_path)
                    when(img_type){
                        1 ->positive_image = picUrl
                        2 -> back_image = picUrl
                        3 -> face_img = picUrl
                    }
                    // Closing the dialog after each successful upload lets the next pick show it
                    // again through the isShowing check below.
                    uploadDialog!!.dismiss()
                }
            }
        } else {
            uploadDialog!!.setUploadList(uploadList)
        }
        if (!uploadDialog!!.isShowing) {
            uploadDialog!!.show()
        }
    }
}
