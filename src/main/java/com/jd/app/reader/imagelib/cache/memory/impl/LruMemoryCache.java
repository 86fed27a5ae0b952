package com.jd.app.reader.imagelib.cache.memory.impl;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.jd.app.reader.imagelib.cache.memory.MemoryCache;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Memory cache limited to maxSize bytes of bitmaps; the least recently used go first.
 */
public class LruMemoryCache implements MemoryCache {
    private final LruCache<String, Bitmap> cache;

    public LruMemoryCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public boolean put(String key, Bitmap value) {
        if (key == null || value == null) {
            return false;
        }
        cache.put(key, value);
        return true;
    }

    @Override
    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    @Override
    public Bitmap remove(String key) {
        return key == null ? null : cache.remove(key);
    }

    @Override
    public Collection<String> keys() {
        return new ArrayList<>(cache.snapshot().keySet());
    }

    @Override
    public void clear() {
        cache.evictAll();
    }
}
