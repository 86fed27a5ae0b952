/*
 * Slides the drag content view to the given top, keeping its left edge at the layout's left
 * padding, then requests a redraw so the slide can progress.
 */
package com.weltetia.app.reader.bookshelf.widget;

class SlideSettleRunnable implements Runnable {
    final int targetTop;
    final DragTopLayout layout;

    SlideSettleRunnable(DragTopLayout dragTopLayout, int targetTop) {
        this.layout = dragTopLayout;
        this.targetTop = targetTop;
    }

    @Override
    public void run() {
        DragTopLayout dragTopLayout = this.layout;
        dragTopLayout.dragHelper.smoothSlideViewTo(dragTopLayout.dragContentView, dragTopLayout.getPaddingLeft(), this.targetTop);
        this.layout.postInvalidate();
    }
}
