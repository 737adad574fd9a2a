/*
 * Forwards straight to PersonalHomeActivity with a copy of its own intent, extras included, then
 * finishes so it does not stay on the back stack.
 */
package com.lc.swallowvoice.activity

import android.content.Intent
import android.os.Bundle
import com.lc.swallowvoice.base.BaseActivity

/**
 * 用户资料页：打开个人主页 PersonalHomeActivity（同样的 "user_id"）
 */
class PersonalInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startVerifyActivity(PersonalHomeActivity::class.java, Intent(intent))
        finish()
    }
}
