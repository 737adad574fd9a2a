/*
 * Profile-editing screen that shows the stored avatar, nickname and gender at once, then replaces
 * them with the server's copy from a profile request. The user edits each field through a dialog,
 * picker or separate input screen, and all fields go to the server in one submit request. The
 * fields gender, avatar, nickname and signature are shared by the click handlers, the event
 * handler and both request callbacks. The submit callback writes avatar, nickname and signature to
 * preferences and posts an EditInfoEvent.
 */
package com.lc.swallowvoice.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.ChangeUserInfoPost
import com.lc.swallowvoice.api.PersonalInfomationPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.bean_entity.picker.PickerType
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.HeaderDialog
import com.lc.swallowvoice.dialog.UploadDialog
import com.lc.swallowvoice.eventbus.EditInfoEvent
import com.lc.swallowvoice.httpresult.PersonalInfoResult
import com.lc.swallowvoice.image.PictureSelectorUtils
import com.lc.swallowvoice.interfaces.OnItemViewClickCallBack
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.MineInfoStatus
import com.lc.swallowvoice.utils.PickerViewTool
import com.lc.swallowvoice.utils.TextUtil
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.Http

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PersonalActivity : BaseActivity() {

    /**
     * Starts at the stored gender and is then overwritten by the server value; the picker sets 1
     * or 2, and the number is sent unchanged on submit.
     */
    private var gender = 0
    /**
     * Built with the activity but only usable after init(context) in initView; selectAddress
     * reconfigures it on every opening.
     */
    private val mPicker: CityPickerView = CityPickerView()
    /**
     * Starts as the stored avatar; submit sends it as-is and, on success, saves it to preferences
     * and posts it in the event.
     */
    var avatar = ""
    var uploadDialog: UploadDialog? = null
    /**
     * nickname and signature are kept in step with EditInfoEvent and written to preferences after
     * a successful submit.
     */
    private var nickname = ""
    private var signature = ""
    private var cityTv: TextView? = null
    private var genderTv: TextView? = null
    private var birthdayTv: TextView? = null
    /**
     * Created on the first avatar tap and reused afterwards.
     */
    private var headerDialog: HeaderDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_layout)
        setTitleName("个人资料")
        setLineIsShow(true)
        // initView runs before the request so cached values and views exist; the response then
        // overwrites them.
        initView()
        getInfoPost.execute()
    }

    fun initView() {
        cityTv = findViewById(R.id.my_city_tv)
        genderTv = findViewById(R.id.my_gender_tv)
        birthdayTv = findViewById(R.id.my_birthday_tv)
        mPicker.init(context)
        gender = MyApplication.basePreferences.getGender()
        signature = MyApplication.basePreferences.getSignature()
        avatar = MyApplication.basePreferences.readAvatar()
        // The stored avatar goes through ImageUtils.getImageUrl, and the default avatar drawable
        // is used as the placeholder.
        GlideLoader.getInstance().load(this, ImageUtils.getImageUrl(
            avatar), findViewById(R.id.my_avatar_img), R.mipmap.my_default_avatar)
        nickname = MyApplication.basePreferences.readNickname()
        findViewById<TextView>(R.id.my_nickname_tv).text = nickname
        findViewById<TextView>(R.id.my_gender_tv).text = MineInfoStatus.getGender(gender)
    }


    /**
     * Only the attr values "nickname" and "signature" change anything; any other attr, including
     * the "info" event this class posts after submitting, falls through both branches.
     */
    @Subscribe
    fun onInfoChangeEvent(event: EditInfoEvent) {
        if (event.attr == "nickname") {
            nickname = event.data
            findViewById<TextView>(R.id.my_nickname_tv).text = event.data
        } else if (event.attr == "signature") {
            signature = event.data
            findViewById<TextView>(R.id.my_signature_tv).text = event.data
        }
    }

    /**
     * Chooses the action by the clicked view's id; a null view or an unlisted id does nothing.
     */
    fun onclick(v: View?) {
        when (v?.id) {
            R.id.my_avatar_layout -> {
                if (headerDialog == null) {
                    headerDialog = object : HeaderDialog(this@PersonalActivity) {
                        override fun onAlbum() {
                            PictureSelectorUtils.chooseAvatarAlbum(this@PersonalActivity)
                        }

                        override fun onCamera() {
                            PictureSelectorUtils.chooseAvatarCamera(this@PersonalActivity)
                        }
                    }
                }
                // The isShowing check stops a second show() while the dialog is already open.
                if (headerDialog != null && !headerDialog!!.isShowing) {
                    headerDialog?.show()
                }
            }
            R.id.nickname_layout -> {
                // The attr extras "nickname" and "signature" are the same strings that
                // onInfoChangeEvent matches.
                startVerifyActivity(InputActivity::class.java,
                    Intent().putExtra("title", "昵称").putExtra("attr", "nickname"))
            }
            R.id.signature_layout -> {
                startVerifyActivity(InputActivity::class.java,
                    Intent().putExtra("title", "个性签名").putExtra("attr", "signature"))
            }
            R.id.gender_layout -> {
                // Opens a SEX-type picker with an empty list and empty preset values.
                PickerViewTool.showPickerView(
                    context,
                    ArrayList(),
                    PickerType.SEX,
                    "",
                    "",
                    object : OnItemViewClickCallBack {
                        override fun onItemViewClickCallBack(
                            position: Int,
                            type: String?,
                            item: Any?
                        ) {
                            // Any label other than exactly "男" maps to 2, so picking "女" stores 2
                            // and shows "女".
                            val selectItem = item as String
                            if (selectItem == "男") {
                                gender = 1
                            } else {
                                gender = 2
                            }
                            genderTv?.text = selectItem
                        }
                    })
            }
            R.id.birthday_layout -> {
                // The date picker starts its range at "1950-01-01"; the chosen value is cast to
                // Date and formatted by DateTimeUtils.getYYMMDD.
                PickerViewTool.onShowDatePickerView(context,
                    "1950-01-01",
                    "",
                    "birthday",
                    true,
                    true,
                    true) { _, _, time ->
                    val dateTime = DateTimeUtils.getYYMMDD(time as Date)
                    birthdayTv?.text = dateTime
                }
            }
            R.id.city_layout -> {
                selectAddress()
            }
            R.id.confrim_change_tv -> {
                //提交修改
                Http.getInstance().show()
                // Avatar and gender come from fields, but nickname, birthday, bio and city are
                // read from the text views, so the request carries whatever is on screen. A
                // progress indicator is shown first and closed in changeUserInfoPost's callback.
                changeUserInfoPost.avatar = this.avatar
                changeUserInfoPost.nickname = findViewById<TextView>(R.id.my_nickname_tv).text.toString()
                changeUserInfoPost.gender = gender
                changeUserInfoPost.birthday = findViewById<TextView>(R.id.my_birthday_tv).text.toString()
                changeUserInfoPost.bio = findViewById<TextView>(R.id.my_signature_tv).text.toString()
                changeUserInfoPost.city = findViewById<TextView>(R.id.my_city_tv).text.toString()
                // The reply goes to changeUserInfoPost's callback, which closes the progress
                // indicator on both success and failure.
                changeUserInfoPost.execute(false)
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, and only request code 188 is handled.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // The cropped path of the first selected item shows in the avatar view right
                    // away, before the upload.
                    val selectList: ArrayList<LocalMedia> = PictureSelector.obtainSelectorList(data)
                    //上传头像
                    GlideLoader.getInstance().load(
                        this,
                        selectList[0].cutPath,
                        findViewById(R.id.my_avatar_img),
                        R.mipmap.my_default_avatar)
                    toUpload(selectList)
                }
                else -> {
                }
            }
        }
    }

    //上传
    fun toUpload(uploadList: List<LocalMedia>) {
        // One dialog is kept; a later call only swaps its list instead of building a new one.
        if (uploadDialog == null) {
            uploadDialog = ToUploadDialog(this, uploadList, context)
        } else {
            uploadDialog?.uploadList = uploadList
        }

        // Shows the dialog only when it is not already showing.
        if (!uploadDialog?.isShowing!!) {
            uploadDialog?.show()
        }
    }

    private fun selectAddress() {
        // Each call rebuilds the config as a province-city wheel with looping wheels, a custom
        // item layout and the given province and city preselected.
        val cityConfig = CityConfig.Builder().apply {
            title("")
            titleTextSize(16)
            titleTextColor("#585858")
            titleBackgroundColor("#00ffffff")
            confirTextColor("#ff7d3c")
            confirmText("确定")
            confirmTextSize(13)
            cancelTextColor("#121314")
            cancelText("取消")
            cancelTextSize(13)
            setCityWheelType(CityConfig.WheelType.PRO_CITY)
            showBackground(true)
            visibleItemsCount(5)
            province("黑龙江省")
            city("哈尔滨市")
            provinceCyclic(true)        //滚轮是否循环滚动
            cityCyclic(true)
            setCustomItemLayout(R.layout.item_city)
            setCustomItemTextViewId(R.id.item_city_name_tv)
            drawShadows(true)
            setLineColor("#eeeeee")
            setLineHeigh(1)
            setShowGAT(true)
        }
        val build = cityConfig.build()
        mPicker.setConfig(build)
        mPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
            override fun onSelected(province: ProvinceBean, city: CityBean, district: DistrictBean) {
                // The names are joined with no separator, and this text is what submit sends as
                // city.
                cityTv?.text = province.name + city.name
            }

            override fun onCancel() {
            }
        })
        mPicker.showCityPicker()
    }

    /**
     * The callback is created with the activity and runs from onCreate. On a success code it
     * refreshes the avatar, text views, gender and nickname; any other code shows the server
     * message.
     */
    private val getInfoPost = PersonalInfomationPost(object : AsyCallBack<PersonalInfoResult>() {
        override fun onSuccess(toast: String?, type: Int, result: PersonalInfoResult) {
            if (result.code == HttpCodes.SUCCESS) {
                GlideLoader.getInstance()
                    .load(context,
                        ImageUtils.getImageUrl(
                            result.data.avatar),
                        findViewById(R.id.my_avatar_img),
                        R.mipmap.my_default_avatar)
                // Only the signature is written to preferences here, after passing through
                // TextUtil.setTextStr.
                MyApplication.basePreferences.setSignature(TextUtil.setTextStr(result.data.bio))
                // Must be set before the gender label below reads it.
                gender = result.data.gender
                nickname = result.data.nickname
                findViewById<TextView>(R.id.my_nickname_tv).text = result.data.nickname
                findViewById<TextView>(R.id.my_birthday_tv).text = result.data.birthday
                findViewById<TextView>(R.id.my_city_tv).text = result.data.city
                findViewById<TextView>(R.id.my_signature_tv).text = result.data.bio
                findViewById<TextView>(R.id.my_gender_tv).text = MineInfoStatus.getGender(gender)
            } else {
                MToast.show(result.msg)
            }
        }
    })

    /**
     * On success it saves the avatar, nickname and signature fields, not the text views that were
     * sent, so a nickname set only through the server response is saved from the field.
     */
    private val changeUserInfoPost = ChangeUserInfoPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, type: Int, result: BaseDataResult?) {
            if (result?.code == HttpCodes.SUCCESS) {
                MToast.show(toast)
                MyApplication.basePreferences.saveAvatar(avatar)
                MyApplication.basePreferences.saveNickname(nickname)
                MyApplication.basePreferences.setSignature(signature)
                // Other subscribers get attr "info" with the avatar as data; this class's own
                // handler ignores it.
                EventBus.getDefault()
                    .post(EditInfoEvent("info", avatar))
                Http.getInstance().dismiss()
            } else {
                MToast.show(result?.msg)
                Http.getInstance().dismiss()
            }
        }
    })

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from the default EventBus so no further edit events reach it.
        EventBus.getDefault().unregister(this)
    }
}
