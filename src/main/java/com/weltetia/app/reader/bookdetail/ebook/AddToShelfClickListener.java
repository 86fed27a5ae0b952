/*
 * Click handler that forwards every tap to the fragment's addToShelf, whichever view was clicked.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

class AddToShelfClickListener implements View.OnClickListener {
    final BookDetailFragment fragment;

    AddToShelfClickListener(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.addToShelf();
    }
}
