/*
 * Formats and parses time strings with SimpleDateFormat in the default locale, building a new
 * formatter on each call so no instance is shared between threads.
 */
package com.dallafen.buyer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time and date strings in a given pattern.
 */
public class DateUtils {

    public static String getCurrentTime(String pattern) {
        // pattern follows SimpleDateFormat syntax, for example "yyyy-MM-dd" for the current day.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    //把 yyyyMMddHHmmssSSS 时间字符串换成毫秒，无法解析时为 0
    public static long toMillis(String time) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    //把日期字符串（如 "2019-03-05 12:00:00"）按 pattern 重新格式化
    public static String getWantDate(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        SimpleDateFormat source = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // Parses with the fixed input pattern, then renders with the caller's; on a parse
            // failure the original string comes back unchanged.
            return format.format(source.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }
}
