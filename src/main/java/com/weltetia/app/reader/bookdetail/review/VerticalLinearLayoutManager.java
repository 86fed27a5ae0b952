/*
 * Linear layout manager for the author selection list that always allows vertical scrolling, so a
 * list taller than its container can scroll inside the dialog.
 */
package com.weltetia.app.reader.bookdetail.review;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class VerticalLinearLayoutManager extends LinearLayoutManager {

    final BookDetailCoverHelper owner;

    VerticalLinearLayoutManager(BookDetailCoverHelper bookDetailCoverHelper, Context context) {
        super(context);
        this.owner = bookDetailCoverHelper;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }
}
