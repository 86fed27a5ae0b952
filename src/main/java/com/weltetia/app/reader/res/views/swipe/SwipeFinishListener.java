/*
 * Ends the helper's activity when the swipe layout reports that its content has been dragged fully
 * off screen.
 */
package com.weltetia.app.reader.res.views.swipe;

class SwipeFinishListener implements BaseSwipeLayout.OnFinishScrollListener {
    final SwipeHelper helper;

    SwipeFinishListener(SwipeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void complete() {
        helper.activity.finish();
    }
}
