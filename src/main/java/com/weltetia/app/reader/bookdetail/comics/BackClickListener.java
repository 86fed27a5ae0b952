/*
 * Back-button listener for the header view. It finishes the fragment's host activity and does
 * nothing while that activity is null.
 */
package com.weltetia.app.reader.bookdetail.comics;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BookComicsDetailFragment fragment;

    BackClickListener(BookComicsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (null != fragment.activity) {
            fragment.activity.finish();
        }
    }
}
