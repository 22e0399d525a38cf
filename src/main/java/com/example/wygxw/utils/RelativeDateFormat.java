/*
 * Picks the largest unit that fits the gap between now and date and prints the whole count of it,
 * rounded down.
 */
package com.example.wygxw.utils;

import java.util.Date;

/**
 * Time relative to now: "刚刚" under a minute, then minutes, hours, days, months and years ago.
 * A time in the future also shows "刚刚".
 */
public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    /**
     * Months count as 30 days and years as 365: a gap of 45 days gives "1个月前" and 400 days gives
     * "1年前".
     */
    private static final long ONE_MONTH = 30 * ONE_DAY;
    private static final long ONE_YEAR = 365 * ONE_DAY;

    public static String format(Date date) {
        long delta = System.currentTimeMillis() - date.getTime();
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < ONE_HOUR) {
            // Integer division rounds down: 119 seconds shows "1分钟前".
            return delta / ONE_MINUTE + "分钟前";
        }
        if (delta < ONE_DAY) {
            return delta / ONE_HOUR + "小时前";
        }
        if (delta < ONE_MONTH) {
            return delta / ONE_DAY + "天前";
        }
        if (delta < ONE_YEAR) {
            return delta / ONE_MONTH + "个月前";
        }
        return delta / ONE_YEAR + "年前";
    }
}
