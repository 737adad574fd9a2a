/*
 * Room management screen for a voice room, filled from the launching Intent's room id, title,
 * cover, type, background url and status extras. Taps either post an EventBus event and close the
 * screen, open a dialog, or open another management screen with the room id. Title, password and
 * cover changes all set fields on the single shared updateLive request and execute it. Changing
 * the cover runs HeaderDialog, then the picture selector, then onActivityResult, then toUpload,
 * and finally UploadDialog's success callback.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.HeaderDialog
import com.lc.swallowvoice.dialog.UploadDialog
import com.lc.swallowvoice.image.PictureSelectorUtils
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.UtilsLog
import com.lc.swallowvoice.voiceroom.api.UpdaLivePost
import com.lc.swallowvoice.voiceroom.dialog.BackgroundSettingDialog
import com.lc.swallowvoice.voiceroom.eventbus.ClearEvent
import com.lc.swallowvoice.voiceroom.eventbus.HeadChangeEvent
import com.lc.swallowvoice.voiceroom.eventbus.NoticeEvent
import com.lc.swallowvoice.voiceroom.eventbus.RemoveScreenEvent
import com.lc.swallowvoice.voiceroom.eventbus.SettingCounterEvent
import com.lc.swallowvoice.voiceroom.eventbus.SettingSeatCountEvent
import com.lc.swallowvoice.voiceroom.widget.EditNameDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack

import org.greenrobot.eventbus.EventBus

/**
 *  房间管理
 */
class RoomManagementActivity : BaseActivity() {
    /**
     * Built on the first upload and reused after that; later uploads only replace its list.
     */
    var uploadDialog: UploadDialog? = null
    var roomId: String? = null
    /**
     * Holds the full path of the last uploaded cover, set in onUploadSuccess.
     */
    var avatar = ""
    private var headerDialog: HeaderDialog? = null

    private var title: String? = null
    private var typeDate: String? = null
    private var pic: String? = null
    private var url: String? = null
    /**
     * mEditDialog edits the title and mEditDialog1 the password; each tap builds a new one and
     * overwrites the field.
     */
    private var mEditDialog:EditNameDialog?=null
    private var mEditDialog1:EditNameDialog?=null

    // 麦位人数
    private var seatStatus = 0

    // 是否开启计数
    private var counterStatus = 0

    /**
     * Both checkboxes get their starting state before their listeners are attached, so setting it
     * here posts no event and does not finish the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_mangement)
        setTitleName("房间管理")
        roomId = intent.getStringExtra("roomId")
        title = intent.getStringExtra("title")
        pic = intent.getStringExtra("pic")
        typeDate = intent.getStringExtra("type_date")
        url = intent.getStringExtra("url")

        counterStatus=intent.getIntExtra("counter_status",0)
        // The checkbox is inverted: a missing extra or 0 shows it checked, and 1 shows it
        // unchecked.
        findViewById<CheckBox>(R.id.open_count_chenckbox).isChecked=counterStatus==0
        // Only types "1" and "2" read seat_status; other types leave seatStatus at 0 and the seat
        // checkbox in its layout state.
        if (typeDate != null) {
            when (typeDate) {
                "1" -> {
                    seatStatus = intent.getIntExtra("seat_status", 0)
                    findViewById<CheckBox>(R.id.four_mic_checkbox).isChecked = seatStatus != 0
                }
                "2" -> {
                    seatStatus = intent.getIntExtra("seat_status", 0)
                    findViewById<CheckBox>(R.id.four_mic_checkbox).isChecked = seatStatus != 0
                }
                "3" -> {
                }
                "4" -> {
                }
                "5" -> {
                }
            }
        }
        findViewById<TextView>(R.id.tv_name).text=title
        // Any toggle maps checked to 1 and unchecked to 0, posts the value and closes the screen,
        // so each visit applies at most one change.
        findViewById<CheckBox>(R.id.four_mic_checkbox).setOnCheckedChangeListener { _, isChecked ->
            seatStatus = if (isChecked) {
                1
            } else {
                0
            }

            UtilsLog.e("seat_status=$seatStatus")
            EventBus.getDefault().post(SettingSeatCountEvent(seatStatus))
            finish()
        }
        findViewById<CheckBox>(R.id.open_count_chenckbox).setOnCheckedChangeListener { _, isChecked ->
            counterStatus = if (!isChecked) {
                1
            } else {
                0
            }

            UtilsLog.e("counter_status=$counterStatus")
            EventBus.getDefault().post(SettingCounterEvent(counterStatus))
            finish()
        }
        GlideLoader.getInstance()
                .load(this, ImageUtils.getImageUrl(pic), findViewById(R.id.iv_image), R.mipmap.my_default_avatar)
    }

    /**
     * Dispatches on the clicked view's id; ids that match no branch do nothing.
     */
    fun onclick(v: View) {
        when (v.id) {
            R.id.llay_ql -> {
                EventBus.getDefault().post(ClearEvent())
                finish()
            }
            // 锁房
            R.id.lock_layout->{
                mEditDialog1 = EditNameDialog(this, "设置房间密码", "请输入密码", "", 10, false, object : EditNameDialog.OnClickEditDialog() {
                    override fun clickConfirm(newName: String) {
                        if (TextUtils.isEmpty(newName)) {
                            ToastUtils.showShort("密码不能为空")
                            return
                        }
                        // The password is set on the shared request; fields that an earlier title
                        // or cover change set on it are not cleared here.
                        updateLive.password = newName
                        // Throws if roomId is missing or not a number.
                        updateLive.id = roomId!!.toInt()
                        updateLive.token = MyApplication.basePreferences.token
                        updateLive.execute()
                        mEditDialog1!!.dismiss()
                    }

                    override fun clickCancel() {
                        mEditDialog1!!.dismiss()
                    }
                })
                mEditDialog1!!.show()
            }
            // 更换背景
            R.id.change_roombg_layout->{
                // Both roomId and url extras must be present, or the non-null assertions throw.
                BackgroundSettingDialog(context,roomId!!,url!!).show()
            }
            // 移除屏障
            R.id.remove_screen_layout->{
                EventBus.getDefault().post(RemoveScreenEvent())
                finish()
            }
            // 通告
            R.id.notice_layout->{
                EventBus.getDefault().post(NoticeEvent())
                finish()
            }

            R.id.ll_home -> {
                mEditDialog = EditNameDialog(this, "修改房间标题", "请输入房间名", title, 10, false, object : EditNameDialog.OnClickEditDialog() {
                    override fun clickConfirm(newName: String) {
                        if (TextUtils.isEmpty(newName)) {
                            ToastUtils.showShort("房间名不能为空")
                            return
                        }
                        updateLive.title = newName
                        updateLive.id = roomId!!.toInt()
                        updateLive.token = MyApplication.basePreferences.token
                        updateLive.execute()
                        // The new title shows at once, before the update request answers.
                        findViewById<TextView>(R.id.tv_name).text = newName

                        mEditDialog!!.dismiss()
                    }

                    override fun clickCancel() {
                        mEditDialog!!.dismiss()
                    }
                })
                mEditDialog!!.show()
            }
            R.id.ll_forbidden_management -> {
                // Opens the same screen as the out-room entry; only the status extra (1 here, 0
                // there) tells them apart.
                startVerifyActivity(KickManagementActivity::class.java, Intent().putExtra("status", 1).putExtra("roomId", roomId))
            }
            // 管理员管理
            R.id.ll_administrators -> {
                startVerifyActivity(AdministratorsManagementActivity::class.java, Intent().putExtra("roomId", roomId))
            }

            R.id.ll_out_room -> {
                startVerifyActivity(KickManagementActivity::class.java, Intent().putExtra("status", 0).putExtra("roomId", roomId))
            }

            R.id.rlay_head -> {
                // The dialog is built once and reused; it is shown only when it is not already
                // showing, so repeated taps cannot stack it.
                if (headerDialog == null) {
                    headerDialog = object : HeaderDialog(this) {
                        override fun onCamera() {
                            PictureSelectorUtils.chooseAvatarCamera(this@RoomManagementActivity)
                        }

                        override fun onAlbum() {
                            PictureSelectorUtils.chooseAvatarAlbum(this@RoomManagementActivity)
                        }
                    }
                }
                if (headerDialog != null && !headerDialog!!.isShowing) {
                    headerDialog!!.show()
                }
            }
            // 踢人记录
            R.id.record_layout->{
                startVerifyActivity(KickoutRecorActivity::class.java)
            }
        }
    }

    /**
     *  修改房间封面:
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Only request code 188 is handled, and its data is read as a picture-selector
                // result.
                188 -> {
                    val selectList = PictureSelector.obtainSelectorList(data)
                    // Uses the first selected item's cropped path for the preview; an empty list
                    // would throw here.
                    val path = selectList[0]!!.cutPath
                    GlideLoader.getInstance().load(this, path, findViewById(R.id.iv_image), R.mipmap.my_default_avatar)
                    // The preview updates before the upload, so it shows the new image even if the
                    // upload fails.
                    toUpload(selectList)
                }
                else -> {
                }
            }
        }
    }

    /**
     * 上传图片
     */
    fun toUpload(uploadList: List<LocalMedia?>) {
        if (uploadDialog == null) {
            // The success callback sends the returned picUrl as the cover, posts HeadChangeEvent
            // with the URL resolved by ImageUtils, and keeps full_pic_path in avatar.
            uploadDialog = object : UploadDialog(context, uploadList) {
                override fun onUploadSuccess(picUrl: String, full_pic_path: String) {

                    LogUtils.e("上传成功的图片->" + picUrl)
                    updateLive.cover_image = picUrl
                    updateLive.id = roomId!!.toInt()
                    updateLive.token = MyApplication.basePreferences.token
                    updateLive.execute()
                    EventBus.getDefault().post(HeadChangeEvent(ImageUtils.getImageUrl(picUrl)))
                    avatar = full_pic_path
                    uploadDialog!!.dismiss()
                }
            }
        } else {
            // A dialog that already exists gets the new selection instead of being rebuilt.
            uploadDialog!!.setUploadList(uploadList)
        }
        // Prevents a second show() while the dialog is already up.
        if (!uploadDialog!!.isShowing) {
            uploadDialog!!.show()
        }
    }

    // 更新房间
    val updateLive =UpdaLivePost(object :AsyCallBack<BaseDataResult>(){
        override fun onSuccess(toast: String?, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            // Both branches show the server message, so success and failure look the same to the
            // user.
            if (result.code == HttpCodes.SUCCESS) {
                MToast.show(result.msg)
            } else {
                MToast.show(result.msg)
            }
        }
    })

}
