/*
 * Lets the user pick a city from a grouped list loaded from assets, from a grid of hot cities in
 * the list header, from a search result list, or from the city of a location fix. Every pick goes
 * through setCityData, which stores the name in basePreferences.switchCity, posts a CityEvent on
 * EventBus and closes the screen. A letter index bar scrolls the grouped list to the section whose
 * title matches the letter. Only when the agreement flag is set does the screen show the stored
 * cities and request location permissions; a grant starts a one-shot AMap location whose result
 * updates the header.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.PermissionUtils
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.city.CitySelectAdapter
import com.lc.swallowvoice.adapter.basequick.city.HotCityAdapter
import com.lc.swallowvoice.adapter.basequick.city.SearchCityListAdapter
import com.lc.swallowvoice.adapter.basequick.city.item.CitySelectItem
import com.lc.swallowvoice.adapter.basequick.city.item.CitySelectSecondItem
import com.lc.swallowvoice.adapter.basequick.city.item.HotCityItem
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.dialog.AffirmDialog
import com.lc.swallowvoice.eventbus.CityEvent
import com.lc.swallowvoice.utils.AssetUtils
import com.lc.swallowvoice.utils.TextUtil

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_city_location.*

import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

import org.greenrobot.eventbus.EventBus

class CityLocationActivity : BaseActivity(), View.OnClickListener, AMapLocationListener {

    /**
     * Created with the activity, so it posts to the main thread; showLetter uses it to hide the
     * letter overlay after a delay.
     */
    private val handler: Handler = Handler()
    /**
     * Inflated once in initView and kept, because setCityData and onLocationChanged later find the
     * two city labels inside it; using it before initView throws.
     */
    private lateinit var headerView: View
    private lateinit var hotCityAdapter: HotCityAdapter

    private lateinit var citySelectAdapter: CitySelectAdapter
    private lateinit var searchAdapter: SearchCityListAdapter

    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Replaced with a new client on each startLocation call; onDestroy stops it.
     */
    var mlocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null

    private var cityList: MutableList<CitySelectItem>? = null

    private var affirmDialog: AffirmDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_location)
        setTitleName("城市列表")
        initView()
    }

    private fun initView() {
        title_search_et.hint = "搜索城市名称"
        val inflater = LayoutInflater.from(context)
        headerView = inflater.inflate(R.layout.header_hot_city_layout, null)
        // A tap on the located-city label reaches onClick, which selects the city read back from
        // preferences.
        headerView.findViewById<TextView>(R.id.location_city_tv).setOnClickListener(this)
        hotCityAdapter = HotCityAdapter(mutableListOf())
        // Hot cities are laid out three per row.
        headerView.findViewById<RecyclerView>(R.id.rv_hot_city)
                ?.layoutManager = GridLayoutManager(context, 3)
        headerView.findViewById<RecyclerView>(R.id.rv_hot_city)?.adapter = hotCityAdapter
        hotCityAdapter.setOnItemClickListener { adapter, view, position ->
            val cityName = (hotCityAdapter.getItem(position) as HotCityItem).name
            setCityData(cityName)
        }
        cityList = AssetUtils.getCityJson(context)
                .data
        linearLayoutManager = LinearLayoutManager(context)
        citySelectAdapter = CitySelectAdapter(AssetUtils.getCityJson(context).data)
        rv_city.layoutManager = linearLayoutManager
        // The header becomes adapter position 0, so data index i is shown at position i + 1; the
        // letter scroll below depends on this offset.
        citySelectAdapter.setHeaderView(headerView)
        rv_city.adapter = citySelectAdapter
        citySelectAdapter.setOnItemClick(object : CitySelectAdapter.OnItemClick {
            override fun onItemClick(item: CitySelectSecondItem) {
                // Throws if a second-level item has a null name.
                setCityData(item.name!!)
            }
        })
        searchAdapter = SearchCityListAdapter(mutableListOf())
        search_recyclerView.layoutManager = LinearLayoutManager(context)
        search_recyclerView.adapter = searchAdapter
        searchAdapter.setOnItemClickListener { adapter, view, position ->
            val cityName = (searchAdapter.getItem(position) as CitySelectSecondItem).name
            setCityData(cityName!!)
        }
        //监听字母索引改变
        quickIndexBar.setOnLetterChangeListener { letter ->
            Log.e("点击了", letter)
            // "#" jumps to position 0, which is the header with the located and hot cities.
            if (letter == "#") {
                linearLayoutManager?.scrollToPositionWithOffset(0, 0)
            } else {

                // Scans items in order, skipping those with an empty title, and scrolls to the
                // first whose title equals the letter. Example: titles A, B, C at indices 0, 5, 9
                // and letter "C" give two showLetter calls, for A and B, then a scroll to position
                // 10. If nothing matches, the overlay is shown for every titled item. Picking "A"
                // here shows no overlay, because the first titled item already matches.
                val siz = citySelectAdapter.data.size
                if (siz > 0) {
                    for (index in 0 until siz) {
                        // An item that is not a CitySelectItem throws on the cast; the exception
                        // is swallowed and the scan moves to the next index.
                        try {
                            val entity = citySelectAdapter.getItem(index)
                            if (!TextUtils.isEmpty((entity as CitySelectItem).title)) {
                                if ((citySelectAdapter.getItem(index) as CitySelectItem).title.equals(letter)) {
                                    // 列表第0项是头部，分组位置需要+1
                                    linearLayoutManager?.scrollToPositionWithOffset(index + 1, 0);
                                    break
                                } else {
                                    showLetter(letter)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
        // Without the agreement flag, the labels keep their layout text and no permission request
        // or location is started.
        if (MyApplication.basePreferences.readIsAgreement()) {
            headerView.findViewById<TextView>(R.id.location_city_tv)?.text = MyApplication.basePreferences.readCity()

            // A manually chosen city takes priority over the stored city when filling the
            // current-city label.
            if (!TextUtil.isNull(MyApplication.basePreferences.switchCity)) {
                headerView.findViewById<TextView>(R.id.set_city_tv)?.text = "当前城市：" + MyApplication.basePreferences.switchCity
            } else {
                headerView.findViewById<TextView>(R.id.set_city_tv)?.text = "当前城市：" + MyApplication.basePreferences.readCity()
            }

            // Location only starts from onGranted; a denial leaves the screen working with the
            // list alone.
            PermissionUtils.permission("android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.FOREGROUND_SERVICE")
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(granted: MutableList<String>) {
                            startLocation()
                        }

                        override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                        }
                    }).request()
        }
    }

    /**
     * Shared end point for every kind of selection: it persists the choice, notifies EventBus
     * subscribers with the name, then finishes, so the label update is only briefly visible.
     */
    fun setCityData(city_name: String) {
        MyApplication.basePreferences.switchCity = city_name
        headerView.findViewById<TextView>(R.id.set_city_tv)?.text = "当前城市：" + city_name

        EventBus.getDefault().post(CityEvent(city_name));
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.location_city_tv -> {
                // Selects the city returned by readCity, the same value shown on this label.
                setCityData(MyApplication.basePreferences.readCity())
            }
        }
    }

    /**
     * 显示字母
     */
    private fun showLetter(letter: String) {
        // Dropping pending hides first means each call restarts the 800 ms window, so an earlier
        // hide cannot cut a new letter short.
        handler.removeCallbacksAndMessages(null)
        // 显示完整的字母
        brand_tv_letter.setVisibility(View.VISIBLE)
        brand_tv_letter.setText(letter)
        // 800毫秒之后隐藏完整字母
        handler.postDelayed(Runnable {
            brand_tv_letter.setVisibility(View.GONE)
        }, (500 + 300).toLong())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets PermissionGen route results to methods annotated with a matching request code, such
        // as onLoacation for 105.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    @PermissionSuccess(requestCode = 105)
    fun onLoacation() {
        startLocation()
        Log.e("定位权限", "获取定位啊")
    }

    /**
     * Builds a fresh client configured for a single high-accuracy fix with address data, reported
     * to onLocationChanged on this activity. Any exception while building or starting it is only
     * printed, so no location arrives and the header keeps its stored values.
     */
    private fun startLocation() {
        try {
            mlocationClient = AMapLocationClient(this)
            //初始化定位参数
            mLocationOption = AMapLocationClientOption()
            mLocationOption!!.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
            //设置定位监听
            mlocationClient!!.setLocationListener(this)
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            //设置定位间隔
            mLocationOption!!.setInterval(2000)
            //设置是否只定位一次,默认为false、
            mLocationOption!!.setOnceLocation(true)
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption!!.setNeedAddress(true)
            //给定位客户端对象设置定位参数
            mlocationClient!!.setLocationOption(mLocationOption)
            //启动定位
            mlocationClient!!.startLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null result is ignored. Error code 0 means success; other codes are only logged and
     * nothing is saved.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            Log.e("onLocationChanged", amapLocation.errorCode.toString() + "--")
            if (amapLocation.errorCode == 0) {

                val locationType = amapLocation.locationType //获取当前定位结果来源，如网络定位结果，详见定位类型表
                val locationTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(amapLocation.time))
                val latitude = amapLocation.latitude //获取纬度
                val longitude = amapLocation.longitude //获取经度


                // Coordinates are stored as decimal strings. Country, province, city and district
                // are stored as the SDK returns them.
                MyApplication.basePreferences.saveLat(amapLocation.latitude.toString())
                MyApplication.basePreferences.saveLng(amapLocation.longitude.toString())
                MyApplication.basePreferences.saveCountry(amapLocation.country)
                MyApplication.basePreferences.saveProvince(amapLocation.province)
                MyApplication.basePreferences.saveCity(amapLocation.city)
                MyApplication.basePreferences.saveDistrict(amapLocation.district)

                Log.e("定位的经纬度getLatitude", amapLocation.latitude.toString() + "")
                Log.e("定位的经纬度getLongitude", amapLocation.longitude.toString() + "")

                // The located-city label always shows the new fix. The chosen city is replaced
                // only when switchCity is still empty, so a manual pick is never overwritten. In
                // that case a CityEvent is posted but, unlike setCityData, the screen stays open.
                headerView.findViewById<TextView>(R.id.location_city_tv)?.text = amapLocation.city
                if (TextUtil.isNull(MyApplication.basePreferences.switchCity)) {
                    MyApplication.basePreferences.switchCity = amapLocation.city
                    headerView.findViewById<TextView>(R.id.set_city_tv)?.text = "当前城市：" + amapLocation.city
                    EventBus.getDefault().post(CityEvent(amapLocation.city));
                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.errorCode + ", errInfo:"
                        + amapLocation.errorInfo)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any request still running so no location callback reaches the destroyed activity.
        if (mlocationClient != null) {
            if (mlocationClient != null) {
                mlocationClient!!.stopLocation()
            }
        }
    }
}
