/*
 * Shows a two-column grid of nearby entries that are loaded page by page through NearbyListGet.
 * The shared listPost callback replaces the adapter contents when its type is 0 and appends them
 * otherwise, and onEnd then stops both refresh indicators and puts the empty view in place when no
 * items remain. getListData moves listPost.page, resetting it to 1 for type 0 and advancing it
 * otherwise. startLocation sets up a single high-accuracy AMap fix with address lookup.
 * onLocationChanged stores the coordinates and address parts in preferences, shows the city and
 * reloads the first page.
 */
package com.lc.swallowvoice.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.LoginNewActivity
import com.lc.swallowvoice.adapter.basequick.HomeHotAdapter
import com.lc.swallowvoice.api.NearbyListGet
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.NearbyListResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.Utils
import com.lc.swallowvoice.utils.UtilsLog
import com.lc.swallowvoice.voiceroom.intent.IntentWrap
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.fragment_personnal.*

class PersonalFragment : BaseFragment(), AMapLocationListener, View.OnClickListener {
    // Both location fields are set only inside startLocation and read there through !!, so that
    // method must run before anything else touches them.
    var mlocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null

    private lateinit var emptyView: View
    lateinit var mListAdapter:HomeHotAdapter
    // One request object is shared by first-page loads and next-page loads, so its page field
    // carries paging state from call to call.
    private val listPost = NearbyListGet(object : AsyCallBack<NearbyListResult>() {
        override fun onSuccess(toast: String, type: Int, result: NearbyListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Type 0 means a first-page load, so the results replace the list; any other type
                // adds them after the current items.
                if ( type == 0) {
                    mListAdapter.setNewInstance(result.data);
                } else {
                    mListAdapter.addData(result.data);
                }
            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            srl_nearby.finishRefresh()
            srl_nearby.finishLoadMore()
            // Clearing the data before setting the empty view makes an empty result show that view
            // instead of a blank grid.
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
                mListAdapter.setEmptyView(emptyView)
            }
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    private fun initView() {
        getListData(true, 0)
        emptyView = setEmptyView(0, "")

        mListAdapter = HomeHotAdapter(ArrayList())
        rv_nearby.layoutManager = GridLayoutManager(context, 2)
        rv_nearby.adapter = mListAdapter
        // Load-more stays off, so in practice only pull-to-refresh and the location callback start
        // new requests.
        srl_nearby.setEnableLoadMore(false)
        srl_nearby.setOnRefreshListener { reLayout ->
            getListData(false, 0)
        }
        srl_nearby.setOnLoadMoreListener { reLayout ->
            getListData(false, 1)
        }
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            var item = mListAdapter.getItem(position)
            // The room opens only after the login check passes. The room kind is read from
            // type_data with Utils.parseInt.
            LoginNewActivity.CheckLoginStartActivity(context,LoginNewActivity.LoginCallBack {
                IntentWrap.launchRoom(context,  Utils.parseInt(item.type_data), item.id,false)
            })
        }
    }

    // For example, a type 1 call while page is 2 requests page 3, and a type 0 call always goes
    // back to page 1.
    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            listPost.page = 1
        } else {
            listPost.page++
        }
        listPost.execute(is_show, type)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_personnal
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    //初始化定位
    private fun startLocation() {
        //声明AMapLocationClient类对象
        //初始化定位
        try {
            // Any exception thrown while the client is built or set up is caught and printed here,
            // so no fix is requested.
            mlocationClient = AMapLocationClient(context)
            if (mlocationClient != null) {
                mLocationOption = AMapLocationClientOption()
                mLocationOption!!.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
                //设置定位监听
                mlocationClient!!.setLocationListener(this)
                //设置为高精度定位模式
                mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                //设置定位间隔,单位毫秒
                mLocationOption!!.interval = 2000.toLong()
                //设置定位参数
                //单次定位
                mLocationOption!!.isOnceLocation = true
                // Asking for address data is what fills province, city, district and address in
                // the result that onLocationChanged reads.
                mLocationOption!!.isNeedAddress = true
                mlocationClient!!.setLocationOption(mLocationOption)
                //启动定位
                mlocationClient!!.startLocation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            Log.e("onLocationChanged", amapLocation!!.errorCode.toString() + "--")
            // 定位回调监听
            if (amapLocation!!.errorCode == 0) {
                amapLocation.getLocationType()
                amapLocation.getLatitude()
                amapLocation.getLongitude()


                // The latitude and longitude are saved as strings, for example 30.5 becomes
                // "30.5".
                MyApplication.basePreferences.saveLat(amapLocation.getLatitude().toString())
                MyApplication.basePreferences.saveLng(amapLocation.getLongitude().toString())
                MyApplication.basePreferences.saveProvince(amapLocation!!.province)
                MyApplication.basePreferences.saveCity(amapLocation!!.city)
                MyApplication.basePreferences.saveAddress(amapLocation!!.address)
                MyApplication.basePreferences.saveDistrict(amapLocation.district)
                UtilsLog.e("定位的经纬度getLatitude=" + amapLocation.getLatitude())
                UtilsLog.e("定位的经纬度getLongitudee=" + amapLocation.getLongitude())
                MyApplication.basePreferences.saveCity(amapLocation.city)
                tv_choose_city.setText(amapLocation.city)

                // Reloading from page 1 after a successful fix lets the list request run after the
                // new coordinates are saved.
                getListData(true, 0)
            } else {
                UtilsLog.e("location Error, ErrCode:" + amapLocation.errorCode + ", errInfo:" + amapLocation.errorInfo)
            }
        }
    }
}
