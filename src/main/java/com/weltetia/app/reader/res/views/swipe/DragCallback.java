/*
 * Drives an edge swipe for BaseSwipeLayout through ViewDragHelper. A drag can begin only at an
 * edge, and the content view then follows one axis. On release the view settles either back to the
 * origin or fully off screen, and reaching off screen fires the layout's finish listener. The
 * callbacks share state on the layout: swipeEdge, set when the drag starts, picks the axis and
 * exit direction, and dragPoint keeps the last proposed position until release reads and clears
 * it.
 */
package com.weltetia.app.reader.res.views.swipe;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

class DragCallback extends ViewDragHelper.Callback {
    final BaseSwipeLayout layout;

    /**
     * Ordinary touches never capture a child here; capture comes only from the captureChildView
     * call in onEdgeDragStarted.
     */
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return false;
    }

    DragCallback(BaseSwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Stores the proposed left before clamping; only a bottom-edge swipe pins x to 0, so left
        // and right swipes move freely.
        layout.dragPoint.x = left;
        return layout.swipeEdge != ViewDragHelper.EDGE_BOTTOM ? left : 0;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        layout.dragPoint.y = top;
        return layout.swipeEdge == ViewDragHelper.EDGE_BOTTOM ? top : 0;
    }

    @Override
    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        layout.swipeEdge = edgeFlags;
        // The first child is looked up once and then reused as the dragged view for later
        // gestures.
        if (layout.contentView == null) {
            layout.contentView = layout.getChildAt(0);
        }
        layout.dragHelper.captureChildView(layout.contentView, pointerId);
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        // Calls complete when the view is fully off screen. With width 1080, a left swipe fires
        // when left reaches 1080; right and bottom use -width and -height.
        switch (layout.swipeEdge) {
            case ViewDragHelper.EDGE_LEFT:
                if (left >= layout.getWidth() && layout.onFinishScroll != null) {
                    layout.onFinishScroll.complete();
                }
                break;
            case ViewDragHelper.EDGE_RIGHT:
                if (left <= -layout.getWidth() && layout.onFinishScroll != null) {
                    layout.onFinishScroll.complete();
                }
                break;
            case ViewDragHelper.EDGE_BOTTOM:
                if (top <= -layout.getHeight() && layout.onFinishScroll != null) {
                    layout.onFinishScroll.complete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 手指放开屏幕时，决定滚到初始位置还是结束位置
     */
    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        switch (layout.swipeEdge) {
            case ViewDragHelper.EDGE_LEFT: {
                // The cut is half the width, by integer division: width 1080 gives 540. Releasing
                // at x 600 settles at 1080 and so reaches the finish check, while releasing at 500
                // returns to the origin.
                if (layout.dragPoint.x > layout.getWidth() / 2) {
                    layout.dragHelper.settleCapturedViewAt(layout.getWidth(), layout.originPoint.y);
                } else {
                    layout.dragHelper.settleCapturedViewAt(layout.originPoint.x, layout.originPoint.y);
                }
                break;
            }
            case ViewDragHelper.EDGE_RIGHT: {
                if (layout.dragPoint.x < -layout.getWidth() / 2) {
                    layout.dragHelper.settleCapturedViewAt(-layout.getWidth(), layout.originPoint.y);
                } else {
                    layout.dragHelper.settleCapturedViewAt(layout.originPoint.x, layout.originPoint.y);
                }
                break;
            }
            case ViewDragHelper.EDGE_BOTTOM: {
                if (layout.dragPoint.y < -layout.getHeight() / 2) {
                    layout.dragHelper.settleCapturedViewAt(layout.originPoint.x, -layout.getHeight());
                } else {
                    layout.dragHelper.settleCapturedViewAt(layout.originPoint.x, layout.originPoint.y);
                }
                break;
            }
            default:
                break;
        }
        // settleCapturedViewAt only starts the motion, which ViewDragHelper advances on later
        // frames. So dragPoint is cleared for the next gesture and a redraw is requested.
        layout.dragPoint.x = 0;
        layout.dragPoint.y = 0;
        layout.invalidate();
    }
}
