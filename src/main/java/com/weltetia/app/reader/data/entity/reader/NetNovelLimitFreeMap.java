package com.weltetia.app.reader.data.entity.reader;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The limited-free windows of web novels per book id, kept as JSON in the cache under
 * "limit_time". Times come from the server as "yyyy-MM-dd HH:mm:ss" or as milliseconds.
 */
public class NetNovelLimitFreeMap {

    private static final String CACHE_KEY = "limit_time";

    private Map<String, NetNovelLimitFree> limitFreeMap = new HashMap<>();

    /**
     * Stores (or, for a book that is not limited free, removes) the window of a book and returns
     * {start, end, server time}, or null when the book has no valid window.
     */
    public static synchronized long[] setNetLimitFreeTime(Context context, String bookId, boolean isLimitFree, String startTime, String endTime) {
        NetNovelLimitFreeMap map = null;
        String json = CacheHelper.getString(CACHE_KEY);
        if (!TextUtils.isEmpty(json)) {
            map = JsonUtils.fromJson(json, NetNovelLimitFreeMap.class);
        }
        if (map == null) {
            map = new NetNovelLimitFreeMap();
        }
        if (map.limitFreeMap == null) {
            map.limitFreeMap = new HashMap<>();
        }
        NetNovelLimitFree limitFree = null;
        if (isLimitFree) {
            limitFree = new NetNovelLimitFree();
            limitFree.setBookId(bookId);
            limitFree.setStartTime(startTime);
            limitFree.setEndTime(endTime);
            map.limitFreeMap.put(bookId, limitFree);
        } else {
            map.limitFreeMap.remove(bookId);
        }
        CacheHelper.putString(CACHE_KEY, JsonUtils.toJson(map));
        return limitFree == null ? null : map.getLimitTime(context, limitFree);
    }

    public NetNovelLimitFree getNetNovelLimitFree(String bookId) {
        return limitFreeMap == null ? null : limitFreeMap.get(bookId);
    }

    /** The server time as last taken from a response, else the device time. */
    public long getServerTime(Context context) {
        long now = SpUtils.getLong(context, SpKey.CURRENT_NOW_TIME, 0);
        return now > 0 ? now : System.currentTimeMillis();
    }

    /** {start, end} of the window, or null when a time is missing or unreadable. */
    public long[] getOnlyLimitTime(Context context, NetNovelLimitFree limitFree) {
        if (limitFree == null) {
            return null;
        }
        long start = parseTime(limitFree.getStartTime());
        long end = parseTime(limitFree.getEndTime());
        if (start <= 0 || end <= 0) {
            return null;
        }
        return new long[]{start, end};
    }

    /** {start, end, server time}, or null when the window is not valid. */
    public long[] getLimitTime(Context context, NetNovelLimitFree limitFree) {
        long[] time = getOnlyLimitTime(context, limitFree);
        if (time == null) {
            return null;
        }
        return new long[]{time[0], time[1], getServerTime(context)};
    }

    private static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        try {
            if (TextUtils.isDigitsOnly(time)) {
                return Long.parseLong(time);
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    public static class NetNovelLimitFree {
        private String bookId;
        private String startTime;
        private String endTime;

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
