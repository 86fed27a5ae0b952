/*
 * Hosts a comic chapter in one of two page modes: a vertical RecyclerView inside a ZoomFrameLayout
 * (up-down) or a PhotoViewPager (left-right), each with its own adapter. Most public methods check
 * pageMode and forward to whichever adapter is active, converting between image indices and
 * adapter positions by the adapter's header count. One ImageLoader per book feeds both adapters
 * and a debounced preload. setPageMode must run after construction and after reload to create the
 * active adapter; until then, the adapter-forwarding methods do nothing or return null.
 */
package com.jd.read.comics.reader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jd.app.reader.imagelib.cache.disc.naming.Md5FileNameGenerator;
import com.jd.app.reader.imageloader.core.assist.ImageScaleType;
import com.jd.app.reader.imageloader.core.assist.QueueProcessingType;
import com.jd.app.reader.imageloader.core.DisplayImageOptions;
import com.jd.app.reader.imageloader.core.ImageLoader;
import com.jd.app.reader.imageloader.core.ImageLoaderConfiguration;
import com.jd.read.comics.cache.ComicsBitmapDecoder;
import com.jd.read.comics.cache.ComicsDiskCache;
import com.jd.read.comics.cache.ComicsImageDownloader;
import com.jd.read.comics.cache.KeyPrefixCache;
import com.jd.read.comics.model.ComicsImage;
import com.jd.read.comics.ui.JdBookComicsActivity;
import com.jd.read.comics.widget.ComicsWelcomeView;
import com.jd.read.comics.widget.ZoomFrameLayout;
import com.weltetia.app.reader.res.views.PhotoViewPager;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ComicsReader {
    /**
     * Static, so it is shared by every reader instance; release() clears it for all of them.
     */
    private static ComicsWelcomeView.WelcomeHeaderData chapterInfo;
    private JdBookComicsActivity activity;
    private PageMode pageMode = PageMode.PAGE_MODE_UP_DOWN;

    RecyclerView recyclerView;
    PhotoViewPager viewPager;

    private ImageLoader imageLoader;
    ZoomFrameLayout zoomFrame;
    ComicsZoomAdapter zoomAdapter;
    ComicsPhotoAdapter photoAdapter;

    PageListener pageCallback;

    private int screenWidth;
    private int screenHeight;

    /**
     * Holds an adapter position, header included, not an image index, so it can be compared
     * directly with the shifted page in scrollToPage.
     */
    int lastReportedIndex = -1;

    public interface PageListener {
        void onPageSelected(int position);

        void onNextChapter();

        void onPreviousChapter();

        void onTap();
    }

    public ComicsReader(JdBookComicsActivity activity, String bookId, ZoomFrameLayout zoomFrame, PhotoViewPager viewPager) {
        this.activity = activity;
        this.zoomFrame = zoomFrame;
        this.viewPager = viewPager;

        screenWidth = ScreenUtils.getScreenWidth(this.activity);
        screenHeight = ScreenUtils.getScreenHeight(this.activity);

        // Replaces the ViewPager's private scroller with one using a LinearInterpolator, so
        // animated page changes move at constant speed. If the field is missing or inaccessible,
        // the stack trace is printed and the default scroller stays.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            LinearInterpolator interpolator = new LinearInterpolator();
            Scroller scroller = new Scroller(activity, interpolator);
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        this.zoomFrame.setSupportDoubleTap(false);
        // The RecyclerView is built here rather than inflated, and lives inside zoomFrame, so
        // hiding zoomFrame hides the vertical mode as a whole.
        this.recyclerView = new RecyclerView(this.activity);
        this.recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.zoomFrame.addView(recyclerView);

        initListeners();
        // The loader must exist before setPageMode, because the adapters are constructed with it.
        initImageLoader(activity, bookId);
    }

    private void initListeners() {
        recyclerView.addOnScrollListener(new ZoomScrollListener(this));
        recyclerView.setOnFlingListener(new FlingListener(this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    public void pauseLoading() {
        if (imageLoader != null) imageLoader.f();
    }

    public static synchronized ComicsWelcomeView.WelcomeHeaderData getChapterInfo() {
        return chapterInfo;
    }

    public synchronized List<ComicsImage> getImages() {
        if (pageMode == PageMode.PAGE_MODE_UP_DOWN) {
            if (zoomAdapter != null) return zoomAdapter.getData();
        } else {
            if (photoAdapter != null) return photoAdapter.getImages();
        }
        return null;
    }

    /**
     * Up-down mode takes the last partly visible row; left-right mode takes the current item.
     * Example: position 5 with one header gives image 4. In up-down mode there is no clamp, so an
     * empty list or a visible header alone can give -1. Expects setPageMode to have created the
     * adapter for the current mode.
     */
    public int getLastVisibleIndex() {
        int rawPosition;
        int headerCount;
        if (pageMode == PageMode.PAGE_MODE_UP_DOWN) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return -1;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            rawPosition = linearLayoutManager.findLastVisibleItemPosition();
            headerCount = zoomAdapter.getHeaderCount();
        } else {
            rawPosition = viewPager.getCurrentItem();
            if (rawPosition <= 0) {
                return 0;
            }
            headerCount = photoAdapter.getHeaderCount();
        }
        return rawPosition - headerCount;
    }

    public int getFirstVisibleIndex() {
        int rawPosition;
        int headerCount;
        if (pageMode == PageMode.PAGE_MODE_UP_DOWN) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return -1;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            rawPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // Position 0 is the header row, which maps to image 0 rather than to a negative index.
            if (rawPosition <= 0) {
                return 0;
            }
            headerCount = zoomAdapter.getHeaderCount();
        } else {
            rawPosition = viewPager.getCurrentItem();
            if (rawPosition <= 0) {
                return 0;
            }
            headerCount = photoAdapter.getHeaderCount();
        }
        return rawPosition - headerCount;
    }

    /**
     * Only the adapter of the current mode is touched; the other one, if it exists, is left as is.
     */
    public void releaseBitmaps() {
        if (pageMode == PageMode.PAGE_MODE_UP_DOWN) {
            if (zoomAdapter != null) zoomAdapter.enableImageLoading();
        } else {
            if (photoAdapter != null) photoAdapter.enableImageLoading();
        }
    }

    public void refresh() {
        if (pageMode == PageMode.PAGE_MODE_UP_DOWN) {
            if (zoomAdapter != null) zoomAdapter.notifyDataSetChanged();
        } else {
            if (photoAdapter != null) photoAdapter.notifyDataSetChanged();
        }
    }

    public void resumeLoading() {
        if (imageLoader != null) imageLoader.e();
    }

    public void clearCache() {
        if (pageMode == PageMode.PAGE_MODE_UP_DOWN) {
            if (zoomAdapter != null) zoomAdapter.disableImageLoading();
        } else {
            if (photoAdapter != null) photoAdapter.disableImageLoading();
        }
    }

    public void setPageCallback(PageListener listener) {
        this.pageCallback = listener;
    }

    /**
     * Has no effect until setPageMode has built the adapter for the current mode.
     */
    public void setImages(List<ComicsImage> images) {
        if (pageMode == PageMode.PAGE_MODE_UP_DOWN) {
            if (zoomAdapter != null) zoomAdapter.setData(images);
        } else {
            if (photoAdapter != null) photoAdapter.setImages(images);
        }
    }

    /**
     * Out-of-range indices, or a missing adapter, return null rather than throwing; PreloadTask
     * relies on this when it looks two pages past the end.
     */
    public synchronized ComicsImage getImage(int index) {
        if (pageMode == PageMode.PAGE_MODE_UP_DOWN) {
            if (zoomAdapter != null) {
                List<ComicsImage> imageList = zoomAdapter.getData();
                if (index >= 0 && index < imageList.size()) {
                    return imageList.get(index);
                }
            }
        } else {
            if (photoAdapter != null) {
                List<ComicsImage> imageList = photoAdapter.getImages();
                if (index >= 0 && index < imageList.size()) {
                    return imageList.get(index);
                }
            }
        }
        return null;
    }

    public synchronized void setChapterInfo(String name, String cover, String desc, List<String> tags) {
        chapterInfo = new ComicsWelcomeView.WelcomeHeaderData();
        chapterInfo.setName(name);
        chapterInfo.setCoverUrl(cover);
        chapterInfo.setSummary(desc);
        chapterInfo.setSortList(tags);
    }

    /**
     * page is an image index. Example: page 3 with one header becomes adapter position 4 and is
     * bounds-checked against the adapter count, header included.
     */
    public void scrollToPage(int page) {
        if (pageMode == PageMode.PAGE_MODE_UP_DOWN) {
            if (zoomAdapter != null) {
                page += zoomAdapter.getHeaderCount();   // zoom adapter have header

                if (page >= 0 && page < zoomAdapter.getItemCount()) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        // Offset 0 aligns the item's top with the top of the list.
                        linearLayoutManager.scrollToPositionWithOffset(page, 0);
                    }

                    // The listener is told only when the position changes, and receives the image
                    // index again, header removed.
                    if (page != lastReportedIndex) {
                        if (pageCallback != null) {
                            pageCallback.onPageSelected(page - zoomAdapter.getHeaderCount());
                        }
                        lastReportedIndex = page;
                    }
                }
            }
        } else if (pageMode == PageMode.PAGE_MODE_LEFT_RIGHT) {
            if (null != photoAdapter) {
                page += photoAdapter.getHeaderCount();
                if (page >= 0 && page < photoAdapter.getCount()) {
                    // Left-right mode jumps without animation and does not call the page callback
                    // from here.
                    viewPager.setCurrentItem(page, false);
                }
            }
        }
    }

    public void updateImages(List<Integer> indexList, List<ComicsImage> imageList) {
        if (pageMode == PageMode.PAGE_MODE_UP_DOWN) {
            if (null != zoomAdapter) {
                zoomAdapter.updateImages(indexList, imageList);
            }
        } else {
            if (null != photoAdapter) {
                photoAdapter.updateImages(indexList, imageList);
            }
        }
    }

    /**
     * If the new list has as many images as the adapter already holds, the data is kept and only
     * the scroll happens. Example: 21 items with one header means 20 images, so a 20-image list
     * just scrolls. Afterwards the other mode's adapter is emptied so only one mode keeps image
     * data.
     */
    public void setImagesAndScroll(List<ComicsImage> imageList, int restorePosition) {
        if (pageMode == PageMode.PAGE_MODE_UP_DOWN) {
            if (zoomAdapter != null) {
                zoomAdapter.enableImageLoading();
                // The header count is subtracted so the comparison uses image counts, not adapter
                // positions.
                int itemCount = zoomAdapter.getItemCount() - zoomAdapter.getHeaderCount();
                if (null != imageList && imageList.size() == itemCount) {
                    scrollToPage(restorePosition);
                } else {
                    setImages(imageList);
                    scrollToPage(restorePosition);
                }

                if (null != photoAdapter) {
                    photoAdapter.setImages(null);
                }
            }
        } else {
            if (null != photoAdapter) {
                int originCount = photoAdapter.getCount() - photoAdapter.getHeaderCount(); // 原先的数量
                // Image loading is enabled on the adapter before new data or a scroll reaches it.
                photoAdapter.enableImageLoading();
                if (null != imageList && imageList.size() == originCount) {
                    scrollToPage(restorePosition);
                } else {
                    setImages(imageList);
                    scrollToPage(restorePosition);
                }

                if (null != zoomAdapter) {
                    zoomAdapter.setData(null);
                }
            }
        }
    }

    /**
     * Order matters: clearCache needs the old adapters, which are then dropped so setPageMode
     * builds fresh ones around the new loader. release also clears the shared chapterInfo.
     */
    public void reload(String bookId) {
        clearCache();
        zoomAdapter = null;
        photoAdapter = null;
        this.release();
        initImageLoader(activity, bookId);

        // reset pageMode
        setPageMode(pageMode);
    }

    /**
     * Shows one container and hides the other. An adapter is created only if missing, for the
     * current mode only. It is seeded with one empty ComicsImage, so the view has an item before
     * real data arrives.
     */
    public void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;

        if (pageMode == PageMode.PAGE_MODE_UP_DOWN) {
            viewPager.setVisibility(View.GONE);
            zoomFrame.setVisibility(View.VISIBLE);
            if (zoomAdapter == null) {
                zoomAdapter = new ComicsZoomAdapter(activity, imageLoader, recyclerView);
                List<ComicsImage> pl = new ArrayList<>();
                pl.add(new ComicsImage());
                zoomAdapter.setZoomViewTapListener(new TapListenerAdapter(this));
                zoomAdapter.setData(pl);
                recyclerView.setAdapter(zoomAdapter);
            }
        } else {
            viewPager.setVisibility(View.VISIBLE);
            zoomFrame.setVisibility(View.GONE);
            if (photoAdapter == null) {
                photoAdapter = new ComicsPhotoAdapter(activity, imageLoader, viewPager);
                List<ComicsImage> pl = new ArrayList<>();
                pl.add(new ComicsImage());
                photoAdapter.setPhotoAdapterTapListener(new PhotoAdapterListener(this));
                photoAdapter.setImages(pl);
                viewPager.setAdapter(photoAdapter);
            }
        }
    }

    /**
     * Images are cached on disk under the book's own directory. The same MD5 name generator is
     * passed both to the configuration and to the disk cache.
     */
    private void initImageLoader(CoreActivity activity, String bookId) {
        String directory = ComicsPaths.getBookDir(bookId);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(activity);
        config.a(5);
        config.b(5);
        config.a(QueueProcessingType.LIFO);

        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        config.a(md5FileNameGenerator);
        int memoryCache;
        // Half of the maximum heap, truncated to int. Example: a 256 MB heap gives a 128 MB memory
        // cache.
        memoryCache = (int) (0.5f * Runtime.getRuntime().maxMemory());

        config.a(new KeyPrefixCache(memoryCache));
        config.a(1080, 1920);

        config.a(new ComicsDiskCache(new File(directory), md5FileNameGenerator));
        config.a(new ComicsImageDownloader(this.activity));
        config.a(new ComicsBitmapDecoder());

        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.a(true);
        options.b(true);
        options.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        // RGB_565 stores two bytes per pixel and no alpha channel, halving memory against
        // ARGB_8888. IN_SAMPLE_POWER_OF_2 downsamples only by powers of two.
        options.bitmapConfig(Bitmap.Config.RGB_565);
        config.a(options.build());
        imageLoader = new ImageLoader(config.a());
    }

    /**
     * Cache keys are matched by prefix, not equality, so any key that starts with the URL counts
     * as cached. The scan is linear in the number of keys. Returning false for a null loader,
     * image or URL means nothing is preloaded in those cases.
     */
    private boolean isUncached(ComicsImage response) {
        if (imageLoader == null || response == null || response.getImgUrl() == null)
            return false;

        String uri = response.getImgUrl();
        for (String key : imageLoader.getMemoryCache().keys()) {
            if (key.startsWith(uri)) {
                return false;
            }
        }

        return true;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PreloadTask pendingPreload;

    /**
     * 延迟预加载，如果480ms内index没有改变将执行预加载
     */
    public void schedulePreload(int index) {
        // Each call cancels the pending task, so only the last index in a burst is preloaded, 480
        // ms after the last call. The task runs on the main looper.
        if (pendingPreload != null) {
            mainHandler.removeCallbacks(pendingPreload);
        }
        pendingPreload = new PreloadTask(index);
        mainHandler.postDelayed(pendingPreload, 480);
    }

    private class PreloadTask implements Runnable {
        private int preloadIndex;

        public PreloadTask(int index) {
            preloadIndex = index;
        }

        @Override
        public void run() {
            // Guards against running after the activity is destroyed or after release() has nulled
            // the loader.
            if (activity != null && !activity.isActivityDestroyed()
                    && imageLoader != null) {
                // Looks two pages ahead. Example: index 5 preloads image 7. Past the end, getImage
                // returns null and nothing loads.
                ComicsImage response = getImage(preloadIndex + 2);
                if (isUncached(response)) {
                    String imgUrl = response.getImgUrl();
                    if (TextUtils.isEmpty(imgUrl)) return;
                    DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                    options.a(true);
                    options.b(true);
                    options.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
                    options.bitmapConfig(Bitmap.Config.RGB_565);
                    // Each image carries its own decrypt key, so the options are built per request
                    // instead of reusing the loader's defaults.
                    options.a(response.getDecryptKey());
                    imageLoader.a(imgUrl, options.build(), null);
                }
            }
        }
    }

    public void release() {
        if (imageLoader != null) {
            imageLoader.a();
            imageLoader.b();
            imageLoader = null;
        }
        // Cleared here even though it is static, so every reader loses it.
        chapterInfo = null;
    }
}
