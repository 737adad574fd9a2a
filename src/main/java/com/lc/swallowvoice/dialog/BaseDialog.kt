package com.lc.swallowvoice.dialog

import android.app.Dialog
import android.content.Context
import com.lc.swallowvoice.R

/**
 * 弹框基类: 透明背景的Dialog
 */
open class BaseDialog(context: Context?) : Dialog(context, R.style.Transparent_Dialog)
