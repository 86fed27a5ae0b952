/*
 * Click listener that forwards any click on its view to BookEndPageActivity.shareBook.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

class BookEndPageShareClickListener implements View.OnClickListener {
    final BookEndPageActivity activity;
    BookEndPageShareClickListener(BookEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareBook();
    }
}
