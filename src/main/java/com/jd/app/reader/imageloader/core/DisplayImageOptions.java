package com.jd.app.reader.imageloader.core;

import android.graphics.Bitmap;

import com.jd.app.reader.imageloader.core.assist.ImageScaleType;

/**
 * How one image is loaded and shown: caching, scaling, bitmap config, the image shown when the URI
 * is empty or loading fails, and an extra object handed to the downloader and decoder.
 */
public final class DisplayImageOptions {
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final int imageResOnFail;
    final ImageScaleType imageScaleType;
    final Bitmap.Config bitmapConfig;
    final Object extraForDownloader;

    private DisplayImageOptions(Builder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        imageResOnFail = builder.imageResOnFail;
        imageScaleType = builder.imageScaleType;
        bitmapConfig = builder.bitmapConfig;
        extraForDownloader = builder.extraForDownloader;
    }

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public Object getExtraForDownloader() {
        return extraForDownloader;
    }

    public static class Builder {
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private int imageResOnFail;
        private ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private Object extraForDownloader;

        /** Keep the decoded bitmap in the memory cache. */
        public Builder a(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        /** Keep the downloaded file in the disk cache. */
        public Builder b(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        /** Drawable shown for an empty URI and when loading fails (0: none). */
        public Builder a(int imageRes) {
            this.imageResOnFail = imageRes;
            return this;
        }

        /** Object passed to the downloader and the decoder (for comics: the decrypt key). */
        public Builder a(Object extra) {
            this.extraForDownloader = extra;
            return this;
        }

        public Builder imageScaleType(ImageScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            if (bitmapConfig == null) {
                throw new IllegalArgumentException("bitmapConfig can't be null");
            }
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
