package com.norvarel.qtt.xz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the news publish times, which the server gives as Unix seconds.
 */
public class DateUtils {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Relative Chinese phrase for recent times: under a minute "刚刚", then "N分钟前", "N小时前",
     * "N天前" up to 30 days; older times, and times ahead of now, as yyyy-MM-dd.
     */
    public static String getStandardDate(String time) {
        long seconds = Long.parseLong(time);
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 0 || diff >= 30 * DAY) {
            return format("yyyy-MM-dd", seconds);
        } else if (diff >= DAY) {
            return diff / DAY + "天前";
        } else if (diff >= HOUR) {
            return diff / HOUR + "小时前";
        } else if (diff >= MINUTE) {
            return diff / MINUTE + "分钟前";
        }
        return "刚刚";
    }

    /**
     * yyyy-MM-dd HH:mm in the phone's time zone.
     */
    public static String getStrTime_ymd_hm(String time) {
        return format("yyyy-MM-dd HH:mm", Long.parseLong(time));
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }
}
