/*
 * Reacts to a selection change in NetSecondSortView. It stores the new position, filter type,
 * status, mode and sort key on the activity, mirrors them into typeOneView, then starts again from
 * page 1 and reloads.
 */
package com.jd.app.reader.bookstore.sort;

import com.jd.app.reader.bookstore.sort.view.NetSecondSortView;

class FilterSelectListener implements NetSecondSortView.OnSelectionChangedListener {
     final BSSecoundSortActivity activity;

     FilterSelectListener(BSSecoundSortActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onSelectionChanged(int selectedPosition, int filterType, int filterStatus, int filterMode, int sortKey) {
         activity.selectedPosition = selectedPosition;
         activity.filterType = filterType;
         activity.filterStatus = filterStatus;
         activity.filterMode = filterMode;
         activity.sortKey = sortKey;
         activity.typeOneView.setSelection(activity.selectedPosition, activity.filterType, activity.filterStatus, activity.filterMode, activity.sortKey);

         // Resetting pageNumber before loadBooks makes the new filter start from the first page
         // rather than continue from an earlier page count.
         activity.pageNumber = 1;
         activity.loadBooks(false, true);
     }
 }
