package com.lc.swallowvoice.activity

/**
 * 我的坐骑: the props centre's "my mounts" row opens the list of my mounts (MyMountListActivity).
 */
typealias MountGiftListActivity = MyMountListActivity
