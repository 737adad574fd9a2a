package com.lc.swallowvoice.activity

import android.os.Bundle
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity

/**
 * 活动中心 (房间和"我的"页进入): 活动列表属于首页的 issue, 这里只有页面
 */
class ActivityCenterListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_center_list)
        setTitleName("活动中心")
    }
}
