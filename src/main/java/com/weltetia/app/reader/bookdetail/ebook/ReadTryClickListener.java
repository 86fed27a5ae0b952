package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

/**
 * Only sets pendingFlag. ShelfStatusCallback then skips starting the download.
 */
class ReadTryClickListener implements View.OnClickListener{

    final BookDetailFragment fragment;

    ReadTryClickListener(BookDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pendingFlag = true;
    }
}
