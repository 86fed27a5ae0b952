/*
 * Plain holder for one cache entry's metadata, which DiskCache writes to and parses from each
 * entry's JSON info file; toString formats every field into one brace-wrapped string.
 */
package com.weltetia.app.reader.tools.cache;

public class CacheInfo {
    String fileType; // 缓存数据类型
    long createTime = -1; // 创建时间
    long liveTime = -1; // 存活时间
    /**
     * Holds one of DiskCache's codes 7, 8 or 9, which decides how expiry is judged.
     */
    int liveType; // 存活方式
    long lastVisitTime = -1; // 上次访问时间

    long startTime = -1; // 生效开始时间
    long endTime = -1; // 生效结束时间

    @Override
    public String toString() {
        return "{" +
                "fileType='" + fileType + '\'' +
                ", createTime=" + createTime +
                ", liveTime=" + liveTime +
                ", liveType=" + liveType +
                ", lastVisitTime=" + lastVisitTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
