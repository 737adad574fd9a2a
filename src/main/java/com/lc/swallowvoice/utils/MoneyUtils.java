/*
 * Formats money strings for display and strikes through original prices.
 */
package com.lc.swallowvoice.utils;

import android.graphics.Paint;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 金额显示
 */
public class MoneyUtils {

    /**
     * 金额保留两位小数，无法解析时为 0.00
     */
    public static String getBenMoney2(String money) {
        BigDecimal value;
        try {
            // A null string, a blank string or non-numeric text throws here and is shown as 0.00.
            // Otherwise the value rounds half-up to two places, so "12.345" gives "12.35".
            value = new BigDecimal(money.trim());
        } catch (Exception e) {
            value = BigDecimal.ZERO;
        }
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * ¥ + 金额原样
     */
    public static String getYMoney(String money) {
        return "¥" + TextUtil.setNumTextStr(money);
    }

    /**
     * ¥ + 两位小数金额
     */
    public static String getYMoney2(String money) {
        return "¥" + getBenMoney2(money);
    }

    /**
     * 原价加删除线
     */
    public static void setLine(TextView textView) {
        // setFlags replaces all paint flags with just these two, so any other flag already on the
        // paint is cleared.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
