/*
 * Converts between server timestamps in seconds, millisecond times, Date objects and display
 * strings in fixed patterns, using Locale.CHINA and the default time zone. Formatting goes through
 * the private format helper, and second values go through secondsToDate. The seconds parsers
 * return 0 on failure, while getStringLongTime returns milliseconds and lets the ParseException
 * through. getNewTime turns a parsed time into a relative label against the current clock, and
 * HHSSStr renders a second count clock-style.
 */
package com.lc.swallowvoice.utils;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化。服务端时间戳单位为秒。
 */
public class DateTimeUtils {

    /**
     * Builds a new SimpleDateFormat on every call instead of keeping one in a static field, so
     * concurrent callers never share a formatter's mutable state.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date secondsToDate(long seconds) {
        return new Date(seconds * 1000);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getNowLongTime() {
        return System.currentTimeMillis();
    }

    /**
     * 今天，yyyy年MM月dd日
     */
    public static String getCurrentTimeStr() {
        return getYYMMDDStr(new Date());
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTimeStr1() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getTodayStr() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * 本月，yyyy-MM
     */
    public static String getTodayYYYYMM() {
        return getYYMM(new Date());
    }

    public static String getYYMM(Date date) {
        return format("yyyy-MM", date);
    }

    public static String getYYMMDD(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String getYYMMDDStr(Date date) {
        return format("yyyy年MM月dd日", date);
    }

    /**
     * 月份，MM
     */
    public static String getMM(Date date) {
        return format("MM", date);
    }

    /**
     * 年月，yyyy年MM月（按月选择的显示）
     */
    public static String getYYMMDDStrs(Date date) {
        return format("yyyy年MM月", date);
    }

    /**
     * yyyy-MM-dd 转秒
     */
    public static long dateToStamp(String date) {
        return toSeconds("yyyy-MM-dd", date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转秒
     */
    public static long dateToStamp2(String time) {
        return toSeconds("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * Parses with the given pattern and truncates milliseconds to whole seconds. A ParseException
     * yields 0, which callers cannot tell apart from the epoch itself.
     */
    private static long toSeconds(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long getLongTime(Date date) {
        return date.getTime();
    }

    /**
     * yyyy-MM-dd HH:mm 转毫秒
     */
    public static long getStringLongTime(String time) throws ParseException {
        // Unlike dateToStamp and dateToStamp2, returns milliseconds and passes a ParseException to
        // the caller instead of turning it into 0.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
    }

    /**
     * 秒 → yyyy-MM-dd HH:mm
     */
    public static String getFormatedDateTime(long seconds) {
        return format("yyyy-MM-dd HH:mm", secondsToDate(seconds));
    }

    /**
     * 秒 → yyyy-MM-dd
     */
    public static String getFormatedDateTime1(long seconds) {
        return format("yyyy-MM-dd", secondsToDate(seconds));
    }

    /**
     * 秒 → yyyy年MM月dd日
     */
    public static String getFormatedDateTime2(long seconds) {
        return format("yyyy年MM月dd日", secondsToDate(seconds));
    }

    /**
     * 秒 → yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatedDateTime3(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", secondsToDate(seconds));
    }

    /**
     * 秒 → yyyy.MM.dd
     */
    public static String getFormatedDateTime4(long seconds) {
        return format("yyyy.MM.dd", secondsToDate(seconds));
    }

    /**
     * 秒 → MM-dd HH:mm
     */
    public static String getFormatedDateTimes(int seconds) {
        return format("MM-dd HH:mm", secondsToDate(seconds));
    }

    /**
     * 秒 → yyyy-MM-dd HH:mm:ss
     */
    public static String getStringDateTime(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", secondsToDate(seconds));
    }

    /**
     * 毫秒 → yyyy-MM
     */
    public static String getStringDateTime3(long millis) {
        return getYYMM(new Date(millis));
    }

    /**
     * 到期时间（秒）距今剩余天数，不足一天算一天，已过期为 0
     */
    public static long getRemainingDay(long seconds) {
        long left = seconds - System.currentTimeMillis() / 1000;
        if (left <= 0) {
            return 0;
        }
        // Adding 86399 before dividing by 86400 rounds up: 1 second left gives 1 day, exactly
        // 86400 gives 1, and 86401 gives 2.
        return (left + 86399) / 86400;
    }

    /**
     * yyyy-MM-dd HH:mm 的时间显示为：刚刚、x分钟前、x小时前、昨天 HH:mm、MM-dd HH:mm（今年）或原样
     */
    public static String getNewTime(String time) {
        return getNewTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * yyyy-MM-dd HH:mm:ss 的时间，显示规则同 getNewTime
     */
    public static String getNewTime1(String time) {
        return getNewTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Any exception from parsing, including text that does not match the pattern, returns the
     * input unchanged, so the caller still has something to display.
     */
    private static String getNewTime(String time, String pattern) {
        Date date;
        try {
            date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (Exception e) {
            return time;
        }
        return getNewTime(date, new Date());
    }

    /**
     * Package-private and takes now as an argument, so the thresholds can be checked against a
     * fixed clock. A date after now gives a negative diff, skips every relative branch and falls
     * through to the year comparison.
     */
    static String getNewTime(Date date, Date now) {
        long diff = now.getTime() - date.getTime();
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        // The minute branch is checked before the midnight boundary. With now at 00:20, a time of
        // 23:50 the previous evening is 30 minutes old and reads 30分钟前, not 昨天.
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTime(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (diff >= 0 && !date.before(today.getTime())) {
            // Reached only when diff is an hour or more. Hours are truncated, so a time 2 h 50 min
            // earlier today reads 2小时前.
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Moves the calendar, already set to today's midnight, back one day, so the next check
        // covers yesterday from its own midnight.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (diff >= 0 && !date.before(today.getTime())) {
            return "昨天 " + format("HH:mm", date);
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar n = Calendar.getInstance();
        n.setTime(now);
        // Anything older than yesterday, or later than now, shows month and day within the current
        // year and the full date otherwise.
        if (c.get(Calendar.YEAR) == n.get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd HH:mm", date);
    }

    /**
     * 秒数 → HH:mm:ss
     */
    public static String HHSSStr(long seconds) {
        // Negative counts are clamped and shown as 00:00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        // Hours are not capped at 24: 3725 gives 01:02:05 and 360000 gives 100:00:00, since %02d
        // only sets a minimum width.
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
    }

    /**
     * 倒计时显示 HH:mm:ss
     */
    public static void setHHSS(long seconds, TextView textView) {
        textView.setText(HHSSStr(seconds));
    }
}
