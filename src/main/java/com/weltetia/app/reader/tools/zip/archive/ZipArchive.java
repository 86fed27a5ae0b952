package com.weltetia.app.reader.tools.zip.archive;

import com.weltetia.app.reader.tools.zip.entry.EpubItem;
import com.weltetia.app.reader.tools.zip.io.ZipEntryInputStream;
import com.weltetia.app.reader.tools.zip.model.ExtractOptions;
import com.weltetia.app.reader.tools.zip.model.ZipParameters;
import com.weltetia.app.reader.tools.zip4j.exception.ZipException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * A zip file on disk (an EPUB, a plugin or resource package): lists, reads and extracts entries,
 * and adds or removes entries by rewriting the file. Built on java.util.zip, which cannot decrypt,
 * so reading an encrypted entry fails with ZipException.
 */
public class ZipArchive {
    private final File file;
    private String password;

    public ZipArchive(File file) {
        this.file = file;
    }

    public ZipArchive(String path) {
        this(new File(path));
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private ZipFile open() throws ZipException {
        if (file == null || !file.isFile()) {
            throw new ZipException("zip file does not exist: " + file);
        }
        try {
            return new ZipFile(file);
        } catch (IOException e) {
            throw new ZipException("cannot open zip file: " + file, e);
        }
    }

    private static EpubItem toItem(ZipEntry entry) {
        return new EpubItem(entry.getName(), entry.isDirectory(), entry.getSize());
    }

    public List<EpubItem> getEntries() throws ZipException {
        List<EpubItem> items = new ArrayList<>();
        try (ZipFile zip = open()) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                items.add(toItem(entries.nextElement()));
            }
        } catch (IOException e) {
            throw new ZipException("cannot read zip file: " + file, e);
        }
        return items;
    }

    /** Null when the archive has no entry of that name. */
    public EpubItem getEntry(String name) throws ZipException {
        try (ZipFile zip = open()) {
            ZipEntry entry = zip.getEntry(name);
            return entry == null ? null : toItem(entry);
        } catch (IOException e) {
            throw new ZipException("cannot read zip file: " + file, e);
        }
    }

    /** True when any entry has the encryption bit of its general purpose flags set. */
    public boolean isEncrypted() throws ZipException {
        if (file == null || !file.isFile()) {
            throw new ZipException("zip file does not exist: " + file);
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long len = raf.length();
            // The end of central directory record (22 bytes + comment of up to 64 KiB) ends the file.
            long min = Math.max(0, len - 22 - 0xFFFF);
            for (long pos = len - 22; pos >= min; pos--) {
                raf.seek(pos);
                if (Integer.reverseBytes(raf.readInt()) != 0x06054b50) {
                    continue;
                }
                raf.seek(pos + 10);
                int count = Short.reverseBytes(raf.readShort()) & 0xFFFF;
                raf.seek(pos + 16);
                long offset = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
                for (int i = 0; i < count; i++) {
                    raf.seek(offset);
                    if (Integer.reverseBytes(raf.readInt()) != 0x02014b50) {
                        return false;
                    }
                    raf.seek(offset + 8);
                    int flags = Short.reverseBytes(raf.readShort()) & 0xFFFF;
                    if ((flags & 1) != 0) {
                        return true;
                    }
                    raf.seek(offset + 28);
                    int nameLen = Short.reverseBytes(raf.readShort()) & 0xFFFF;
                    int extraLen = Short.reverseBytes(raf.readShort()) & 0xFFFF;
                    int commentLen = Short.reverseBytes(raf.readShort()) & 0xFFFF;
                    offset += 46 + nameLen + extraLen + commentLen;
                }
                return false;
            }
            throw new ZipException("not a zip file: " + file);
        } catch (ZipException e) {
            throw e;
        } catch (IOException e) {
            throw new ZipException("cannot read zip file: " + file, e);
        }
    }

    /** The entry's data; the caller closes the stream. */
    public ZipEntryInputStream getInputStream(EpubItem item) throws ZipException {
        if (item == null) {
            throw new ZipException("entry is null");
        }
        ZipFile zip = open();
        try {
            ZipEntry entry = zip.getEntry(item.getName());
            if (entry == null) {
                zip.close();
                throw new ZipException("no entry " + item.getName() + " in " + file);
            }
            return new ZipEntryInputStream(zip.getInputStream(entry), zip);
        } catch (ZipException e) {
            throw e;
        } catch (IOException e) {
            try {
                zip.close();
            } catch (IOException ignored) {
            }
            throw new ZipException("cannot read entry " + item.getName(), e);
        }
    }

    /** Writes the entry to destPath/entryName (directories created as needed). */
    public void extractEntry(String entryName, String destPath) throws ZipException {
        extractEntryWithOptions(entryName, destPath, null, null);
    }

    /** Writes the entry to destPath, under newFileName when given, else under its own path. */
    public void extractEntryWithOptions(String entryName, String destPath, ExtractOptions options, String newFileName)
            throws ZipException {
        try (ZipFile zip = open()) {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                throw new ZipException("no entry " + entryName + " in " + file);
            }
            boolean renamed = newFileName != null && newFileName.length() > 0;
            String target = renamed ? newFileName : entry.getName();
            extract(zip, entry, renamed ? new File(destPath, target) : inside(destPath, target));
        } catch (ZipException e) {
            throw e;
        } catch (IOException e) {
            throw new ZipException("cannot extract " + entryName, e);
        }
    }

    /** Writes every entry under destPath, keeping the paths inside the archive. */
    public void extractAll(String destPath) throws ZipException {
        try (ZipFile zip = open()) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                extract(zip, entry, inside(destPath, entry.getName()));
            }
        } catch (ZipException e) {
            throw e;
        } catch (IOException e) {
            throw new ZipException("cannot extract " + file, e);
        }
    }

    /** destPath/name, provided it resolves within destPath. */
    private static File inside(String destPath, String name) throws IOException {
        File target = new File(destPath, name);
        String dir = new File(destPath).getCanonicalPath();
        String path = target.getCanonicalPath();
        if (!path.equals(dir) && !path.startsWith(dir.endsWith(File.separator) ? dir : dir + File.separator)) {
            throw new IOException("entry outside destination: " + name);
        }
        return target;
    }

    private static void extract(ZipFile zip, ZipEntry entry, File target) throws IOException {
        if (entry.isDirectory()) {
            target.mkdirs();
            return;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /** Rewrites the archive without the entry. */
    public void removeEntry(EpubItem item) throws ZipException {
        if (item == null) {
            throw new ZipException("entry is null");
        }
        rewrite(item.getName(), null, null);
    }

    /**
     * Adds the stream's data as the entry params.getFileNameInZip() (replacing one of the same
     * name); the archive is created when the file does not exist yet.
     */
    public void addStream(InputStream inputStream, ZipParameters params) throws ZipException {
        if (inputStream == null || params == null || params.getFileNameInZip() == null) {
            throw new ZipException("input stream, parameters or file name in zip is null");
        }
        if (params.isEncryptFiles()) {
            throw new ZipException("encrypted entries are not supported");
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try {
            copy(inputStream, data);
        } catch (IOException e) {
            throw new ZipException("cannot read input stream", e);
        }
        rewrite(params.getFileNameInZip(), data.toByteArray(), params);
    }

    /** Copies every entry but skipName into a new file, appends the new data if any, and replaces the file. */
    private void rewrite(String skipName, byte[] newData, ZipParameters params) throws ZipException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp))) {
            if (file.isFile() && file.length() > 0) {
                try (ZipFile zip = new ZipFile(file)) {
                    Enumeration<? extends ZipEntry> entries = zip.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();
                        if (entry.getName().equals(skipName)) {
                            continue;
                        }
                        ZipEntry copy = new ZipEntry(entry);
                        if (copy.getMethod() != ZipEntry.STORED) {
                            copy.setCompressedSize(-1);
                        }
                        out.putNextEntry(copy);
                        try (InputStream in = zip.getInputStream(entry)) {
                            copy(in, out);
                        }
                        out.closeEntry();
                    }
                }
            }
            if (newData != null) {
                ZipEntry entry = new ZipEntry(skipName);
                if (params.getCompressionMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(newData);
                    entry.setMethod(ZipEntry.STORED);
                    entry.setSize(newData.length);
                    entry.setCompressedSize(newData.length);
                    entry.setCrc(crc.getValue());
                } else {
                    out.setLevel(params.getCompressionLevel());
                }
                out.putNextEntry(entry);
                out.write(newData);
                out.closeEntry();
            }
        } catch (IOException e) {
            tmp.delete();
            throw new ZipException("cannot write zip file: " + file, e);
        }
        if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
            tmp.delete();
            throw new ZipException("cannot replace zip file: " + file);
        }
    }
}
