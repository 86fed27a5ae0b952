/*
 * Runnable that copies the activity's stored position, filter type, status, mode and sort key into
 * typeOneFilterView's selection.
 */
package com.jd.app.reader.bookstore.sort;

class ApplyFilterTask implements Runnable {
    final BSSecoundSortActivity activity;

    ApplyFilterTask(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.typeOneFilterView.setSelection(activity.selectedPosition, activity.filterType, activity.filterStatus, activity.filterMode, activity.sortKey);
    }
}
