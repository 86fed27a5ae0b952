/*
 * A grid layout manager for the similar-books grid that never scrolls vertically, so the grid
 * cannot be scrolled up or down by itself.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

class SimilarLayoutManager extends GridLayoutManager {

    final BaseSimilarView similarView;

    SimilarLayoutManager(BaseSimilarView view, Context context, int spanCount) {
        super(context, spanCount);
        similarView = view;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
