package com.weltetia.app.reader.tools.io;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * File and directory helpers: read and write text and bytes, copy, delete, names and sizes.
 * Read failures give null, write failures false, unless the method declares IOException.
 */
public class FileUtils {
    private static final int BUFFER = 8192;

    // ---- existence and creation ----

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isFileExist(String path) {
        return fileExists(path);
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    public static boolean createDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDir(String path) {
        return createDirectory(path);
    }

    public static boolean createDirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean createDirs(String path) {
        return createDirectory(path);
    }

    /** Makes the parent directories of the file at path. */
    public static boolean makeParentDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return createDirs(new File(path).getParentFile());
    }

    public static boolean createParentDirs(String path) {
        return makeParentDirs(path);
    }

    /** Creates the (empty) file and its parent directories; true when it exists afterwards. */
    public static boolean createFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.isFile()) {
            return true;
        }
        makeParentDirs(path);
        try {
            return file.createNewFile() || file.isFile();
        } catch (IOException e) {
            return false;
        }
    }

    // ---- deletion ----

    /** Deletes a file or a whole directory tree. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    public static boolean deletePath(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDir(File dir) throws IOException {
        return deleteFile(dir);
    }

    public static boolean deleteDir(String path) throws IOException {
        return deleteFile(path);
    }

    public static boolean deleteDirectory(String path) {
        return deleteFile(path);
    }

    /** Deletes what is inside the directory and keeps the directory. */
    public static void clearDirectory(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    // ---- reading ----

    public static byte[] readBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return StreamUtils.readBytes(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The file's UTF-8 text; null when it cannot be read. */
    public static String readText(File file) {
        byte[] bytes = readBytes(file);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The file's UTF-8 text; a failed read is thrown. */
    public static String readString(File file) throws IOException {
        return readFileToString(file);
    }

    public static String readFile(File file) {
        return readText(file);
    }

    /** The file's UTF-8 text; a failed read is thrown. */
    public static String readFileToString(File file) throws IOException {
        String text = readText(file);
        if (text == null) {
            throw new IOException("cannot read " + file);
        }
        return text;
    }

    // ---- writing ----

    /** Writes the bytes, replacing the file (parents are made); false on failure. */
    public static boolean writeBytes(File file, byte[] data) {
        return writeBytes(file, data, false);
    }

    private static boolean writeBytes(File file, byte[] data, boolean append) {
        if (file == null || data == null) {
            return false;
        }
        createDirs(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the UTF-8 text, replacing the file (parents are made); a failed write is thrown. */
    public static boolean writeText(File file, CharSequence text) throws IOException {
        if (text == null || !writeBytes(file, text.toString().getBytes(StandardCharsets.UTF_8), false)) {
            throw new IOException("cannot write " + file);
        }
        return true;
    }

    public static boolean writeString(File file, CharSequence text) throws IOException {
        return writeText(file, text);
    }

    /** Writes the text in the given charset (parents are made); a failed write is thrown. */
    public static void writeString(File file, String text, Charset charset) throws IOException {
        createDirs(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
        }
    }

    /** Writes the UTF-8 text, replacing the file; a failed write is thrown. */
    public static void writeToFile(File file, CharSequence text) throws IOException {
        writeString(file, text.toString(), StandardCharsets.UTF_8);
    }

    public static boolean writeFile(File file, String text) {
        return text != null && writeBytes(file, text.getBytes(StandardCharsets.UTF_8), false);
    }

    public static boolean writeFile(File file, String text, boolean append) {
        return text != null && writeBytes(file, text.getBytes(StandardCharsets.UTF_8), append);
    }

    // ---- copying ----

    /** Copies the stream into the file (parents are made) and closes the stream. */
    public static boolean copyStreamToFile(InputStream in, File file) {
        if (in == null || file == null) {
            return false;
        }
        createDirs(file.getParentFile());
        try (InputStream src = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[BUFFER];
            int n;
            while ((n = src.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyToFile(InputStream in, File file) {
        return copyStreamToFile(in, file);
    }

    /** Copies the file into the directory under its own name; an existing copy is kept unless overwrite. */
    public static boolean copyFileToDir(File file, File dir, boolean overwrite) throws IOException {
        if (file == null || !file.isFile() || dir == null) {
            return false;
        }
        createDirs(dir);
        File target = new File(dir, file.getName());
        if (target.exists() && !overwrite) {
            return false;
        }
        return copyStreamToFile(new FileInputStream(file), target);
    }

    // ---- names ----

    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    public static String getFileName(File file) {
        return file == null ? null : file.getName();
    }

    /** Extension without the dot, as written; "" when there is none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        String fileName = getFileName(name);
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public static String getNameWithoutExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? name : name.substring(0, dot);
    }

    public static String getNameWithoutExtension(File file) {
        return file == null ? null : getNameWithoutExtension(file.getName());
    }

    public static String getFileNameWithoutExtension(File file) {
        return getNameWithoutExtension(file);
    }

    public static String getFileNameWithoutSuffix(File file) {
        return getNameWithoutExtension(file);
    }

    /** Chapter file id of an EPUB href: its file name without directory and extension. */
    public static String getChapterFileName(String href) {
        if (href == null) {
            return null;
        }
        int hash = href.indexOf('#');
        return getNameWithoutExtension(hash < 0 ? href : href.substring(0, hash));
    }

    /** Book type of a file by extension in upper case (EPUB, PDF, TXT ...). */
    public static String getFileType(String path) {
        return getExtension(path).toUpperCase(Locale.ROOT);
    }

    // ---- sizes ----

    /** Size for people: B, KB, MB or GB with up to two decimals. */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return trim(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return trim(size / 1024.0 / 1024.0) + "MB";
        }
        return trim(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    private static String trim(double value) {
        String s = String.format(Locale.ROOT, "%.2f", value);
        if (s.contains(".")) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }

    /** True when the app's storage has less than the given megabytes free. */
    public static boolean isStorageLow(int megabytes) {
        try {
            File dir = Environment.getExternalStorageDirectory();
            if (dir == null || !dir.exists()) {
                dir = Environment.getDataDirectory();
            }
            StatFs stat = new StatFs(dir.getPath());
            long free = stat.getAvailableBytes();
            return free < megabytes * 1024L * 1024L;
        } catch (Exception e) {
            return false;
        }
    }
}
