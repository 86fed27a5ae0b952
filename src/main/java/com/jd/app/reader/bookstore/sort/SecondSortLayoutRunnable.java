/*
 * Picks the header root that matches the activity's current sortType and registers a
 * HeaderHeightListener on its view tree, so the listener runs on later layout passes.
 */
package com.jd.app.reader.bookstore.sort;

import android.view.View;

class SecondSortLayoutRunnable implements Runnable {
    final BSSecoundSortActivity activity;

    SecondSortLayoutRunnable(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View headerRoot = null;
        // Types 1 and 0 use their own roots and type 2 uses typeTwoView.getRootView(); any other
        // sortType leaves headerRoot null, and nothing is registered.
        if (activity.sortType == 1) {
            headerRoot = activity.typeOneView.getRoot();
        } else if (activity.sortType == 0) {
            headerRoot = activity.typeZeroView.getRoot();
        }else if (activity.sortType == 2) {
            headerRoot = activity.typeTwoView.getRootView();
        }
        if(headerRoot != null){
            headerRoot.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this, headerRoot));
        }
    }
}
