/*
 * Click handler for the info view that, like CheckDownloadStateClickListener, sends every tap to
 * the fragment's checkDownloadState.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final BookDetailFragment fragment;

    InfoClickListener(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.checkDownloadState();
    }
}
