/*
 * Single-method interface, so Kotlin callers can pass a lambda.
 */
package com.lc.swallowvoice.interfaces

/**
 * 选择器选中回调：type 为选择类型，item 为选中的值
 */
fun interface OnItemViewClickCallBack {
    fun onItemViewClickCallBack(position: Int, type: String?, item: Any?)
}
