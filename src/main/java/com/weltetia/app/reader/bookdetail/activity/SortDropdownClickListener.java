/*
 * Opens the sort popup below the sort label and swaps in an up arrow when the shown flag is false.
 * Every tap flips that flag, and PopupDismissListener flips it again when the popup closes.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.weltetia.app.reader.bookdetail.R;

class SortDropdownClickListener implements View.OnClickListener {
    final BookDetailBookReviewDetailActivity activity;

    SortDropdownClickListener(BookDetailBookReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.sortPopupShown) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.res_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.sortSelectionTv.setCompoundDrawables(null, null, drawable, null);

            // The popup's x offset is the negative of this dimension, so it opens left of the
            // label's left edge.
            int widthDiff = activity.getResources().getDimensionPixelSize(R.dimen.dimen_30);

            activity.sortPopup.showAsDropDown(activity.sortSelectionTv, -widthDiff, 0);
        }

        // Runs on every tap, whether or not the popup was opened above.
        activity.sortPopupShown = !activity.sortPopupShown;
    }
}
