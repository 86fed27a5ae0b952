/*
 * Save button handler for the picture fragment. It wraps the fragment's picturePath in a File and
 * passes that, with the host activity, to the fragment's saveImage.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

import java.io.File;

class BookEpubSaveClickListener implements View.OnClickListener {
    final BookEpubPictureActivity.BookEpubPictureFragment fragment;

    BookEpubSaveClickListener(BookEpubPictureActivity.BookEpubPictureFragment bookEpubPictureFragment) {
        this.fragment = bookEpubPictureFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // picturePath is read at click time, not when the listener is built.
        this.fragment.saveImage(this.fragment.getActivity(), new File(this.fragment.picturePath));
    }
}
