package com.jd.read.comics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the vertical comic list: pages it up and down by most of a screen, and zooms it on a
 * double tap when that is enabled.
 */
public class ZoomFrameLayout extends FrameLayout {
    private boolean supportDoubleTap = true;
    private final GestureDetector gestureDetector;

    public ZoomFrameLayout(Context context) {
        this(context, null);
    }

    public ZoomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!supportDoubleTap) {
                    return false;
                }
                float scale = getScaleX() > 1f ? 1f : 2f;
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setSupportDoubleTap(boolean supportDoubleTap) {
        this.supportDoubleTap = supportDoubleTap;
    }

    public void pageDown() {
        scrollList(getHeight() * 4 / 5);
    }

    public void pageUp() {
        scrollList(-getHeight() * 4 / 5);
    }

    private void scrollList(int dy) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).smoothScrollBy(0, dy);
        } else if (child != null) {
            child.scrollBy(0, dy);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
