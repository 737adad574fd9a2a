/*
 * Checkout screen. It reads a PayInfoData from the "payInfo" extra, shows its price and sends a
 * payment request for its order number, using the method chosen in a radio group. On a success
 * code the response is cast to AliPayData or WechatPayData according to pay_type, and its data
 * goes to the matching payment SDK. Both routes end in paySuccess: Alipay through builder
 * callbacks, WeChat through a PayResultEvent delivered on the main thread. A successful payment
 * posts events and finishes the screen.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.PayPaymentPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.bean_entity.PayInfoData
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.eventbus.PayResultEvent
import com.lc.swallowvoice.eventbus.PaySuccessEvent
import com.lc.swallowvoice.eventbus.VipPayEvent
import com.lc.swallowvoice.httpresult.AliPayData
import com.lc.swallowvoice.httpresult.WechatPayData
import com.lc.swallowvoice.pay.MyALipayUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.MoneyUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.fenrilio.helper.activity.ActivityStack
import com.fenrilio.helper.http.AsyCallBack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//收银台页面
class ShouYinTaiActivity : BaseActivity() {
    /**
     * Assigned in initView from onCreate. If the extra is missing or of another type, the cast
     * throws.
     */
    lateinit var payInfo: PayInfoData
    private var price = ""
    private var order_number = ""
    /**
     * 1 means Alipay and 2 means WeChat. onSuccess uses it to choose the response class, so it
     * must match paymentPost.type, which is set in the same listener branch.
     */
    var pay_type = 2
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shouyin_layout)
        setTitleName("收银台")

        initView()
    }

    fun initView() {
        payInfo = intent.getSerializableExtra("payInfo") as PayInfoData
        price = payInfo.price
        order_number = payInfo.order_number
        findViewById<TextView>(R.id.tv_price).text = MoneyUtils.getYMoney2(price)
        // The order id is set once here. The payment type is set only by the radio listener.
        paymentPost.order_id = order_number
        findViewById<RadioGroup>(R.id.pay_radioGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.pay_radio1 -> {
                    pay_type = 1
                    paymentPost.type = "alipay"
                }
                R.id.pay_radio2 -> {
                    pay_type = 2
                    paymentPost.type = "wechat"
                }
            }
        }
    }


    fun onclick(v: View?) {
        when (v?.id) {
            R.id.syt_pay_tv -> {
                paymentPost.execute(true)

            }
        }
    }

    /**
     * The result is declared as BaseDataResult but must really be AliPayData or WechatPayData. If
     * it does not match pay_type, the cast throws ClassCastException.
     */
    private val paymentPost: PayPaymentPost = PayPaymentPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            if (result.code == HttpCodes.SUCCESS) {
                if (pay_type == 1) {
                    aliPay((result as AliPayData).data)
                } else {
                    LogUtils.e("wechat" + (result as WechatPayData).data.appid)
                    weiXinPay((result as WechatPayData).data)
                }

            } else {
                MToast.show(toast)
            }
        }
    })

    fun paySuccess(isSuccess: Boolean) {
        if (isSuccess) {
            // payInfo.pay_type is the order's own type, not the chosen payment method. When it is
            // 2, a VipPayEvent is posted and VIPActivity instances are finished. A false argument
            // does nothing, so the screen stays open for a retry.
            if (payInfo.pay_type == 2) {
                EventBus.getDefault().post(VipPayEvent(payInfo.pay_type))
                ActivityStack.finishActivitys(VIPActivity::class.java)
            }
            EventBus.getDefault().post(PaySuccessEvent())
            finish()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatEventFinish(event: PayResultEvent) {
        var errCode = event.errCode
        // 0 means success and -1 means failure. Any other code, such as -2, is shown as a
        // cancellation.
        if (errCode == 0) {
            paySuccess(true)
        } else if (errCode == -1) {
            MToast.show(getView(), "支付失败")
        } else {
            MToast.show(getView(), "支付取消")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Copies the server's signed fields into a PayReq. packageValue is the fixed "Sign=WXPay"
     * value the SDK expects, and the timestamp is turned into a String because that is the field's
     * type.
     */
    private fun weiXinPay(data: WechatPayData.ResultData) {
        val payReq = PayReq()
        payReq.appId = data.appid
        payReq.partnerId = data.partnerid
        payReq.prepayId = data.prepayid
        payReq.packageValue = "Sign=WXPay"
        payReq.nonceStr = data.noncestr
        payReq.timeStamp = data.timestamp.toString()
        payReq.sign = data.sign

        MyApplication.iwxapi.sendReq(payReq)
    }


    /**
     * data is the order string from the server. onFail shows a toast and calls paySuccess(false),
     * which changes nothing.
     */
    private fun aliPay(data: String) {
        var aliPayUtils =
            object : MyALipayUtils.ALiPayBuilder() {

                override fun onSuccess() {
                    super.onSuccess()
                    paySuccess(true)
                }

                override fun onFail(resultStatus: String) {
                    super.onFail(resultStatus)
                    MToast.show("支付失败")
                    paySuccess(false)
                }

            }.build(true)
        aliPayUtils.toALiPay(context, data)
    }
}
