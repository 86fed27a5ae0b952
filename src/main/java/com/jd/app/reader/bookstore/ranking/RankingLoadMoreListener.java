/*
 * Handles the adapter's load-more request: it either fetches the next page or, when nothing more
 * can come, ends the load-more state shortly afterwards.
 */
package com.jd.app.reader.bookstore.ranking;

import com.chad.library.adapter.base.BaseQuickAdapter;

class RankingLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final BSRankingFragment fragment;

    RankingLoadMoreListener(BSRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging ends when the last page was reached, the list is absent, or it holds no items;
        // the 100 ms post runs LoadMoreEndTask from the recycler view's message queue rather than
        // inside this callback.
        if (fragment.pageNo >= fragment.pageCount || fragment.bookList == null || fragment.bookList.getData().size() <= 0) {
            fragment.bookRecyclerView.postDelayed(new LoadMoreEndTask(this), 100);
        } else {
            // The page number is raised before loadBooks(true) is called, e.g. from 2 to 3 when
            // pageCount is 5.
            fragment.pageNo++;
            fragment.loadBooks(true);
        }
    }
}
