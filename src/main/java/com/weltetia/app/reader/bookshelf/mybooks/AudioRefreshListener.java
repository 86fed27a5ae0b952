/*
 * Pull-to-refresh restarts paging: pageIndex returns to 1 before loading with true, so later
 * load-more steps count up from the first page.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 有声书下拉刷新监听。
 */
class AudioRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AudioFragment fragment;

    AudioRefreshListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.loadData(fragment.searchText, true);
    }
}
