package com.jd.app.reader.imageloader.core;

import android.content.Context;
import android.util.DisplayMetrics;

import com.jd.app.reader.imagelib.cache.disc.DiskCache;
import com.jd.app.reader.imagelib.cache.disc.naming.FileNameGenerator;
import com.jd.app.reader.imagelib.cache.memory.MemoryCache;
import com.jd.app.reader.imageloader.core.assist.QueueProcessingType;
import com.jd.app.reader.imageloader.core.decode.ImageDecoder;
import com.jd.app.reader.imageloader.core.display.BitmapDisplayer;
import com.jd.app.reader.imageloader.core.download.ImageDownloader;

/**
 * Settings of one ImageLoader: task threads, caches, the largest size of a bitmap kept in memory,
 * downloader, decoder and the default display options. Unset parts get the defaults of
 * ImageLoaderFactory.
 */
public final class ImageLoaderConfiguration {
    final Context context;
    final int threadPoolSize;
    final int threadPriority;
    final QueueProcessingType tasksProcessingType;
    final int maxImageWidthForMemoryCache;
    final int maxImageHeightForMemoryCache;
    final MemoryCache memoryCache;
    final DiskCache diskCache;
    final ImageDownloader downloader;
    final ImageDecoder decoder;
    final BitmapDisplayer displayer;
    final DisplayImageOptions defaultDisplayImageOptions;

    private ImageLoaderConfiguration(Builder builder) {
        context = builder.context;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        tasksProcessingType = builder.tasksProcessingType;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxImageWidthForMemoryCache = builder.maxImageWidth > 0 ? builder.maxImageWidth : metrics.widthPixels;
        maxImageHeightForMemoryCache = builder.maxImageHeight > 0 ? builder.maxImageHeight : metrics.heightPixels;
        memoryCache = builder.memoryCache != null ? builder.memoryCache : ImageLoaderFactory.createMemoryCache(context, 0);
        FileNameGenerator names = builder.fileNameGenerator != null ? builder.fileNameGenerator : ImageLoaderFactory.createFileNameGenerator();
        diskCache = builder.diskCache != null ? builder.diskCache : ImageLoaderFactory.createDiskCache(context, names, 0, 0);
        downloader = builder.downloader != null ? builder.downloader : ImageLoaderFactory.createImageDownloader(context);
        decoder = builder.decoder != null ? builder.decoder : ImageLoaderFactory.createImageDecoder(false);
        displayer = ImageLoaderFactory.createBitmapDisplayer();
        defaultDisplayImageOptions = builder.defaultDisplayImageOptions != null
                ? builder.defaultDisplayImageOptions : new DisplayImageOptions.Builder().build();
    }

    public static class Builder {
        private final Context context;
        private int threadPoolSize = 3;
        private int threadPriority = Thread.NORM_PRIORITY - 2;
        private QueueProcessingType tasksProcessingType = QueueProcessingType.FIFO;
        private int maxImageWidth;
        private int maxImageHeight;
        private FileNameGenerator fileNameGenerator;
        private MemoryCache memoryCache;
        private DiskCache diskCache;
        private ImageDownloader downloader;
        private ImageDecoder decoder;
        private DisplayImageOptions defaultDisplayImageOptions;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** Number of threads that load images. */
        public Builder a(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        /** Priority of the loading threads, clamped to Thread.MIN_PRIORITY..MAX_PRIORITY. */
        public Builder b(int threadPriority) {
            this.threadPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority));
            return this;
        }

        public Builder a(QueueProcessingType type) {
            this.tasksProcessingType = type;
            return this;
        }

        /** Names the files of the default disk cache (unused when a disk cache is given). */
        public Builder a(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder a(MemoryCache memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        /** Largest size of a bitmap decoded for the memory cache when the view's size is not known. */
        public Builder a(int maxImageWidth, int maxImageHeight) {
            this.maxImageWidth = maxImageWidth;
            this.maxImageHeight = maxImageHeight;
            return this;
        }

        public Builder a(DiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder a(ImageDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder a(ImageDecoder decoder) {
            this.decoder = decoder;
            return this;
        }

        /** Options of the loads that are given none. */
        public Builder a(DisplayImageOptions options) {
            this.defaultDisplayImageOptions = options;
            return this;
        }

        public ImageLoaderConfiguration a() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
