package com.jd.read.comics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * One page of the vertical comic list; a tap in its top, middle or bottom third of the screen is
 * reported to the listener.
 */
public class ZoomSubFrameLayout extends FrameLayout {

    public interface ZoomViewTapListener {
        void onTopTap();

        void onMiddleTap();

        void onBottomTap();
    }

    private ZoomViewTapListener zoomViewTapListener;
    private final GestureDetector gestureDetector;

    public ZoomSubFrameLayout(Context context) {
        this(context, null);
    }

    public ZoomSubFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                dispatchTap(e.getRawY());
                return true;
            }
        });
    }

    public void setZoomViewTapListener(ZoomViewTapListener zoomViewTapListener) {
        this.zoomViewTapListener = zoomViewTapListener;
    }

    void dispatchTap(float rawY) {
        if (zoomViewTapListener == null) {
            return;
        }
        float height = getResources().getDisplayMetrics().heightPixels;
        if (rawY < height / 3) {
            zoomViewTapListener.onTopTap();
        } else if (rawY > height * 2 / 3) {
            zoomViewTapListener.onBottomTap();
        } else {
            zoomViewTapListener.onMiddleTap();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
