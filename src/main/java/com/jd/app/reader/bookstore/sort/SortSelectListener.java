/*
 * Reacts to a sort change in SecondSortView. It stores the position, sort mode and sort flag on
 * the activity, mirrors them into typeZeroView, then resets pageNumber to 1 and reloads books from
 * the first page.
 */
package com.jd.app.reader.bookstore.sort;

import com.jd.app.reader.bookstore.sort.view.SecondSortView;

class SortSelectListener implements SecondSortView.OnSecondSelectionChangedListener {
     final BSSecoundSortActivity activity;

     SortSelectListener(BSSecoundSortActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onSelectionChanged(int selectedPosition, int sortMode, int sortFlag) {
         activity.selectedPosition = selectedPosition;
         activity.sortMode = sortMode;
         activity.sortFlag = sortFlag;
         activity.typeZeroView.setSelection(activity.selectedPosition, activity.sortMode, activity.sortFlag);

         activity.pageNumber = 1;
         activity.loadBooks(false, true);
     }
 }
