package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

/**
 * Click handler that only asks the fragment to share the book.
 */
class ShareClickListener implements View.OnClickListener {
    final BookDetailFragment fragment;

    ShareClickListener(BookDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareBook();
    }
}
