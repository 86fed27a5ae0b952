package com.jd.app.reader.imagelib.cache.disc.impl;

import com.jd.app.reader.imagelib.cache.disc.DiskCache;
import com.jd.app.reader.imagelib.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk cache without limits. Files go to cacheDir, or to reserveCacheDir when cacheDir can't be
 * written.
 */
public class UnlimitedDiskCache implements DiskCache {
    protected final File cacheDir;
    protected final File reserveCacheDir;
    protected final FileNameGenerator fileNameGenerator;

    public UnlimitedDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public File getDirectory() {
        return cacheDir;
    }

    protected File getFile(String imageUri) {
        String name = fileNameGenerator.generate(imageUri);
        File dir = cacheDir;
        if (!cacheDir.exists() && !cacheDir.mkdirs() && reserveCacheDir != null
                && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
            dir = reserveCacheDir;
        }
        return new File(dir, name);
    }

    @Override
    public File get(String imageUri) {
        File file = getFile(imageUri);
        return file.exists() ? file : null;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream) throws IOException {
        File file = getFile(imageUri);
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        boolean saved = false;
        try (OutputStream os = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[32 * 1024];
            int count;
            while ((count = imageStream.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            saved = true;
        } finally {
            if (saved && !tmp.renameTo(file)) {
                saved = false;
            }
            if (!saved) {
                tmp.delete();
            }
        }
        return saved;
    }

    @Override
    public boolean remove(String imageUri) {
        return getFile(imageUri).delete();
    }

    @Override
    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
