/*
 * Click handler that forwards every tap to the fragment's checkDownloadState, the same target that
 * InfoClickListener uses.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

class CheckDownloadStateClickListener implements View.OnClickListener {
    final BookDetailFragment fragment;

    CheckDownloadStateClickListener(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.checkDownloadState();
    }
}
