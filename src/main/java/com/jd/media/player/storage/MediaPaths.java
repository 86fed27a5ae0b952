/*
 * Builds per-user storage paths under "jdv" folders, keyed by the MD5 of the user's pin, and
 * formats millisecond durations for display.
 */
package com.jd.media.player.storage;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.util.StoragePaths;

import com.weltetia.app.reader.tools.util.StringUtils;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

/**
 * MediaPlayer使用的数据路径
 */

public class MediaPaths {
    public static String getRootDir() {
        String pin = UserManager.getInstance().getPin();
        // Users without a pin share one "default" folder.
        if(StringUtils.isEmpty(pin)) pin = "default";
        // Sits under the cache root, while book directories sit under the files root. Both paths
        // end with a separator.
        return StoragePaths.getCacheRoot() + File.separator + "jdv" + File.separator + Md5Utils.md5(pin) + File.separator;
    }

    public static String getBookDir(long bookId) {
        String pin = UserManager.getInstance().getPin();
        if(StringUtils.isEmpty(pin)) pin = "default";
        return StoragePaths.getFilesRoot() + File.separator + "jdv" + File.separator + Md5Utils.md5(pin) + File.separator + bookId + File.separator;
    }

    public static String getBookFile(long bookId, String chapterId) {
        // For example, bookId 42 and chapter "c1" give <files root>/jdv/<md5>/42/c1.x2m.
        return getBookDir(bookId) + chapterId+".x2m";
    }

    /**
     * 格式化播放时长，最大支持24小时
     * @param duration 播放时间总长度，单位：毫秒
     */
    public static String formatDuration(long duration) {
        // The limit is 86,400,000 ms, so negative values or values of 24 hours or more show
        // "--:--".
        if(duration<0 || duration >= 24 * 3600 * 1000) return "--:--";

        // Partial seconds are truncated. For example, 3,725,499 ms gives 3725 s, shown as 1:02:05,
        // and 65,000 ms is shown as 01:05.
        int totalSeconds = (int) (duration / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder durationBuilder = new StringBuilder();
        // The default locale is used, so digits follow that locale's numerals.
        Formatter timeFormatter = new Formatter(durationBuilder, Locale.getDefault());
        if (hours > 0) {
            return timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return timeFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
