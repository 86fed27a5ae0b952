/*
 * Runnable that copies the activity's stored position, filter status, sort mode and sort flag into
 * typeTwoFilterView's selection.
 */
package com.jd.app.reader.bookstore.sort;

class ApplySortParamsTask implements Runnable {
    final BSSecoundSortActivity activity;

    ApplySortParamsTask(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.typeTwoFilterView.setSelection(activity.selectedPosition, activity.filterStatus, activity.sortMode, activity.sortFlag);
    }
}
