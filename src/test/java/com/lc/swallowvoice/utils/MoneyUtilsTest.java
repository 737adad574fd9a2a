/*
 * getYMoney2 pads to two decimals behind a yuan sign; getBenMoney2 falls back to 0.00 for text
 * that is not a number.
 */
package com.lc.swallowvoice.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyUtilsTest {

    @Test
    public void pricesShowTwoDecimals() {
        assertEquals("¥12.50", MoneyUtils.getYMoney2("12.5"));
        assertEquals("0.00", MoneyUtils.getBenMoney2("abc"));
    }
}
