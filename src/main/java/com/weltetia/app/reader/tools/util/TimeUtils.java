package com.weltetia.app.reader.tools.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of bookmarks, notes and reviews for display.
 */
public class TimeUtils {
    /** "yyyy-MM-dd HH:mm" of a time in milliseconds. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String format(long millis) {
        return formatTime(millis);
    }

    /** How long ago (刚刚, N分钟前 ...), as DateParser.formatTimeAgo. */
    public static String getTimeDescription(long now, long time) {
        return DateParser.formatTimeAgo(now, time);
    }
}
