/*
 * Click handler that sets the helper's cancelled flag, which makes DownloadStateCallback skip its
 * next info fetch.
 */
package com.weltetia.app.reader.bookshelf;

import android.view.View;

class SkipRefreshClickListener implements View.OnClickListener {
    final BookshelfDownloadHelper presenter;

    SkipRefreshClickListener(BookshelfDownloadHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.cancelled = true;
    }
}
