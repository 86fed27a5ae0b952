/*
 * Header page shown before a comic's images. It inflates either a vertical or a horizontal layout,
 * then fills the name, summary, up to two sort labels and the cover from a WelcomeHeaderData.
 * Every touch is first fed to a GestureDetector whose listener is given this view, then handled by
 * RelativeLayout as usual. The cover is loaded through ImageLoader with a callback that also
 * receives this view, and tap listeners are kept in package-visible fields.
 */
package com.jd.read.comics.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.read.comics.R;
import com.jd.read.comics.reader.ComicsPhotoAdapter;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.List;

public class ComicsWelcomeView extends RelativeLayout implements View.OnClickListener {
    protected TextView nameView;
    protected TextView sortOneView;
    protected TextView sortTwoView;
    protected TextView summaryView;
    protected ImageView coverView;
    private GestureDetector gestureDetector;
    /**
     * Set by setPhotoAdapterTapListener and null until then. The zoom listener below works the
     * same way.
     */
    ComicsPhotoAdapter.PhotoTapListener photoTapListener;
    ZoomSubFrameLayout.ZoomViewTapListener zoomTapListener;
    /**
     * Screen width and height from ScreenUtils, read once when initViews runs.
     */
    float screenWidth;
    float screenHeight;
    /**
     * Picks the layout in initViews. The AttributeSet constructors leave it false, so they always
     * inflate the horizontal layout.
     */
    boolean vertical;

    /**
     * vertical is assigned before initViews because initViews reads it to choose the layout.
     */
    public ComicsWelcomeView(Context context, boolean vertical) {
        super(context);
        this.vertical = vertical;
        initViews(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The detector only observes and its answer is discarded. Because initViews registers a
        // click listener, the view is clickable, so super returns true for the down event and the
        // rest of each gesture reaches the detector.
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setHeaderViewData(WelcomeHeaderData welcomeHeaderData) {
        // Null data leaves the current content as it is.
        if (welcomeHeaderData == null) {
            return;
        }
        this.nameView.setText(welcomeHeaderData.getName());
        String summary = welcomeHeaderData.getSummary();
        // A missing summary is made INVISIBLE rather than GONE, so the layout keeps its space. The
        // click listener is attached either way.
        if (TextUtils.isEmpty(summary)) {
            this.summaryView.setVisibility(View.INVISIBLE);
        } else {
            this.summaryView.setVisibility(View.VISIBLE);
            this.summaryView.setText(summary);
        }
        this.summaryView.setOnClickListener(new BookDetailClickListener(this));
        List<String> sortList = welcomeHeaderData.getSortList();
        // A null list counts as size 0. Each of the first two labels is shown only when present
        // and non-empty; for example, a one-item list hides the second label.
        int size = sortList == null ? 0 : sortList.size();
        String firstSort;
        if (size > 0) {
            firstSort = sortList.get(0);
            if (StringUtils.isEmpty(firstSort)) {
                this.sortOneView.setVisibility(View.INVISIBLE);
            } else {
                this.sortOneView.setText(firstSort);
                this.sortOneView.setVisibility(View.VISIBLE);
            }
        } else {
            this.sortOneView.setVisibility(View.INVISIBLE);
        }
        if (size > 1) {
            String secondSort = sortList.get(1);
            if (StringUtils.isEmpty(secondSort)) {
                this.sortTwoView.setVisibility(View.INVISIBLE);
            } else {
                this.sortTwoView.setText(secondSort);
                this.sortTwoView.setVisibility(View.VISIBLE);
            }
        } else {
            this.sortTwoView.setVisibility(View.INVISIBLE);
        }
        // The cover load is skipped when the inflated layout has no cover view. The bitmap is
        // requested with nameView's context.
        if (this.coverView != null) {
            ImageLoader.loadBitmap(this.nameView.getContext(), welcomeHeaderData.getCoverUrl(), new WelcomeBitmapCallback(this));
        }
    }

    public void setPhotoAdapterTapListener(ComicsPhotoAdapter.PhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
    }

    public void setZoomViewTapListener(ZoomSubFrameLayout.ZoomViewTapListener zoomViewTapListener) {
        this.zoomTapListener = zoomViewTapListener;
    }

    private void initViews(Context context) {
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.screenHeight = ScreenUtils.getScreenHeight(context);
        View layout;
        if (this.vertical) {
            // Both layouts use a white background. Only the vertical one adds 30 dp of top
            // padding.
            setBackgroundColor(Color.WHITE);
            layout = LayoutInflater.from(context).inflate(R.layout.comics_welcome_vertical_layout, this);
            setPadding(0, ScreenUtils.dip2px(context, 30.0f), 0, 0);
        } else {
            setBackgroundColor(Color.WHITE);
            layout = LayoutInflater.from(context).inflate(R.layout.comics_welcome_horizontal_layout, this);
            setPadding(0, 0, 0, 0);
        }
        this.nameView = (TextView) layout.findViewById(R.id.comics_welcome_name);
        this.sortOneView = (TextView) layout.findViewById(R.id.comics_welcome_sort_one);
        this.sortTwoView = (TextView) layout.findViewById(R.id.comics_welcome_sort_two);
        this.summaryView = (TextView) layout.findViewById(R.id.comics_welcome_summary_text);
        this.coverView = (ImageView) layout.findViewById(R.id.comics_welcome_cover);
        // Registering a click listener makes the view clickable, which keeps touch events flowing
        // to onTouchEvent. onClick itself does nothing.
        setOnClickListener(this);
        this.gestureDetector = new GestureDetector(context, new ComicsWelcomeTapListener(this));
    }

    public ComicsWelcomeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public ComicsWelcomeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews(context);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Holder for the values read by setHeaderViewData. No setter checks its input, so nulls reach
     * the view as given.
     */
    public static class WelcomeHeaderData {
        String name;
        String coverUrl;
        String summary;
        List<String> sortList;

        public String getName() {
            return this.name;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getCoverUrl() {
            return this.coverUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getSortList() {
            return this.sortList;
        }

        public String getSummary() {
            return this.summary;
        }

        public void setSortList(List<String> list) {
            this.sortList = list;
        }
    }
}
