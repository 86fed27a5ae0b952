/*
 * Hides the fragment's filter layout as soon as the user starts dragging the book list, after
 * passing the event to the superclass; other scroll states such as settling or idle change
 * nothing.
 */
package com.jd.app.reader.bookstore.ranking;

import androidx.recyclerview.widget.RecyclerView;

class RankingScrollListener extends RecyclerView.OnScrollListener {
    final BSRankingFragment fragment;

    RankingScrollListener(BSRankingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.hideFilterLayout();
        }
    }
}
