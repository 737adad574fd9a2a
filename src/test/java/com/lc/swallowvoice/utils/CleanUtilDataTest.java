/*
 * Checks CleanUtilData.getFormatSize: under one kilobyte it prints 0K, and 1536 bytes is 1536/1024
 * = 1.50KB with two decimals.
 */
package com.lc.swallowvoice.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CleanUtilDataTest {

    @Test
    public void cacheSizeIsShownInTheLargestUnit() {
        assertEquals("0K", CleanUtilData.getFormatSize(500));
        assertEquals("1.50KB", CleanUtilData.getFormatSize(1536));
        assertEquals("2.00MB", CleanUtilData.getFormatSize(2 * 1024 * 1024));
    }
}
