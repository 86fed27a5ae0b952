/*
 * Closes the activity that hosts the picture fragment when the finish view is clicked.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

class BookEpubFinishClickListener implements View.OnClickListener {
    final BookEpubPictureActivity.BookEpubPictureFragment fragment;

    BookEpubFinishClickListener(BookEpubPictureActivity.BookEpubPictureFragment bookEpubPictureFragment) {
        this.fragment = bookEpubPictureFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The fragment must be attached at click time, since getActivity() is used directly.
        this.fragment.getActivity().finish();
    }
}
