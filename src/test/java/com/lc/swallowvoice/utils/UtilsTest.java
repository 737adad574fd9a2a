/*
 * Utils.parseInt gives 0 for text that is not a whole number; Utils.div rounds 2/3 to three places
 * and gives 0 when dividing by zero.
 */
package com.lc.swallowvoice.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void parsingFallsBackToZeroAndDivisionRounds() {
        assertEquals(0, Utils.parseInt("12a"));
        assertEquals(0.667f, Utils.div(2f, 3f, 3), 0f);
        assertEquals(0f, Utils.div(2f, 0f, 3), 0f);
    }
}
