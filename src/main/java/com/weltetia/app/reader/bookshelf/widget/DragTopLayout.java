package com.weltetia.app.reader.bookshelf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Two children: a top view and a content view below it. The content view is dragged down to
 * show the top view or up (to collapseOffset) to hide it.
 */
public class DragTopLayout extends FrameLayout {
    ViewDragHelper dragHelper;
    View topView;
    View dragContentView;
    int collapseOffset;
    int contentTop;
    int topViewHeight;
    int dragRange;
    boolean captureTop = true;
    boolean overDrag = true;
    private boolean expanded = true;
    private OnDragListener dragListener;

    public interface OnDragListener {
        void onSliding(float ratio);
    }

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragTopCallback(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            topView = getChildAt(0);
            dragContentView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (topView == null || dragContentView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        dragRange = getHeight();
        topViewHeight = topView.getMeasuredHeight();
        if (changed && contentTop == 0) {
            contentTop = expanded ? getPaddingTop() + topViewHeight : getPaddingTop() + collapseOffset;
        }
        topView.layout(left, Math.min(topView.getPaddingTop(), contentTop - topViewHeight), right, contentTop);
        dragContentView.layout(left, contentTop, right, contentTop + dragContentView.getMeasuredHeight());
    }

    /** Moves the top view along with the content and stores whether it is open. */
    void handleSlide(int top) {
        expanded = top > getPaddingTop() + collapseOffset;
    }

    void notifyDragChanged() {
        if (dragListener != null && topViewHeight > 0) {
            dragListener.onSliding((contentTop - getPaddingTop() - collapseOffset) / (float) topViewHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
