/*
 * Shows the prize pool in a three-column grid. initView attaches an empty PrizePoolAdapter, then
 * gives luckjackpotPost type 0 and the stored token and sends it once. On a success code the
 * returned list replaces the adapter's contents; any other code leaves the grid empty.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.voiceroom.adapter.PrizePoolAdapter
import com.lc.swallowvoice.voiceroom.api.LuckjackpotPost
import com.lc.swallowvoice.voiceroom.httpresult.LuckjackResult
import com.fenrilio.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_prize_pol.*

class PrizePoolActivity : BaseActivity() {

    private lateinit var adapter: PrizePoolAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prize_pol)
        setTitleName("奖池一览", R.color.black)
        setTitleLayoutTransparent()
        initView()
    }

    fun initView() {
        adapter = PrizePoolAdapter(ArrayList())
        recycler_jc.layoutManager = GridLayoutManager(context, 3)
        recycler_jc.adapter = adapter
        luckjackpotPost.type = 0
        luckjackpotPost.token = MyApplication.basePreferences.token
        luckjackpotPost.execute()
    }

    // This property initializer runs during construction even though it is declared below
    // initView, so the request object already exists when onCreate calls initView.
    private val luckjackpotPost: LuckjackpotPost = LuckjackpotPost(object : AsyCallBack<LuckjackResult>() {
        override fun onSuccess(toast: String, type: Int, result: LuckjackResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                adapter.setNewInstance(result.data)
            }
        }
    })
}
