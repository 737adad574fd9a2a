/*
 * Checks DateTimeUtils' relative time text against a fixed now, and its seconds-to-clock countdown
 * text.
 */
package com.lc.swallowvoice.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtilsTest {

    /**
     * Month is 1-based here and shifted to Calendar's 0-based month; clear() zeroes seconds and
     * milliseconds so equal arguments give equal instants.
     */
    private static Date at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTime();
    }

    @Test
    public void newTimeIsRelativeToNow() {
        Date now = at(2024, 5, 20, 15, 30);
        assertEquals("刚刚", DateTimeUtils.getNewTime(at(2024, 5, 20, 15, 30), now));
        // Going further back: minutes ago, hours ago, yesterday with the time, an earlier date
        // this year without the year, and a previous year in full.
        assertEquals("12分钟前", DateTimeUtils.getNewTime(at(2024, 5, 20, 15, 18), now));
        assertEquals("3小时前", DateTimeUtils.getNewTime(at(2024, 5, 20, 12, 0), now));
        assertEquals("昨天 23:05", DateTimeUtils.getNewTime(at(2024, 5, 19, 23, 5), now));
        assertEquals("03-01 08:00", DateTimeUtils.getNewTime(at(2024, 3, 1, 8, 0), now));
        assertEquals("2023-12-31 08:00", DateTimeUtils.getNewTime(at(2023, 12, 31, 8, 0), now));
    }

    @Test
    public void countdownIsHoursMinutesSeconds() {
        // 3665 s is 1 h, 1 min and 5 s; negative input clamps to all zeros.
        assertEquals("01:01:05", DateTimeUtils.HHSSStr(3665));
        assertEquals("00:00:00", DateTimeUtils.HHSSStr(-3));
    }
}
