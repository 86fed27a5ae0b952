/*
 * Answers the adapter's load-more request for the comic list by advancing pageIndex and loading
 * the next page, either at once or after an 800 ms delay.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.os.Handler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.tools.base.AppConfig;

class ComicsLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final ComicsFragment fragment;

    ComicsLoadMoreListener(ComicsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // With no data, nothing loads and pageIndex stays unchanged.
        if (fragment.bookListAdapter.getData() != null && fragment.bookListAdapter.getData()
                .size() > 0) {
            fragment.pageIndex++;
            // If pageSize were 10, 11 items would give 10 % 10 == 0 and load at once, while 15
            // items would give 4 and wait for ComicsLoadMoreRunnable.
            if ((fragment.bookListAdapter.getData().size() - 1) % AppConfig.pageSize == 0) {
                fragment.loadData(fragment.searchText, false);
            } else {
                new Handler().postDelayed(new ComicsLoadMoreRunnable(this), 800);
            }
        }
    }
}
