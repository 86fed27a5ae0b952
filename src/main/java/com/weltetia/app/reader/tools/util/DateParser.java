package com.weltetia.app.reader.tools.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing for display, with the server's "yyyy-MM-dd HH:mm:ss" as default.
 */
public class DateParser {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getDefaultPattern() {
        return DEFAULT_PATTERN;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String format(Date date) {
        return formatDate(date);
    }

    public static String formatDate(Date date) {
        return date == null ? "" : format(date, DATE_PATTERN);
    }

    public static String formatDateTime(Date date) {
        return date == null ? "" : format(date, DEFAULT_PATTERN);
    }

    public static String getCurrentDate() {
        return format(new Date(), DATE_PATTERN);
    }

    public static String getCurrentDateTime() {
        return format(new Date(), DEFAULT_PATTERN);
    }

    public static String getCurrentTimeString() {
        return format(new Date(), "HH:mm");
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Text in the default pattern (or a number of milliseconds) to a Date; null if unreadable. */
    public static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String t = text.trim();
        if (t.matches("\\d{10,}")) {
            return new Date(Long.parseLong(t));
        }
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA).parse(t);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(t);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /** Milliseconds of a date in the default pattern; 0 when unreadable. */
    public static long parseToMillis(String text) {
        Date date = parse(text);
        return date == null ? 0L : date.getTime();
    }

    /** Reads the text with the given pattern and gives it back as a date (yyyy-MM-dd). */
    public static String parseDate(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
            return date == null ? text : format(date, DATE_PATTERN);
        } catch (ParseException e) {
            return text;
        }
    }

    /**
     * How long ago a time was: 刚刚, N分钟前, N小时前, N天前 (under 30 days), else its date.
     */
    public static String formatTimeAgo(long now, long time) {
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return format(new Date(time), DATE_PATTERN);
    }

    public static String formatTimeAgo(long now, String time) {
        return formatTimeAgo(now, parseToMillis(time));
    }

    public static String formatTime(long now, long time) {
        return formatTimeAgo(now, time);
    }

    public static String formatElapsedTime(long now, long time) {
        return formatTimeAgo(now, time);
    }

    public static String getRelativeTimeText(long now, long time) {
        return formatTimeAgo(now, time);
    }

    /** A span of milliseconds as N天N小时, N小时N分钟 or N分钟. */
    public static String formatDuration(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        long days = millis / DAY;
        long hours = millis % DAY / HOUR;
        long minutes = millis % HOUR / MINUTE;
        if (days > 0) {
            return days + "天" + hours + "小时";
        } else if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }

    public static String formatRemaining(long millis) {
        return formatDuration(millis);
    }
}
