package com.jd.app.reader.imagelib.cache.disc.impl.ext;

import com.jd.app.reader.imagelib.cache.disc.impl.UnlimitedDiskCache;
import com.jd.app.reader.imagelib.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Disk cache that keeps at most maxSize bytes (0: no limit) and maxFileCount files (0: no
 * limit); the least recently written files go first.
 */
public class LimitedDiskCache extends UnlimitedDiskCache {
    private final long maxSize;
    private final int maxFileCount;

    public LimitedDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator, long maxSize, int maxFileCount) throws IOException {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("Can't create cache directory " + cacheDir);
        }
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream) throws IOException {
        boolean saved = super.save(imageUri, imageStream);
        if (saved) {
            trim();
        }
        return saved;
    }

    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        int count = files.length;
        for (File f : files) {
            boolean tooBig = maxSize > 0 && size > maxSize;
            boolean tooMany = maxFileCount > 0 && count > maxFileCount;
            if (!tooBig && !tooMany) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                size -= length;
                count--;
            }
        }
    }
}
