/*
 * Keeps a reference to ComicsFragment as a View click listener whose onClick does nothing.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

/**
 * the control click listener
 */
class ComicsClickListener implements View.OnClickListener {

    final ComicsFragment fragment;

    ComicsClickListener(ComicsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
