/*
 * Date helpers. Each method builds a new SimpleDateFormat per call, so no formatter state is
 * shared between threads. All results use the device's current time zone.
 */
package com.belriria.weather.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式。逐小时数据的 time 为 "yyyy-MM-dd HH:mm"，以当天日期 "yyyy-MM-dd" 作为起点按文本比较
 */
public class DateFormatUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final String HOUR_TIME = "yyyy-MM-dd HH:mm";

    /**
     * 当天日期，如 2024-05-01
     */
    public static String getCurrentDate() {
        // Gives today's date as text in the "yyyy-MM-dd" pattern.
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    /**
     * 明天的日期，如 05月02日
     */
    public static String getDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the month and the year over, so on the last day of a month the result
        // is the first of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * "yyyy-MM-dd HH:mm" 转为 "HH:mm"；无法解析时原样返回
     */
    public static String formatHourTime(String time) {
        try {
            // parse reads a leading match and ignores trailing text, so an input that also carries
            // seconds still yields its HH:mm part. A null or unparseable input comes back
            // unchanged.
            Date date = new SimpleDateFormat(HOUR_TIME, Locale.CHINA).parse(time);
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}
