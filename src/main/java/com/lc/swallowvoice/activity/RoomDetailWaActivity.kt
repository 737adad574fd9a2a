/*
 * Shows a room's flow records and two totals for the room id passed in the "id" extra, paging the
 * records inside a refresh layout. Every fetch reuses the one LiveWaPost in liveWaPost:
 * getListData sets its page, token, live_id and the optional time range, then executes it. Its
 * callback replaces or appends rows according to the request type and writes the two totals.
 * Picking a date stores a start stamp and a month-end stamp, then reloads from page one; later
 * refreshes and loads keep that range.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.utils.DateTimeUtils.dateToStamp
import com.lc.swallowvoice.utils.DateTimeUtils.dateToStamp2
import com.lc.swallowvoice.utils.DateTimeUtils.getMM
import com.lc.swallowvoice.utils.DateTimeUtils.getYYMM
import com.lc.swallowvoice.utils.DateTimeUtils.getYYMMDD
import com.lc.swallowvoice.utils.DateTimeUtils.getYYMMDDStrs
import com.lc.swallowvoice.utils.PickerViewTool
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.utils.Utils
import com.lc.swallowvoice.utils.UtilsLog
import com.lc.swallowvoice.voiceroom.adapter.ListAcWaAdapter
import com.lc.swallowvoice.voiceroom.api.LiveWaPost
import com.lc.swallowvoice.voiceroom.httpresult.LiveWaListResult
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.acti_room_w_layout.*
import java.util.Calendar
import java.util.Date

class RoomDetailWaActivity : BaseActivity() {
    /**
     * The callback's type is the type passed to execute for that request: 0 replaces the list and
     * anything else appends to it.
     */
    private val liveWaPost: LiveWaPost =
        LiveWaPost(object : AsyCallBack<LiveWaListResult>() {
            override fun onSuccess(toast: String, type: Int, result: LiveWaListResult) {
                super.onSuccess(toast, type, result)
                if (result.code == HttpCodes.SUCCESS) {
                    // Load-more stays on only while pages remain; a last_page of zero or less
                    // means there is no paging, so it turns off.
                    if (result.data.list.current_page == result.data.list.last_page || result.data.list.last_page <= 0) {
                        smartRefreshLayout.setEnableLoadMore(false)
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true)
                    }
                    if (type == 0) {
                        mLineAdapter.setNewInstance(result.data.list.data)
                    } else {
                        mLineAdapter.addData(result.data.list.data)
                    }
                    // all_price and today are parsed from strings and passed to Utils.div with
                    // 10000 and 3; the results fill tv_zong and tv_mon.
                    var p = Utils.div(
                        Utils.parseFloat(result.data.all_price),
                        Utils.parseFloat("10000"),
                        3
                    )
                    var p2 = Utils.div(
                        Utils.parseFloat(result.data.today),
                        Utils.parseFloat("10000"),
                        3
                    )

                    tv_mon.setText(p2.toString())
                    tv_zong.setText(p.toString())
                    UtilsLog.e("p=$p")


                }


            }

            // Both failure and end stop the refresh and load-more spinners, so the layout never
            // stays stuck loading.
            override fun onFail(toast: String?, type: Int) {
                super.onFail(toast, type)
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }

            override fun onEnd(toast: String, type: Int) {

                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()

            }

        })

    private lateinit var mLineAdapter: ListAcWaAdapter
    private var liveId = ""

    /**
     * Empty until a date is picked, and while empty getListData sends no time range. Once set,
     * stat and endt go out together on every later request.
     */
    private var stat: String = "";
    private var endt: String = "";
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_room_w_layout)
        setTitleName("房间流水", R.color.black)
        // The !! throws if the activity is started without an "id" extra.
        liveId = intent.getStringExtra("id")!!
        status = intent.getIntExtra("lm", 0)

        initView()
    }

    /**
     * Holds the "lm" extra, which picks the visibility of the header views and the list in
     * initView.
     */
    private var status = 0;

    fun initView() {

        mLineAdapter = ListAcWaAdapter(ArrayList())
        recyclerView.setLayoutManager(
            LinearLayoutManager(
                context
            )
        )
        recyclerView.setAdapter(mLineAdapter)
        // The first page is requested before the visibility branch runs, so data loads whatever
        // the status is.
        getListData(false, 0)
        // Statuses 0 and 2 hide llay1, rlay2 and the list, and 1 and 3 show them. Any other value
        // leaves the layout's own visibility.
        if (status == 0) {
            llay1.visibility = View.GONE
            rlay2.visibility = View.GONE
            recyclerView.visibility = View.GONE
        } else if (status == 1) {
            llay1.visibility = View.VISIBLE
            rlay2.visibility = View.VISIBLE
            recyclerView.visibility = View.VISIBLE
        } else if (status == 2) {
            llay1.visibility = View.GONE
            rlay2.visibility = View.GONE
            recyclerView.visibility = View.GONE

        } else if (status == 3) {
            llay1.visibility = View.VISIBLE
            rlay2.visibility = View.VISIBLE
            recyclerView.visibility = View.VISIBLE
        }

        // Load-more starts off, and onSuccess turns it on once a response reports more pages.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener {
            getListData(
                false,
                0
            )
        }
        smartRefreshLayout.setOnLoadMoreListener { getListData(false, 1) }
    }

    /**
     * isShow is not read here. The page number lives on liveWaPost, so it carries over between
     * calls.
     */
    private fun getListData(isShow: Boolean, type: Int) {
        if (type == 0) {
            liveWaPost.page = 1
        } else {
            // Load-more moves to the next page. For example, after page 1 has loaded, the request
            // asks for page 2.
            liveWaPost.page = liveWaPost.page + 1
        }
        liveWaPost.token = MyApplication.basePreferences.token
        if (!TextUtil.isNull(stat)) {
            liveWaPost.start_time = stat
            liveWaPost.end_time = endt
        }
        liveWaPost.live_id = liveId
        liveWaPost.execute()

    }

    fun onclick(v: View?) {
        when (v?.getId()) {
            R.id.tv_date -> {


                // The picker allows dates from 2020-01-01 to 2025-01-01, and its callback gets the
                // chosen Date as its third argument.
                PickerViewTool.onShowDatePickerView(
                    context,
                    "2020-01-01",
                    "2025-01-01",
                    "birthday",
                    true,
                    true,
                    false
                ) { _, _, selected ->
                    val date = selected as Date
                    val st = getYYMMDD(date)
                    tv_date.setText(getYYMMDDStrs(date))

                    var st6 = getYYMM(date)
                    // The start stamp comes from the picked day's date string, while the end stamp
                    // is built from the year-month.
                    var ystamp = dateToStamp(st)
                    var month = getMM(date)
                    var time = ""
                    // Builds the last second of the picked month, for example "2023-04" becomes
                    // "2023-04-30 23:59:59". A month string outside these cases leaves time empty.
                    when (month) {
                        "01", "03", "05", "07", "08", "10", "12" -> time = dateToStamp2(
                            st6 + "-31 23:59:59"
                        ).toString()

                        "02" -> {
                            // February ends on the 29th in leap years
                            val calendar = Calendar.getInstance()
                            calendar.time = date
                            // getActualMaximum gives 29 for February 2024 and 28 for February
                            // 2023, so leap years end on the right day.
                            val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                            time = dateToStamp2(st6 + "-" + lastDay + " 23:59:59").toString();
                        }

                        "04", "06", "09", "11" -> time =
                            dateToStamp2(st6 + "-30 23:59:59").toString();


                    }

                    stat = ystamp.toString()
                    endt = time
                    // The new range is applied from page one, replacing the current list.
                    getListData(false, 0)

                }

            }


        }


    }
}
