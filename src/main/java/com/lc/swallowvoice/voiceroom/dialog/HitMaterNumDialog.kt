/*
 * Shows a centered dialog where the user picks or types a number of draw chances to exchange, and
 * sends that count to the server through a LuckDrawPayPost. The four preset buttons and the close,
 * exchange and recharge views all route to one onClick, which writes the chosen count into et_num
 * and highlights one preset. Exchange reads et_num, fills the request fields, and runs the
 * request. A success code broadcasts LuckDrawEvent on the default EventBus and closes the dialog,
 * while any other code shows the server message and leaves the dialog open.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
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
import org.greenrobot.eventbus.EventBus

/**
 * info is nullable and is read only once, in init, to build the price label.
 */
class HitMaterNumDialog(context: Context, var info: LuckDrawResult.DataBean?) : BaseDialog(context), View.OnClickListener {
 /**
  * The request object is built once per dialog, and each exchange tap reuses it with the fields
  * set just before execute.
  */
 private val payPost=LuckDrawPayPost(object : AsyCallBack<LuckDrawPayResult>() {
     override fun onSuccess(toast: String, type: Int, result: LuckDrawPayResult) {
         super.onSuccess(toast, type, result)
         // Only a success code posts the event and closes the dialog, so subscribers to
         // LuckDrawEvent hear about completed exchanges only.
         if (result.code == HttpCodes.SUCCESS) {
             EventBus.getDefault().post(LuckDrawEvent())
             this@HitMaterNumDialog.dismiss()
         }else{
             // On failure the dialog stays open, so the user can change the count and tap exchange
             // again.
             ToastUtils.s(context, result.msg)
         }
     }
 })

    init {
        // The layout has to be set first, because every findViewById below and in onClick searches
        // this content view.
        setContentView(R.layout.dialog_master_num)
        val window = window
        window!!.setGravity(Gravity.CENTER)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_exchange).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_recharge).setOnClickListener(this)
        // The label is filled once from info.price and is not updated afterwards.
        findViewById<TextView>(R.id.tv_price_opportunity).text = "${info?.price}钻=1次机会"
        // tv1 to tv4 are preset choices, each paired with a marker image iv1 to iv4.
        findViewById<TextView>(R.id.tv1).setOnClickListener(this)
        findViewById<TextView>(R.id.tv2).setOnClickListener(this)
        findViewById<TextView>(R.id.tv3).setOnClickListener(this)
        findViewById<TextView>(R.id.tv4).setOnClickListener(this)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> dismiss()

            // Presets tv1, tv2 and tv3 put 1, 50 and 100 into et_num. Each branch highlights its
            // own button, shows its marker, and resets the other three, so only the last one
            // tapped looks selected.
            R.id.tv1 -> {
                findViewById<EditText>(R.id.et_num).setText("1")
                findViewById<TextView>(R.id.tv1).setBackgroundResource(R.drawable.shape_white_corners5_chose)
                findViewById<ImageView>(R.id.iv1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv2).setBackgroundResource(R.drawable.shape_white_corners5)
                findViewById<ImageView>(R.id.iv2).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv3).setBackgroundResource(R.drawable.shape_white_corners5)
                findViewById<ImageView>(R.id.iv3).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv4).setBackgroundResource(R.drawable.shape_white_corners5)
                findViewById<ImageView>(R.id.iv4).visibility = View.INVISIBLE

            }

            R.id.tv2 -> {
                findViewById<EditText>(R.id.et_num).setText("50")
                findViewById<TextView>(R.id.tv2).setBackgroundResource(R.drawable.shape_white_corners5_chose)
                findViewById<ImageView>(R.id.iv2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv1).setBackgroundResource(R.drawable.shape_white_corners5)
                findViewById<ImageView>(R.id.iv1).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv3).setBackgroundResource(R.drawable.shape_white_corners5)
                findViewById<ImageView>(R.id.iv3).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv4).setBackgroundResource(R.drawable.shape_white_corners5)
                findViewById<ImageView>(R.id.iv4).visibility = View.INVISIBLE
            }
            R.id.tv3 -> {
                findViewById<EditText>(R.id.et_num).setText("100")
                findViewById<TextView>(R.id.tv3).setBackgroundResource(R.drawable.shape_white_corners5_chose)
                findViewById<ImageView>(R.id.iv3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv2).setBackgroundResource(R.drawable.shape_white_corners5)
                findViewById<ImageView>(R.id.iv2).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv1).setBackgroundResource(R.drawable.shape_white_corners5)
                findViewById<ImageView>(R.id.iv1).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv4).setBackgroundResource(R.drawable.shape_white_corners5)
                findViewById<ImageView>(R.id.iv4).visibility = View.INVISIBLE
            }

            R.id.tv4 -> {
                // tv4 empties the field instead of setting a value, leaving the user to type a
                // custom count.
                findViewById<EditText>(R.id.et_num).setText("")
                findViewById<TextView>(R.id.tv4).setBackgroundResource(R.drawable.shape_white_corners5_chose)
                findViewById<ImageView>(R.id.iv4).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv2).setBackgroundResource(R.drawable.shape_white_corners5)
                findViewById<ImageView>(R.id.iv2).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv3).setBackgroundResource(R.drawable.shape_white_corners5)
                findViewById<ImageView>(R.id.iv3).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv1).setBackgroundResource(R.drawable.shape_white_corners5)
                findViewById<ImageView>(R.id.iv1).visibility = View.INVISIBLE
            }

            R.id.tv_exchange -> {
                // The count is sent as the field's text, whether it came from a preset or was
                // typed by the user.
                val num=findViewById<EditText>(R.id.et_num).text.toString()
                // If the field is empty, for example after tapping tv4 without typing, the user is
                // prompted and no request is sent.
                if(TextUtil.isNull(num)){
                    ToastUtils.s(context, "请输入兑换次数")
                    return
                }
                // The type and num fields must be set before execute, because execute sends
                // whatever values the shared request object holds.
                payPost.type="0"
                payPost.num=num
                payPost.execute(true)
            }
            R.id.tv_recharge -> {
                // Opening the wallet does not dismiss this dialog.
                context.startActivity(Intent(context, MyWalletActivity::class.java))
            }
        }
    }
}
