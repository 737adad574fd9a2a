/*
 * Screen for becoming an anchor. Its one action, a tap on the guild binding area, asks the server
 * for the user's guild-application status and routes by the answer. With no record, or with status
 * 1, it opens TradeUnionCenterListActivity. Status 0 only shows a pending toast, and status 2
 * opens the list carrying the status and reason of the failed review.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.TradeUnionCenterStatusPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.TradeUnionCenterStatusResult
import com.lc.swallowvoice.utils.MToast
import com.fenrilio.helper.http.AsyCallBack

/**
 *  成为主播
 */
class BecomeAnchorActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_become_anchor_layout)
        initView()
    }

    private fun initView() {
        setTitleName("成为主播", R.color.black)

    }

    fun onclick(view: View) {
        when (view.id) {
            R.id.bind_guild_layout -> {
                // The token is copied from preferences on each tap, so every request uses the
                // current login.
                centerStatusPost.token = MyApplication.basePreferences.token
                centerStatusPost.execute()
            }
        }
    }

    private val centerStatusPost = TradeUnionCenterStatusPost(object : AsyCallBack<TradeUnionCenterStatusResult>() {
        override fun onSuccess(toast: String, what: Int, response: TradeUnionCenterStatusResult) {
            if (response.code == HttpCodes.SUCCESS) {
                // Null data means no application exists yet, so the user goes straight to the
                // list.
                if (response.data == null) {
                    startVerifyActivity(TradeUnionCenterListActivity::class.java);
                    return;
                }
                // Status values other than 0, 1 and 2 fall through with no action.
                when (response.data!!.status) {
                    0 -> {
                        MToast.show("审核中");
                    }
                    1 -> {
                        startVerifyActivity(TradeUnionCenterListActivity::class.java);
                    }

                    2 -> {
                        //审核失败
                        startVerifyActivity(
                                TradeUnionCenterListActivity::class.java,
                                Intent().putExtra("status", response.data!!.status)
                                        .putExtra("reason", response.data!!.reason)
                        )
                    }
                }
            } else {
                MToast.show(toast);
            }
        }
    })

}
