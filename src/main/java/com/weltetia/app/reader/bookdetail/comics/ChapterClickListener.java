/*
 * Click handler that opens the fragment's reader with an empty chapter id, unlike
 * ChapterItemClickListener, which passes the tapped chapter's id.
 */
package com.weltetia.app.reader.bookdetail.comics;

import android.view.View;

class ChapterClickListener implements View.OnClickListener {
    final BookComicsDetailFragment fragment;

    ChapterClickListener(BookComicsDetailFragment bookComicsDetailFragment) {
        fragment = bookComicsDetailFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openReader("");
    }
}
