/*
 * Shows a static screen from activity_paln_layout; the only setup is the title text set in
 * initView after the layout is inflated.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity

class PlanActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paln_layout)
        initView()
    }

    private fun initView() {
        setTitleName("语音未成年人保护计划")
    }
}
