/*
 * Builds the app's storage directory paths once and keeps them in static fields. initDirs must run
 * before the getters are used. It picks the external cache and files roots when external storage
 * is mounted and falls back to the internal ones. It then derives every subdirectory from those
 * roots and creates each one. The per-book helpers append an ID-specific folder under the plugin
 * or dictionary directory, ending in a separator so that file names can be added directly. Until
 * initDirs runs, the fields are null.
 */
package com.weltetia.app.reader.tools.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.weltetia.app.reader.tools.base.BaseApplication;

import java.io.File;

public class StoragePaths {

    private static String booksDir;

    private static String cacheDir;

    private static String dictionaryDir;

    private static String logsDir;

    private static String fontsDir;

    private static String downloadsDir;

    private static String tempDir;


    private static String pluginDir;

    private static String apkDir;


    private static String rootDir;
    /**
     * appDataRoot is the parent of the internal cache and files dirs; cacheRoot and filesRoot are
     * the bases that most other directories are built on.
     */
    private static String appDataRoot;
    private static String filesRoot;
    private static String cacheRoot;
    private static String noteImgDir;
    private static String drawableDir;

    private static String bookCoverDir;

    public static String getBookCoverDir() {
        return bookCoverDir;
    }

    /**
     * Overrides the default that getDrawableDir would compute; an empty value brings back the
     * default on the next call.
     */
    public static void setDrawableDir(String drawableDir) {
        StoragePaths.drawableDir = drawableDir;
    }

    public static void initDirs(Context context) {
        // 获取缓存和文件根路径，优先使用外置存储
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // If this still returns null despite a mounted state, cacheRoot stays unset and the
            // internal cache dir is used below.
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                cacheRoot = externalCacheDir.getAbsolutePath();
            }
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File extFilesDir = context.getExternalFilesDir(null);
            if (extFilesDir != null) {
                filesRoot = extFilesDir.getAbsolutePath();
            }
        }
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            // The files-dir parent set below overwrites this value when that dir is available.
            appDataRoot = cacheDir.getParentFile().getAbsolutePath();

            // Fills cacheRoot only when no external cache dir was found above.
            if (TextUtils.isEmpty(cacheRoot)) {
                cacheRoot = cacheDir.getAbsolutePath();
            }
        }
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            appDataRoot = filesDir.getParentFile().getAbsolutePath();

            if (TextUtils.isEmpty(filesRoot)) {
                filesRoot = filesDir.getAbsolutePath();
            }
        }
        // Last-resort value, built from the package name, for when neither internal dir could be
        // read.
        if (TextUtils.isEmpty(appDataRoot)) {
            appDataRoot = "/data/data/" + context.getPackageName();
        }
        // Plugin folders sit under private app data rather than under the possibly external files
        // root; cache and temp sit under cacheRoot.
        pluginDir = appDataRoot + File.separator + "plugin";
        StoragePaths.cacheDir = cacheRoot + File.separator + "cache";
        tempDir = cacheRoot + File.separator + "temp";
        // With external storage mounted, APKs go to a package-named folder under the public
        // Downloads directory; otherwise they go under filesRoot.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            apkDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + context.getPackageName() + File.separator + "apk";
        } else {
            apkDir = filesRoot + File.separator + "apk";
        }
        booksDir = filesRoot + File.separator + "books";
        fontsDir = filesRoot + File.separator + "fonts";
        logsDir = filesRoot + File.separator + "logs";
        dictionaryDir = filesRoot + File.separator + "dictionary";
        downloadsDir = filesRoot + File.separator + "downloads";
        bookCoverDir = filesRoot + File.separator + "bookcover";
        // Unlike the other dirs, this path ends with a separator, which getDrawableDir relies on
        // when it appends its subfolder name.
        noteImgDir = filesRoot + File.separator + "noteImg" + File.separator;


        // 创建文件夹
        ensureDir(booksDir);
        ensureDir(pluginDir);
        ensureDir(fontsDir);
        ensureDir(logsDir);
        ensureDir(StoragePaths.cacheDir);
        ensureDir(dictionaryDir);
        ensureDir(downloadsDir);
        ensureDir(tempDir);
        ensureDir(bookCoverDir);

        ensureDir(apkDir);
        ensureDir(noteImgDir);

        // The root dir does not use the roots above: initRootDir reads the storage state again and
        // takes the package name from BaseApplication rather than from the context.
        initRootDir();

    }

    /**
     * 获取缓存路径文件路径，一般优先缓存在SDKCard中
     *
     * @return
     */
    public static String getCacheRoot() {
        return cacheRoot;
    }

    /**
     * 获取文件路径，一般优先放在SDKCard中
     *
     * @return
     */
    public static String getFilesRoot() {
        return filesRoot;
    }
    /**
     * Creates missing parents too. The mkdirs result is not checked and any exception is only
     * printed, so initDirs goes on to the next directory.
     */
    private static void ensureDir(String dir) {
        try {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initRootDir() {
        // Uses the external storage root when mounted, else a path under the device data
        // directory, then appends a fixed app folder name and creates that folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            rootDir = Environment.getDataDirectory().getAbsolutePath() + File.separator + "data" + File.separator + BaseApplication.getBaseApplication().getPackageName();
        }
        rootDir = rootDir + File.separator + "BookApp";

        File jdReaderRootDir = new File(rootDir);
        if (!jdReaderRootDir.exists()) {
            jdReaderRootDir.mkdirs();
        }
    }

    /**
     * 获取书籍存放路径
     *
     * @return
     */
    public static String getBooksDir() {
        return booksDir;
    }

    /**
     * 获取缓存文件夹路径
     *
     * @return
     */
    public static String getCacheDir() {
        return cacheDir;
    }

    /**
     * 获取ePub引擎所使用的so的绝对路径
     *
     * @return
     */
    public static String getEpubEngineLibPath(long bookId) {
        // getEpubDir ends with a separator, so for bookId 42 this is the plugin dir, then EPUB_42,
        // then the library file name.
        return getEpubDir(bookId) + getEpubEngineLibName();
    }

    /**
     * 获取ePub引擎SO文件名
     *
     * @return
     */
    public static String getEpubEngineLibName() {
        return "libjdCorereadingengine.so";
    }

    /**
     * 获取ePub引擎所使用的解压文件的缓存路径
     * @param bookId
     * @return
     */
    public static String getEpubDir(long bookId) {
        return pluginDir + File.separator + "EPUB_" + String.valueOf(bookId) + File.separator;
    }

    /**
     * 获取PDF引擎所使用的so的绝对路径
     *
     * @return
     */
    public static String getPdfLibPath(long bookId) {
        return getPdfDir(bookId) + getPdfLibName();
    }

    /**
     * 获取PDF引擎SO文件名
     *
     * @return
     */
    public static String getPdfLibName() {
        return "libjdrpdf.so";
    }

    /**
     * 获取PDF引擎所使用的解压文件的缓存路径
     * @param bookId
     * @return
     */
    public static String getPdfDir(long bookId) {
        // PDF files follow the same per-book layout as EPUB, with a PDF_ prefix on the folder
        // name.
        return pluginDir + File.separator + "PDF_" + String.valueOf(bookId) + File.separator;
    }

    /**
     * 获取字体文件的路径
     *
     * @return
     */
    public static String getFontFilePath() {
        return fontsDir + File.separator + getFontFileName();
    }

    /**
     * 获取字体文件夹路径
     *
     * @return
     */
    public static String getFontsDir() {
        return fontsDir;
    }

    /**
     * 获取字体FZYanSJW文件绝对路径
     * @return
     */
    public static String getYanSJWFontPath () {
        return fontsDir + File.separator + "FZYanSJW.ttf";
    }

    /**
     * 获取字体FZLTXH文件绝对路径
     * @return
     */
    public static String getLTXHFontPath() {
        return fontsDir + File.separator + "FZLTXH.ttf";
    }

    /**
     * 获取字体文件的名称
     *
     * @return
     */
    public static String getFontFileName() {
        return "FONT.TTF";
    }

    /**
     * 获取日志存放文件夹路径
     *
     * @return
     */
    public static String getLogsDir() {
        return logsDir;
    }

    /**
     * 获取数据库文件的路径
     *
     * @param context
     *            使用context获取对应缓存文件夹
     * @return
     */
    public static String getDictDbPath(Context context) {
        // The app's own databases folder, where DictDaoProvider opens it; does not depend on
        // initDirs, so this works before initialisation.
        return context.getDatabasePath("dict.db").getAbsolutePath();
    }

    /**
     * 获取词库所在文件夹路径
     *
     * @return
     */
    public static String getDictDir(long bookId) {
        // Each book gets its own DICT_<id> folder; the trailing separator lets getDictKeyFilePath
        // append key_id.txt directly.
        return dictionaryDir + File.separator + "DICT_" + String.valueOf(bookId) + File.separator;
    }

    /**
     * 获取词典的key_id文件绝对路径
     * @return
     */
    public static String getDictKeyFilePath(long bookId) {
        return getDictDir(bookId) + "key_id.txt";
    }

    /**
     * 下载路径
     *
     * @return
     */
    public static String getDownloadsDir() {
        return downloadsDir;
    }

    /**
     * 获取TTS引擎所使用的 comm.dat的绝对路径
     * @return
     */
    public static String getCommDatPath(long bookId) {
        return getTtsDir(bookId) + "comm.dat";
    }

    /**
     * 获取TTS引擎所使用的 comm.dat的防止解压文件的路径
     * @param bookId
     * @return
     */
    public static String getTtsDir(long bookId) {
        // TTS files follow the same per-book layout as EPUB and PDF: plugin dir, TTS_<id>,
        // trailing separator.
        return pluginDir + File.separator + "TTS_" + String.valueOf(bookId) + File.separator;
    }

    /**
     * 获取TTS所使用的 libmsc.so的绝对路径
     * @return
     */
    public static String getTtsLibPath(long bookId) {
        return getTtsDir(bookId) + getTtsLibName();
    }

    /**
     * 获取TTS引擎SO库的文件名
     * @return
     */
    public static String getTtsLibName() {
        return "libmsc.so";
    }

    /**
     * 获取apk下载的根路径
     *
     * @return
     */
    public static String getApkDir() {
        return apkDir;
    }

    /**
     * 获得笔记图片资源
     *
     */
    public static String getNoteImgDir() {
        return noteImgDir;
    }

    /**
     * 获得渲染处理图片的路径
     *
     *
     */
    public static String getDrawableDir() {
        // The default is computed on first use from noteImgDir and then kept, so the first call
        // needs initDirs to have run.
        if (TextUtils.isEmpty(drawableDir)) {
            drawableDir = getNoteImgDir() + "drawable-xxhdpi" + File .separator;
        }
        return drawableDir;
    }

    /**
     * 读书计第三方笔记图片本地存放zip包名
     *
     *
     */
    public static String getNoteImgZipName() {
        return "note_img.zip";
    }

    /**
     * 获取读书计项目的主目录
     *
     *
     */
    public static String getRootDir() {
        // Set by initRootDir at the end of initDirs, and null before then.
        return rootDir;
    }
}
