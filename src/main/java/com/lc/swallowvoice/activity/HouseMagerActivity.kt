package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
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
        when(v?.id){
        }
    }
}
