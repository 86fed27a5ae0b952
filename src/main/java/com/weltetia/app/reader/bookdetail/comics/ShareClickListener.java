/*
 * Share-button handler that forwards to shareBook on the hosting activity; if the fragment's
 * activity is not a BookDetailActivity, including when it is null, the click does nothing.
 */
package com.weltetia.app.reader.bookdetail.comics;

import android.view.View;

import com.weltetia.app.reader.bookdetail.BookDetailActivity;

class ShareClickListener implements View.OnClickListener {
    final BookComicsDetailFragment fragment;

    ShareClickListener(BookComicsDetailFragment bookComicsDetailFragment) {
        fragment = bookComicsDetailFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.activity instanceof BookDetailActivity) {
            ((BookDetailActivity) fragment.activity).shareBook();
        }
    }
}
