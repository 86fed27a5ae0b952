/*
 * Drives ViewDragHelper for DragTopLayout. Only the drag content view is captured, and it moves
 * vertically between a collapsed top and the top view's height. Each position change is written
 * back to the layout's contentTop, followed by a relayout, and a release settles the view at one
 * of two stops.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

class DragTopCallback extends ViewDragHelper.Callback {
    final DragTopLayout layout;

    DragTopCallback(DragTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // The lower bound is paddingTop plus collapseOffset, and without overDrag the top also
        // stops at topViewHeight. For example, with padding 0, offset 50 and height 400, a top of
        // 600 becomes 400 and a top of 20 becomes 50.
        return layout.overDrag ? Math.max(top, layout.getPaddingTop() + layout.collapseOffset) : Math.min(layout.topViewHeight, Math.max(top, layout.getPaddingTop() + layout.collapseOffset));
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.dragRange;
    }

    public void onViewDragStateChanged(int state) {
        super.onViewDragStateChanged(state);
    }

    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        // contentTop is stored before requestLayout, so the layout pass places the content at the
        // new top.
        layout.contentTop = top;
        layout.requestLayout();
        layout.handleSlide(layout.contentTop);
        layout.notifyDragChanged();
    }

    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        int finalTop;
        // Any downward fling, or a top past topViewHeight, expands the view; otherwise it
        // collapses.
        if (yvel > 0 || layout.contentTop > layout.topViewHeight) {
            finalTop = layout.topViewHeight + layout.getPaddingTop();
        } else {
            finalTop = layout.getPaddingTop() + layout.collapseOffset;
        }
        layout.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), finalTop);
        layout.postInvalidate();
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Touches on the top view are redirected to the content view, and returning false keeps
        // the top view itself from being captured.
        if (child == layout.topView && layout.captureTop) {
            layout.dragHelper.captureChildView(layout.dragContentView, pointerId);
            return false;
        } else {
            if (child == layout.dragContentView) {
                return true;
            } else {
                return false;
            }
        }
    }
}
