package com.sellara.gx.wtsm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of circle posts: parsing, formatting and "how long ago" texts.
 */
public class DateUtils {

    public static Date getDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }

    public static String getDateText(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getNowDateText(String pattern) {
        return getDateText(new Date(), pattern);
    }

    /** 刚刚 under a minute, then minutes, hours, days ago; after 30 days the date itself. */
    public static String timeDiffText(Date then, Date now) {
        long seconds = (now.getTime() - then.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 30 * 86400L) {
            return seconds / 86400 + "天前";
        }
        return getDateText(then, "yyyy-MM-dd");
    }
}
