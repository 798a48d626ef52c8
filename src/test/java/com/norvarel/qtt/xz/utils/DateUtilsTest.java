package com.norvarel.qtt.xz.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtilsTest {

    private static String ago(long seconds) {
        return DateUtils.getStandardDate(String.valueOf(System.currentTimeMillis() / 1000 - seconds));
    }

    @Test
    public void recentTimesReadAsPhrasesAndOlderOrFutureOnesAsDates() {
        assertEquals("刚刚", ago(59));
        assertEquals("1分钟前", ago(60));
        assertEquals("59分钟前", ago(3599));
        assertEquals("2小时前", ago(2 * 3600 + 5));
        assertEquals("3天前", ago(3 * 86400 + 5));
        long old = System.currentTimeMillis() / 1000 - 31 * 86400;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(old * 1000)), DateUtils.getStandardDate("" + old));
        long future = System.currentTimeMillis() / 1000 + 86400;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(future * 1000)), DateUtils.getStandardDate("" + future));
    }
}
