/*
 * Lets the user pick one of two withdrawal methods and opens the matching next screen with the
 * balance and the details it needs. initView starts the WithdrawalHi request, whose callback
 * stores its data in result1 or result2. Row taps set typee, and tv_next reads typee to choose the
 * screen and the bean to pass.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.WithdrawalHi
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.WithdrawalHiResult
import com.lc.swallowvoice.utils.MToast
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_withdrawal.*
import java.io.Serializable

/**
 * 申请提现
 */
class WithdrawalActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawal)
        setTitleName("申请提现")
        setRightName("提现记录")
        initView()
    }

    override fun onRightClick(v: View) {
        super.onRightClick(v)
        startVerifyActivity(WithdrawalRecordListActivity::class.java)
    }

    private var balance: String? = null
    fun initView() {
        // May be null when the extra is absent; it is forwarded unchanged to either next screen.
        balance = intent.getStringExtra("balance")
        rl_alipay.setOnClickListener(this)
        rl_bank_card.setOnClickListener(this)
        tv_next.setOnClickListener(this)
        tv_next.visibility = View.VISIBLE
        // This request runs once per initView. Tapping next before it returns passes the default
        // empty DataBean.
        withdrawalHi.execute()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_alipay -> {
                // typee starts at 1, so next takes this path even with no tap.
                typee = 1
                rl_alipay.setBackgroundResource(R.drawable.shape_stroke_maincolor_solid_white_corners2)
                iv_alipay.visibility = View.VISIBLE
                rl_bank_card.setBackgroundResource(R.drawable.shape_white_corners2)
                iv_bank_card.visibility = View.GONE
            }
            R.id.rl_bank_card -> {
                typee = 2
                rl_bank_card.setBackgroundResource(R.drawable.shape_stroke_maincolor_solid_white_corners2)
                iv_bank_card.visibility = View.VISIBLE
                rl_alipay.setBackgroundResource(R.drawable.shape_white_corners2)
                iv_alipay.visibility = View.GONE
            }
            R.id.tv_next->{
                // Any typee other than 1 takes the bank card path, and the matching bean goes
                // under the "da" key.
                if (typee==1){
                    startVerifyActivity(WithdrawalNowAlipayActivity::class.java,Intent().putExtra("balance", balance).putExtra("da", result1 as Serializable))
                }else{
                    startVerifyActivity(WithdrawalNowActivity::class.java,Intent().putExtra("balance", balance).putExtra("da", result2 as Serializable))
                }
            }
        }
    }

    private val withdrawalHi = WithdrawalHi(object : AsyCallBack<WithdrawalHiResult>() {
        override fun onSuccess(toast: String, type: Int, result: WithdrawalHiResult?) {
            if (result?.code == HttpCodes.SUCCESS) {
                result.data?.let {
                    // TextUtils.isEmpty treats null and "" alike. If bank is null or "", the data
                    // goes to result1 for the typee 1 path; any other bank text fills result2, and
                    // the other bean keeps its value.
                    if (TextUtils.isEmpty(result.data.bank)) {
                        result1 = result.data
                    }else{
                        result2 = result.data
                    }
                }
            }
        }

        // A success reply with a non-SUCCESS code shows nothing.
        override fun onFail(toast: String, type: Int) {
            MToast.show(toast)
        }
    })

    private var result1:WithdrawalHiResult.DataBean = WithdrawalHiResult.DataBean()
    private var result2:WithdrawalHiResult.DataBean =WithdrawalHiResult.DataBean()
    private var typee = 1
}
