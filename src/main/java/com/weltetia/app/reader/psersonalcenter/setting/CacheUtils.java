/*
 * Measures and clears cached files in three places: the internal cache directory, the external
 * cache directory when external storage is mounted, and an img directory under the storage root.
 * getCacheSize adds them up with the recursive getFileSize and turns the byte count into a short
 * label with formatSize. clearCache works on the same three locations. Both methods check the
 * external storage state at the moment they are called.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.content.Context;
import android.os.Environment;

import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {

        FileUtils.clearDirectory(context.getCacheDir());//本地cache
        // The external cache is touched only when storage reports MEDIA_MOUNTED; otherwise it is
        // skipped.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileUtils.clearDirectory(context.getExternalCacheDir());//sd卡cache
        }
        FileUtils.deleteDirectory(StoragePaths.getRootDir() + File.separator + "img");
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {
        long cache = getFileSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cache += getFileSize(context.getExternalCacheDir());
        }
        File galleryFile = new File(StoragePaths.getRootDir() + File.separator + "img");
        // The img directory is counted even if it does not exist; getFileSize then adds 0 because
        // its listing fails inside the try block.
        cache += getFileSize(galleryFile);
        return formatSize(cache);
    }

    /**
     * Adds up the lengths of regular files and recurses into subdirectories. If listing fails, for
     * example when listFiles returns null for a missing folder, the exception is caught and the
     * total so far is returned. A null folder gives 0.
     */
    public static long getFileSize(File folder) throws Exception {
        long folderSize = 0;
        try {
            File[] fileList = folder.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    folderSize = folderSize + getFileSize(fileList[i]);
                } else {
                    folderSize = folderSize + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folderSize;
    }

    /**
     * Divides by 1024 at each step, picks the first unit whose value is under 1024, and rounds to
     * two places half-up (mode 4 is BigDecimal.ROUND_HALF_UP). For example, 1536 bytes gives 1.5
     * and prints "1.50K", and 3145728 bytes prints "3.00M".
     */
    public static String formatSize(double cacheSize) {
        double kiloByte = cacheSize / 1024;
        // Anything under 1024 bytes, including 0, reports "0K".
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Passing through Double.toString makes the BigDecimal hold the short decimal form
            // rather than the double's full binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, 4).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, 4).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, 4).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, 4).toPlainString() + "TB";
    }
}
