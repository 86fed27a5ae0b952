/*
 * Feeds a RecyclerView in which position 0 is a welcome header (view type 1) and every later
 * position is one comic image (type 0), sized to the screen width from the image's own aspect
 * ratio. Each bind makes a ComicsPageBinder for the item's overlay views and picks one of three
 * modes. Auto-load, used during fast flings, binds only images already in the memory cache. Normal
 * loading binds every image, and disabled loading shows only the spinner. FlingListener and
 * ZoomScrollListener switch auto-load on and off, and each switch rebinds all items.
 */
package com.jd.read.comics.reader;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.read.comics.R;
import com.jd.read.comics.cache.KeyPrefixCache;
import com.jd.read.comics.model.ComicsImage;
import com.jd.read.comics.ui.JdBookComicsActivity;
import com.jd.read.comics.widget.AutoFitImageView;
import com.jd.read.comics.widget.ComicsWelcomeView;
import com.jd.read.comics.widget.ZoomSubFrameLayout;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ComicsZoomAdapter extends RecyclerView.Adapter<ComicsZoomAdapter.ZoomViewHolder> {

    protected List<ComicsImage> images;
    private JdBookComicsActivity activity;
    private com.jd.app.reader.imageloader.core.ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Starts false, so items show only the spinner until enableImageLoading or updateImages turns
     * loading on.
     */
    private boolean imageLoadEnabled;
    /**
     * Set by a fling above the velocity threshold and cleared when scrolling goes idle. While set,
     * it overrides imageLoadEnabled in bindItem.
     */
    private boolean autoLoadEnabled;
    private ZoomSubFrameLayout.ZoomViewTapListener zoomTapListener;
    private float screenWidth;
    private float screenHeight;
    /**
     * Lower bound for an item's height: 60 dp converted to pixels.
     */
    private float minItemHeight;
    private RecyclerView recyclerView;

    public ComicsZoomAdapter(JdBookComicsActivity activity,
                             com.jd.app.reader.imageloader.core.ImageLoader imageLoader,
                             RecyclerView recyclerView) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(activity);

        this.images = new ArrayList<>();
        this.recyclerView = recyclerView;

        // item's width equal screen width
        this.initScreenMetrics(this.activity);
    }

    /**
     * Removes the header offset; positions outside the image list, such as the header at offset
     * -1, give null.
     */
    private synchronized ComicsImage getImageAt(int position) {
        int offset = position - this.getHeaderCount();
        if (offset <= -1 || offset >= this.images.size()) {
            return null;
        }
        return this.images.get(offset);
    }

    public void initScreenMetrics(CoreActivity activity) {
        this.screenWidth = ScreenUtils.getScreenWidth(activity);
        this.screenHeight = ScreenUtils.getScreenHeight(activity);
        this.minItemHeight = ScreenUtils.dp2px(activity, 60.0f);
    }

    public void disableImageLoading() {
        this.imageLoadEnabled = false;
    }

    /**
     * Returns the live list rather than a copy, so callers see and can change the adapter's data.
     */
    public synchronized List<ComicsImage> getData() {
        return images;
    }

    @Override
    public int getItemCount() {
        return this.images.size() + this.getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < this.getHeaderCount()) {
            return 1;
        }
        return 0;
    }

    public void setZoomViewTapListener(ZoomSubFrameLayout.ZoomViewTapListener zoomTapListener) {
        this.zoomTapListener = zoomTapListener;
    }

    @NonNull
    @Override
    public ZoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ZoomViewHolder(new ComicsWelcomeView(this.activity, true));
        }
        View itemView = this.inflater.inflate(R.layout.comics_zoom_item, parent, false);
        return new ZoomViewHolder(itemView);
    }

    public synchronized void setData(List<ComicsImage> images) {
        this.images.clear();
        if (images != null) this.images.addAll(images);
        this.notifyDataSetChanged();
    }

    public void enableImageLoading() {
        this.imageLoadEnabled = true;
    }

    @Override
    public void onBindViewHolder(@NonNull ZoomViewHolder holder, int position) {
        // Header positions only refresh the welcome view's chapter info and tap listener; no
        // binder is created for them.
        if (getItemViewType(position) == 1) {
            View view = holder.itemView;
            if (view instanceof ComicsWelcomeView) {
                ComicsWelcomeView headerView = (ComicsWelcomeView) view;
                headerView.setHeaderViewData(ComicsReader.getChapterInfo());
                headerView.setZoomViewTapListener(this.zoomTapListener);
            }
            return;
        }
        this.bindItem(holder, position, getImageAt(position));
    }

    public void bindItem(ZoomViewHolder holder, int position, ComicsImage item) {
        if (item == null) {
            return;
        }

        ZoomSubFrameLayout zoomView = holder.getView(R.id.comics_zoom_item_layout);
        zoomView.setZoomViewTapListener(this.zoomTapListener);

        AutoFitImageView imageView = holder.getView(R.id.comics_zoom_item_img);

        // update zoom view size by image width/height
        this.resizeItemView(zoomView, item.getWidth(), item.getHeight());

        FrameLayout retryLoadingLayout = holder.getView(R.id.comics_retry_loading_layout);
        LinearLayout retryLayout = holder.getView(R.id.comics_retry_layout);
        LinearLayout loadingLayout = holder.getView(R.id.comics_loading_layout);
        ImageView loadingImage = holder.getView(R.id.comics_loading_img);
        LinearLayout payLayout = holder.getView(R.id.comics_pay_layout);
        TextView chapterNameView = holder.getView(R.id.comics_pay_chapter_name);
        TextView payButton = holder.getView(R.id.comics_pay_button);

        // A fresh binder is made on every bind for the current position and is not kept on the
        // holder.
        ComicsPageBinder binder = new ComicsPageBinder(activity, position);
        binder.setThumbnail(imageView);
        binder.setLoadingViews(retryLoadingLayout, retryLayout, loadingLayout, loadingImage);
        binder.setPayViews(payLayout, chapterNameView, payButton);

        // During auto-load, an image is bound only if its URL prefixes a key in a KeyPrefixCache
        // memory cache. Anything else shows the spinner and is rebound when scrolling goes idle
        // and auto-load is switched off. With an uninitialized loader or another cache type,
        // canLoad stays false.
        if (this.autoLoadEnabled) {

            boolean canLoad = false;
            if (imageLoader.isInited()) {
                com.jd.app.reader.imagelib.cache.memory.MemoryCache imageCache = imageLoader.getMemoryCache();
                if (imageCache instanceof KeyPrefixCache) {
                    canLoad = ((KeyPrefixCache) imageCache).hasKeyWithPrefix(item.getImgUrl());
                }
            }

            if (canLoad) {
                binder.bindImage(item, position, imageLoader);
            } else {
                binder.showLoading(position);
            }
        } else if (this.imageLoadEnabled) {
            binder.bindImage(item, position, imageLoader);
        } else {
            binder.showLoading(position);
        }
    }

    /**
     * Width -1 is MATCH_PARENT. The height follows the image's aspect ratio at screen width,
     * floored at minItemHeight, or is 4:3 of the screen width when either size is zero. For a 1080
     * px screen and an 800x1200 image, 1200 / 800 * 1080 = 1620 px; an unknown size gives 1440 px.
     */
    private void resizeItemView(View itemView, int width, int height) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = -1;
        float resizedHeight = width == 0 || height == 0 ? this.screenWidth * 4.0f / 3.0f : Math.max(height * 1.0f / width * this.screenWidth, this.minItemHeight);
        layoutParams.height = (int) resizedHeight;
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Returns early when the mode is unchanged, so repeated fast flings do not each trigger a full
     * rebind. A real change rebinds all items under the new mode.
     */
    public void setAutoLoadEnabled(boolean autoLoadEnabled) {
        if (this.autoLoadEnabled == autoLoadEnabled) return;
        this.autoLoadEnabled = autoLoadEnabled;

        this.notifyDataSetChanged();
    }

    /**
     * Pairs successIndices with successImageList by list position: the n-th index names an image
     * slot, without the header offset, and takes its data from the n-th source image. Out-of-range
     * slots and slots already readable with a URL are skipped, but each still uses up its source
     * entry. So indices [1, 4] with sources [A, B] give slot 4 image B even when slot 1 is
     * skipped. No change notification is sent.
     */
    public synchronized void updateImages(List<Integer> successIndices, List<ComicsImage> successImageList) {
        this.imageLoadEnabled = true;
        if (successIndices == null || successImageList == null || successIndices.size() <= 0 || successImageList.size() <= 0) {
            return;
        }
        int sourceListSize = successImageList.size();
        int adapterListSize = images.size();
        int sourceIndex = 0;
        for (Integer i : successIndices) {
            ComicsImage adapterImage = null;
            if (adapterListSize > 0 && i >= 0 && i < adapterListSize) {
                adapterImage = images.get(i);
            }
            if (adapterImage != null
                    && sourceIndex < sourceListSize
                    && !(adapterImage.isCanRead() && !TextUtils.isEmpty(adapterImage.getImgUrl()))) {
                ComicsImage sourceImage = successImageList.get(sourceIndex);
                adapterImage.setCanRead(true);
                adapterImage.setImgUrl(sourceImage.getImgUrl());
                adapterImage.setDecryptKey(sourceImage.getDecryptKey());
                adapterImage.setWidth(sourceImage.getWidth());
                adapterImage.setHeight(sourceImage.getHeight());
            }
            sourceIndex++;
        }
    }

    public int getHeaderCount() {
        return 1;
    }

    /**
     * Holder that remembers findViewById results for its item view, keyed by view id.
     */
    static class ZoomViewHolder extends RecyclerView.ViewHolder {

        private SparseArray<View> views;

        public ZoomViewHolder(@NonNull View itemView) {
            super(itemView);
            this.views = new SparseArray<>();
        }

        /**
         * The cast is unchecked, so the caller's expected type must match the view. A view that is
         * not found is stored as null and looked up again on the next call.
         */
        public <E extends View> E getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (E) view;
        }
    }

}
