/*
 * Asks for how many draws to run: it shows the current chance count, clears the field as soon as
 * the typed value exceeds exchangeNum, and on confirm rejects an empty field or a value above num
 * before handing the text to the subclass's onAffirm and dismissing. For example, with num 3 and
 * exchangeNum 10, typing 12 empties the field, while typing 5 passes the watcher but is refused at
 * confirm.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.utils.Utils
import io.rong.imkit.picture.tools.ToastUtils

abstract class NewLuckDrawInputNumDialog(context: Context?,var num: Int,var exchangeNum : Int) : BaseDialog(context), View.OnClickListener {
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.tv_confirm -> {
                val numString = findViewById<EditText>(R.id.et_num).text.toString()
                if (TextUtil.isNull(numString)) {
                    ToastUtils.s(context, "请输入次数")
                    return
                }
                // The string reaches onAffirm unconverted; only this comparison parses it.
                if (num < Utils.parseInt(numString)) {
                    ToastUtils.s(context, "次数不足")
                    return
                }
                onAffirm(numString)
                dismiss()
            }
        }
    }

    init {
        setContentView(R.layout.dialog_luck_draw_input_num_new)
        val window = window!!
        window.setGravity(Gravity.CENTER)
        findViewById<TextView>(R.id.tv_opportunity).text = "当前有" + num + "次机会"

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)

        findViewById<EditText>(R.id.et_num).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // The check runs on every edit, so the cap applies while typing, not only on
                // confirm.
                if (Utils.parseInt(findViewById<EditText>(R.id.et_num).text.toString()) > exchangeNum){
                    ToastUtils.s(context, "上限次数是"+exchangeNum+"次，输入超过上限")
                    findViewById<EditText>(R.id.et_num).setText("")
                }
            }
        })
    }

    abstract fun onAffirm(num: String)
}
