// Stand-in for MuPDF (not served): reader view (custom fork API) that shows one plain page at a time and turns pages on taps and swipes.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class MuPDFReaderView extends FrameLayout {
    protected int oritation;
    protected final DisplayMetrics displayMetrics;
    private Adapter adapter;
    private int current;
    private boolean pageTurnBoth;
    private float scale = 1f;
    private final GestureDetector detector;

    public MuPDFReaderView(Context context, DisplayMetrics displayMetrics) {
        super(context);
        this.displayMetrics = displayMetrics;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onSingleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                return e1 != null && onMovedTapUp(e1, e2, vx, vy);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        showPage();
    }

    public void setOritation(int oritation) {
        this.oritation = oritation;
    }

    public int getOritation() {
        return oritation;
    }

    public void changeScrollOrientation(int oritation) {
        this.oritation = oritation;
        showPage();
    }

    public void setPageTurnBothEnabled(boolean enabled) {
        pageTurnBoth = enabled;
    }

    public int getDisplayedViewIndex() {
        return current;
    }

    public void setDisplayedViewIndex(int index) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (index < 0 || (count > 0 && index >= count)) {
            return;
        }
        current = index;
        showPage();
    }

    public void moveToNext() {
        setDisplayedViewIndex(current + 1);
    }

    public void moveToPrevious() {
        setDisplayedViewIndex(current - 1);
    }

    public void smartMoveForwards() {
        moveToNext();
    }

    public void smartMoveBackwards() {
        moveToPrevious();
    }

    // Redraws the shown page (its bookmark corner is drawn by the page view).
    public void refreshBookMark() {
        showPage();
    }

    public float getScale() {
        return scale;
    }

    // Zooms to level of maxLevel steps (1 = fit).
    public void scaleView(int level, int maxLevel) {
        scale = 1f + (level - 1) * 2f;
        View page = getChildCount() > 0 ? getChildAt(0) : null;
        if (page != null) {
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

    protected void onChildOnScreen(int index) {
    }

    protected void onTapMainDocArea() {
    }

    // A swipe of more than 100 px (or a fast fling) along the reading axis turns the page.
    public boolean onMovedTapUp(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        float d = oritation == 0 ? up.getX() - down.getX() : up.getY() - down.getY();
        float v = oritation == 0 ? velocityX : velocityY;
        if (d < -100f || v < -1000f) {
            moveToNext();
        } else if (d > 100f || v > 1000f) {
            moveToPrevious();
        }
        return true;
    }

    private void onSingleTap(float x, float y) {
        float size = oritation == 0 ? getWidth() : getHeight();
        float pos = oritation == 0 ? x : y;
        if (size <= 0 || (pos > size / 3 && pos < size * 2 / 3)) {
            onTapMainDocArea();
        } else if (pos <= size / 3 && !pageTurnBoth) {
            smartMoveBackwards();
        } else {
            smartMoveForwards();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void showPage() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        View old = getChildCount() > 0 ? getChildAt(0) : null;
        View page = adapter.getView(current, null, this);
        removeAllViews();
        if (old != page) {
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onChildOnScreen(current);
    }
}
