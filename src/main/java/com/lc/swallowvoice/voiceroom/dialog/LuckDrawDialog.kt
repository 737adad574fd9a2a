/*
 * Shows the draw panel at the bottom of the screen. It loads the draw info from the server, shows
 * the price and the remaining chances, and opens the exchange or confirm dialog from its buttons.
 * Those two buttons start disabled and are enabled only in the success branch that fills info and
 * num, so the child dialogs get loaded data. The dialog listens on EventBus from construction
 * until dismiss. Each LuckDrawEvent, such as the one posted after a paid exchange succeeds, sends
 * the same load request again.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import com.lc.swallowvoice.R
import com.lc.swallowvoice.activity.WebActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.voiceroom.api.LuckDrawPost
import com.lc.swallowvoice.voiceroom.eventbus.LuckDrawEvent
import com.lc.swallowvoice.voiceroom.httpresult.LuckDrawResult
import com.lc.swallowvoice.voiceroom.utils.SvgaUtils
import com.fenrilio.helper.http.AsyCallBack
import io.rong.imkit.picture.tools.ToastUtils
import kotlinx.android.synthetic.main.dialog_luck_draw.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LuckDrawDialog(context: Context) :
    BaseDialog(context), View.OnClickListener {
    /**
     * Assigned only in the success branch. Reading it earlier would throw, which the disabled
     * buttons prevent.
     */
    private lateinit var info: LuckDrawResult.DataBean
    /**
     * Chance count from the last successful load; while it is zero the draw button shows a toast
     * instead of opening the confirm dialog.
     */
    private var num = 0
    private val giftAnimat = "draw1"
    // Reloads the draw info, e.g. after chances were exchanged
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event:LuckDrawEvent){
        luckDrawPost.execute(true)
    }
    private val luckDrawPost = LuckDrawPost(object : AsyCallBack<LuckDrawResult>() {
        override fun onSuccess(toast: String, type: Int, result: LuckDrawResult) {
            super.onSuccess(toast, type, result)
            // Only the success code is handled. Any other code leaves the labels, num and the
            // buttons' enabled state as they were.
            when (result.code) {
                HttpCodes.SUCCESS -> {
                    info = result.data
                    tv_price.text = "${result.data.price}钻=1次机会"
                    num = result.data.num
                    tv_num.text = "您当前有 $num 次打怪兽机会"
                    tv_exchange.isEnabled = true
                    tv_draw.isEnabled = true
                }
            }
        }
    })
    private var svgaUtils: SvgaUtils

    init {
        setContentView(R.layout.dialog_luck_draw)
        window!!.setGravity(Gravity.BOTTOM)
        EventBus.getDefault().register(this)
        svgaUtils = SvgaUtils(context, mSVGAKninghtood)
        svgaUtils.initAnimator()
        svgaUtils.startAnimatorLocal(giftAnimat)
        tv_exchange.isEnabled = false
        tv_draw.isEnabled = false
        tv_rule.setOnClickListener(this)
        tv_exchange.setOnClickListener(this)
        tv_draw.setOnClickListener(this)
        luckDrawPost.execute(true)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_rule -> {
                context.startActivity(
                    Intent(context, WebActivity::class.java)
                        .putExtra("title", "打怪兽规则")
                        .putExtra("url", "https://host.example/index/index/page?id=35")
                )
            }
            R.id.tv_exchange -> {
                LuckDrawOpportunityDialog(context, info).show()
            }
            R.id.tv_draw -> {
                if (num == 0) {
                    ToastUtils.s(context, "您当前没有打怪兽机会，请先兑换")
                    return
                }
                LuckDrawConfirmDialog(context, info).show()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Balances the register call in init; a dialog shown again after dismiss no longer
        // receives refresh events.
        EventBus.getDefault().unregister(this)
    }
}
