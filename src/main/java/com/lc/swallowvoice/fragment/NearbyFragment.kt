/*
 * Shows a two-column grid of rooms for one city, reloaded from the server each time the city
 * changes. In initView the city comes first from the saved switched city, then from the saved
 * located city, and otherwise from a one-shot location fix after the permission request. The fix
 * saves coordinates and the city, then loads the list. All loads go through getListData, which
 * fills the shared NearbyListGet object (page, city, coordinates) and executes it. The request
 * callbacks use the type value to replace or append adapter data. EventBus is registered only
 * while the view exists, so CityEvent can switch the city and reload.
 */
package com.lc.swallowvoice.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.PermissionUtils
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.CityLocationActivity
import com.lc.swallowvoice.activity.LoginNewActivity
import com.lc.swallowvoice.adapter.basequick.HomeHotAdapter
import com.lc.swallowvoice.api.NearbyListGet
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.bean_entity.LiveItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.eventbus.CityEvent
import com.lc.swallowvoice.httpresult.NearbyListResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.utils.Utils
import com.lc.swallowvoice.utils.UtilsLog
import com.lc.swallowvoice.voiceroom.intent.IntentWrap
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenrilio.helper.http.AsyCallBack


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 附近的
 */

class NearbyFragment : BaseFragment(), AMapLocationListener, View.OnClickListener {

    /**
     * Created in initView; the request callbacks below read it, so they rely on initView having
     * run.
     */
    lateinit var mListAdapter: HomeHotAdapter

    /**
     * One request object is reused for every load; its page field carries the paging state between
     * calls, and the type given to execute comes back to onSuccess and onEnd.
     */
    private val listPost = NearbyListGet(object : AsyCallBack<NearbyListResult>() {

        override fun onSuccess(toast: String, type: Int, result: NearbyListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Type 0 is a first-page load and replaces the list; any other type appends the
                // next page after the current items.
                if (type == 0) {
                    mListAdapter.setNewInstance(result.data)
                } else {
                    mListAdapter.addData(result.data)
                }
            } else {
                // A non-success code shows the toast text passed to the callback and leaves the
                // list unchanged.
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            // Both indicators are stopped, so the same code ends a pull-to-refresh or a load-more.
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_nearby).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_nearby).finishLoadMore()
            // After the indicators stop, an adapter with no items has its data cleared and
            // emptyView attached.
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
                mListAdapter.setEmptyView(emptyView)
            }
        }
    })

    /**
     * Runs on the main thread because it writes to a view; it can only arrive between the register
     * and unregister calls below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCityEvent(cityEvent: CityEvent) {
        requireView().findViewById<TextView>(R.id.tv_choose_city).text=cityEvent.city
        // The label is set first because getListData reads the city from this label's text.
        getListData(true, 0)
    }
    /**
     * Built in initView and shown by onEnd whenever the list ends up empty.
     */
    private lateinit var emptyView: View
    override fun layoutId(): Int {
        return R.layout.fragment_nearby
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering after the view exists and unregistering in onDestroyView keeps requireView
        // in onCityEvent from running without a view.
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun initView() {
        // A saved switched city takes priority; the city saved by onLocationChanged comes next;
        // with neither, location permission is requested.
        if (TextUtil.isNull(MyApplication.basePreferences.switchCity)) {
            if (!TextUtil.isNull(MyApplication.basePreferences.readCity())) {
                requireView().findViewById<TextView>(R.id.tv_choose_city).text=MyApplication.basePreferences.readCity()
                getListData(true, 0)
            } else {
                PermissionUtils
                    .permission(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.FOREGROUND_SERVICE"
                    )
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: MutableList<String>) {
                            // The fix is started only when permission is granted; the denied
                            // branch does nothing, so no list is loaded on that path.
                            startLocation()
                        }
                        override fun onDenied(
                            permissionsDeniedForever: MutableList<String>,
                            permissionsDenied: MutableList<String>
                        ) {

                        }

                    })
                    .request()

            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_choose_city).text = MyApplication.basePreferences.switchCity
            getListData(true,0)
        }
        emptyView = setEmptyView(0, "")
        // The location banner is hidden when the saved location flag is true and shown otherwise.
        if (MyApplication.basePreferences.readIsLocationOpen()) {
            requireView().findViewById<LinearLayout>(R.id.ll_location).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_location).visibility = View.VISIBLE
        }
        mListAdapter = HomeHotAdapter(mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.rv_nearby).layoutManager = GridLayoutManager(context, 2)

        requireView().findViewById<RecyclerView>(R.id.rv_nearby).adapter = mListAdapter
        // Load-more is turned off here, so the layout's own load-more gesture does not start
        // type-1 loads in this fragment.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_nearby).setEnableLoadMore(false)

        requireView().findViewById<SmartRefreshLayout>(R.id.srl_nearby).apply {
            // Pull-to-refresh passes is_show false, while city changes and location fixes pass
            // true.
            setOnRefreshListener { getListData(false, 0) }
            setOnLoadMoreListener { getListData(false, 1) }
        }
        mListAdapter.setOnItemClickListener { _, view, position ->
            val data = mListAdapter.getItem(position)

            // The room launch is wrapped by the login check helper and is not called directly.
            LoginNewActivity.CheckLoginStartActivity(context) {
                // type_data is converted with Utils.parseInt before it is passed as the room type.
                IntentWrap.launchRoom(context, Utils.parseInt(data.type_data), data.id, false)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_nearby_location_close).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_location).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_choose_city).setOnClickListener(this)
    }

    /**
     * Type 0 resets page to 1 and any other type increments it, so page 1 followed by two type-1
     * calls requests page 3.
     */
    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            listPost.page = 1
        } else {
            listPost.page++
        }
        // The city is taken from the label text, so callers must set the label before calling this
        // method.
        listPost.city = requireView().findViewById<TextView>(R.id.tv_choose_city).text.toString()
        // Coordinates come from preferences, and onLocationChanged writes them there as strings.
        listPost.longitude = MyApplication.basePreferences.readLng()
        listPost.latitude = MyApplication.basePreferences.readLat()
        listPost.execute(is_show, type)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_nearby_location_close -> requireView().findViewById<LinearLayout>(R.id.ll_location).visibility =
                View.GONE
            // Request code 100 ties the return from system location settings to onActivityResult.
            R.id.tv_location -> startActivityForResult(
                Intent("android.settings.LOCATION_SOURCE_SETTINGS"),
                100
            )

            R.id.tv_choose_city -> startVerifyActivity(CityLocationActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from settings, resultCode is ignored; the banner is hidden and permission is
        // requested again.
        if (requestCode == 100) {
            requireView().findViewById<LinearLayout>(R.id.ll_location).visibility = View.GONE
            PermissionUtils
                .permission(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.FOREGROUND_SERVICE"
                )
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: MutableList<String>) {
                        startLocation()
                    }
                    override fun onDenied(
                        permissionsDeniedForever: MutableList<String>,
                        permissionsDenied: MutableList<String>
                    ) {

                    }
                })
                .request()
        }
    }

    /**
     * A new client and option object are created on each startLocation call and replace these
     * fields.
     */
    var mlocationClient: AMapLocationClient? = null

    var mLocationOption: AMapLocationClientOption? = null

    /**
     * 启动定位
     */
    private fun startLocation() {
        try {
            mlocationClient = AMapLocationClient(context)
            mLocationOption = AMapLocationClientOption()
            mLocationOption!!.locationPurpose =
                AMapLocationClientOption.AMapLocationPurpose.SignIn
            mlocationClient!!.setLocationListener(this)
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption!!.locationMode =
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            // The 2000 ms interval is paired with isOnceLocation, which asks for a single fix and
            // not repeated updates.
            mLocationOption!!.interval = 2000
            mLocationOption!!.isOnceLocation = true
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption!!.isNeedAddress = true
            //给定位客户端对象设置定位参数
            mlocationClient!!.setLocationOption(mLocationOption)
            // The result arrives through this fragment's onLocationChanged, which was set as the
            // listener above.
            mlocationClient!!.startLocation()
        } catch (e: Exception) {
            // A setup failure is only printed, so no location is saved and no list loads on that
            // path.
            e.printStackTrace()
        }
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            Log.e("onLocationChanged", amapLocation.errorCode.toString() + "--")
            // An errorCode of 0 marks a successful fix; any other code is logged with its
            // errorInfo and nothing is saved.
            if (amapLocation.errorCode == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.locationType //获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.latitude //获取纬度
                amapLocation.longitude //获取经度
                // Latitude and longitude are saved as strings, and getListData reads them back
                // through readLat and readLng.
                MyApplication.basePreferences.saveLat(amapLocation.latitude.toString())
                MyApplication.basePreferences.saveLng(amapLocation.longitude.toString())
                MyApplication.basePreferences.saveProvince(amapLocation.province) //省信息
                MyApplication.basePreferences.saveCity(amapLocation.city) //城市信息
                MyApplication.basePreferences.saveAddress(amapLocation.address) //地址信息
                MyApplication.basePreferences.saveDistrict(amapLocation.district) //城区信息
                UtilsLog.e("定位的经纬度getLatitude=" + amapLocation.latitude)
                UtilsLog.e("定位的经纬度getLongitudee=" + amapLocation.longitude)

                MyApplication.basePreferences.saveCity(amapLocation.city)
                // The label is updated before getListData so the reload uses the located city.
                requireView().findViewById<TextView>(R.id.tv_choose_city).text = amapLocation.city
                getListData(true, 0)
            } else { //定位失败
                UtilsLog.e("location Error, ErrCode:"
                    + amapLocation.errorCode + ", errInfo:"
                    + amapLocation.errorInfo)
            }
        }
    }
}
