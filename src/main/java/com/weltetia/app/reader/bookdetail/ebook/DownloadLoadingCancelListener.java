package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

/**
 * Only sets downloadCancelled. ShelfStatusCallback then skips starting the download.
 */
class DownloadLoadingCancelListener implements View.OnClickListener{

    final BookDetailFragment fragment;

    DownloadLoadingCancelListener(BookDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.downloadCancelled = true;
    }
}
