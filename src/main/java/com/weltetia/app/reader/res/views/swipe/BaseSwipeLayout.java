package com.weltetia.app.reader.res.views.swipe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps an activity's content so it can be dragged away from an edge; a completed swipe reports to
 * onFinishScroll.
 */
public class BaseSwipeLayout extends FrameLayout {
    ViewDragHelper dragHelper;
    final Point originPoint = new Point();
    final Point dragPoint = new Point();
    OnFinishScrollListener onFinishScroll;
    int swipeEdge = ViewDragHelper.EDGE_LEFT;
    View contentView;

    public interface OnFinishScrollListener {
        void complete();
    }

    public BaseSwipeLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback(this));
        dragHelper.setEdgeTrackingEnabled(swipeEdge);
    }

    public void setOnFinishScroll(OnFinishScrollListener onFinishScroll) {
        this.onFinishScroll = onFinishScroll;
    }

    public void setSwipeEdge(int edge) {
        this.swipeEdge = edge;
        dragHelper.setEdgeTrackingEnabled(edge);
    }

    /** Moves the activity's content into this layout and puts this layout in its place. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || getParent() != null) {
            return;
        }
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        if (contentView != null) {
            originPoint.x = contentView.getLeft();
            originPoint.y = contentView.getTop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
