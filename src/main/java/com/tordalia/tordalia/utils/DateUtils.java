/*
 * Formats and parses "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" texts in the default time zone,
 * creating a new SimpleDateFormat for each call. Every parse goes through parse, which trims the
 * input and turns null or unparsable text into null.
 */
package com.tordalia.tordalia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：时间文字为 "yyyy-MM-dd HH:mm:ss"（或只有 "yyyy-MM-dd"）
 */
public class DateUtils {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    /** 时间的文字 */
    public static String dateToString(Date date) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(date);
    }

    /** 当前时间的文字 */
    public static String getSysDate() {
        return dateToString(new Date());
    }

    /** 时间文字的年月日（当天 0 点），无法解析时为 null */
    public static Date getYTD(String time) {
        // parse reads only as much as the pattern needs, so "2020-05-06 10:00:00" gives 2020-05-06
        // at 0:00.
        return parse(time, DAY);
    }

    /** 时间文字的 "MM-dd" */
    public static String getMonthDay(String time) {
        Date day = getYTD(time);
        // An unparsable time gives the empty string, not null.
        return day == null ? "" : new SimpleDateFormat("MM-dd", Locale.CHINA).format(day);
    }

    /** 解析时间文字（没有时分秒时为当天 0 点），无法解析时为 null */
    public static Date parseDateString(String time) {
        Date date = parse(time, TIME);
        // The full pattern is tried first so the time of day is kept; a date-only text falls back
        // to 0:00.
        return date != null ? date : parse(time, DAY);
    }

    /** 两个时间相差的整天数（end 早于 start 时为负数） */
    public static int daysBetween(Date start, Date end) throws ParseException {
        // The millisecond difference is divided by 86,400,000 and truncated toward zero, so 36
        // hours gives 1 and minus 36 hours gives -1.
        return (int) ((end.getTime() - start.getTime()) / (24L * 3600 * 1000));
    }

    private static Date parse(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
