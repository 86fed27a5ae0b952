/*
 * On swipe-to-refresh, resets the comic list to page 1 and reloads it with the current search
 * text.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ComicsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ComicsFragment fragment;

    ComicsRefreshListener(ComicsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        // Passes true here, where load-more passes false.
        fragment.loadData(fragment.searchText, true);
    }
}
