/*
 * Applies a choice made in the type 2 filter overlay by copying its four values into the activity
 * and mirroring them onto the list's header view, so both views show the same state, then reloads
 * from page 1.
 */
package com.jd.app.reader.bookstore.sort;

import com.jd.app.reader.bookstore.sort.view.SortHeaderView;

class SortParamsListener implements SortHeaderView.OnSortSelectedListener {
    final BSSecoundSortActivity activity;

    SortParamsListener(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortSelected(int selectedPosition, int filterStatus, int sortMode, int sortFlag) {
        activity.selectedPosition = selectedPosition;
        activity.filterStatus = filterStatus;
        activity.sortMode = sortMode;
        activity.sortFlag = sortFlag;
        activity.typeTwoView.setSelection(activity.selectedPosition, activity.filterStatus, activity.sortMode, activity.sortFlag);
        activity.pageNumber = 1;
        // Passing true for showTip keeps the list on screen and skips the loading page.
        activity.loadBooks(false, true);
    }
}
