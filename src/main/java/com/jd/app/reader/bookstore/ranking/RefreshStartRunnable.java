/*
 * Turns on the pull-to-refresh spinner. loadBooks posts it for each first-page load, and
 * BookListCallback turns it off.
 */
package com.jd.app.reader.bookstore.ranking;

class RefreshStartRunnable implements Runnable {
    final BSRankingFragment fragment;

    RefreshStartRunnable(BSRankingFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
