/*
 * Variant of the exchange screen whose layout has two amount fields and two fill-all buttons. It
 * shows the balance from the "jifen" extra both alone and in a prefixed label. Either fill button
 * copies the balance into both fields. Only the second field, price_et1, is read and sent through
 * DuiHuanZuanPost. On a success code the callback posts WithdrawalNowEvent, closes the screen and
 * shows the server message. Otherwise it only shows the message.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.DuiHuanZuanPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.eventbus.WithdrawalNowEvent
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.config.HttpCodes
import com.fenrilio.helper.activity.ActivityStack
import com.fenrilio.helper.http.AsyCallBack

import org.greenrobot.eventbus.EventBus

class DuiJifenNewActivity : BaseActivity(), View.OnClickListener {

    /**
     * Raw extra text, shared by the labels and both fill buttons.
     */
    private var balance: String? = null
    private val drawPost = DuiHuanZuanPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                EventBus.getDefault().post(WithdrawalNowEvent())
                ActivityStack.finishActivity(DuiJifenNewActivity::class.java)
                MToast.finishShow(result.msg)
                finish()

            } else {
                MToast.show(result.msg)
            }
        }

    })


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duijifen_1)
        setTitleName("钻石兑换")
        initListener()
    }

    private fun initListener() {
        balance = intent.getStringExtra("jifen")
        findViewById<TextView>(R.id.tv_money).text = balance
        // String concatenation turns a missing extra into the literal suffix "null" here, while
        // tv_money gets null directly.
        findViewById<TextView>(R.id.fs).text = "可兑换积分数" + balance
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_all).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_qb).setOnClickListener(this)
    }

    override fun onClick(v: View?) {


        when (v?.id) {
            // Both buttons do the same thing and write the same value into both fields.
            R.id.tv_all, R.id.tv_qb -> {
                findViewById<EditText>(R.id.price_et).setText(balance)
                findViewById<EditText>(R.id.price_et1).setText(balance)

            }
            R.id.tv_submit -> {
                // Only price_et1 is submitted; whatever price_et holds is ignored, so an amount
                // typed only into price_et counts as empty.
                val money = findViewById<EditText>(R.id.price_et1).text.toString()
                if (TextUtil.isNull(money)) {
                    MToast.show(findViewById<EditText>(R.id.price_et1).hint.toString())
                    return
                }
                drawPost.money = money
                drawPost.execute()
            }
        }
    }
}
