/*
 * Lets the user pick one of three ways to start a live broadcast and routes to it. Two radio
 * choices open CreateLiveActivity through startVerifyActivity with a "type" extra (1 or 5) and
 * close this screen at once. The third sends infoPost to fetch the user's existing party live; its
 * callback then either shows a toast or posts a TaskEvent and launches that room behind a login
 * check.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.MyLivePartyInfoPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.MyLivePartyInfoResult
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.Utils
import com.lc.swallowvoice.voiceroom.CreateLiveActivity
import com.lc.swallowvoice.voiceroom.eventbus.TaskEvent
import com.lc.swallowvoice.voiceroom.intent.IntentWrap
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_open_live.*
import org.greenrobot.eventbus.EventBus

class OpenLiveChooseActivity : BaseActivity() {


    private var user_identity = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_live)
        setTitleName("开启直播")
        setTitleLayoutTransparent(false)
        user_identity = intent.getIntExtra("user_identity", 0)
    }


    /**
     * Only tv_open_live is handled. The radios are tested in the order radio1, radio3, radio2, and
     * the first checked one wins, so if none is checked the click does nothing.
     */
    fun onclick(view: View) {
        when (view.id) {
            R.id.tv_open_live -> {
                when {
                    open_live_radio1.isChecked -> {
                        startVerifyActivity(
                            CreateLiveActivity::class.java,
                            Intent().putExtra("type", 1)
                        )
                        finish()
                    }
                    open_live_radio3.isChecked -> {
                        startVerifyActivity(
                            CreateLiveActivity::class.java,
                            Intent().putExtra("type", 5)
                        )
                        finish()
                    }
                    open_live_radio2.isChecked -> {
                        // Unlike the other branches this does not finish here; the screen stays
                        // open until the response arrives and carries data.
                        infoPost.execute()
                    }
                }
            }
        }
    }


    private val infoPost = MyLivePartyInfoPost(object : AsyCallBack<MyLivePartyInfoResult>() {
        override fun onEnd(toast: String, type: Int) {
        }

        override fun onSuccess(
            toast: String,
            type: Int,
            t: MyLivePartyInfoResult
        ) {
            // A success code with null data keeps the screen open with a toast, and a non-success
            // code shows the server's toast instead.
            if (t.code == HttpCodes.SUCCESS) {
                if (t.data == null) {
                    MToast.show("当前还没有派对直播~")
                } else {
                    // The event is posted before the login check, so it goes out whatever that
                    // check decides.
                    EventBus.getDefault().post(TaskEvent(1))
                    LoginNewActivity.CheckLoginStartActivity(context) {

                        // type_data is converted with Utils.parseInt to pick the room kind, and
                        // the party's id selects the room.
                        IntentWrap.launchRoom(
                            context,
                            Utils.parseInt(t.data.type_data),
                            t.data.id,
                            false
                        )
                    }

                    // finish sits outside the lambda and runs as soon as CheckLoginStartActivity
                    // returns.
                    finish()
                }
            } else
                MToast.show(toast)
        }

    })

}
