/*
 * Collects bank-card withdrawal details, checks them in a fixed order and submits them through one
 * reused MyWithdrawPost request. The launching intent must supply the balance text and a
 * WithdrawalHiResult.DataBean holding any saved payout details, and those saved details prefill
 * the form. On submit, the field values are copied into the request and it is executed. A success
 * code posts WithdrawalNowEvent and closes both WithdrawalActivity and this screen; any other code
 * shows the server message and leaves the form as it is.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.MyWithdrawPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.eventbus.WithdrawalNowEvent
import com.lc.swallowvoice.httpresult.WithdrawalHiResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.config.HttpCodes
import com.fenrilio.helper.activity.ActivityStack
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_withdrawal_now.*
import org.greenrobot.eventbus.EventBus

class WithdrawalNowActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawal_now)
        setTitleName("银行卡申请提现")
        initListener()
    }

    /**
     * Balance text from the intent, shown unchanged and copied into the amount field by the all
     * button.
     */
    private var balance: String? = null
    private var resultda:WithdrawalHiResult.DataBean = WithdrawalHiResult.DataBean()
    private fun initListener() {
        balance = intent.getStringExtra("balance")
        // The cast expects a non-null DataBean, so whatever starts this screen has to put a "da"
        // extra in the intent.
        resultda = intent.getSerializableExtra("da") as WithdrawalHiResult.DataBean
        tv_money.text = balance
        tv_submit.setOnClickListener(this)
        tv_all.setOnClickListener(this)
        // The form is prefilled only when a saved account exists; with no account, every field
        // starts empty.
        if (!TextUtils.isEmpty(resultda.account)) {
            real_name_et.setText(resultda.name)
            bank_et.setText(resultda.bank)
            tv_phone.setText(resultda.phone)
            id_card_et.setText(resultda.idcard)
            account_et.setText(resultda.account)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Copies the whole balance string into the amount field; neither this nor submit
            // checks the amount as a number.
            R.id.tv_all -> {
                price_et.setText(balance)
            }
            R.id.tv_submit -> {
                val real_name = real_name_et.text.toString()
                val phone = tv_phone.text.toString()
                val idcard = id_card_et.text.toString()
                val bank_name = bank_et.text.toString()
                val bank_code = account_et.text.toString()
                val price = price_et.text.toString()

                // Checks run top to bottom and stop at the first failure, which toasts that
                // field's hint. For example, with both name and phone empty, only the name hint is
                // shown.
                if (TextUtil.isNull(real_name)) {
                    MToast.show(real_name_et.hint.toString())
                    return
                }
                if (TextUtil.isNull(phone)) {
                    MToast.show(tv_phone.hint.toString())
                    return
                }
                if (TextUtil.isNull(idcard)) {
                    MToast.show(id_card_et.hint.toString())
                    return
                }

                // A non-empty ID number must also pass the 18-digit ID card check before the bank
                // fields are examined.
                if (!RegexUtils.isIDCard18(idcard)) {
                    MToast.show("请输入正确的身份证号")
                    return
                }
                if (TextUtil.isNull(bank_name)) {
                    MToast.show(bank_et.hint.toString())
                    return
                }
                if (TextUtil.isNull(bank_code)) {
                    MToast.show(account_et.hint.toString())
                    return
                }
                if (TextUtil.isNull(price)) {
                    MToast.show(price_et.hint.toString())
                    return
                }
                // The same request object is refilled on every submit; this screen sends type_data
                // "3", while the Alipay screen sends "2".
                myWithdrawPost.money= price
                myWithdrawPost.type_data= "3"
                myWithdrawPost.account= bank_code
                myWithdrawPost.bank = bank_name
                myWithdrawPost.name= real_name
                myWithdrawPost.phone= phone
                myWithdrawPost.idcard= idcard

                myWithdrawPost.execute()

            }
        }
    }

    /**
     * Built when the activity is constructed. On a success code the callback posts
     * WithdrawalNowEvent, removes WithdrawalActivity from the stack, shows the message with
     * finishShow and then finishes this screen.
     */
    private val myWithdrawPost = MyWithdrawPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                EventBus.getDefault().post(WithdrawalNowEvent())
                ActivityStack.finishActivity(WithdrawalActivity::class.java)
                MToast.finishShow(result.msg)
                finish()
            } else {
                // Any other code leaves every field filled so the user can correct them and submit
                // again.
                MToast.show(result.msg)
            }
        }

    })
}
