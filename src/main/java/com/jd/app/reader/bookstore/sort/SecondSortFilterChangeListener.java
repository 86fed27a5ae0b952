/*
 * Applies a sort-header choice to the activity's query fields, copies it onto typeTwoFilterView
 * and reloads the books from page 1.
 */
package com.jd.app.reader.bookstore.sort;

import com.jd.app.reader.bookstore.sort.view.SortHeaderView;

class SecondSortFilterChangeListener implements SortHeaderView.OnSortSelectedListener {
    final BSSecoundSortActivity activity;

    SecondSortFilterChangeListener(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortSelected(int category, int status, int sortField, int sortFlag) {
        activity.selectedPosition = category;
        // sortField 3 becomes sortMode 0 with filterId 1; any other value is used as sortMode and
        // clears filterId, so sortField 2 gives sortMode 2 and filterId null.
        if (sortField == 3) {
            activity.sortMode = 0;//排序
            activity.filterId = 1;//筛选
        } else {
            activity.sortMode = sortField;
            activity.filterId = null;
        }
        activity.filterStatus = status;
        activity.sortFlag = sortFlag;
        // The second header may not exist, so it is null-checked; it receives the fields just set,
        // so both headers show the same choice.
        if (activity.typeTwoFilterView != null) {
            activity.typeTwoFilterView.setSelection(activity.selectedPosition, activity.filterStatus,
                    activity.sortMode, activity.sortFlag);
        }
        // The page is reset before loading so the new query starts at its first page.
        activity.pageNumber = 1;
        activity.loadBooks(false, true);
    }
}
