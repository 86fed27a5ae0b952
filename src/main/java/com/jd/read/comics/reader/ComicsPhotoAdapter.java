/*
 * Feeds a ViewPager whose first page is a chapter welcome header and whose other pages each show
 * one comic image, so an adapter position is the image index plus one. Each image page is inflated
 * and handed to a fresh ComicsPageBinder, which either loads the image or shows the loading, retry
 * or pay overlay. PhotoViewTapListener and dispatchTapZone turn taps into left, right or center
 * taps. setImages replaces the list and forces pages to rebuild, while updateImages patches
 * existing entries in place.
 */
package com.jd.read.comics.reader;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jd.read.comics.R;
import com.jd.read.comics.model.ComicsImage;
import com.jd.read.comics.ui.JdBookComicsActivity;
import com.jd.read.comics.widget.ComicsWelcomeView;
import com.weltetia.app.reader.res.views.PhotoViewPager;
import com.weltetia.app.reader.res.views.photoview.OnViewTapListener;
import com.weltetia.app.reader.res.views.photoview.PhotoView;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ComicsPhotoAdapter extends PagerAdapter {

    protected List<ComicsImage> images;
    private JdBookComicsActivity activity;
    private com.jd.app.reader.imageloader.core.ImageLoader imageLoader;
    private LayoutInflater inflater;
    private PhotoViewPager viewPager;
    private PhotoTapListener tapListener;
    private OnViewTapListener viewTapListener;
    /**
     * When false, new pages show the loading spinner instead of starting an image load;
     * updateImages turns it back on.
     */
    private boolean imageLoadEnabled = true;
    /**
     * Number of upcoming getItemPosition calls that must still answer POSITION_NONE after a data
     * change.
     */
    private int pendingRefreshCount = 0;

    public ComicsPhotoAdapter(JdBookComicsActivity activity,
                              com.jd.app.reader.imageloader.core.ImageLoader imageLoader,
                              PhotoViewPager viewPager) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(activity);
        this.viewPager = viewPager;
        this.images = new ArrayList<>();

        float screenWidth = ScreenUtils.getScreenWidth(activity);
        float screenHeight = ScreenUtils.getScreenHeight(activity);

        this.viewTapListener = new PhotoViewTapListener(this, screenWidth, screenHeight);

    }

    /**
     * Maps an adapter position to an image by removing the header offset. Positions outside the
     * images return null; for example, position 0 is the header and gives offset -1.
     */
    private synchronized ComicsImage getImageAt(int position) {
        int offset = position - this.getHeaderCount();
        if (offset <= -1 || offset >= this.images.size()) {
            return null;
        }
        return this.images.get(offset);
    }

    public void disableImageLoading() {
        this.imageLoadEnabled = false;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface PhotoTapListener {
        void onLeftTap();

        void onRightTap();

        void onCenterTap();
    }

    @Override
    public int getCount() {
        return this.images.size() + this.getHeaderCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter's default answer keeps existing pages, so notifyDataSetChanged alone would
        // not redraw them. Answering POSITION_NONE for the next three pages checked makes the
        // pager destroy and re-instantiate them.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount = pendingRefreshCount - 1;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Positions below the header count get a welcome view that shows the current chapter info
        // and forwards taps to tapListener.
        if (position < this.getHeaderCount()) {

            ComicsWelcomeView view = new ComicsWelcomeView(this.activity, false);
            view.setHeaderViewData(ComicsReader.getChapterInfo());
            view.setPhotoAdapterTapListener(tapListener);

            container.addView(view);

            return view;
        }

        View rootView = inflater.inflate(R.layout.comics_photo_item, container, false);

        ComicsImage image = getImageAt(position);
        // Without an image, the inflated page is returned without being bound or added to the
        // container.
        if (image == null) return rootView;

        PhotoView photoView = rootView.findViewById(R.id.comics_photo_view);
        photoView.getAttacher().b(false);

        FrameLayout retryLoadingLayout = rootView.findViewById(R.id.comics_retry_loading_layout);
        LinearLayout retryLayout = rootView.findViewById(R.id.comics_retry_layout);
        LinearLayout loadingLayout = rootView.findViewById(R.id.comics_loading_layout);
        ImageView loadingImage = rootView.findViewById(R.id.comics_loading_img);
        LinearLayout payLayout = rootView.findViewById(R.id.comics_pay_layout);
        TextView chapterNameView = rootView.findViewById(R.id.comics_pay_chapter_name);
        TextView payButton = rootView.findViewById(R.id.comics_pay_button);

        ComicsPageBinder binder = new ComicsPageBinder(this.activity, position);
        binder.setThumbnail(photoView);
        binder.setLoadingViews(retryLoadingLayout, retryLayout, loadingLayout, loadingImage);
        binder.setPayViews(payLayout, chapterNameView, payButton);

        // While loading is disabled the page shows only the spinner; it gets its image when it is
        // rebuilt with loading enabled.
        if (!imageLoadEnabled) {
            binder.showLoading(position);
        } else {
            binder.bindImage(image, position, imageLoader);
        }

        photoView.setOnViewTapListener(viewTapListener);

        container.addView(rootView);

        return rootView;
    }

    @Override
    public void notifyDataSetChanged() {
        this.pendingRefreshCount = 3; // force refresh
        super.notifyDataSetChanged();
    }

    public void setPhotoAdapterTapListener(PhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }


    /**
     * Splits a tap by its horizontal fraction: below 0.33 is left, above 0.66 is right, and
     * everything else, including exactly 0.33 or 0.66, is center. Nothing fires when no tap
     * listener is set.
     */
    void dispatchTapZone(float xPercentage,float yPercentage){
        if(xPercentage<0.33F){
            if(tapListener!=null){
                tapListener.onLeftTap();
            }
        }else if(xPercentage>0.66F){
            if(tapListener!=null){
                tapListener.onRightTap();
            }
        }else{
            if(tapListener!=null){
                tapListener.onCenterTap();
            }
        }
    }

    public void enableImageLoading() {
        this.imageLoadEnabled = true;
    }

    /**
     * Copies the entries into the adapter's own list, so later adds or removes on the caller's
     * list do not affect the pager; null just empties it.
     */
    public synchronized void setImages(List<ComicsImage> chapterImages) {
        this.images.clear();
        if (chapterImages != null) {
            this.images.addAll(chapterImages);
        }
        this.notifyDataSetChanged();
    }

    public List<ComicsImage> getImages() {
        return images;
    }

    /**
     * Pairs successIndices with successImageList by list position: the n-th index names an image
     * slot, without the header offset, and the n-th source image supplies its data. Out-of-range
     * slots and slots already readable with a URL are skipped, but each still uses up its source
     * entry. For example, indices [2, 5] with sources [A, B] copy A into slot 2 and B into slot 5.
     * No change notification is sent here.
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
}
