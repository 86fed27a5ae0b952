package com.weltetia.app.reader.tools.cache;

/**
 * Static entry point over DiskCache. Call setCacheDir first, because every other method builds its
 * file paths from that directory.
 */
public class CacheHelper {
    public static void putString(String key, String content) {
        DiskCache.put(key, content);
    }

    public static String getString(String key) {
        return DiskCache.getString(key);
    }

    /**
     * 设置缓存目录
     * @param dir 目录
     */
    public static void setCacheDir(String dir) {
        DiskCache.setDirectory(dir);
    }

    /**
     * 判断是否有缓存
     * @param key key
     * @return 是否有缓存
     */
    public static boolean isCached(String key) {
        return DiskCache.isCached(key);
    }

    /**
     * 删除缓存
     * @param key key
     * @return 是否删除成功
     */
    public static boolean deleteEntry(String key) {
        return DiskCache.delete(key);
    }

    /**
     * 写缓存(带存活时间)
     * @param key key
     * @param content 内容
     * @param liveTime 存活时间(单位：千分之一秒) 理论上 数据存在时间 = 上次读取缓存时间 + liveTime (误差为系统分配cup的时间)
     */
    public static void putStringWithLiveTime(String key, String content, long liveTime) {
        // liveTime is in milliseconds and counts from the latest read or write of the key, not
        // from creation.
        DiskCache.putWithLiveTime(key, content, liveTime);
    }

    /**
     * 缓存最后写入时间
     * @param key key
     * @return 毫秒时间戳, 没有缓存时为0
     */
    public static long lastModified(String key) {
        return DiskCache.lastModified(key);
    }

    public static long getLastVisitTime(final String key){
        return DiskCache.getLastVisitTime(key);
    }
}
