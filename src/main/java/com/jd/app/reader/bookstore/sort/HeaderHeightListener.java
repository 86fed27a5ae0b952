/*
 * Global-layout callback that records the header view's measured height on the activity, reached
 * through the SecondSortLayoutRunnable it was created from.
 */
package com.jd.app.reader.bookstore.sort;

import android.view.View;
import android.view.ViewTreeObserver;

class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
         final SecondSortLayoutRunnable outer;
         final View view;

         HeaderHeightListener(SecondSortLayoutRunnable outer, View view) {
             this.outer = outer;
             this.view = view;
         }

         @Override
         public void onGlobalLayout() {
             outer.activity.headerHeight = view.getMeasuredHeight();
             // Removal waits for a positive height, so passes that measure 0 keep the listener
             // attached until a real height arrives.
             if (outer.activity.headerHeight > 0) {
                 view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
             }
         }
     }
