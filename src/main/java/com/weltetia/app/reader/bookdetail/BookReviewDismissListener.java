/*
 * Runs when the sort popup closes. It flips the activity's sortPopupShown flag and puts the down
 * arrow back on the sort selection text.
 */
package com.weltetia.app.reader.bookdetail;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

class BookReviewDismissListener implements PopupWindow.OnDismissListener {
    final BookReviewListActivity activity;

    BookReviewDismissListener(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        // The flag is flipped rather than set to false, so it stays paired with the flip made when
        // the dropdown is clicked.
        this.activity.sortPopupShown = !this.activity.sortPopupShown;
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.res_arrow_down);
        // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.activity.sortSelectionTv.setCompoundDrawables(null, null, drawable, null);
    }
}
