/*
 * Stores string values on disk as two files per key in one directory: the raw UTF-8 bytes, and a
 * JSON info file with type, timestamps and an expiry rule. Writes flow from put or putWithLiveTime
 * through putTimed to writeEntry, which writes the data before the info; reads flow from getString
 * to readBytes, which checks the info, refreshes its last-visit time, then loads the data.
 * setDirectory fills the shared static cacheDir that every path is resolved against. The
 * synchronized methods share the class lock, so a read-and-refresh and a write do not interleave.
 */
package com.weltetia.app.reader.tools.cache;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import com.weltetia.app.reader.tools.io.FileUtils;

public class DiskCache {
    /**
     * Null until setDirectory runs; every data and info file path is built against it.
     */
    private static String cacheDir;
    /**
     * 10 MiB, or 10,485,760 bytes; putTimed drops larger strings without writing, and isValidType
     * applies the same limit to data files that have no readable info.
     */
    private static final long MAX_SINGLE_FILE_SIZE = 10 * 1024 * 1024;

    private static final String TYPE_STRING = "s"; // 字符串类型
    private static final String KEY_TYPE_LIVE = "tl";
    private static final String KEY_TYPE_FILE = "tf";
    private static final String KEY_CREATE_TIME = "ct";
    private static final String KEY_LIVE_TIME = "lt";
    private static final String KEY_LAST_VISIT_TIME = "lvt";
    private static final String KEY_START_TIME = "st";
    private static final String KEY_END_TIME = "et";
    private static final String POSTFIX_INFO = ".info"; // info后缀
    /**
     * Live-type codes stored under "tl": LIVE_TIME slides forward with each valid read,
     * LIVE_EFFECTIVE_TIME bounds validity by startTime and endTime, and isNotExpired treats
     * LIVE_ONCE as never expiring.
     */
    private static final int LIVE_TIME = 7;
    private static final int LIVE_EFFECTIVE_TIME = 8;
    private static final int LIVE_ONCE = 9;

    static void put(String key, String string) {
        // A live time of -1 means none, so writeEntry records the entry as LIVE_ONCE.
        putWithLiveTime(key, string, -1);
    }

    static String getString(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        byte[] data = readBytes(key, TYPE_STRING);
        // Null covers an empty key, an expired or wrongly typed entry and any read failure.
        return data != null ? new String(data, Charset.forName("UTF-8")) : null;
    }

    static void setDirectory(String dir) {
        cacheDir = dir;
        if (TextUtils.isEmpty(cacheDir)) {
            // A null or empty dir falls back to a fixed folder under external storage; createDirs
            // then makes sure the folder exists.
            cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jdCache";
        }
        FileUtils.createDirs(cacheDir);
    }

    static boolean isCached(String key) {
        // Checks only that both files exist, not expiry, so this can be true while getString
        // returns null for an expired entry.
        return !TextUtils.isEmpty(key) && hasEntry(key);
    }

    static synchronized boolean delete(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        File dataFile = dataFile(key);
        // The info file goes first and its result is ignored; the return value reflects only the
        // data file's deletion.
        FileUtils.deleteFile(infoFile(key));
        return FileUtils.deleteFile(dataFile);
    }

    private static File dataFile(@NonNull String key) {
        return new File(cacheDir, keyToFileName(key));
    }

    @NonNull
    private static File infoFile(@NonNull String key) {
        return new File(cacheDir, keyToFileName(key) + POSTFIX_INFO);
    }

    private static synchronized boolean hasEntry(@NonNull String key) {
        File dataFile = dataFile(key);
        File infoFile = infoFile(key);
        return dataFile.exists() && infoFile.exists();
    }

    private static CacheInfo parseInfo(String json) {
        CacheInfo info = null;

        // Null here is treated by callers as a legacy entry with no expiry rule.
        if (TextUtils.isEmpty(json)) {
            return info;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The CacheInfo is created before the required "tf" and "tl" reads, so JSON lacking
            // either still returns a non-null object holding only the fields set so far.
            info = new CacheInfo();
            info.fileType = jsonObject.getString(KEY_TYPE_FILE);
            info.liveType = jsonObject.getInt(KEY_TYPE_LIVE);
            // optLong gives 0 for an absent key, so parsed fields default to 0 rather than the -1
            // field initializers.
            info.createTime = jsonObject.optLong(KEY_CREATE_TIME);
            info.liveTime = jsonObject.optLong(KEY_LIVE_TIME);
            info.lastVisitTime = jsonObject.optLong(KEY_LAST_VISIT_TIME);
            info.startTime = jsonObject.optLong(KEY_START_TIME);
            info.endTime = jsonObject.optLong(KEY_END_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    private static String keyToFileName(String key) {
        // The file name is the key's hashCode in decimal, possibly negative; keys with equal
        // hashes share files, e.g. "Aa" and "BB" both give 2112.
        return key.hashCode() + "";
    }

    static void putWithLiveTime(String key, String content, long liveTime) {
        // Start and end of -1 make writeEntry choose LIVE_TIME when liveTime is set, else
        // LIVE_ONCE.
        putTimed(key, content, liveTime, -1, -1);
    }

    private static void putTimed(String key, String content, long liveTime, long startTime, long endTime) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A null value is stored as an empty string, giving a zero-length data file.
        content = content == null ? "" : content;
        // Strictly greater: exactly 10,485,760 bytes is still stored; anything larger returns
        // silently and leaves any existing entry unchanged.
        if (content.getBytes(Charset.forName("UTF-8")).length > MAX_SINGLE_FILE_SIZE) {
            return;
        }
        writeEntry(key, TYPE_STRING, content.getBytes(Charset.forName("UTF-8")), liveTime, startTime, endTime);
    }

    private static synchronized byte[] readBytes(String key, String type) {
        type = type == null? TYPE_STRING : type;
        File dataFile = dataFile(key);
        File infoFile = infoFile(key);
        // Starts true, so if a check throws before the assignment below, the data file is still
        // read.
        boolean hasEntry = true; // 是否有有效的缓存

        try {
            CacheInfo info = readInfo(infoFile);

            // With no info, isNotExpired returns true and isValidType falls back to the data
            // file's size.
            hasEntry = isNotExpired(info) && isValidType(dataFile, info, type);
            if (info != null && hasEntry) {
                // With liveTime 60000, a write at 0 and a read at 50000 move lastVisitTime to
                // 50000, so a read at 100000 is still valid.
                info.lastVisitTime = System.currentTimeMillis(); // only a valid read extends the live time
                FileUtils.writeText(infoFile, toJson(info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] result = null;
        // Expired entries are not deleted here; they just yield null until overwritten or deleted.
        if (hasEntry) { // 在现有的info下开始读缓存
            try {
                result = FileUtils.readBytes(dataFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 检查缓存文件和info文件类型
     * @param valueFile 缓存文件
     * @param info 缓存文件info
     * @param type 缓存文件类型
     * @return true:有效
     */
    private static boolean isValidType(File valueFile, CacheInfo info, String type) {
        boolean isValid;

        // 无法读取info文件 兼容旧方式
        if (info == null) {
            // Stays -1 when the data file is missing, which passes the size test and leaves the
            // outcome to the read that follows.
            long size = -1;
            if (valueFile != null && valueFile.isFile()) {
                size = valueFile.length();
            }
            // 字符串类型大小限制
            isValid = !TYPE_STRING.equalsIgnoreCase(type) || size < MAX_SINGLE_FILE_SIZE;
        } else {
            // A stored type that differs from the requested one, ignoring case, makes the entry
            // invalid.
            isValid = info.fileType.equalsIgnoreCase(type);
        }
        return isValid;
    }

    /**
     * 判断缓存是否仍然有效
     * @param infoFileWithRead 缓存文件info
     * @return true:未过期
     */
    private static boolean isNotExpired(CacheInfo infoFileWithRead) {
        if (infoFileWithRead == null) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        boolean notExpired = true;
        // A liveType outside the three codes, such as 0 from a partial info, leaves notExpired
        // true.
        if (infoFileWithRead.liveType == LIVE_ONCE) {
            notExpired = true;
        } else if (infoFileWithRead.liveType == LIVE_EFFECTIVE_TIME) { // 有效时间段
            // Both bounds are inclusive: valid while startTime <= now <= endTime.
            if (currentTime < infoFileWithRead.startTime || currentTime > infoFileWithRead.endTime) {
                notExpired = false;
            }
        } else if (infoFileWithRead.liveType == LIVE_TIME) { // 保存时间始于最后一次读取缓存
            // Expires once now minus lastVisitTime reaches liveTime; lastVisitTime 1000 with
            // liveTime 500 expires at 1500.
            if (currentTime - infoFileWithRead.lastVisitTime >= infoFileWithRead.liveTime) {
                notExpired = false;
            }
        }
        return notExpired;
    }

    static CacheInfo getInfo(String key) {
        // No empty-key check here, unlike the public entry points.
        File infoFile = infoFile(key);
        return readInfo(infoFile);
    }


    private static String toJson(CacheInfo info) {
        // Null info serializes to an empty string, which parseInfo reads back as null.
        String json = "";
        if (info == null) {
            return json;
        }
        JSONObject jObject = new JSONObject();
        try {
            jObject.put(KEY_TYPE_FILE, info.fileType);
            jObject.put(KEY_TYPE_LIVE, info.liveType);
            jObject.put(KEY_CREATE_TIME, info.createTime);
            jObject.put(KEY_LIVE_TIME, info.liveTime);
            jObject.put(KEY_LAST_VISIT_TIME, info.lastVisitTime);
            jObject.put(KEY_START_TIME, info.startTime);
            jObject.put(KEY_END_TIME, info.endTime);
            json = jObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private synchronized static void writeEntry(String key, String type, byte[] value, long liveTime,
                                                long startTime, long endTime) {
        try {
            File dataFile = dataFile(key);
            // Data is written first; if that fails, the info file is left as it was.
            FileUtils.writeBytes(dataFile, value);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // 写入info文件
        File infoFile = infoFile(key);
        // Reusing existing info keeps the first write's createTime and any fields not reassigned
        // below.
        CacheInfo info = readInfo(infoFile);
        if (info == null) {
            info = new CacheInfo();
            info.createTime = System.currentTimeMillis();
        }
        info.fileType = type; // 更新info文件
        // 保存时间设定的依据为上次写入缓存时间
        info.lastVisitTime = System.currentTimeMillis(); // 写入时设置读取时间又何妨

        if (startTime != -1 && endTime != -1) { // 优先级一:生效时间段
            info.liveType = LIVE_EFFECTIVE_TIME;
            info.startTime = startTime;
            info.endTime = endTime;
        } else if (liveTime != -1) { // 优先级二:生效保存时长
            info.liveType = LIVE_TIME;
            info.liveTime = liveTime;
        } else { // 优先级三:一次有效
            info.liveType = LIVE_ONCE;
        }

        try {
            // If this write fails, the new data sits beside the previous info or none, and the
            // latter reads back as a legacy entry.
            FileUtils.writeText(infoFile, toJson(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The data file's time of last write; 0 when the entry is missing.
     */
    static long lastModified(String key) {
        return TextUtils.isEmpty(key) ? 0 : dataFile(key).lastModified();
    }

    static long getLastVisitTime(final String key){
        final CacheInfo cacheInfo = getInfo(key);
        // -1 when the info file is missing or unreadable.
        return cacheInfo == null ? -1 : cacheInfo.lastVisitTime;
    }

    /**
     * 读取缓存信息
     * @param infoFile info缓存文件
     * @return CacheInfo
     */
    static CacheInfo readInfo(File infoFile) {
        CacheInfo info = null;
        try {
            // Any read or parse failure yields null instead of throwing.
            info = parseInfo(FileUtils.readText(infoFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
