/*
 * Runs a monster-draw confirmation flow: on open it plays the "draw1" SVGA animation on one view,
 * and either a single draw (tv_left) or a typed count from NewLuckDrawInputNumDialog (tv_right)
 * swaps to the second view and plays "draw2". When that animation finishes, getDate sends
 * LuckDrawConfirmPost with the chosen count while a loading dialog shows. A successful response
 * posts LuckDrawEvent and opens NewLuckDrawResultDialog, whose callbacks update mNum and the lucky
 * progress bar or close this dialog.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lc.swallowvoice.R
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.dialog.LoadingDialog
import com.lc.swallowvoice.utils.Utils
import com.lc.swallowvoice.utils.UtilsLog
import com.lc.swallowvoice.utils.ViewUtils
import com.lc.swallowvoice.voiceroom.api.LuckDrawConfirmPost
import com.lc.swallowvoice.voiceroom.eventbus.LuckDrawEvent
import com.lc.swallowvoice.voiceroom.httpresult.LuckDrawResult
import com.lc.swallowvoice.voiceroom.httpresult.LuckDrawResultResult
import com.lc.swallowvoice.voiceroom.utils.SvgaUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.fenrilio.helper.http.AsyCallBack
import io.rong.imkit.picture.tools.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * info supplies num (starting chances), limit_num (cap passed to the count dialog) and
 * total_public (divisor for the progress percentage); it is dereferenced with !!, so a null info
 * throws.
 */
class NewLuckDrawConfirmDialog(context: Context?, var info: LuckDrawResult.DataBean?) : BaseDialog(context), View.OnClickListener {
    var mContext = context
    private val giftAnimat1 = "draw1"
    private val giftAnimat2 = "draw2"

    /**
     * Count sent with the request: "1" from tv_left or the typed string from the count dialog,
     * read by getDate.
     */
    private var numInput = ""

    /**
     * Pixel width of the progress track that setProgresText scales the progress against to place
     * the value label.
     */
    var width: Int = 0

    var layoutParams: LinearLayout.LayoutParams? = null

    /**
     * One request object serves every draw; getDate overwrites its type and num fields before each
     * execute.
     */
    private val payPost = LuckDrawConfirmPost(object : AsyCallBack<LuckDrawResultResult>() {
        override fun onEnd(toast: String?, type: Int) {
            super.onEnd(toast, type)
            // Hides the loading dialog that getDate showed, whatever the outcome.
            loadingDialog!!.dismiss()
        }

        @SuppressLint("SetTextI18n")
        override fun onSuccess(toast: String?, type: Int, t: LuckDrawResultResult?) {
            super.onSuccess(toast, type, t)
            if (t!!.code == HttpCodes.SUCCESS) {
                // Subscribers hear about the finished draw before the result dialog appears.
                EventBus.getDefault().post(LuckDrawEvent())
                // Passing 0 as the last argument keeps the result dialog from dismissing itself in
                // its own init.
                object : NewLuckDrawResultDialog(context, t,0){
                    override fun onAffirm(num: Int, lucky: String,) {
                        mNum = num
                        val luckFloat = Utils.parseFloat(lucky)
                        // The ratio of lucky to total_public, computed by Utils.div with argument
                        // 2, times 100; a quotient of 0.15 gives p = 15.0, truncated to 15 for the
                        // bar.
                        val p=Utils.div(luckFloat,Utils.parseFloat(info!!.total_public),2) * 100
                        UtilsLog.e("p=$p")
                        setProgresText(p.toInt(),lucky)

                    }
                    override fun onClose(){
                        // Closing from the result dialog also closes this confirmation dialog.
                        getDismiss()
                    }
                }.show()
            }else{
                ToastUtils.s(context, t.msg)
            }
        }

    })

    /**
     * Declared after payPost but read only inside its callbacks, which fire after construction has
     * finished.
     */
    var loadingDialog: LoadingDialog? = if (context == null) null else LoadingDialog(context)

    /**
     * Remaining draw chances; it starts at info.num and is replaced by the count the result dialog
     * reports.
     */
    var mNum = 0
    private lateinit var svgaUtils: SvgaUtils
    private lateinit var svgaUtils2: SvgaUtils
    private lateinit var mSVGAKninghtood: SVGAImageView
    private lateinit var mSVGAKninghtood2: SVGAImageView

    init {
        setContentView(R.layout.dialog_luck_draw_confirm)
        val window = window!!
        window.setGravity(Gravity.CENTER)
        mSVGAKninghtood = findViewById(R.id.tv_svga)
        mSVGAKninghtood2 = findViewById(R.id.tv_svga2)

        mNum = info!!.num
        svgaUtils = SvgaUtils(context, mSVGAKninghtood)
        svgaUtils.initAnimator()

        // The first SVGA view holds the idle animation; the second is used only while a draw
        // plays.
        svgaUtils.startAnimatorLocal(giftAnimat1)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_right).setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    fun setProgresText( p:Int ,value:String){
        var progressNew = p
        // Values 1 to 4 are raised to 5 so a small nonzero progress stays visible; 0 and 5 or more
        // pass through unchanged.
        if (p > 0 && p < 5){
            progressNew = 5
        }
        findViewById<ProgressBar>(R.id.lucky_progressBar).progress = progressNew
        findViewById<TextView>(R.id.lucky_value_tv).text = value
        //文本宽度
        val textWidth = ViewUtils.getViewWidth(findViewById<TextView>(R.id.lucky_value_tv))

        // Example: width 500 and progress 40 give 200; with a 60 px label, 500 - 200 = 300 > 30,
        // so the spacer is 170 and the label centres on the progress end. At progress 95 the gap
        // is 25, so the spacer is 415 and the label ends at the progress end.
        val progressWidth = width * progressNew / 100
        //如果文本在不右边界 以左边界为参照物 移动宽度为进度长度
        if (( width - progressWidth) > (textWidth / 2) ){
            findViewById<TextView>(R.id.space_tv2).width=(progressWidth - textWidth / 2)
        }else{    //如果文本在右边界 以左边界为参照物 移动宽度为进度长度-文本宽度
            findViewById<TextView>(R.id.space_tv2).width=(progressWidth - textWidth)
        }
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.tv_left -> {

                // With no chances left, show a toast and start no animation or request.
                if (mNum == 0){
                    ToastUtils.s(getContext(), "您当前没有打怪兽机会，请先兑换")
                    return
                }

                numInput = "1"
                mSVGAKninghtood2.visibility = View.VISIBLE
                mSVGAKninghtood.visibility = View.GONE
                svgaUtils2 = SvgaUtils(context, mSVGAKninghtood2)
                svgaUtils2.initAnimator()
                svgaUtils2.startAnimatorLocal(giftAnimat2)
                // The request waits for the draw animation, so getDate runs from onFinished rather
                // than right after the tap.
                mSVGAKninghtood2.setCallback(object : SVGACallback {
                    override fun onPause() {}
                    override fun onFinished() {
                        UtilsLog.e("动画2监听结束")
                        getDate()
                    }
                    override fun onRepeat() {}
                    override fun onStep(p0: Int, p1: Double) {}
                })

            }
            R.id.tv_right -> {
                // The count dialog gets the current chances and the cap; its onAffirm follows the
                // same animation path as tv_left but with the typed count.
                object : NewLuckDrawInputNumDialog(getContext(), mNum,info!!.limit_num) {
                    override fun onAffirm(num: String) {


                        numInput = num
                        mSVGAKninghtood2.visibility = View.VISIBLE
                        mSVGAKninghtood.visibility = View.GONE
                        svgaUtils2 = SvgaUtils(context, mSVGAKninghtood2)
                        svgaUtils2.initAnimator()
                        svgaUtils2.startAnimatorLocal(giftAnimat2)
                        mSVGAKninghtood2.setCallback(object : SVGACallback {
                            override fun onPause() {}
                            override fun onFinished() {
                                UtilsLog.e("动画2监听结束")
                                getDate()
                            }
                            override fun onRepeat() {}
                            override fun onStep(p0: Int, p1: Double) {}
                        })

                    }
                }.show()
            }
        }
    }

    fun getDate() {
        // Swap back to the idle view before the request is sent.
        mSVGAKninghtood2.visibility = View.GONE
        mSVGAKninghtood.visibility = View.VISIBLE
        loadingDialog!!.show()
        payPost.type = "0"
        payPost.num = numInput
        payPost.execute(false)
    }

    fun getDismiss() {
        dismiss()
    }
}
