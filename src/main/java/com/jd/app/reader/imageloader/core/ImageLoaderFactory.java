/*
 * Builds the default parts of an image loader: task executors, a disk cache chosen by size and
 * count limits, an LRU memory cache sized from the app's heap class, and the default downloader,
 * decoder and displayer. Each public method is an independent static builder. The only shared
 * state is the static pool counter in NamedThreadFactory. That counter numbers every thread
 * factory made here, so threads in different executors get distinct names.
 */
package com.jd.app.reader.imageloader.core;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.jd.app.reader.imagelib.cache.disc.DiskCache;
import com.jd.app.reader.imagelib.cache.disc.impl.UnlimitedDiskCache;
import com.jd.app.reader.imagelib.cache.disc.impl.ext.LimitedDiskCache;
import com.jd.app.reader.imagelib.cache.disc.naming.FileNameGenerator;
import com.jd.app.reader.imagelib.cache.disc.naming.HashCodeFileNameGenerator;
import com.jd.app.reader.imagelib.cache.memory.MemoryCache;
import com.jd.app.reader.imagelib.cache.memory.impl.LruMemoryCache;
import com.jd.app.reader.imagelib.utils.LogUtils;
import com.jd.app.reader.imagelib.utils.StorageUtils;
import com.jd.app.reader.imageloader.core.assist.QueueProcessingType;
import com.jd.app.reader.imageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.jd.app.reader.imageloader.core.decode.BaseImageDecoder;
import com.jd.app.reader.imageloader.core.decode.ImageDecoder;
import com.jd.app.reader.imageloader.core.display.BitmapDisplayer;
import com.jd.app.reader.imageloader.core.display.PlainBitmapDisplayer;
import com.jd.app.reader.imageloader.core.download.BaseImageDownloader;
import com.jd.app.reader.imageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoaderFactory {

    /**
     * Creates default implementation of task executor
     */
    public static Executor createExecutor(int poolSize, int priority, QueueProcessingType type) {
        // Core and maximum size are both poolSize, so the pool never runs more than poolSize
        // threads. LIFO selects the LIFOLinkedBlockingDeque; any other type uses a first-in,
        // first-out LinkedBlockingQueue.
        boolean lifo = type == QueueProcessingType.LIFO;
        BlockingQueue<Runnable> taskQueue = lifo ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>();
        return new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, taskQueue, createThreadFactory(priority, ""));
    }

    /**
     * Creates default implementation of {@link FileNameGenerator} - {@link HashCodeFileNameGenerator}
     */
    public static FileNameGenerator createFileNameGenerator() {
        return new HashCodeFileNameGenerator();
    }

    public static Executor createCachedExecutor() {
        // Threads are created on demand and reused when idle, each at priority 5, which is
        // Thread.NORM_PRIORITY.
        return Executors.newCachedThreadPool(createThreadFactory(5, ""));
    }

    /**
     * Creates default implementation of {@link DiskCache} - depends on incoming parameters:
     * <ul>
     * <li>If <b>limitedDiskCacheSize</b> > 0 or <b>limitedFileCount</b> > 0 then {@link LimitedDiskCache} is created</li>
     * <li>Otherwise, or if {@link LimitedDiskCache} can't be created, {@link UnlimitedDiskCache} is created</li>
     * </ul>
     */
    public static DiskCache createDiskCache(Context context, FileNameGenerator fileNameGenerator, long limitedDiskCacheSize, int limitedFileCount) {
        // The image directory is resolved first and passed to whichever cache type is built.
        File imageCacheDir = getImageCacheDir(context);
        // A positive size limit or file count selects the limited cache. If its constructor throws
        // IOException, the error is logged and an unlimited cache in the default directory is
        // returned instead.
        if (limitedDiskCacheSize > 0 || limitedFileCount > 0) {
            File reserveCacheDir = StorageUtils.getIndividualCacheDirectory(context);
            try {
                return new LimitedDiskCache(reserveCacheDir, imageCacheDir, fileNameGenerator, limitedDiskCacheSize, limitedFileCount);
            } catch (IOException e) {
                LogUtils.error(e);
            }
        }
        File diskCacheDir = StorageUtils.getDefaultCacheDirectory(context);
        return new UnlimitedDiskCache(diskCacheDir, imageCacheDir, fileNameGenerator);
    }

    private static File getImageCacheDir(Context context) {
        File cacheDir = StorageUtils.getCacheDirectory(context, false);
        // Uses the uil-images subdirectory when it exists or can be created; if mkdir fails,
        // images go straight into the cache directory itself.
        File individualCacheDir = new File(cacheDir, "uil-images");
        if (individualCacheDir.exists() || individualCacheDir.mkdir()) {
            cacheDir = individualCacheDir;
        }
        return cacheDir;
    }

    /**
     * Creates default implementation of {@link MemoryCache} - {@link LruMemoryCache}<br />
     * Default cache size = 1/8 of available app memory.
     */
    public static MemoryCache createMemoryCache(Context context, int memoryCacheSize) {
        // Zero means the size is derived from the heap limit; any other value is used as given.
        if (memoryCacheSize == 0) {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            int memoryClass = am.getMemoryClass();
            // When the app requests a large heap, the larger limit from getLargeMemoryClass
            // replaces the normal one.
            if (isHoneycombOrLater() && isLargeHeapEnabled(context)) {
                memoryClass = getLargeMemoryClassLimit(am);
            }
            // memoryClass is in megabytes, so a 128 MB class gives 1024 * 1024 * 128 / 8 =
            // 16777216 bytes, one eighth of the heap.
            memoryCacheSize = 1024 * 1024 * memoryClass / 8;
        }
        return new LruMemoryCache(memoryCacheSize);
    }

    /**
     * Creates default implementation of {@link ImageDownloader} - {@link BaseImageDownloader}
     */
    public static ImageDownloader createImageDownloader(Context context) {
        return new BaseImageDownloader(context);
    }

    /**
     * Creates default implementation of {@link ImageDecoder} - {@link BaseImageDecoder}
     */
    public static ImageDecoder createImageDecoder(boolean loggingEnabled) {
        return new BaseImageDecoder(loggingEnabled);
    }

    /**
     * Creates default implementation of {@link BitmapDisplayer} - {@link PlainBitmapDisplayer}
     */
    public static BitmapDisplayer createBitmapDisplayer() {
        return new PlainBitmapDisplayer();
    }

    private static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new NamedThreadFactory(threadPriority, threadNamePrefix);
    }

    @TargetApi(11)
    private static boolean isLargeHeapEnabled(Context context) {
        // Tests the single bit 1048576, which is 1 << 20, in the application flags.
        return (context.getApplicationInfo().flags & 1048576) != 0;
    }

    @TargetApi(11)
    private static int getLargeMemoryClassLimit(ActivityManager am) {
        return am.getLargeMemoryClass();
    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= 11;
    }

    private static class NamedThreadFactory implements ThreadFactory {

        /**
         * Static, so each new factory takes the next number: the first gets 1, the second 2, and
         * so on across all executors built here.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;

        NamedThreadFactory(int priority, String poolName) {
            this.priority = priority;
            group = Thread.currentThread().getThreadGroup();
            // Both callers pass an empty prefix, so threads of the first factory are named
            // 1-thread-1, 1-thread-2 and so on.
            namePrefix = poolName + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 lets the VM choose its default, and the group is that of the
            // thread that built the factory.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // A new thread inherits daemon status from its creating thread, so the flag is cleared
            // to keep pool threads non-daemon.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            // Thread.setPriority throws IllegalArgumentException for values outside 1 to 10, so
            // the priority given to createExecutor must be in that range.
            t.setPriority(priority);
            return t;
        }
    }
}
