/*
 * Collects a count from the user in a centered dialog and hands it to the subclass through
 * onAffirm. Typing is checked against exchangeNum as it happens, and confirming checks against
 * num. Only a value that passes both limits reaches onAffirm as raw text, after which the dialog
 * closes.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import com.lc.swallowvoice.R
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.utils.Utils
import io.rong.imkit.picture.tools.ToastUtils
import kotlinx.android.synthetic.main.dialog_luck_draw_input_num.*

abstract class LuckDrawInputNumDialog(context: Context, num: Int, exchangeNum: Int) :
    BaseDialog(context), View.OnClickListener {
    // Read at confirm time, so changing it after construction affects the check but not the label
    // set in init.
    var num = num
    var exchangeNum = exchangeNum

    init {
        setContentView(R.layout.dialog_luck_draw_input_num)
        window!!.setGravity(Gravity.CENTER)
        tv_opportunity.text = "当前有${num}次机会"
        iv_close.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        et_num.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Clears the input when it exceeds the exchange limit
            override fun afterTextChanged(s: Editable) {
                val rawNum=et_num.text.toString()
               // Compares the parsed value with the current exchangeNum; with exchangeNum 10,
               // typing 12 shows the limit toast and empties the field.
               if(Utils.parseInt(rawNum)>this@LuckDrawInputNumDialog.exchangeNum){
                   ToastUtils.s(context, "上限次数是${this@LuckDrawInputNumDialog.exchangeNum}次，输入超过上限")
                   et_num.setText("")
               }
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_confirm -> {
                val s = et_num.text.toString()
                if (TextUtil.isNull(s)) {
                    ToastUtils.s(context, "请输入次数")
                    return
                }
                // With num 5, input 3 passes and onAffirm gets "3"; input 7 shows the
                // insufficient-chances toast and keeps the dialog open.
                if(num<Utils.parseInt(s)){
                    ToastUtils.s(context, "次数不足")
                    return
                }
                onAffirm(s)
                dismiss()
            }
            R.id.iv_close -> {
                dismiss()
            }
        }
    }

    abstract fun onAffirm(num: String)
}
