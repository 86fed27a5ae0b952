/*
 * Closes the hosting activity when the bound view is clicked, and does nothing while the fragment
 * has no activity.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BookDetailFragment fragment;

    BackClickListener(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.activity != null) {
            fragment.activity.finish();
        }
    }
}
