package com.lc.swallowvoice.activity

import com.lc.swallowvoice.base.BaseActivity

/**
 * 用户资料页（"me" 区域的页面；这里只是列表跳转的目标，user_id 由 Intent 传入）
 */
class PersonalInfoActivity : BaseActivity()
