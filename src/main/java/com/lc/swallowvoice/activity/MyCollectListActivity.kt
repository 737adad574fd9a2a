package com.lc.swallowvoice.activity

import com.lc.swallowvoice.base.BaseActivity

/**
 * 我的收藏（"me" 区域的页面；这里只是关注页"我的关注"的跳转目标）
 */
class MyCollectListActivity : BaseActivity()
