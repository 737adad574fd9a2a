/*
 * Checks that TextUtil treats the literal text "null" as null, shows an empty count as 0 and
 * splits a comma list in order.
 */
package com.lc.swallowvoice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class TextUtilTest {

    @Test
    public void nullTextsAndCommaLists() {
        assertTrue(TextUtil.isNull("null"));
        assertEquals("0", TextUtil.setNumTextStr(""));
        assertEquals(Arrays.asList("a", "b"), TextUtil.getStrToList("a,b"));
    }
}
