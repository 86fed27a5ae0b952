package com.jd.app.reader.imagelib.cache.memory;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * Decoded images kept in memory, keyed by image URI and size.
 */
public interface MemoryCache {
    boolean put(String key, Bitmap value);

    Bitmap get(String key);

    Bitmap remove(String key);

    Collection<String> keys();

    void clear();
}
