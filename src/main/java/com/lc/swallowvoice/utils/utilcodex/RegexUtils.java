/*
 * Thin wrappers that forward the mobile-number check and the 18-digit ID-card check to the
 * utilcode library's RegexUtils.
 */
package com.lc.swallowvoice.utils.utilcodex;

/**
 * 正则校验，交给 utilcode 的 RegexUtils
 */
public class RegexUtils {

    public static boolean isMobileSimple(CharSequence input) {
        return com.blankj.utilcode.util.RegexUtils.isMobileSimple(input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return com.blankj.utilcode.util.RegexUtils.isIDCard18(input);
    }
}
