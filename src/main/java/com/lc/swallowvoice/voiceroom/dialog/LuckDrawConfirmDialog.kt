/*
 * Centered dialog for the monster-hitting draw. It starts an idle SVGA animation, then takes a hit
 * count of one from tv_left or a chosen count from LuckDrawInputNumDialog via tv_right. Either
 * path plays a second animation, and when that finishes, getDate sends the draw request. A
 * successful reply posts a LuckDrawEvent and opens LuckDrawResultDialog; that dialog's onAffirm
 * refreshes the remaining count and progress bar, and its onClose dismisses this dialog. mNum and
 * numInput are shared between the click paths and the reply.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.lc.swallowvoice.R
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

import com.lc.swallowvoice.config.HttpCodes

import org.greenrobot.eventbus.EventBus

/**
 * 打怪兽抽奖确认dialog
 */

class LuckDrawConfirmDialog(context: Context, var info: LuckDrawResult.DataBean?) :
    BaseDialog(context), View.OnClickListener {
    /**
     * Asset names for SvgaUtils.startAnimatorLocal: draw1 is started at construction in
     * mSVGAKninghtood, and draw2 is played in mSVGAKninghtood2 for each hit.
     */
    private val giftAnimat1: String = "draw1"
    private val giftAnimat2: String = "draw2"
    var mContext: Context? = context
    /**
     * Count sent as num in the draw request. It is "1" for a single hit or the string returned by
     * the input dialog, and it is set before the hit animation starts so getDate reads the right
     * value.
     */
    private  var numInput:String  = ""
    /**
     * Remaining chances. It starts at info.num and is replaced by the count the result dialog
     * reports. Zero blocks the single-hit button.
     */
    private var mNum: Int = 0
    var loadingDialog: LoadingDialog? = null
    var layoutParams: LinearLayout.LayoutParams? = null
    private var mSVGAKninghtood: SVGAImageView
    private var mSVGAKninghtood2: SVGAImageView
    private var svgaUtils: SvgaUtils? = null
    private var svgaUtils2: SvgaUtils? = null
    /**
     * Track width in pixels used by setProgresText; nothing in this class assigns it, so a caller
     * must set it before the label position means anything.
     */
    var width = 0

    init {
        loadingDialog = if (context == null) {
            null
        } else {
            LoadingDialog(context)
        }
        setContentView(R.layout.dialog_luck_draw_confirm)
        val window = window
        window!!.setGravity(Gravity.CENTER)
        mSVGAKninghtood = findViewById<SVGAImageView>(R.id.tv_svga)!!
        mSVGAKninghtood2 = findViewById(R.id.tv_svga2)!!
        // info must be non-null here; the !! throws otherwise.
        mNum = info!!.num
        svgaUtils =  SvgaUtils(context,mSVGAKninghtood)
        svgaUtils!!.initAnimator()
        svgaUtils!!.startAnimatorLocal(giftAnimat1)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_right).setOnClickListener(this)
    }

    //更新进度
    fun setProgresText(p: Int, value: String) {
        // A value of 1 to 4 is raised to 5 so a small non-zero progress still shows, for example 2
        // becomes 5; 0 and values of 5 or more pass through unchanged.
        var p = p
        if (p > 0 && p < 5) {
            p = 5
        }
        findViewById<ProgressBar>(R.id.lucky_progressBar).progress = p
        findViewById<TextView>(R.id.lucky_value_tv).setText(value)
        val vw = ViewUtils.getViewWidth(findViewById<TextView>(R.id.lucky_value_tv))
        // Example: width 600 and p 50 give x 300. If the label is 80 wide, 600-300 is greater than
        // 40, so the spacer is 260 and the label is centred on the marker. With p 95, x is 570 and
        // only 30 remains, so the spacer is 490 and the label ends at the marker instead.
        val x = p * width / 100
        if (width - x > vw / 2) {
            findViewById<TextView>(R.id.space_tv2).setWidth(x - vw / 2)
        } else {
            findViewById<TextView>(R.id.space_tv2).setWidth(x - vw)
        }
    }

    override fun onClick(v: View) {
        when (v!!.id) {
            R.id.iv_close -> dismiss()
            R.id.tv_left -> {
                //打一下
                if (mNum == 0) {
                    ToastUtils.s(context, "您当前没有打怪兽机会，请先兑换")
                } else {
                    numInput = "1"
                    //打一下
                    mSVGAKninghtood2!!.setVisibility(View.VISIBLE)
                    mSVGAKninghtood!!.setVisibility(View.GONE)
                    svgaUtils2 = SvgaUtils(context, mSVGAKninghtood2)
                    svgaUtils2!!.initAnimator()
                    svgaUtils2!!.startAnimatorLocal(giftAnimat2)
                    // The callback is attached after the animation starts; each time it reports
                    // onFinished, getDate sends the request.
                    mSVGAKninghtood2.setCallback(object :SVGACallback{
                        override fun onFinished() {
                            UtilsLog.e("动画2监听结束")
                            getDate()
                        }

                        override fun onPause() {

                        }

                        override fun onRepeat() {

                        }

                        override fun onStep(frame: Int, percentage: Double) {

                        }

                    })
                    }
            }
            R.id.tv_right -> {
                //使用数量打怪兽
                object :
                    LuckDrawInputNumDialog(context, mNum, info!!.limit_num) {
                    override fun onAffirm(num: String) {
                        numInput = num
                        //打一下
                        mSVGAKninghtood2!!.setVisibility(View.VISIBLE)
                        mSVGAKninghtood!!.setVisibility(View.GONE)
                        svgaUtils2 = SvgaUtils(getContext(), mSVGAKninghtood2)
                        svgaUtils2!!.initAnimator()
                        svgaUtils2!!.startAnimatorLocal(giftAnimat2)
                        mSVGAKninghtood2.setCallback(object :SVGACallback{
                            override fun onFinished() {
                                UtilsLog.e("动画2监听结束")
                                getDate()
                            }

                            override fun onPause() {

                            }

                            override fun onRepeat() {

                            }

                            override fun onStep(frame: Int, percentage: Double) {

                            }

                        })
                    }
                }.show()
            }
        }
    }
    /**
     * Restores the idle animation view, shows the loading dialog, and sends the draw with type "0"
     * and the pending numInput.
     */
    fun getDate(){
        mSVGAKninghtood2!!.setVisibility(View.GONE)
        mSVGAKninghtood.setVisibility(View.VISIBLE)
        loadingDialog!!.show()
        payPost.type = "0"
        payPost.num = numInput
        payPost.execute(false)
    }
    /**
     * Declared below init, but it is only used after a click, once construction is complete.
     */
    private val payPost = LuckDrawConfirmPost(object : AsyCallBack<LuckDrawResultResult>() {
        override fun onEnd(toast: String?, type: Int) {
            super.onEnd(toast, type)
            // Closes the loading dialog that getDate opened.
            loadingDialog!!.dismiss()
        }

        override fun onSuccess(toast: String, type: Int, result: LuckDrawResultResult) {
            super.onSuccess(toast, type, result)
            // Any other code shows result.msg as a toast and opens no result dialog.
            if (result.code == HttpCodes.SUCCESS) {
                EventBus.getDefault().post(LuckDrawEvent())
                object : LuckDrawResultDialog(context, result) {
                    override fun onAffirm(num: Int, lucky: String) {
                        mNum = num
                        val parseFloat: Float = Utils.parseFloat(lucky)!!
                        // Progress is the ratio lucky / total_public times 100. For example, lucky
                        // "30" and total_public "120" give 0.25 and then p 25, which
                        // setProgresText turns into the bar and label.
                        val p = (Utils.div(parseFloat, Utils.parseFloat(info!!.total_public)!!, 2) * 100)
                        UtilsLog.e("p=${p}")
                        setProgresText(p.toInt(), lucky)
                    }

                    override fun onClose() {
                        // getDismiss is called by name so the call reaches this confirm dialog
                        // rather than any dismiss member of the result dialog.
                        getDismiss()
                    }
                }.show()
            } else ToastUtils.s(context, result.msg)
        }
    })

    fun getDismiss() {
        dismiss()
    }
}
