/*
 * Ties the swipe-to-refresh gesture to the local book fragment: it resets paging to the first page
 * and reloads using the current search text.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class LocalBookRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LocalBookFragment fragment;

    LocalBookRefreshListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.loadData(fragment.searchText, true);
    }
}
