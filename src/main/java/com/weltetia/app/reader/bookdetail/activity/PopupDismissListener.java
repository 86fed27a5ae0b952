/*
 * Runs when the sort popup closes. It flips the activity's shown flag and puts the down arrow back
 * on the sort label.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.weltetia.app.reader.bookdetail.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final BookDetailBookReviewDetailActivity activity;

    PopupDismissListener(BookDetailBookReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The flag is toggled, not set to false; SortDropdownClickListener toggles the same flag
        // on every tap.
        activity.sortPopupShown = !activity.sortPopupShown;

        Drawable drawable = activity.getResources().getDrawable(R.drawable.res_arrow_down);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        activity.sortSelectionTv.setCompoundDrawables(null, null, drawable, null);
    }
}
