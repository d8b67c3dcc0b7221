package com.garritro.zszjc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * Parses the start of the text with the pattern; text after the pattern is ignored, so
     * "2018-10-10 09:10:10" with "yyyy-MM-dd" gives midnight of 10 October 2018. Returns null when
     * the text does not match.
     */
    public static Date parseDate(String date, String pattern) {
        if (date == null || pattern == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Calendar days from the first date to the second, counted by date and not by 24-hour spans
     * (23:00 to 01:00 the next day is 1); negative when the second is earlier, 0 when either is
     * null.
     */
    public static int calculateDifferentDay(Date from, Date to) {
        if (from == null || to == null) {
            return 0;
        }
        long millis = startOfDay(to).getTimeInMillis() - startOfDay(from).getTimeInMillis();
        // Rounded, so a day made shorter or longer by a clock change still counts as one.
        return (int) Math.round(millis / (24 * 60 * 60 * 1000.0));
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
