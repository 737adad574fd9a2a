/*
 * Builds the screen that creates a live room: it loads the channel list, takes a location fix,
 * lets the user pick a cover image and channel, then creates the room on the server and enters it.
 * onCreate calls iniView, which either offers the system location settings or requests location
 * permission and starts a single AMap fix. onLocationChanged then fills the province, city, area
 * and coordinate fields and the address checkbox. Tapping open-live checks audio permission,
 * setData validates the input and copies fields onto createLivePost, and toUpload uploads the
 * cover. Only the upload callback executes createLivePost, and its success enters the room and
 * closes this activity.
 */
package com.lc.swallowvoice.voiceroom

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.PermissionUtils
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.CategoryListPost
import com.lc.swallowvoice.api.CreateLivePost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.AffirmDialog
import com.lc.swallowvoice.dialog.UploadDialog
import com.lc.swallowvoice.httpresult.CategoryListResult
import com.lc.swallowvoice.httpresult.CreateLiveResult
import com.lc.swallowvoice.image.PictureSelectorUtils
import com.lc.swallowvoice.utils.LocationUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.utils.UtilsLog
import com.lc.swallowvoice.voiceroom.intent.IntentWrap
import com.lc.swallowvoice.voiceroom.manager.MiniRoomManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.makeramen.roundedimageview.RoundedImageView
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack

/**
 * The activity is its own AMapLocationListener, so the client started in startLocation reports
 * straight to onLocationChanged.
 */
class CreateLiveActivity : BaseActivity(), AMapLocationListener {

    /**
     * Assigned and shown only in iniView when location services are off; no other method touches
     * it.
     */
    private lateinit var affirmDialog: AffirmDialog

    /**
     * Null until startLocation runs; each call to startLocation replaces it and mLocationOption
     * with new objects.
     */
    var mlocationClient: AMapLocationClient? = null

    var mLocationOption: AMapLocationClientOption? = null

    /**
     * typeNameList and typeIdList are appended in step by listPost, so one index gives a channel's
     * display name and its id; the bottom list in onclick relies on this pairing.
     */
    private var typeNameList: ArrayList<String> = arrayListOf()

    private var typeIdList = arrayListOf<String>()

    /**
     * Stays empty until a channel is picked, and setData refuses to go on while it is empty.
     */
    private var category_id = ""

    /**
     * Written only by onLocationChanged; if no fix arrives they stay empty strings, and those are
     * what setData sends.
     */
    private var province = ""
    private var city = ""
    private var area = ""

    /**
     * Held as the text form of the AMap doubles, e.g. 39.9 becomes "39.9", and copied as is onto
     * createLivePost.
     */
    private var longitude = ""
    private var latitude = ""

    /**
     * Read from the launching intent's "type" extra with 1 as default, then passed to both
     * createLivePost and IntentWrap.launchRoom.
     */
    private var type = 1

    /**
     * Built on the first upload and kept; later uploads reuse it with a new list.
     */
    var uploadDialog: UploadDialog? = null

    /**
     * Holds the picked cover; an empty list blocks setData, and only element 0 is previewed.
     */
    private var selectList: ArrayList<LocalMedia> = arrayListOf()

    /**
     * Mirrors the address checkbox; true by default, so location is sent unless the user unchecks
     * it.
     */
    private var mIsChecked = true

    /**
     * Requested once from onCreate; on success every returned channel is appended to both lists,
     * otherwise the server's toast is shown.
     */
    private val listPost =
        CategoryListPost(object : AsyCallBack<CategoryListResult>() {
            override fun onSuccess(toast: String, type: Int, result: CategoryListResult) {
                super.onSuccess(toast, type, result)
                when (result.code) {
                    HttpCodes.SUCCESS -> {
                        var size = result.data.size
                        if (size > 0) {
                            // i is incremented before reading i-1, so for size 3 the loop reads
                            // indices 0, 1, 2 and stops when i reaches 3; the size > 0 check keeps
                            // the do-while from reading an empty list.
                            var i = 0
                            do {
                                ++i
                                typeIdList.add(result.data.get( i-1).id)
                                typeNameList.add(result.data.get( i-1).name)
                            } while (i < size)
                        }
                    }
                    else -> MToast.show(toast)
                }
            }
        })

    /**
     * setData fills its fields and the upload callback sets cover_image, so it is executed only
     * after both have run.
     */
    val createLivePost = CreateLivePost(object : AsyCallBack<CreateLiveResult>() {
        override fun onSuccess(toast: String, t: Int, result: CreateLiveResult) {
            super.onSuccess(toast, t, result)
            when (result.code) {
                // Code 1 counts as success here; the room id in data is used to enter the room and
                // this screen is finished.
                1 -> {
                    launchRoomActivity(result.data)
                    finish()
                }
                else -> MToast.show(toast)
            }
        }
    })

    /**
     * The room launch sits inside the callback given to MiniRoomManager.finish, so it runs only
     * when that call reports back, using the type read from the intent.
     */
    private fun launchRoomActivity(roomId: String) {
        // 首选关闭之前房间
        MiniRoomManager.getInstance().finish(roomId){

            // 进入新房间
            IntentWrap.launchRoom(context, type, roomId, true)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_live)
        setTitleName("我的直播", R.color.white)
        setTitleLayoutTransparent()

        // Location work starts before the channel list is requested; the two write to separate
        // fields.
        iniView()
        listPost.execute(true)
    }

    private fun iniView() {
        type = intent.getIntExtra("type", 1)
        // Prefills the title with the stored nickname; the user can edit it before setData reads
        // it.
        findViewById<EditText>(R.id.et_title).setText(MyApplication.basePreferences.readNickname().toString())
        //检查有没有打开GPS定位
        if (!LocationUtils.isLocationEnabled(contentResolver)) {
            // Confirming opens the system location settings with request code 100, which
            // onActivityResult handles; cancelling does nothing, so no fix is taken and the
            // address fields stay empty.
            affirmDialog = object : AffirmDialog(context, "暂未开启定位城市，是否立即开启定位功能") {
                override fun onAffirm() {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, 100)
                }

                override fun onCancle() {
                }
            }
            affirmDialog.setAffirmName("开启定位")
            if (!affirmDialog.isShowing) {
                affirmDialog.show()
            }
        }

        else{

            //开启了gps定位功能
            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)){
                startLocation()
            }
            else{
                // The three permissions are requested together; startLocation runs from onGranted,
                // and onDenied does nothing, so the address fields may stay empty.
                PermissionUtils.permission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.FOREGROUND_SERVICE
                ) .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        startLocation()
                    }

                    override fun onDenied(
                        permissionsDeniedForever: List<String>,
                        permissionsDenied: List<String>
                    ) {

                    }
                }).request()
            }

        }

        // Toggling rebuilds the label from the current fields, e.g. "A", "B", "C" gives "A B C";
        // before any fix it shows only the two spaces. setData reads mIsChecked.
        findViewById<CheckBox>(R.id.tv_address).setOnCheckedChangeListener { buttonView, isChecked ->
            mIsChecked = isChecked
            if (isChecked) {
                findViewById<CheckBox>(R.id.tv_address).text = province +" "+ city+" "+area
            } else {
                findViewById<CheckBox>(R.id.tv_address).text = "不定位"
            }
        }

    }

    /**
     * Dispatches by view id; any other id falls through the when with no action.
     */
    fun onclick(view: View) {
        when (view.id) {
            //设置封面
            R.id.tv_avatar -> {
                PictureSelectorUtils.goToChooseImage2(context, selectList, 1)
            }
            R.id.ll_category -> {
                // The sheet lists typeNameList, and the picked position indexes typeIdList, e.g.
                // position 2 shows the third name and stores the third id; before listPost
                // returns, the sheet is empty.
                XPopup.Builder(context)
                    .asBottomList("选择频道", typeNameList.toTypedArray()) { position, text ->
                        findViewById<TextView>(R.id.tv_category).text = text
                        category_id = typeIdList.get(position)
                    }
                    .show()
            }
            // Audio recording permission must be granted before the room is created; setData runs
            // directly or from onGranted, and a denial stops here silently.
            R.id.tv_open_live -> {
                //开播
                if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    setData()
                } else {
                    PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                        .callback(object : PermissionUtils.FullCallback {
                            override fun onGranted(permissionsGranted: List<String>) {
                                setData()
                            }

                            override fun onDenied(
                                permissionsDeniedForever: List<String>,
                                permissionsDenied: List<String>
                            ) {
                            }
                        }).request()
                }

            }
        }
    }

    /**
     * Checks the cover first and then the channel, showing a toast and returning on the first
     * failure; the post is not executed here but handed on to toUpload.
     */
    private fun setData() {
        if (selectList.size == 0) {
            MToast.show("请设置个人封面")
            return
        }
        if (TextUtil.isNull(category_id)) {
            MToast.show("请选择频道")
            return
        }
        // With the checkbox off, all five location fields are sent as empty strings rather than
        // the last fix.
        if (mIsChecked) {
            createLivePost.province = province
            createLivePost.city = city
            createLivePost.area = area
            createLivePost.latitude = latitude
            createLivePost.longitude = longitude
        } else {
            createLivePost.province = ""
            createLivePost.city = ""
            createLivePost.area = ""
            createLivePost.latitude =  ""
            createLivePost.longitude =  ""
        }
        createLivePost.type = type
        createLivePost.title = findViewById<EditText>(R.id.et_title).text.toString()
        createLivePost.category_id = category_id
        // Upload has to finish first because cover_image is set only in the upload callback.
        toUpload(selectList)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 从定位设置页返回
        if (requestCode == 100 && LocationUtils.isLocationEnabled(contentResolver)) {
            // Reached only when returning with request code 100 and location now on; it repeats
            // the permission path used in iniView.
            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                startLocation()
            } else {
                PermissionUtils.permission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.FOREGROUND_SERVICE
                ).callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        startLocation()
                    }

                    override fun onDenied(
                        permissionsDeniedForever: List<String>,
                        permissionsDenied: List<String>
                    ) {
                    }
                }).request()
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            // 选择封面图片的返回
            if (requestCode == 188) {
                // Replaces the whole selection with what the picker returned and previews its
                // first item in the avatar view.
                selectList = PictureSelector.obtainSelectorList(data)
                GlideLoader.getInstance().load(
                    this,
                    selectList[0].availablePath,
                    findViewById<RoundedImageView>(R.id.my_avatar_img),
                    R.mipmap.app_logo
                )
            }
        }
    }

    /**
     * Creates the dialog once with the first list; later calls pass the new list through
     * setUploadList, and either way the dialog is shown if hidden.
     */
    fun toUpload(uploadList: List<LocalMedia>) {
        if (uploadDialog == null) {
            uploadDialog = object : UploadDialog(context, uploadList) {
                // picUrl is stored whole as cover_image, the create request is started, and then
                // the dialog is dismissed.
                override fun onUploadSuccess(picUrl: String, full_pic_path: String) {
                    UtilsLog.e("上传成功的图片->picUrl  full_pic_path=$full_pic_path")
                    val images: MutableList<String> = picUrl.split(",").toMutableList()
                    createLivePost.cover_image = picUrl
                    createLivePost.execute(true)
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


    /**
     * 开始定位。
     */
    private fun startLocation() {
        // Privacy consent is registered before the client is constructed, as the AMap SDK
        // requires; if construction or setup throws, the catch only prints the trace and no
        // location arrives.
        AMapLocationClient.updatePrivacyShow(context, true, true)
        AMapLocationClient.updatePrivacyAgree(context, true)
        try {
            mlocationClient = AMapLocationClient(this)
            //初始化定位参数
            mLocationOption = AMapLocationClientOption()
            mLocationOption!!.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
            //设置定位监听
            mlocationClient!!.setLocationListener(this)
            //设置为高精度定位模式
            mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            //设置定位间隔,单位毫秒
            mLocationOption!!.setInterval(2000)
            // Once mode asks for a single fix, so each startLocation call leads to one result in
            // onLocationChanged.
            mLocationOption!!.setOnceLocation(true)
            // Address data is requested so the result carries the province, city and district
            // names read below.
            mLocationOption!!.setNeedAddress(true)
            //设置定位参数
            mlocationClient!!.setLocationOption(mLocationOption)
            // 启动定位
            mlocationClient!!.startLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 定位结果回调
     * @param amapLocation 位置信息类
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        // Error code 0 is the success case; any other code only logs and leaves the fields and
        // label unchanged.
        if (amapLocation != null) {
            Log.e("onLocationChanged", amapLocation!!.getErrorCode().toString() + "--")
            if (amapLocation!!.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                //获取定位类型，可能为GPS WIFI等
                val locationType: Int = amapLocation!!.getLocationType()
                // These fields are the only source setData uses for location; the same values are
                // also written to basePreferences.
                province = amapLocation.getProvince()
                city = amapLocation.getCity()
                area = amapLocation.getDistrict()
                latitude = amapLocation.latitude.toString()
                longitude = amapLocation.longitude.toString()
                //存储定位信息基础信息
                MyApplication.basePreferences.saveLat(amapLocation.latitude.toString())
                MyApplication.basePreferences.saveLng(amapLocation.longitude.toString())
                MyApplication.basePreferences.saveProvince(amapLocation.getProvince())
                MyApplication.basePreferences.saveCity(amapLocation.getCity())
                MyApplication.basePreferences.saveAddress(amapLocation.getAddress())
                MyApplication.basePreferences.saveDistrict(amapLocation.getDistrict())
                UtilsLog.e("定位的经纬度getLatitude=" + amapLocation.latitude)
                UtilsLog.e("定位的经纬度getLongitudee=" + amapLocation.longitude)
                // The label is set from the fix here whatever the checkbox state; a later toggle
                // rebuilds it from the fields above.
                findViewById<CheckBox>(R.id.tv_address).text = (amapLocation.getProvince() + " " + amapLocation.getCity() + " " + amapLocation.getDistrict())

            } else {
                //定位失败,输出错误码和错误信息
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation!!.getErrorCode() + ", errInfo:" + amapLocation!!.getErrorInfo())
            }
        }
    }
}
