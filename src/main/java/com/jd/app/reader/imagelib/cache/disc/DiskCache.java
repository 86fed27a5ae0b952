package com.jd.app.reader.imagelib.cache.disc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files of downloaded images, keyed by image URI.
 */
public interface DiskCache {
    File getDirectory();

    /** The cached file, or null when the image is not cached. */
    File get(String imageUri);

    boolean save(String imageUri, InputStream imageStream) throws IOException;

    boolean remove(String imageUri);

    void clear();
}
