package com.jd.app.reader.imageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jd.app.reader.imagelib.cache.memory.MemoryCache;
import com.jd.app.reader.imagelib.utils.LogUtils;
import com.jd.app.reader.imageloader.core.assist.FailReason;
import com.jd.app.reader.imageloader.core.assist.ImageSize;
import com.jd.app.reader.imageloader.core.decode.ImageDecodingInfo;
import com.jd.app.reader.imageloader.core.display.BitmapDisplayer;
import com.jd.app.reader.imageloader.core.listener.ImageLoadingListener;
import com.weltetia.app.reader.tools.io.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Loads images on its own threads: memory cache, then disk cache, then the downloader; decodes
 * them to the target size and shows them on the main thread. Memory cache keys are
 * "uri_WIDTHxHEIGHT", so they start with the image URI.
 */
public class ImageLoader {
    private ImageLoaderConfiguration configuration;
    private ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Key each view waits for; a finished load is shown only if its view still waits for it. */
    private final Map<ImageView, String> viewKeys = new WeakHashMap<>();
    private final Object pauseLock = new Object();
    private boolean paused;

    public ImageLoader(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public boolean isInited() {
        return configuration != null;
    }

    public MemoryCache getMemoryCache() {
        checkConfiguration();
        return configuration.memoryCache;
    }

    /** Loads the image into imageView; listener may be null. */
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        checkConfiguration();
        if (options == null) {
            options = configuration.defaultDisplayImageOptions;
        }
        if (TextUtils.isEmpty(uri)) {
            synchronized (viewKeys) {
                viewKeys.remove(imageView);
            }
            if (listener != null) {
                listener.onLoadingStarted(uri, imageView);
            }
            imageView.setImageDrawable(options.imageResOnFail != 0 ? imageView.getResources().getDrawable(options.imageResOnFail) : null);
            if (listener != null) {
                listener.onLoadingComplete(uri, imageView, null);
            }
            return;
        }
        ImageSize targetSize = targetSize(imageView);
        String key = uri + "_" + targetSize;
        synchronized (viewKeys) {
            viewKeys.put(imageView, key);
        }
        if (listener != null) {
            listener.onLoadingStarted(uri, imageView);
        }
        Bitmap cached = configuration.memoryCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            configuration.displayer.display(cached, imageView);
            if (listener != null) {
                listener.onLoadingComplete(uri, imageView, cached);
            }
            return;
        }
        submit(new LoadTask(uri, key, targetSize, options, imageView, listener));
    }

    /** Loads the image into the caches without a view (preloading); listener may be null. */
    public void a(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
        checkConfiguration();
        if (options == null) {
            options = configuration.defaultDisplayImageOptions;
        }
        ImageSize targetSize = new ImageSize(configuration.maxImageWidthForMemoryCache, configuration.maxImageHeightForMemoryCache);
        String key = uri + "_" + targetSize;
        if (listener != null) {
            listener.onLoadingStarted(uri, null);
        }
        Bitmap cached = configuration.memoryCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            if (listener != null) {
                listener.onLoadingComplete(uri, null, cached);
            }
            return;
        }
        submit(new LoadTask(uri, key, targetSize, options, null, listener));
    }

    /** Pauses loading: running tasks finish, queued ones wait for e(). */
    public void f() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    /** Resumes paused loading. */
    public void e() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    /** Stops all tasks; loads still waiting are dropped. */
    public void a() {
        synchronized (this) {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        }
        synchronized (viewKeys) {
            viewKeys.clear();
        }
        e();
    }

    /** Stops all tasks, empties the memory cache and forgets the configuration. */
    public void b() {
        a();
        if (configuration != null) {
            configuration.memoryCache.clear();
            configuration = null;
        }
    }

    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be created with a configuration before use");
        }
    }

    private synchronized void submit(Runnable task) {
        if (executor == null || executor.isShutdown()) {
            executor = (ExecutorService) ImageLoaderFactory.createExecutor(configuration.threadPoolSize,
                    configuration.threadPriority, configuration.tasksProcessingType);
        }
        executor.execute(task);
    }

    /** The view's size once laid out, else the largest size set for the memory cache. */
    private ImageSize targetSize(ImageView imageView) {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if (width <= 0) {
            width = configuration.maxImageWidthForMemoryCache;
        }
        if (height <= 0) {
            height = configuration.maxImageHeightForMemoryCache;
        }
        return new ImageSize(width, height);
    }

    private boolean waitIfPaused() {
        synchronized (pauseLock) {
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isViewReused(ImageView view, String key) {
        if (view == null) {
            return false;
        }
        synchronized (viewKeys) {
            return !key.equals(viewKeys.get(view));
        }
    }

    private class LoadTask implements Runnable {
        final String uri;
        final String key;
        final ImageSize targetSize;
        final DisplayImageOptions options;
        final ImageView view;
        final ImageLoadingListener listener;

        LoadTask(String uri, String key, ImageSize targetSize, DisplayImageOptions options, ImageView view, ImageLoadingListener listener) {
            this.uri = uri;
            this.key = key;
            this.targetSize = targetSize;
            this.options = options;
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void run() {
            ImageLoaderConfiguration config = configuration;
            if (!waitIfPaused() || config == null || isViewReused(view, key)) {
                postCancelled();
                return;
            }
            Bitmap bitmap;
            try {
                bitmap = config.memoryCache.get(key);
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = config.decoder.a(new ImageDecodingInfo(key, cachedUri(config), targetSize,
                            config.downloader, options, false));
                    if (bitmap != null && options.cacheInMemory) {
                        config.memoryCache.put(key, bitmap);
                    }
                }
            } catch (IOException e) {
                postFailed(new FailReason(FailReason.FailType.IO_ERROR, e));
                return;
            } catch (OutOfMemoryError e) {
                postFailed(new FailReason(FailReason.FailType.OUT_OF_MEMORY, e));
                return;
            } catch (RuntimeException e) {
                LogUtils.error(e);
                postFailed(new FailReason(FailReason.FailType.UNKNOWN, e));
                return;
            }
            if (bitmap == null) {
                postFailed(new FailReason(FailReason.FailType.DECODING_ERROR, null));
                return;
            }
            final Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                if (isViewReused(view, key)) {
                    if (listener != null) {
                        listener.onLoadingCancelled(uri, view);
                    }
                    return;
                }
                if (view != null) {
                    displayer().display(loaded, view);
                }
                if (listener != null) {
                    listener.onLoadingComplete(uri, view, loaded);
                }
            });
        }

        /** URI of the disk-cached file, downloading it first when options ask for the disk cache. */
        private String cachedUri(ImageLoaderConfiguration config) throws IOException {
            File file = config.diskCache.get(uri);
            if (file == null && options.cacheOnDisk) {
                InputStream in = config.downloader.getStream(uri, options.extraForDownloader);
                try {
                    config.diskCache.save(uri, in);
                } finally {
                    StreamUtils.closeQuietly(in);
                }
                file = config.diskCache.get(uri);
            }
            return file != null ? "file://" + file.getAbsolutePath() : uri;
        }

        private void postFailed(final FailReason reason) {
            mainHandler.post(() -> {
                if (isViewReused(view, key)) {
                    if (listener != null) {
                        listener.onLoadingCancelled(uri, view);
                    }
                    return;
                }
                if (view != null && options.imageResOnFail != 0) {
                    view.setImageDrawable(view.getResources().getDrawable(options.imageResOnFail));
                }
                if (listener != null) {
                    listener.onLoadingFailed(uri, view, reason);
                }
            });
        }

        private void postCancelled() {
            if (listener != null) {
                mainHandler.post(() -> listener.onLoadingCancelled(uri, view));
            }
        }
    }

    private BitmapDisplayer displayer() {
        ImageLoaderConfiguration config = configuration;
        return config != null ? config.displayer : ImageLoaderFactory.createBitmapDisplayer();
    }
}
