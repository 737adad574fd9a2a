/*
 * A bottom-anchored dialog shows the given members in a four-column grid, keeps exactly one of
 * them marked as selected, and on confirm posts the chosen user id with the live id. On a success
 * code it passes the chosen member's seat index to the subclass through onAffirm and closes. A
 * five-minute countdown starts in the constructor, shows the time left and closes the dialog
 * itself. dismiss stops that countdown, whether the close comes from the timer, from a successful
 * post or from outside.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.voiceroom.adapter.LoveGameChooseUserAdapter
import com.lc.swallowvoice.voiceroom.api.ChooseLiveUserPost
import com.lc.swallowvoice.voiceroom.bean.Member
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.fenrilio.helper.http.AsyCallBack

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.rong.imkit.picture.tools.ToastUtils

import java.util.concurrent.TimeUnit

/**
 * 心动选择
 */
abstract class LoveGameChooseUserDialog : BaseDialog, View.OnClickListener {

    private lateinit var mAdapter: LoveGameChooseUserAdapter
    /**
     * Stays empty until a member is tapped; onClick checks it with TextUtil.isNull and shows a
     * prompt instead of posting while nothing is chosen.
     */
    private var userId: String = ""
    var live_id: String
    /**
     * Taken from the tapped member at the same time as userId, so the index reported on success
     * belongs to the user that was posted.
     */
    private var seatIndex: Int = 0
    /**
     * Only a response whose code equals HttpCodes.SUCCESS reports the seat and closes; any other
     * code leaves the dialog open so the user can confirm again.
     */
    private val chooseLiveUserPost = ChooseLiveUserPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                onAffirm(seatIndex.toString())
                dismiss()
            }
        }
    })
    /**
     * Stays null when the countdown is given zero or fewer seconds, which is why dismiss checks it
     * before disposing.
     */
    private var limitDisposable: Disposable? = null

    constructor(context: Context, live_id: String, members: List<Member>) : super(context) {
        this.live_id = live_id
        setContentView(R.layout.dialog_love_game_choose_user)
        window!!.setGravity(Gravity.BOTTOM)
        val time = findViewById<TextView>(R.id.tv_time)//选人定时5分钟
        // 300 seconds is the five minutes noted in the comment above.
        setLitmitCutdownTime(300, time)
        // The adapter holds the same Member objects that were passed in, so the isSelected flags
        // set below change those objects.
        mAdapter = LoveGameChooseUserAdapter(members as MutableList<Member>)
        findViewById<RecyclerView>(R.id.rv_choose_user).layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.rv_choose_user).addItemDecoration(GridSpacingItemDecoration(4, ConvertUtils.dp2px(20f), true))
        findViewById<RecyclerView>(R.id.rv_choose_user).adapter = mAdapter
        // Single selection: the tapped item is flagged, every other position is cleared, then the
        // whole grid is redrawn. With 5 members and a tap on position 2, item 2 becomes true and
        // items 0, 1, 3 and 4 become false.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val member = mAdapter.getItem(position) as Member
            member.isSelected = true
            userId = member.userId
            seatIndex = member.seatIndex
            val size = mAdapter.data.size
            if (size > 0) {
                var count = 0
                while (count < size) {
                    if (count != position) {
                        val member = mAdapter.getItem(count) as Member
                        member.isSelected = false
                    }
                    count++
                }
            }
            mAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * intervalRange emits 0 to countTime, one value per second, starting at once, and each tick
     * shows countTime minus the tick. With 300 the first tick shows 300, and at tick 299 one
     * second remains, so the dialog closes before 0 is shown.
     */
    private fun setLitmitCutdownTime(countTime: Long, time: TextView) {
        if (countTime > 0) {
            limitDisposable = Flowable.intervalRange(0, countTime + 1, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(Consumer { aLong: Long ->
                        DateTimeUtils.setHHSS(countTime - aLong, time)
                        if (countTime - aLong == 1L) {
                            dismiss()
                        }
                    }
                    ).doOnComplete { }
                    .subscribe()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_confirm -> if (!TextUtil.isNull(userId)) {
                chooseLiveUserPost.choice_id = userId
                chooseLiveUserPost.live_id = live_id
                chooseLiveUserPost.execute(true)
            } else {
                ToastUtils.s(context, "请选择一位心动用户")
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Disposing here ends the timer for every way the dialog closes, so no tick updates or
        // dismisses a dialog that is already gone.
        if (limitDisposable != null) {
            limitDisposable!!.dispose()
        }
    }

    /**
     * Receives the seat index of the chosen member as a string, and only after the server accepted
     * the choice.
     */
    abstract fun onAffirm(chooseNum: String)
}
