/*
 * Shows live-streaming duration totals for the month, week and day, plus a list of entries, for
 * the month picked by the user. On view creation, initView sets the date label and the list, then
 * a first request is sent with no month chosen. Picking a date stores the formatted month in time,
 * updates the label and sends the request again. The callback fills the three total labels and
 * replaces the list. When a request ends with no rows, the empty placeholder is shown.
 */
package com.lc.swallowvoice.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.LiveDetailsAdapter
import com.lc.swallowvoice.api.LiveDetailsPost
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.LiveDetailsResult
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.PickerViewTool
import com.fenrilio.helper.http.AsyCallBack
import java.util.Date

/**
 * 直播明细
 */
class LiveDetailsFragment : BaseFragment(), View.OnClickListener {

    override fun layoutId(): Int = R.layout.fragment_live_details

    /**
     * Month filter copied into the post before each request; it stays empty until the picker
     * returns a date, then holds DateTimeUtils.getYYMM of that date.
     */
    private var time = ""
    private lateinit var emptyView: View
    private lateinit var listAdapter: LiveDetailsAdapter
    /**
     * The callback uses the views and listAdapter, so initView must finish before the first
     * execute call.
     */
    private val listPost = LiveDetailsPost(object : AsyCallBack<LiveDetailsResult>() {
        override fun onSuccess(toast: String?, type: Int, o: Any?, result: LiveDetailsResult) {
            if (result.code == HttpCodes.SUCCESS) {
                requireView().findViewById<TextView>(R.id.tv_month).text =
                    "本月直播总时长：" + result.data.month.hour.toString() + "小时"
                requireView().findViewById<TextView>(R.id.tv_week).text =
                    "本周直播总时长：" + result.data.week.hour.toString() + "小时"
                requireView().findViewById<TextView>(R.id.tv_day).text =
                    "今日直播总时长：" + result.data.day.hour.toString() + "小时"
                // Replaces the whole list instead of appending, since this screen never requests
                // further pages.
                listAdapter.setNewInstance(result.data.list)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            // If the adapter holds no rows when a request ends, its data is cleared and the shared
            // emptyView is attached as the placeholder.
            if (listAdapter.itemCount == 0) {
                listAdapter.setNewInstance(null)
                listAdapter.setEmptyView(emptyView)
            }
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        getListData(true, 0)
    }

    private fun initView() {

        requireView().findViewById<TextView>(R.id.tv_live_details_date).text =
            DateTimeUtils.getStringDateTime3(System.currentTimeMillis())

        // Built once and reused by every empty result.
        emptyView = setEmptyView(0, "")
        listAdapter = LiveDetailsAdapter(mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.rv_live_details).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_live_details).adapter = listAdapter
        requireView().findViewById<LinearLayout>(R.id.ll_choose_date)
            .setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_choose_date -> {
                PickerViewTool.onShowDatePickerView(
                    context,
                    "2000-01-01",
                    "2030-12-31",
                    "",
                    true,
                    true,
                    false
                ) { _, _, c ->
                    //时间选择后回调
                    time = DateTimeUtils.getYYMM(c as Date)
                    // The label switches from the full current date set in initView to the chosen
                    // month.
                    requireView().findViewById<TextView>(R.id.tv_live_details_date).text = time
                    getListData(true, 0)
                }
            }
        }
    }

    private fun getListData(is_show: Boolean, type: Int) {
        // Written just before execute, so each request carries the latest picked month.
        listPost.time = time
        listPost.execute(is_show, type)
    }
}
