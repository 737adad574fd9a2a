package com.lc.swallowvoice.voiceroom.dialog

import android.view.Window

/**
 * 弹框窗口的位置 (Window.setGravity)
 */
var Window.gravity: Int
    get() = attributes.gravity
    set(value) = setGravity(value)
