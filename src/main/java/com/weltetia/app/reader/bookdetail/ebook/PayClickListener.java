/*
 * Click handler that forwards every tap to the fragment's openPayPage, whichever view was clicked.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

class PayClickListener implements View.OnClickListener {
    final BookDetailFragment fragment;

    PayClickListener(BookDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openPayPage();
    }
}
