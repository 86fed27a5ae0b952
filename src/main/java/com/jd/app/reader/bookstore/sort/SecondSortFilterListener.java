/*
 * Applies a SecondSortView choice to the activity's category, sort mode, filter id and sort flag,
 * copies it onto typeZeroFilterView and reloads the books from page 1; filterStatus keeps its
 * value.
 */
package com.jd.app.reader.bookstore.sort;

import com.jd.app.reader.bookstore.sort.view.SecondSortView;

class SecondSortFilterListener implements SecondSortView.OnSecondSelectionChangedListener {
    final BSSecoundSortActivity activity;

    SecondSortFilterListener(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int category, int pagType, int sequencing) {
        activity.selectedPosition = category;
        // pagType 4 becomes sortMode 0 with filterId 1; any other value passes through as
        // sortMode, so 1 gives sortMode 1 and filterId null.
        if (pagType == 4) {
            activity.sortMode = 0;//排序
            activity.filterId = 1;//筛选
        } else {
            activity.filterId = null;
            activity.sortMode = pagType;
        }
        activity.sortFlag = sequencing;
        if (activity.typeZeroFilterView != null) {
            activity.typeZeroFilterView.setSelection(activity.selectedPosition, activity.sortMode, activity.sortFlag);
        }
        activity.pageNumber = 1;
        activity.loadBooks(false, true);
    }
}
