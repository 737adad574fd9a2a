/*
 * Fan counts up to 9999 print in full. From ten thousand they are divided by 10000 with one
 * decimal and a w suffix, and a whole result drops the decimal (30000 gives 3w).
 */
package com.lc.swallowvoice.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MineInfoStatusTest {

    @Test
    public void fansOverTenThousandCountInW() {
        assertEquals("9999", MineInfoStatus.getFansNum(9999));
        assertEquals("1.2w", MineInfoStatus.getFansNum(12345));
        assertEquals("3w", MineInfoStatus.getFansNum(30000));
    }
}
