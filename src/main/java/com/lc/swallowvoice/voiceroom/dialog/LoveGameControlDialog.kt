/*
 * A bottom dialog shows and advances the stages of a game in a live room, from stage 0 to stage 4.
 * On creation it fetches the current stage for live_id; each fetch or control response stores the
 * stage in status and the seconds left in time, then redraws through setDate. The action button
 * posts a control request, and only that path, the result dialog's confirm and the stage-2 timer
 * report changes to the subclass. Stage 2 runs a countdown that posts the advance request by
 * itself, and stage 3 stops it and opens a result dialog. That dialog's callbacks set the final
 * stage or pass choices on through onLoveChoose.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lc.swallowvoice.R
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.UtilsLog
import com.lc.swallowvoice.voiceroom.api.GameControlPost
import com.lc.swallowvoice.voiceroom.api.GamePacePost
import com.lc.swallowvoice.voiceroom.api.GameResultPost
import com.lc.swallowvoice.voiceroom.bean.Member
import com.lc.swallowvoice.voiceroom.httpresult.GamePaceResult
import com.lc.swallowvoice.voiceroom.httpresult.GameResult
import com.fenrilio.helper.http.AsyCallBack

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * 心动游戏控制
 */
abstract class LoveGameControlDialog : BaseDialog, View.OnClickListener {

    var live_id: String
    var members: List<Member>
    /**
     * The last stage drawn, 0 to 4; setDate has no branch for other values, so they leave the
     * views as they were.
     */
    private var status = 0
    private lateinit var ivGame4: ImageView
    private lateinit var tvOpenGame: TextView
    private var limitDisposable: Disposable? = null
    /**
     * Seconds left in the current stage, worked out from the server's own clock: expire_time 1000
     * and time 880 give 120. Only the stage-2 countdown reads it.
     */
    private var time: Long = 0
    /**
     * The initial fetch redraws but does not call onAffirm, so opening the dialog does not look
     * like a host action to the subclass.
     */
    private val gamePacePost = GamePacePost(object : AsyCallBack<GamePaceResult>() {
        override fun onSuccess(toast: String, type: Int, result: GamePaceResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                status = result.data.pace
                time = result.data.expire_time - result.time
                setDate(status)
            }
        }
    })

    /**
     * Same update as the fetch, plus onAffirm, so the subclass learns of each stage the server
     * accepts.
     */
    private val gameControlPost = GameControlPost(object : AsyCallBack<GamePaceResult>() {
        override fun onSuccess(toast: String, type: Int, result: GamePaceResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                status = result.data.pace
                time = result.data.expire_time - result.time
                setDate(status)
                onAffirm(status)
            }
        }
    })

    private val gameResultPost = GameResultPost(object : AsyCallBack<GameResult>() {
        override fun onSuccess(toast: String, type: Int, result: GameResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {

            }
        }
    })

    constructor(context: Context, live_id: String, members: List<Member>) : super(context) {
        this.live_id = live_id
        this.members = members
        setContentView(R.layout.dialog_love_game_control)
        window!!.setGravity(Gravity.BOTTOM)
        // These two views are kept in fields because the result dialog's callback updates them
        // directly.
        findViewById<ImageView>(R.id.iv_game4).also { ivGame4 = it }
        tvOpenGame = findViewById<TextView>(R.id.tv_open_game)
        findViewById<TextView>(R.id.tv_open_game).setOnClickListener(this)
        // Fetching at once makes the dialog open on the server's current stage, not on the default
        // 0.
        gamePacePost.live_id = live_id
        gamePacePost.execute(true)
    }

    /**
     * Stages add icons cumulatively. Stage 0 hides all four, and stages 1 and 2 only set the views
     * they list, leaving the rest as earlier calls left them.
     */
    fun setDate(type: Int) {
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.tv_time).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_game1).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_game2).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_game3).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_game4).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_open_game).text = "开始游戏"
            }
            1 -> {
                findViewById<TextView>(R.id.tv_time).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_game1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_open_game).text = "下一关"
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_game1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_game2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_open_game).text = "下一关"
                findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
                // A non-positive time schedules nothing, so the label stays visible but is not
                // updated.
                setLitmitCutdownTime(time, findViewById<TextView>(R.id.tv_time))
            }
            3 -> {
                findViewById<TextView>(R.id.tv_time).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_game1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_game2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_game3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_open_game).text = "下一关"
                // Stops the stage-2 timer so it cannot post a second advance after stage 3 is
                // reached.
                if (limitDisposable != null) {
                    limitDisposable!!.dispose()
                }
                // The result dialog's confirm moves to stage 4 locally, with no server fetch, then
                // reports it through onAffirm.
                val loveGameControlResultDialog: LoveGameControlResultDialog = object : LoveGameControlResultDialog(getContext() , live_id , members as MutableList<Member>) {
                    override fun onAffirm() {
                        status = 4
                        ivGame4.visibility = View.VISIBLE
                        tvOpenGame.text = "游戏结束"
                        onAffirm(status)
                    }

                    override fun onChooseUser(userId: String, chooseNum: String) {
                        onLoveChoose(userId, chooseNum)
                    }

                }
                if (!loveGameControlResultDialog.isShowing) {
                    loveGameControlResultDialog.show()
                }
            }
            4 -> {
                findViewById<TextView>(R.id.tv_time).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_game1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_game2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_game3).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_game4).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_open_game).text = "游戏结束"
            }
        }
    }

    /**
     * Passes on the user id and choice number picked in the result dialog.
     */
    abstract fun onLoveChoose(userId: String, chooseNum: String)

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_open_game -> {
                UtilsLog.e("status=$status")
                // Stage 4 sends type 0 and every lower stage sends type 1. For example, status 4
                // gives 0 and status 2 gives 1.
                if (status > 3) {
                    gameControlPost.type = 0
                } else {
                    gameControlPost.type = 1
                }
                gameControlPost.live_id = live_id
                gameControlPost.execute(true)
            }
        }
    }

    //关卡定时
    private fun setLitmitCutdownTime(countTime: Long, time: TextView) {
        // Same tick scheme as the choose dialog. With time 60, tick 59 leaves one second, and a
        // type 1 request is posted to move past the stage without a tap.
        if (countTime > 0) {
            limitDisposable = Flowable.intervalRange(0, countTime + 1, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(Consumer { aLong: Long ->
                        DateTimeUtils.setHHSS(countTime - aLong, time)
                        if (countTime - aLong == 1L) {
                            gameControlPost.type = 1
                            gameControlPost.live_id = live_id
                            gameControlPost.execute(true)
                        }
                    }
                    ).doOnComplete { }
                    .subscribe()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Stopping the timer on close keeps it from posting advance requests after the dialog is
        // gone.
        if (limitDisposable != null) {
            limitDisposable!!.dispose()
        }
    }

    /**
     * Receives the new stage after a successful control request, or 4 from the result dialog.
     */
    abstract fun onAffirm(status: Int)
}
