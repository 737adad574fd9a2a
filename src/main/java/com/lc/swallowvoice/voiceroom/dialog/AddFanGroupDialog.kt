/*
 * Bottom dialog for joining an anchor's fan group. On construction it inflates the layout, asks
 * the server for the join price and writes that price into tv_join. Tapping tv_join posts a join
 * request for anchor_id. The subclass supplies onAffirm, which runs only after a successful join
 * and before the dialog closes.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.voiceroom.api.AddFanGroupMoneyPost
import com.lc.swallowvoice.voiceroom.api.AddFanGroupPost
import com.lc.swallowvoice.voiceroom.httpresult.AddFanGroupMoneyResult
import com.fenrilio.helper.http.AsyCallBack
import io.rong.imkit.picture.tools.ToastUtils
import kotlinx.android.synthetic.main.dialog_add_fan_group.*

abstract class AddFanGroupDialog(context: Context, var anchor_id: String) : BaseDialog(context),View.OnClickListener {

    private val moneyPost = AddFanGroupMoneyPost(object : AsyCallBack<AddFanGroupMoneyResult>() {
        override fun onSuccess(toast: String, type: Int, result: AddFanGroupMoneyResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS){
                // The label ends with result.data followed by 钻, so data 50 gives "(50钻)".
                tv_join.setText("送入团礼物加入粉丝团(${result.data}钻)")
            }
        }
    })

    private val addFanGroupPost = AddFanGroupPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            // The server message is shown whether or not the join succeeded.
            ToastUtils.s(context,result.msg)
            if (result.code == HttpCodes.SUCCESS){
                onAffirm()
                dismiss()
            }
        }
    })

    init {
        setContentView(R.layout.dialog_add_fan_group)
        window!!.setGravity(Gravity.BOTTOM)
        tv_join.setOnClickListener(this)
        // Runs after setContentView, so tv_join exists when the price callback writes to it.
        moneyPost.execute(true)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_join->{
                addFanGroupPost.anchor_id = anchor_id
                addFanGroupPost.execute(true)
            }
        }
    }

    abstract fun onAffirm()
}
