/*
 * Stores a NetSecondSortView selection in the activity, copies it onto typeOneFilterView when that
 * view exists, and reloads the books from page 1.
 */
package com.jd.app.reader.bookstore.sort;

import com.jd.app.reader.bookstore.sort.view.NetSecondSortView;

class SecondSortSortListener implements NetSecondSortView.OnSelectionChangedListener {
    final BSSecoundSortActivity activity;

    SecondSortSortListener(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int category, int wordCount, int status, int updateTime, int sort) {
        // wordCount goes to filterType, status to filterStatus, updateTime to filterMode and sort
        // to sortKey; the same fields then feed the mirrored view.
        activity.selectedPosition = category;
        activity.filterType = wordCount;
        activity.filterStatus = status;
        activity.filterMode = updateTime;
        activity.sortKey = sort;
        if (activity.typeOneFilterView != null) {
            activity.typeOneFilterView.setSelection(activity.selectedPosition, activity.filterType,
                    activity.filterStatus, activity.filterMode, activity.sortKey);
        }
        activity.pageNumber = 1;
        activity.loadBooks(false, true);
    }
}
