/*
 * A click listener for SecondSortView's root that does nothing, so that setting it makes the root
 * take clicks.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

class SecondRootClickListener implements View.OnClickListener {
    final SecondSortView owner;

    SecondRootClickListener(SecondSortView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        // No action needed
    }
}
