/*
 * Click listener for the header share button. It asks the host to share the book, and does nothing
 * when the host is not a BookDetailActivity.
 */
package com.weltetia.app.reader.bookdetail.audio;

import android.view.View;

import com.weltetia.app.reader.bookdetail.BookDetailActivity;

class ShareClickListener implements View.OnClickListener {
    final AudioDetailFragment fragment;

    ShareClickListener(AudioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.activity instanceof BookDetailActivity) {
            ((BookDetailActivity) fragment.activity).shareBook();
        }
    }
}
