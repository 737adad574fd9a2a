/*
 * Room management menu whose two rows open the administrator list or the kick list. Each is
 * launched through startVerifyActivity and carries the room id read from preferences when the row
 * is clicked.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity

class HouseMagerActivity :BaseActivity(),View.OnClickListener{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_house_mager)
        setTitleName("房间管理")
        initListener()
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.ll_administrators1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_out_room1).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Read on every click rather than cached, so the id always matches the live room stored at
        // the moment of the tap.
        val roomId = MyApplication.basePreferences.readLiveId()
        when(v?.id){
            R.id.ll_administrators1 -> {
                startVerifyActivity(AdministratorsManagementActivity::class.java, Intent().putExtra("roomId", roomId))
            }

            R.id.ll_out_room1 -> {
                // status 0 opens KickManagementActivity in kick mode; a value of 1 would open its
                // mute mode.
                startVerifyActivity(KickManagementActivity::class.java, Intent().putExtra("status", 0).putExtra("roomId", roomId))
            }
        }
    }
}
