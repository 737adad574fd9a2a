/*
 * Shows a paged, month-filtered list of wallet income records with an income-points total, and
 * opens withdrawal and exchange screens. On view creation it loads page 1 and fires two other
 * requests: jifenPost stores jifen and jinePost stores balance, and onClick later passes these as
 * extras. Picking a month sets time, which getListData copies into the shared listPost before each
 * request, and that same request also serves refresh and load-more. The list callback replaces
 * rows and updates the total on type 0, appends rows on other types, and enables load-more only
 * while pages remain.
 */
package com.lc.swallowvoice.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.DuiJifenActivity
import com.lc.swallowvoice.activity.WithdrawalActivity
import com.lc.swallowvoice.adapter.basequick.WalletIncomeAdapter
import com.lc.swallowvoice.api.JifenPost
import com.lc.swallowvoice.api.WalletIncomePost
import com.lc.swallowvoice.api.WithdrawalRecordListGet
import com.lc.swallowvoice.base.BaseFragment
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.JifenResult
import com.lc.swallowvoice.httpresult.WalletIncomeResult
import com.lc.swallowvoice.httpresult.WithdrawalRecordListResult
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.PickerViewTool
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.fragment_wallet_income.*
import java.util.Date

class WalletIncomeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Month filter sent with every list request. It starts empty, so the first load sends no month
     * even though tv_date already shows the current one.
     */
    private var time = ""
    /**
     * Set only by jinePost. A withdrawal tap made before that reply arrives passes an empty
     * string.
     */
    private var balance = ""
    /**
     * Set only by jifenPost. An exchange tap made before that reply arrives passes an empty
     * string.
     */
    private var jifen = ""
    private lateinit var listAdapter: WalletIncomeAdapter
    private lateinit var emptyView: View
    override fun layoutId(): Int {
        return R.layout.fragment_wallet_income;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // These three requests run independently, and the order of their replies is not fixed by
        // this code.
        getListData(true, 0)
        jifenPost.execute()

        jinePost.execute()
    }

    private fun initView() {
        emptyView = setEmptyView(0, "")
        tv_date.text = DateTimeUtils.getTodayYYYYMM()
        listAdapter = WalletIncomeAdapter(ArrayList())
        rv_income.layoutManager = LinearLayoutManager(context)
        rv_income.adapter = listAdapter
        // Stays off until listPost's onSuccess finds that more pages exist.
        sml_income.setEnableLoadMore(false)
        sml_income.setOnRefreshListener {
            getListData(false, 0)
        }
        sml_income.setOnLoadMoreListener {
            getListData(false, 1)
        }
        tv_date.setOnClickListener(this)
        tv_withdrawal.setOnClickListener(this)
        tv_dh.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_withdrawal -> {
                startVerifyActivity(
                    WithdrawalActivity::class.java,
                    Intent().putExtra("balance", balance)
                )
            }
            R.id.tv_dh -> {
                startVerifyActivity(
                    DuiJifenActivity::class.java,
                    Intent().putExtra("jifen", jifen)
                )
            }
            R.id.tv_date -> {
                // The selectable range is 2000-01-01 to 2030-12-31, and the chosen value arrives
                // as the third callback argument, which is cast to Date.
                PickerViewTool.onShowDatePickerView(
                    context,
                    "2000-01-01",
                    "2030-12-31",
                    "",
                    true,
                    true,
                    false
                ) { _, _, selected ->
                    val date = selected as Date
                    // The new month replaces the filter and the label, and the list restarts from
                    // page 1.
                    time = DateTimeUtils.getYYMM(date)
                    tv_date.text = time
                    getListData(true, 0)
                }
            }
        }
    }

    private val jifenPost =
        JifenPost(object : AsyCallBack<JifenResult>() {
            override fun onSuccess(toast: String?, type: Int, o: Any?, t: JifenResult) {
                // Stores data.money without checking result.code, unlike the other two callbacks.
                jifen = t.data.money
            }
        })
    private val jinePost =
        WithdrawalRecordListGet(object : AsyCallBack<WithdrawalRecordListResult>() {
            override fun onSuccess(
                toast: String,
                type: Int,
                result: WithdrawalRecordListResult
            ) {
                if (result.code == HttpCodes.SUCCESS) {
                    balance = result.data.money
                } else {
                    // Shows the toast argument here, whereas the list callbacks use result.msg.
                    MToast.show(toast)
                }
            }

            override fun onEnd(toast: String, type: Int) {}
        })
    private val listPost =
        WalletIncomePost(object : AsyCallBack<WalletIncomeResult>() {
            override fun onSuccess(
                toast: String?,
                type: Int,
                o: Any?,
                result: WalletIncomeResult
            ) {
                if (result.code == HttpCodes.SUCCESS) {
                    // Load-more turns off when current_page equals last_page or is 0 or less. For
                    // example, page 1 of 3 turns it on and page 3 of 3 turns it off.
                    if (result.data.list.current_page == result.data.list.last_page || result.data.list.current_page <= 0) {
                        sml_income.setEnableLoadMore(false)
                    } else {
                        sml_income.setEnableLoadMore(true)
                    }
                    if (type == 0) {
                        // The total and the withdrawal button are refreshed only on a first-page
                        // load, so appending pages leaves them unchanged.
                        tv_num.text = "收益积分       " + result.data.price
                        tv_withdrawal.visibility = View.VISIBLE
                        listAdapter.setNewInstance(result.data.list.data)
                    } else {
                        listAdapter.addData(result.data.list.data)
                    }
                }
            }

            // Stops both the refresh and load-more animations. If no rows are left, it clears the
            // data and shows the shared empty view.
            override fun onEnd(toast: String, type: Int) {
                sml_income.finishRefresh()
                sml_income.finishLoadMore()
                if (listAdapter.itemCount == 0) {
                    listAdapter.setNewInstance(null)
                    listAdapter.setEmptyView(emptyView)
                }
            }
        })

    /**
     * Type 0 resets the page to 1 and any other type advances it. For example, after page 1,
     * load-more asks for page 2 with the same time filter.
     */
    private fun getListData(isShow: Boolean, type: Int) {
        if (type == 0) {
            listPost.page = 1
        } else {
            listPost.page++
        }
        listPost.time = time
        listPost.execute(isShow, type)
    }
}
