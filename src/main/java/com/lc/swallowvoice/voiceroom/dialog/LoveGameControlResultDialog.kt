/*
 * Bottom-anchored dialog that lists room members in a four-column grid and lets the host pick one.
 * Picking a member stores its userId and sends a choose-result request for live_id. A reply with
 * HttpCodes.SUCCESS passes that user and the returned position to onChooseUser, and a reply with
 * code 0 passes "0" instead. The next button sends a control request with type 1, and its reply
 * calls onAffirm only on success. Subclasses supply both callbacks.
 */
package com.lc.swallowvoice.voiceroom.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ConvertUtils
import com.lc.swallowvoice.R
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.BaseDialog
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.voiceroom.adapter.LoveGameControlResultAdapter
import com.lc.swallowvoice.voiceroom.api.GameChooseResultPost
import com.lc.swallowvoice.voiceroom.api.GameControlPost
import com.lc.swallowvoice.voiceroom.bean.Member
import com.lc.swallowvoice.voiceroom.httpresult.GameChooseResult
import com.lc.swallowvoice.voiceroom.httpresult.GamePaceResult
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.fenrilio.helper.http.AsyCallBack

import kotlinx.android.synthetic.main.dialog_love_game_control_result.*

/**
 * 情侣游戏结果dialog
 */

abstract class LoveGameControlResultDialog(context: Context?, var live_id: String, members: MutableList<Member>) :
    BaseDialog(context), View.OnClickListener {
    private var mAdapter: LoveGameControlResultAdapter? = null
    // Stays empty until the first tap; both reply branches check it with TextUtil.isNull before
    // calling onChooseUser.
    private var userId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tapping outside does not close the dialog.
        setCanceledOnTouchOutside(false)
    }

    init {
        setContentView(R.layout.dialog_love_game_control_result)
        val window = window
        window!!.setGravity(Gravity.BOTTOM)
        mAdapter = LoveGameControlResultAdapter(members)
        iv_gift_cover_image.layoutManager = GridLayoutManager(context, 4)
        iv_gift_cover_image.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                ConvertUtils.dp2px(20f), true
            )
        )
        iv_gift_cover_image.adapter = mAdapter
        // The listener uses gameResultPost, which is declared below this block; it is only read
        // when a tap arrives, and by then construction has finished.
        mAdapter!!.setOnItemClickListener { _, _, position ->
            val item = mAdapter!!.getItem(position)
            // Only the tapped item's flag is set here; notifyDataSetChanged then redraws the whole
            // grid so the adapter can show the change.
            item!!.isSelected = true
            userId = item!!.userId!!
            mAdapter!!.notifyDataSetChanged()
            gameResultPost.live_id = live_id
            gameResultPost.user_id = userId
            gameResultPost.execute(true)
        }
        tv_open_game_next.setOnClickListener(this)
    }


    private val gameResultPost = GameChooseResultPost(object : AsyCallBack<GameChooseResult>() {
        override fun onSuccess(toast: String, type: Int, result: GameChooseResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                if (!TextUtil.isNull(userId)) {
                    onChooseUser(userId, result.data.position)
                }
            } else if (result.code == 0) {
                if (!TextUtil.isNull(userId)) {
                    onChooseUser(userId, "0")
                }
            }
        }
    })

    private val gameControlPost = GameControlPost(object : AsyCallBack<GamePaceResult>() {
        override fun onSuccess(toast: String, type: Int, result: GamePaceResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                onAffirm()
            }
        }
    })

    abstract fun onChooseUser(userId: String, chooseNum: String)
    abstract fun onAffirm()


    // dismiss runs right after the control request starts, without waiting for the reply, so
    // onAffirm can arrive after the dialog has closed.
    override fun onClick(v: View) {
        if (v.id == R.id.tv_open_game_next) {
            gameControlPost.type = 1
            gameControlPost.live_id = live_id
            gameControlPost.execute(true)
        }
        dismiss()
    }

}
