/*
 * Static helpers over ZipArchive for reading single entries into memory, extracting entries to
 * folders, replacing entries and merging one archive into another. Entry names are checked with
 * isWithinDir before extraction, so none resolve outside the destination. classifyEntries splits
 * an archive's entries into image and other lists under imageKey and textKey;
 * mergeArchiveWithListener and the copy methods consume those lists, extracting images to the
 * folder from getImageDir and copying the other entries between archives through copyEntry. The
 * copy and merge methods are synchronized on the class and report progress and take cancellation
 * through EntryListener.
 */
package com.weltetia.app.reader.tools.zip;

import android.text.TextUtils;
import android.util.Log;

import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.zip.archive.ZipArchive;
import com.weltetia.app.reader.tools.zip.io.ZipEntryInputStream;
import com.weltetia.app.reader.tools.zip.entry.EpubItem;
import com.weltetia.app.reader.tools.zip.model.ExtractOptions;
import com.weltetia.app.reader.tools.zip.model.ZipParameters;
import com.weltetia.app.reader.tools.zip4j.exception.ZipException;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZipUtils {
    private static final char separator = File.separatorChar; //  "/" or "\"

    /**
     * 图片key
     */
    private static String imageKey = "img_key";

    /**
     * 文本key
     */
    private static String textKey = "text_key";

    /**
     * True when no arguments are given or any one is null or empty; hasEmptyArg("a", "") is true.
     */
    private static boolean hasEmptyArg(String... args) {
        if (args != null && args.length > 0) {
            for (String str : args) {
                if (str == null || str.length() == 0) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    private static boolean isWithinDir(String dirPath, String entryName) {
        try {
            // Canonical paths resolve "..", "." and symbolic links, so the check applies to where
            // the file would really land.
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(dirPath, entryName).getCanonicalPath();
            // Appending the separator stops a sibling like /data/book2 passing for base
            // /data/book; entry "../x" under /data/book resolves to /data/x and fails, while a
            // target equal to base passes.
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            // Any failure to resolve either path counts as outside.
            return false;
        }
    }

    public static List<EpubItem> listEntries(File zipFile) {
        if (isMissing(zipFile)) {
            logError("zipFile Or entryNames is Null ！！！");
            // Null both when the file is missing and when the archive's entries cannot be read.
            return null;
        }
        List<EpubItem> zipEntryList = null;
        try {
            ZipArchive zipArchive = new ZipArchive(zipFile);
            zipEntryList = zipArchive.getEntries();
        } catch (ZipException e) {
            e.printStackTrace();
        }
        return zipEntryList;
    }

    /**
     * Directories count as present; only a null or nonexistent file is missing.
     */
    private static boolean isMissing(File zipFile) {
        return zipFile == null || !zipFile.exists();
    }

    public static String readEntryText(File zipFile, String entryName) {
        // No password is given, so an encrypted archive is read without one.
        return readEntryTextWithPassword(zipFile, null, entryName);
    }

    private static void logError(String msg) {
        // Logs only when AppConfig.DEBUG is set; otherwise failures stay silent.
        if (AppConfig.DEBUG) {
            Log.e("Zip4j", msg);
        }
    }

    public static byte[] readEntryBytesWithPassword(File zipFile, String password, String entryName) {

        if (isMissing(zipFile) || hasEmptyArg(entryName)) {
            logError("zipFile Or entryNames is Null ！！！");
            return null;
        }
        byte[] byteArray = null;
        ZipEntryInputStream entryInputStream = null;
        try {
            ZipArchive zipArchive = new ZipArchive(zipFile);
            // The password is applied only when the archive is encrypted and the password is
            // non-empty.
            if (zipArchive.isEncrypted()) {
                if (password != null && password.length() > 0) {
                    zipArchive.setPassword(password);
                }
            }
            EpubItem zipEntry = zipArchive.getEntry(entryName);
            // A missing or directory entry leaves the stream null, which readStream turns into a
            // null result.
            if (zipEntry != null && !zipEntry.isDirectory()) {
                entryInputStream = zipArchive.getInputStream(zipEntry);
            }
            byteArray = readStream(entryInputStream);
        } catch (ZipException e) {
            e.printStackTrace();
        }

        return byteArray;
    }

    public static String readEntryTextWithPassword(File zipFile, String password, String entryName) {
        String entryText = null;
        byte[] entryBytes = readEntryBytesWithPassword(zipFile, password, entryName);
        if (entryBytes != null) {
            try {
                // Always decoded as UTF-8, whatever the entry's own encoding.
                entryText = new String(entryBytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return entryText;
    }

    public static byte[] readEntryBytes(File zipFile, String entryName) {
        return readEntryBytesWithPassword(zipFile, null, entryName);
    }

    /** Callers pass the entry name first, then the destination folder. */
    public static void extractEntry(ZipArchive zipArchive, String entryName, String destPath) {
        extractEntries(zipArchive, null, entryName, destPath);
    }

    /**
     * 复制文本文件列表
     *
     * @return boolean
     */
    public synchronized static boolean copyTextEntries(File srcFile, File desFile,
                Map<String, List<EpubItem>> zipEntryLists, EntryListener listener) {
        if (srcFile == null || desFile == null) {
            return false;
        }

        // Both must be existing regular files for anything to be copied; otherwise true is
        // returned with nothing done, while a null argument gives false.
        if (srcFile.isFile()) {
            final ZipArchive srcZipFile = new ZipArchive(srcFile);

            if (desFile.isFile()) {
                ZipArchive desZipFile = new ZipArchive(desFile);
                try {
                    // Only the textKey list of the caller's map is used; a null map throws inside
                    // the try and ends in false.
                    List<EpubItem> textEntries = zipEntryLists.get(textKey);
                    if (textEntries != null) {
                        for (EpubItem zipEntry : textEntries) {
                            String name = zipEntry.getName();
                            // shouldStop is asked before each entry; stopping returns false and
                            // leaves earlier copies in place.
                            if (listener != null && listener.shouldStop(name)) {
                                return false;
                            }
                            // Reads the entry from desFile's archive and writes it into srcFile's
                            // archive, replacing any entry of the same name.
                            copyEntry(srcZipFile, desZipFile, zipEntry);
                            if (listener != null) {
                                listener.onEntryCompleted(name);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure goes to crash reporting and copying stops at that entry, with
                    // earlier entries kept.
                    CrashReport.postCatchedException(new ZipException("zip Error : " , e));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 提取数据，最大支持10M
     */
    private static byte[] readStream(final ZipEntryInputStream decipher) {
        if (decipher == null) {
            return null;
        }
        // Reads in 1 KiB chunks into memory.
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = null;
        int Length = 0;
        byte[] byteArray = null;
        try {
            bos = new ByteArrayOutputStream();
            while ((len = decipher.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
                Length += len;
                // 最大支持10m，不考虑那些海量的小说
                if (Length > 10 * 1024 * 1024) {
                    // An entry of exactly 10,485,760 bytes is returned; one byte more gives null.
                    return null;
                }
            }
            byteArray = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early null return, so the entry stream is always
            // released.
            closeInputStream(decipher);
            closeOutputStream(bos);
        }
        return byteArray;
    }


    public static void extractEntries(ZipArchive zipFile, String password, String entryNames, String destPath) {
        // Each overload passes null for the part it lacks: no type here, no options in
        // extractEntriesWithOptions.
        extractEntriesWithOptions(zipFile, password, entryNames, destPath, null);
    }

    public static void extractEntriesWithOptions(ZipArchive zipFile, String password, String entryNames, String destPath, String type) {
        extractEntriesWithFilter(zipFile, password, entryNames, destPath, null, type);
    }

    public static void extractEntriesWithFilter(ZipArchive zipFile, String password, String entryNames, String destPath, ExtractOptions options, String type) {
        // Archive, entry name and destination must all be present, or it returns without
        // extracting.
        if (zipFile == null || hasEmptyArg(entryNames, destPath)) {
            logError("zipFile Or entryNames Or destDirPath is Null ！！！");
            return;
        }
        try {
            if (zipFile.isEncrypted()) {
                if (password != null && password.length() > 0) {
                    zipFile.setPassword(password);
                }
            }
            // Rejects a name such as "../../x" that would resolve outside destPath, before
            // anything is written.
            if (!isWithinDir(destPath, entryNames)) {
                logError("invalid entry name: " + entryNames);
                return;
            }
            zipFile.extractEntryWithOptions(entryNames, destPath, options, type);
        } catch (ZipException e) {
            // Extraction errors are printed, not thrown, so the caller gets no signal either way.
            e.printStackTrace();
        }
    }

    public static void addFolder(ZipArchive zipArchive, String password, String dirPath) {
        if (zipArchive == null || hasEmptyArg(dirPath)) {
            logError("zipFile Or dirPath is Null ！！！");
            return;
        }
        try {
            if (zipArchive.isEncrypted()) {
                if (password != null && password.length() > 0) {
                    zipArchive.setPassword(password);
                }
            }
            // Extracts every entry into dirPath, but only after checking all names, so one name
            // resolving outside aborts before any file is written.
            List<EpubItem> entries = zipArchive.getEntries();
            if (entries != null) {
                for (EpubItem entry : entries) {
                    if (entry != null && entry.getName() != null && !isWithinDir(dirPath, entry.getName())) {
                        logError("invalid entry name: " + entry.getName());
                        return;
                    }
                }
            }
            zipArchive.extractAll(dirPath);
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    public static void addFolderNoPassword(ZipArchive zipArchive, String dirPath) {
        addFolder(zipArchive, null, dirPath);
    }

    /**
     * Replaces any entry of the same name with data. A null or empty password stores it
     * unencrypted. A failure is thrown to the caller.
     */
    public static void putEntry(ZipArchive zipArchive, String password, String entryName, byte[] data) throws ZipException {
        if (zipArchive == null || data == null) {
            logError("zipFile Or data is Null ！！！");
            return;
        }
        // An empty root path leaves the default folder unset; the entry takes its name from
        // entryName and its bytes from an in-memory stream.
        ZipParameters params = createParameters(password, "");
        params.setFileNameInZip(entryName);
        params.setSourceExternalStream(true);
        EpubItem zipEntry = zipArchive.getEntry(entryName);
        // Removing a same-named entry first makes this a replace rather than an add.
        if (zipEntry != null) {
            zipArchive.removeEntry(zipEntry);
        }

        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        zipArchive.addStream(inputStream, params);
        // Reached only when addStream returns normally; a failure there propagates to the caller.
        closeInputStream(inputStream);
    }

    /**
     * 获取图片存放目录
     *
     * @return String
     */
    public static String getImageDir(File zipfile) {
        String imageDir = null;
        if (zipfile != null && zipfile.exists()) {
            // The zip's parent folder, then its name from FileUtils.getNameWithoutExtension, then
            // "_img" and a trailing separator; null when the file is missing.
            imageDir = zipfile.getParentFile().getAbsoluteFile() + File.separator + FileUtils.getNameWithoutExtension(zipfile) + "_img"
                    + File.separator;
        }
        return imageDir;
    }

    public static synchronized boolean mergeArchive(File srcFile, String desFilePath) {
        // Runs the full merge with no progress listener.
        return mergeArchiveWithListener(srcFile, desFilePath, null);
    }


    /**
     * 进行合并文件
     *
     * @return boolean
     */
    public synchronized static boolean mergeArchiveWithListener(File srcFile, String desFilePath, EntryListener listener) {
        if (srcFile == null || TextUtils.isEmpty(desFilePath)) {
            return false;
        }

        if (srcFile.isFile()) {
            final ZipArchive srcZipFile = new ZipArchive(srcFile);
            // Images go to the folder beside srcFile, while every entry processed below is read
            // from desFile's archive.
            final String desImgDir = getImageDir(srcFile);

            File desFile = new File(desFilePath);
            if (desFile.isFile()) {
                ZipArchive desZipFile = new ZipArchive(desFile);

                // Entries are classified from desFile's archive; null means its entry list could
                // not be read, and the merge reports false.
                Map<String, List<EpubItem>> zipEntryLists = classifyEntries(desZipFile);
                if (zipEntryLists == null) {
                    return false;
                }

                List<EpubItem> imageEntries = zipEntryLists.get(imageKey);
                List<EpubItem> textEntries = zipEntryLists.get(textKey);

                try {
                    if (imageEntries != null) {
                        for (EpubItem zipEntry : imageEntries) {
                            String name = zipEntry.getName();
                            if (listener != null && listener.shouldStop(name)) {
                                return false;
                            }
                            // A name escaping the image folder throws, which the catch below turns
                            // into false.
                            if (!isWithinDir(desImgDir, name)) {
                                throw new ZipException("invalid entry name: " + name);
                            }
                            // Images are extracted from desFile's archive to that folder; they are
                            // not added to srcFile's archive.
                            desZipFile.extractEntry(name, desImgDir);
                            if (listener != null) {
                                listener.onEntryCompleted(name);
                            }
                        }
                    }

                    // Non-image entries are then copied from desFile's archive into srcFile's
                    // archive, replacing same-named entries.
                    if (textEntries != null) {
                        for (EpubItem zipEntry : textEntries) {
                            String name = zipEntry.getName();
                            if (listener != null && listener.shouldStop(name)) {
                                return false;
                            }
                            copyEntry(srcZipFile, desZipFile, zipEntry);
                            if (listener != null) {
                                listener.onEntryCompleted(name);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(new ZipException("zip Error : " , e));
                    return false;
                }
            }
        }

        // True also when srcFile or desFilePath is not an existing regular file, since nothing was
        // attempted.
        return true;
    }

    /**
     * 复制图片文件列表,
     *
     * @return boolean
     */
    public synchronized static boolean copyImageEntries(File srcFile, File desFile,
                Map<String, List<EpubItem>> zipEntryLists, EntryListener listener) {
        if (srcFile == null || desFile == null) {
            return false;
        }

        if (srcFile.isFile()) {
            // The image folder comes from srcFile's path; srcFile's archive is not opened here.
            final String srcImgDir = getImageDir(srcFile);

            if (desFile.isFile()) {
                ZipArchive desZipFile = new ZipArchive(desFile);
                try {
                    // Only the imageKey list from the caller's map is used.
                    List<EpubItem> imageEntries = zipEntryLists.get(imageKey);
                    if (imageEntries != null) {
                        for (EpubItem zipEntry : imageEntries) {
                            String name = zipEntry.getName();
                            if (listener != null && listener.shouldStop(name)) {
                                return false;
                            }
                            if (!isWithinDir(srcImgDir, name)) {
                                throw new ZipException("invalid entry name: " + name);
                            }
                            desZipFile.extractEntry(name, srcImgDir);
                            if (listener != null) {
                                listener.onEntryCompleted(name);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(new ZipException("zip Error : " , e));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 进行文件分类
     *
     * @return Map<String, List<EpubItem>>
     */
    public static Map<String, List<EpubItem>> classifyEntries(ZipArchive zipFile) {
        List<EpubItem> zipEntryList = null;
        try {
            zipEntryList = zipFile.getEntries();
        } catch (ZipException e) {
            e.printStackTrace();
        }
        // Null when the entries cannot be read; otherwise the map always holds both keys, each
        // list possibly empty.
        if (zipEntryList == null) {
            return null;
        }

        Map<String, List<EpubItem>> zipEntryLists = new HashMap<String, List<EpubItem>>();
        List<EpubItem> imageEntries = new ArrayList<EpubItem>();
        List<EpubItem> textEntries = new ArrayList<EpubItem>();
        for (EpubItem zipEntry : zipEntryList) {
            // Null entries, directories and empty names are left out of both lists.
            if (zipEntry == null || zipEntry.isDirectory()) {
                continue;
            }

            String name = zipEntry.getName();
            if (name == null || name.length() <= 0) {
                continue;
            }
            // Only jpg, jpeg, gif, png and bmp, in any case, count as images; every other file,
            // including other image formats, goes to the text list.
            String ext = FileUtils.getExtension(name);
            // 图片放入图片列表，文本放到文本列表
            if ("JPG".equalsIgnoreCase(ext) || "JPEG".equalsIgnoreCase(ext) || "GIF".equalsIgnoreCase(ext)
                    || "PNG".equalsIgnoreCase(ext) || "BMP".equalsIgnoreCase(ext)) {
                imageEntries.add(zipEntry);
            } else {
                textEntries.add(zipEntry);
            }
        }
        zipEntryLists.put(imageKey, imageEntries);
        zipEntryLists.put(textKey, textEntries);

        return zipEntryLists;
    }

    private static void copyEntry(ZipArchive srcFile, ZipArchive desFile, EpubItem zipEntry) throws ZipException {
        // The stream is opened on desFile's entry, so data flows from the second archive into the
        // first.
        ZipEntryInputStream zipInputStream = desFile.getInputStream(zipEntry);
        if (zipInputStream == null) {
            throw new ZipException(zipEntry.getName() + " zipInputStream is Null");
        }

        String name = zipEntry.getName();
        try {
            EpubItem zipEntrySrc = srcFile.getEntry(name);
            if (zipEntrySrc != null) {
                srcFile.removeEntry(zipEntrySrc);
            }

            // Copied entries are stored unencrypted, because the password is empty.
            ZipParameters params = createParameters("", "");
            params.setFileNameInZip(name);
            params.setSourceExternalStream(true);
            srcFile.addStream(zipInputStream, params);
        } finally {
            // Closed whether or not addStream succeeds.
            closeInputStream(zipInputStream);
        }
    }

    public static ZipParameters createParameters(String password, String rootPath) {
        ZipParameters params = new ZipParameters();
        // Compression method and level are the same for every call.
        params.setCompressionMethod(8);
        params.setCompressionLevel(5);
        if (rootPath != null && rootPath.length() > 0) {
            params.setDefaultFolderPath(rootPath);
        }
        // Encryption is turned on only for a non-empty password; null or empty leaves entries
        // unencrypted.
        if (password != null && password.length() > 0) {
            params.setEncryptFiles(true);
            params.setEncryptionMethod(0);
            params.setPassword(password);
        }
        return params;
    }

    /**
     * Accepts null; a close failure is printed and swallowed.
     */
    public static void closeInputStream(InputStream inputStream) {
        if (null != inputStream) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeOutputStream(OutputStream outputStream) {
        if (null != outputStream) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * shouldStop gets each entry's name before that entry is processed, and true aborts the
     * operation with false; onEntryCompleted follows each finished entry.
     */
    public interface EntryListener {
        void onEntryCompleted(String completedName);
        boolean shouldStop(String readyName);
    }
}
