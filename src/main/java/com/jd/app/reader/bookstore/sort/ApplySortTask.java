/*
 * Runnable that copies the activity's stored position, sort mode and sort flag into
 * typeZeroFilterView's selection.
 */
package com.jd.app.reader.bookstore.sort;

class ApplySortTask implements Runnable {
    final BSSecoundSortActivity activity;

    ApplySortTask(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.typeZeroFilterView.setSelection(activity.selectedPosition, activity.sortMode, activity.sortFlag);
    }
}
