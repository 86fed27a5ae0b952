package com.weltetia.app.reader.bookdetail.activity;

import android.view.ViewTreeObserver;

class ReviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DetailGetOneByGivingActivity activity;

    ReviewLayoutListener(DetailGetOneByGivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Keep the input area in view while the message box has focus
        if (activity.contentEdit.isFocused()) {
            // This fires on every global layout, so the scroll is repeated whenever layout changes
            // while the box has focus.
            activity.scrollView.smoothScrollTo(0, activity.contentLayout.getTop());
        }
    }
}
