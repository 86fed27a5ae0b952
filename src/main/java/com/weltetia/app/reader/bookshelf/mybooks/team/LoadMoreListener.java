/*
 * Requests the next page when the list reaches its end; a null or empty list triggers nothing.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import android.os.Handler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.tools.base.AppConfig;

class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final MyTeamBooksFragment fragment;

    LoadMoreListener(MyTeamBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        if (fragment.bookListAdapter.getData() != null && fragment.bookListAdapter.getData().size() > 0) {
            // pageIndex is raised before loading. Example with a page size of 10: 11 rows give
            // (11-1)%10 = 0 and load now, while 12 rows wait 800 ms through DelayedLoadRunnable.
            fragment.pageIndex++;
            if ((fragment.bookListAdapter.getData().size() - 1) % AppConfig.pageSize == 0) {
                fragment.loadData(fragment.searchText, false);
            } else {
                new Handler().postDelayed(new DelayedLoadRunnable(this), 800);
            }
        }
    }
}
