package com.jd.app.reader.imagelib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache directories of the image loader: the app's external cache when it may be used, else its
 * internal cache.
 */
public final class StorageUtils {
    private static final String INDIVIDUAL_DIR_NAME = "uil-images";

    private StorageUtils() {
    }

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = context.getExternalCacheDir();
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            appCacheDir = new File(context.getFilesDir().getParentFile(), "cache");
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    /** Cache directory, external when mounted. */
    public static File getDefaultCacheDirectory(Context context) {
        return getCacheDirectory(context, true);
    }

    /** A directory of its own for images inside the cache directory. */
    public static File getIndividualCacheDirectory(Context context) {
        File cacheDir = getCacheDirectory(context, true);
        File individualDir = new File(cacheDir, INDIVIDUAL_DIR_NAME);
        if (!individualDir.exists() && !individualDir.mkdir()) {
            return cacheDir;
        }
        return individualDir;
    }
}
