/*
 * Shows the noble privilege screen with its layout, a dark-mode status bar and a black title taken
 * from a string resource.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import com.jaeger.library.StatusBarUtil
import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity

//贵族特权
class GztqActivity :BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privilege_layout)
        StatusBarUtil.setDarkMode(this)
        setTitleName(getString(R.string.aristocratic_privilege),R.color.black)
    }
}
