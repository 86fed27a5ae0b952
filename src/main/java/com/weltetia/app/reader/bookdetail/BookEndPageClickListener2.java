package com.weltetia.app.reader.bookdetail;

import android.view.View;

/**
 * Clicking this starts sharing the current book.
 */
class BookEndPageClickListener2 implements View.OnClickListener {
    final BookEndPageActivity activity;
    BookEndPageClickListener2(BookEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareBook();
    }
}
