package com.lc.swallowvoice.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.lc.swallowvoice.R

/**
 * 弹框基类: 透明背景的Dialog
 */
open class BaseDialog(context: Context?) : Dialog(context, R.style.Transparent_Dialog) {
    /** 弹框的内容视图 */
    val view: View?
        get() = findViewById(android.R.id.content)
}
