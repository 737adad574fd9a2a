/*
 * Callback contract that hands the date chosen in a date picker back as a string.
 */
package com.lc.swallowvoice.interfaces

interface OnDatePickerSelectListener {
    fun onSelect(date:String)
}
