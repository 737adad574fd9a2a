/*
 * Shows live-stream records: month, week and day totals of hours and profit above a list, all
 * fetched by LiveDetailsPost filtered by the time field. onCreate loads once with an empty time.
 * Picking a month formats it with getYYMM, stores it in time, updates the date label and
 * refetches. The callback fills the three summary lines and replaces the list, and onEnd switches
 * to the empty view whenever the adapter holds no rows.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.LiveDetailsAdapter
import com.lc.swallowvoice.api.LiveDetailsPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.LiveDetailsResult
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.PickerViewTool
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_live_details.*

import java.util.ArrayList
import java.util.Date

class LiveRecordDetailsActivity : BaseActivity(), View.OnClickListener{
    private lateinit var listAdapter: LiveDetailsAdapter             // 显示数据列表的适配器
    /**
     * This stays empty until a month is picked, so the first request sends an empty filter.
     */
    private var time: String = ""                                    // 筛选的时间
    /**
     * It is created once in initView and reused by onEnd each time a request ends with no rows.
     */
    private lateinit var emptyView: View                             // 空视图

    /**
     * The callback exists from construction but reads views and listAdapter, which initView sets
     * before onCreate issues the first request.
     */
    private val listPost = LiveDetailsPost(object : AsyCallBack<LiveDetailsResult>(){
        override fun onSuccess(toast: String?, type: Int, o: Any?, result: LiveDetailsResult) {
            if (result!!.code.equals(HttpCodes.SUCCESS)){
                // 显示统计数据
                tv_month.text = "本月直播总时长：" + result?.data!!.month!!.hour + "小时   收益" + result?.data!!.month!!.profit
                tv_week.text = "本周直播总时长：" + result?.data!!.week!!.hour + "小时   收益" + result?.data!!.week!!.profit
                tv_day.text = "今日直播总时长：" + result?.data!!.day!!.hour + "小时  收益" + result?.data!!.day!!.profit
                // The whole list is replaced on each success, since this screen does no paging.
                listAdapter!!.setNewInstance(result!!.data!!.list)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            // When a request ends with zero rows, the data is cleared and emptyView is attached.
            // This covers both an empty month and a first load that stored nothing.
            if (listAdapter.itemCount == 0){
                listAdapter.setNewInstance(null)
                listAdapter.setEmptyView(emptyView)
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_details)
        setTitleName("直播记录")
        initView()
        getListData(true, 0)
    }

    /**
     * 初始化视图
     */
    private fun initView(){
        // The label first shows the current time formatted by getStringDateTime3 and is later
        // overwritten with the picked month string.
        tv_live_details_date.text = DateTimeUtils.getStringDateTime3(System.currentTimeMillis())
        emptyView = setEmptyView(0, "")
        listAdapter = LiveDetailsAdapter(ArrayList())
        rv_live_details.layoutManager = LinearLayoutManager(context)
        rv_live_details.adapter = listAdapter
        ll_choose_date.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.ll_choose_date -> { // 选择时间
                // The selected Date is formatted with getYYMM, stored in time and shown, then a
                // fresh load with type 0 is started.
                PickerViewTool.onShowDatePickerView(context, "2000-01-01", "2030-12-31", "", true, true, false) { p1, p2, p3 ->
                    time = DateTimeUtils.getYYMM(p3 as Date)
                    tv_live_details_date.text = time
                    getListData(true, 0)
                }
            }
        }
    }

    private fun getListData(is_show: Boolean, type: Int){
        // time is copied onto the post before every execute, so each request filters by the latest
        // pick.
        listPost!!.time = time
        listPost!!.execute(is_show, type)
    }
}
