/*
 * Converts date strings and epoch-millisecond timestamps into display text: UTC-to-local
 * reformatting, relative labels such as minutes or hours ago, and today/yesterday/day-before
 * labels. The relative-label methods fall back to toSimpleDate, which keeps only the yyyy-MM-dd
 * part. Each method builds its own SimpleDateFormat per call, so no formatter state is shared.
 * Parse failures are printed, not thrown, and the method returns its starting value.
 */
package com.tordalia.tordalia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Durations in milliseconds, matching Date.getTime differences.
     */
    private static final long ONE_SECOND = 1000;
    private static final long ONE_MINUTE = 60 * ONE_SECOND;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_WEEK = 7 * ONE_DAY;

    /**
     * 将标准世界时（UTC）即世界协调时转换为中国标准时（CST）
     * @param sourceDateStr 源日期字符串<br>
     * 例如使用：yyyy-MM-dd'T'HH:mm:ss'Z'时sourceDateStr的值为<b>2006-08-21T10:02:55Z</b><br>
     * 使用yyyy-MM-dd'T'HH:mm:ss.SSS'Z'时sourceDataStr的值为<b>2006-08-21T10:02:55.555Z</b>
     * @param sourcePattern 源时间格式<br>
     * 例如2006-08-21T10:02:55Z对应的格式为yyyy-MM-dd'T'HH:mm:ss'Z'<br>
     * 例如2006-08-21T10:02:55.555Z对应的格式为yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
     * @param targetPattern 目标时间格式<br>
     * 例如输出<b>2006-08-21 18:02:55</b>则格式为yyyy-MM-dd HH:mm:ss
     * @return 格式化后的日期字符串
     */
    public static String utc2cst(String sourceDateStr, String sourcePattern,
                                 String targetPattern) {
        // Stays null if parsing fails.
        String cstTime = null;
        try {
            SimpleDateFormat utcFormater = new SimpleDateFormat(sourcePattern);
            utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));// 时区定义并进行时间获取
            Date utcDate = utcFormater.parse(sourceDateStr);
            SimpleDateFormat cstFormater = new SimpleDateFormat(targetPattern);
            // The target formatter has no zone set, so output uses the JVM default zone; it shows
            // China time only when that is the device zone.
            cstTime = cstFormater.format(utcDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cstTime;
    }

    /**
     * 将输入的普通日期 格式为yyyy-MM-dd HH:mm:ss 转为动态显示
     * @param sourceDate yyyy-MM-dd HH:mm:ss
     */
    public static String toDynamicDate(String sourceDate) {
        // Stays empty if sourceDate cannot be parsed.
        String result = "";
        try {
            Date currentDate = new Date();
            SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date mSourceDate = sourceFormat.parse(sourceDate);
            // A source time in the future gives a negative difference, which lands in the first
            // branch.
            long diffTime = currentDate.getTime() - mSourceDate.getTime();
            if (diffTime < ONE_MINUTE) {
                result = "刚刚";
            } else if (diffTime < ONE_HOUR) {
                // Integer division truncates: 90 minutes is 5,400,000 ms, and 5,400,000 /
                // 3,600,000 gives 1 in the next branch, so "1小时前".
                result = diffTime / ONE_MINUTE + "分钟前";
            } else if (diffTime < ONE_DAY) {
                result = diffTime / ONE_HOUR + "小时前";
            } else if (diffTime < ONE_WEEK) {
                result = diffTime / ONE_DAY + "天前";
            } else {
                // At seven days or more, the time part is dropped, leaving only the date.
                result = toSimpleDate(sourceDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将普通日期转为带文字的日期 如：前天、昨天、今天
     * @param sourceDate yyyy-MM-dd
     */
    public static String toWordsDate(String sourceDate) {
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting then re-parsing today puts both dates at midnight, so the difference is a
        // whole number of days.
        String nowDate = sdf.format(new Date());
        try {
            Long diffTime = sdf.parse(nowDate).getTime() - sdf.parse(sourceDate).getTime();
            // A source one day back gives 86,400,000 / 86,400,000 = 1, "昨天"; future dates give
            // negative quotients and fall to the plain date.
            if (diffTime / ONE_DAY == 0) {
                result = "今天";
            } else if (diffTime / ONE_DAY == 1) {
                result = "昨天";
            } else if (diffTime / ONE_DAY == 2){
                result = "前天";
            } else {
                result = toSimpleDate(sourceDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 时间戳转日期
     */
    public static String timestamp2Date(String timestampString) {
        // The string is milliseconds since the epoch; non-numeric input throws
        // NumberFormatException, which is not caught here.
        Long timestamp = Long.parseLong(timestampString);
        Date date1 = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date1);
    }

    /**
     * 将普通日期转为简单日期 yyyy-MM-dd
     * @param sourceDate yyyy-MM-dd HH:mm:ss
     */
    private static String toSimpleDate(String sourceDate) {
        String result = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // DateFormat.parse(String) may stop before the end of the text, so "2006-08-21
            // 18:02:55" parses to its date and returns "2006-08-21".
            result = sdf.format(sdf.parse(sourceDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

}
