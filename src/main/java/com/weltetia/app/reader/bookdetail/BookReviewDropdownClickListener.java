package com.weltetia.app.reader.bookdetail;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Opens the sort popup and flips the arrow icon.
 */
class BookReviewDropdownClickListener implements View.OnClickListener {
    final BookReviewListActivity activity;

    BookReviewDropdownClickListener(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The popup opens only when sortPopupShown is false. The dismiss listener flips the flag
        // back, so the two flips must stay paired.
        if (!this.activity.sortPopupShown) {
            Drawable drawable = this.activity.getResources().getDrawable(R.drawable.res_arrow_up);
            // setCompoundDrawables draws using the drawable's bounds, so the bounds must be set
            // first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.activity.sortSelectionTv.setCompoundDrawables(null, null, drawable, null);
            this.activity.sortPopupWindow.showAsDropDown(this.activity.sortSelectionTv, -this.activity.getResources().getDimensionPixelSize(R.dimen.dimen_30), 0);
        }
        this.activity.sortPopupShown = !this.activity.sortPopupShown;
    }
}
