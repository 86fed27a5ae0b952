/*
 * Share button handler that passes the fragment's host activity, picturePath, eBookId and name to
 * the fragment's shareImage, with a final argument of 0.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

class BookEpubShareClickListener implements View.OnClickListener {
    final BookEpubPictureActivity.BookEpubPictureFragment fragment;

    BookEpubShareClickListener(BookEpubPictureActivity.BookEpubPictureFragment bookEpubPictureFragment) {
        this.fragment = bookEpubPictureFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // All of these values are read from the fragment at click time, so they reflect its
        // current fields.
        this.fragment.shareImage(this.fragment.getActivity(), this.fragment.picturePath, this.fragment.eBookId, this.fragment.name, 0);
    }
}
