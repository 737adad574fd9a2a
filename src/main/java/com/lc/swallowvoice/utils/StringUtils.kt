/*
 * Member extension that pads a string on both sides with a repeated character.
 */
package com.lc.swallowvoice.utils

/**
 * @description: kotlin扩展使用
 */
class StringUtils {

    //给字符串两边加相同个数的字符
    fun String.padding(count: Int, c: Char): String {

        // For example, count 2 and '*' turn "ab" into "**ab**"; a count of 0 or less gives an
        // empty range, so the string comes back unchanged.
        val prefix = (1..count).joinToString("") { c.toString() }

        return prefix + this + prefix

    }
}
