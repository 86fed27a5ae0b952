/*
 * On a pull-to-refresh, resets the fragment to page 1 and reloads with false, the flag that
 * RankingLoadMoreListener sets to true when it appends the next page.
 */
package com.jd.app.reader.bookstore.ranking;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RankingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BSRankingFragment fragment;

    RankingRefreshListener(BSRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageNo = 1;
        fragment.loadBooks(false);
    }
}
