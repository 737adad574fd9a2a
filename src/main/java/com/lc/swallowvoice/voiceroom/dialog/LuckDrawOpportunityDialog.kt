/*
 * Lets the user buy draw chances by entering a count and sending a pay request, or open the wallet
 * screen to recharge. A successful response posts LuckDrawEvent so that the listening draw panel
 * reloads its data, then closes this dialog. Any other result code shows the server message and
 * leaves the dialog open for another try.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.MyWalletActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.voiceroom.api.LuckDrawPayPost
import com.lc.swallowvoice.voiceroom.eventbus.LuckDrawEvent
import com.lc.swallowvoice.voiceroom.httpresult.LuckDrawPayResult
import com.lc.swallowvoice.voiceroom.httpresult.LuckDrawResult
import com.fenrilio.helper.http.AsyCallBack
import io.rong.imkit.picture.tools.ToastUtils
import kotlinx.android.synthetic.main.dialog_luck_draw_opportunity.*
import org.greenrobot.eventbus.EventBus

class LuckDrawOpportunityDialog(context: Context, info: LuckDrawResult.DataBean?) :
    BaseDialog(context), View.OnClickListener {
    /**
     * Nullable, and used only for the price label in init.
     */
    var info = info
    private val payPost = LuckDrawPayPost(object : AsyCallBack<LuckDrawPayResult>() {
        override fun onSuccess(toast: String, type: Int, result: LuckDrawPayResult) {
            super.onSuccess(toast, type, result)
            when (result.code) {
                HttpCodes.SUCCESS -> {
                    EventBus.getDefault().post(LuckDrawEvent())
                    dismiss()
                }
                else -> {
                    ToastUtils.s(context, result.msg)
                }
            }
        }
    })

    init {
        setContentView(R.layout.dialog_luck_draw_opportunity)
        window!!.setGravity(Gravity.CENTER)
        iv_close.setOnClickListener(this)
        tv_exchange.setOnClickListener(this)
        tv_recharge.setOnClickListener(this)
        tv_price_opportunity.text = "${info?.price}钻=1次机会"
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_exchange -> {
                val s = et_num.text.toString()
                if (TextUtil.isNull(s)) {
                    ToastUtils.s(context, "请输入兑换次数")
                    return
                }
                // The entered text is sent unparsed as num. Only emptiness is checked here, so
                // whether the count is valid or affordable is left to the server response.
                payPost.type = "0"
                payPost.num = s
                payPost.execute(true)
            }
            // Opens the wallet without closing this dialog, so the user can come back and exchange
            // after recharging.
            R.id.tv_recharge -> {
                context.startActivity(
                    Intent(
                        context,
                        MyWalletActivity::class.java
                    )
                )
            }
            R.id.iv_close -> {
                dismiss()
            }
        }
    }
}
