package com.garritro.zszjc.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtlis {

    /**
     * Turns the card system's compact time "yyyyMMddHHmmss" into "yyyy-MM-dd HH:mm:ss", e.g.
     * "20190620123456" gives "2019-06-20 12:34:56". Text that does not start with such a time is
     * returned unchanged, null as "".
     */
    public static String formatYearMonthDayHourMinuteSecond(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (time.length() < 14 || !time.substring(0, 14).matches("\\d{14}")) {
            return time;
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        in.setLenient(false);
        try {
            Date date = in.parse(time.substring(0, 14));
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
