/*
 * Collects a nickname, gender, birthday, optional invite code and avatar after login, submits
 * them, then fetches an IM token and connects through RongCoreClient before closing the login
 * screens. onclick routes taps: the avatar opens a HeaderDialog whose camera or album choice
 * starts the picker, and the picked images come back through onActivityResult into selectList.
 * Saving validates the form and fills infoPost, then either uploads the avatar through
 * UploadDialog first or posts straight away. A successful infoPost triggers rongTokenPost, and a
 * successful connection saves the session and finishes this screen. loadingDialog is shared by the
 * whole chain and is dismissed on its failure branches.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.PersonalInfoPost
import com.lc.swallowvoice.api.RongTokenPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.HeaderDialog
import com.lc.swallowvoice.dialog.LoadingDialog
import com.lc.swallowvoice.dialog.UploadDialog
import com.lc.swallowvoice.eventbus.MyLoginEvent
import com.lc.swallowvoice.httpresult.RongTokenResult
import com.lc.swallowvoice.image.PictureSelectorUtils
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.PickerViewTool
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.utils.UtilsLog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.makeramen.roundedimageview.RoundedImageView
import com.fenrilio.helper.activity.ActivityStack
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import java.util.ArrayList
import java.util.Date
import org.greenrobot.eventbus.EventBus

//记录信息
class RegisterPersonalInfoActivity : BaseActivity() {
    //性别：0女1男
    private var gender = ""

    //出生年月日
    private var birthday = ""

    //头像
    private var selectList: ArrayList<LocalMedia> = ArrayList()

    //头像url 第三方登录
    private var avatarUrl: String? = null

    //昵称
    private var nickname: String? = null

    /**
     * Created in onCreate and used only from the callbacks below, so it has to exist before any
     * request returns; it is shown after an avatar upload succeeds.
     */
    lateinit var loadingDialog: LoadingDialog

    //头像选择弹框
    private var headerDialog: HeaderDialog? = null

    //上传头像
    var uploadDialog: UploadDialog? = null

    /**
     * Session token from the calling screen; it is sent with both requests and saved to
     * preferences only after the IM connection succeeds.
     */
    var token: String? = null

    //0代表手机或密码登录进来的，1代表第三方登录的进来的
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_personal_info)
        token = intent?.getStringExtra("token")
        type = intent.getIntExtra("type", 0)
        // For type 1 the form is prefilled with the nickname and avatar URL from the intent; for
        // type 0 the avatar starts empty and avatarUrl stays null.
        if (type == 1) {
            nickname = intent?.getStringExtra("nickname")
            avatarUrl = intent?.getStringExtra("avatarUrl")
            GlideLoader.getInstance().load(
                this,
                avatarUrl,
                findViewById<RoundedImageView>(R.id.my_avatar_img),
                R.mipmap.my_default_avatar
            )
            findViewById<EditText>(R.id.et_nickname).setText(nickname)
        }
        loadingDialog = LoadingDialog(context)
    }

    /**
     * One click handler serves the avatar, gender, birthday and save views; any other id does
     * nothing.
     */
    fun onclick(v: View?) {
        when (v?.id) {
            R.id.my_avatar_img -> {
                // The dialog is built once and reused on later taps, and its callbacks start the
                // picker for this activity.
                if (headerDialog == null) {
                    headerDialog = object : HeaderDialog(this) {
                        override fun onCamera() {
                            PictureSelectorUtils.chooseAvatarCamera(this@RegisterPersonalInfoActivity)

                        }

                        override fun onAlbum() {

                            PictureSelectorUtils.chooseAvatarAlbum(this@RegisterPersonalInfoActivity)
                        }
                    }
                }
                // Shows the dialog only when it is not already visible, so repeated taps do not
                // show it twice.
                if (headerDialog != null && !headerDialog!!.isShowing) {
                    headerDialog!!.show()
                }
            }
            R.id.tv_sex -> {
                XPopup.Builder(context).asBottomList(
                    "选择状态", arrayOf("女", "男")
                ) { position, text ->
                    gender = position.toString()
                    // gender stores the list index as text: 女 at index 0 gives "0" and 男 at index
                    // 1 gives "1", which matches the 0 female / 1 male rule on the field.
                    findViewById<TextView>(R.id.tv_sex).text = text
                }.show()
            }
            R.id.tv_birthday -> {
                // The date picker starts at 1950-01-01 and opens on 1990; the chosen date is
                // formatted by DateTimeUtils.getYYMMDD into birthday, which saving requires to be
                // non-empty.
                PickerViewTool.onShowDatePickerView1(
                    context,
                    "1950-01-01",
                    "",
                    1990,
                    "",
                    true,
                    true,
                    true
                ) { _, _, date ->
                    val yymmdd = DateTimeUtils.getYYMMDD(date as Date)
                    birthday = yymmdd
                    findViewById<TextView>(R.id.tv_birthday).text = birthday
                }
            }
            // Checks nickname, then gender, then birthday, and stops with a toast at the first
            // empty one, so nothing is sent until all three are set.
            R.id.tv_keep_info -> {
                nickname = findViewById<EditText>(R.id.et_nickname).text.toString().trim()
                if (TextUtil.isNull(nickname)) {
                    MToast.show("请输入昵称")
                    return
                }
                if (TextUtil.isNull(gender)) {
                    MToast.show("请设置性别")
                    return
                }
                if (TextUtil.isNull(birthday)) {
                    MToast.show("请设置生日")
                    return
                }
                //不上传头像使用默认头像
                if (type == 0 && selectList.size == 0) {
                    // Fallback for type 0 when nothing was picked: avatarUrl is now set, so the
                    // branch below skips the upload and posts this URL directly.
                    avatarUrl =
                        "https://cdn.example/upload/default_avatar.jpg"
                }
                // The invite code is sent as typed, even if it is empty; it is the only field that
                // is not checked.
                infoPost.code = findViewById<EditText>(R.id.et_invite_code).text.toString().trim() //邀请码
                infoPost.birthday = birthday
                infoPost.gender = gender
                infoPost.nickname = nickname
                infoPost.token = token
                //选择了图片或没有头像地址，先上传选择的图片
                if (selectList.size > 0 || TextUtil.isNull(avatarUrl)) {
                    // Upload path, used when an image was picked or there is no avatar URL (for
                    // example type 1 with no avatarUrl extra and nothing picked); the upload
                    // success handler sets the avatar and sends the post.
                    toUpload(selectList)
                } else {
                    // Direct path, for example type 1 with a prefilled avatarUrl and no picked
                    // image, or type 0 with the default URL.
                    infoPost.avatar = avatarUrl
                    infoPost.execute(false)
                }
            }
        }
    }

    /**
     * Handled only when the result is RESULT_OK and the request code is 188; any other result
     * leaves selectList unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188 -> { //选择头像返回
                    // Replaces any earlier pick, so a later save uploads only the latest choice;
                    // the first item's path becomes the avatar preview.
                    selectList = PictureSelector.obtainSelectorList(data)
                    PictureSelectorUtils.getImageLog(selectList)
                    GlideLoader.getInstance().load(
                        this,
                        selectList[0].availablePath,
                        findViewById<RoundedImageView>(R.id.my_avatar_img),
                        R.mipmap.my_default_avatar
                    )
                }
            }
        }
    }

    /**
     * Keeps one UploadDialog: the first call builds it with the list, and later calls pass the new
     * list through setUploadList before showing it.
     */
    fun toUpload(uploadList: List<LocalMedia>) {
        if (uploadDialog == null) {
            uploadDialog = object : UploadDialog(context, uploadList) {
                override fun onUploadSuccess(picUrl: String, full_pic_path: String) {
                    Log.e("上传成功的图片->", picUrl)
                    // After a successful upload the dialog closes, the full uploaded path becomes
                    // the avatar, and the post is sent while the loading dialog stays up until the
                    // chain ends.
                    uploadDialog!!.dismiss()
                    infoPost.avatar = full_pic_path
                    infoPost.execute(false)
                    loadingDialog.show()
                }
            }
        } else {
            uploadDialog?.setUploadList(uploadList)
        }
        if (uploadDialog?.isShowing == false) {
            uploadDialog?.show()
        }
    }

    //完善用户信息
    val infoPost: PersonalInfoPost =
        PersonalInfoPost(object : AsyCallBack<BaseDataResult>() {
            // Ends the loading state after the base failure handling.
            override fun onFail(toast: String?, type: Int) {
                super.onFail(toast, type)
                loadingDialog.dismiss()
            }

            // Only HttpCodes.SUCCESS moves on to the IM token request; any other code shows the
            // server message and stops the flow.
            override fun onSuccess(toast: String?, type: Int, t: Any?, result: BaseDataResult) {
                if (result.code == HttpCodes.SUCCESS) {
                    rongTokenPost.token = token
                    rongTokenPost.equipment = "1"
                    // The token request carries the same session token, equipment "1" and the
                    // device ANDROID_ID.
                    rongTokenPost.equipment_code = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    rongTokenPost.execute(false)
                } else {
                    MToast.show(result.msg)
                    loadingDialog.dismiss()
                }
            }

        })

    //登录融云
    private val rongTokenPost =
        RongTokenPost(object : AsyCallBack<RongTokenResult>() {
            // The IM token is stored in preferences before connecting, so it is saved even if the
            // connection then fails.
            override fun onSuccess(toast: String, type: Int, result: RongTokenResult) {
                super.onSuccess(toast, type, result)
                if (result.code == HttpCodes.SUCCESS) {
                    MyApplication.basePreferences.saveIMToken(result.data.token)
                    UtilsLog.e("融云token=" + result.data.token)
                    RongCoreClient.connect(result.data.token, object : IRongCoreCallback.ConnectCallback() {
                        // On success it saves the session token, closes both login screens, posts
                        // MyLoginEvent(1) on EventBus and finishes this screen.
                        override fun onSuccess(userId: String) {
                            UtilsLog.e("融云登录成功")
                            loadingDialog.dismiss()
                            MyApplication.basePreferences.saveToken(token)
                            ActivityStack.finishActivity(LoginNewActivity::class.java)
                            ActivityStack.finishActivity(LoginCodeActivity::class.java)
                            EventBus.getDefault().post(MyLoginEvent(1))
                            finish()
                        }

                        // Logs the error value and name and shows a toast, leaving the user on
                        // this screen; pressing save again repeats the post and the token request.
                        override fun onError(errorCode: IRongCoreEnum.ConnectionErrorCode) {
                            UtilsLog.e(
                                "融云登录失败=" + """
                         connect fail：
                         【${errorCode.value}】${errorCode.name}
                         """.trimIndent()
                            )
                            MToast.show("融云登录失败")
                            loadingDialog.dismiss()
                        }

                        // The database open status is not used.
                        override fun onDatabaseOpened(code: IRongCoreEnum.DatabaseOpenStatus) {
                        }
                    })
                } else {
                    MToast.show(toast)
                    loadingDialog.dismiss()
                }
            }

            // A failed token request shows the message and ends the loading state.
            override fun onFail(toast: String, type: Int) {
                MToast.show(toast)
                loadingDialog.dismiss()
            }
        })

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
