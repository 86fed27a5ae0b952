/*
 * Handles the adapter's load-more request for PublishFragment. It fetches the next page at once or
 * after a short delay, depending on whether the loaded rows fill whole pages.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.os.Handler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.tools.base.AppConfig;

class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final PublishFragment fragment;

    LoadMoreListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        if (fragment.bookListAdapter.getData() != null && fragment.bookListAdapter.getData().size() > 0) {
            // pageIndex is incremented before either path. When the loaded rows minus the index-0
            // row fill whole pages (for example 20 with a page size of 20), the next page is
            // fetched now. Otherwise (for example 25), ReloadRunnable fetches it after 800 ms.
            fragment.pageIndex++;
            if ((fragment.bookListAdapter.getData().size() - 1) % AppConfig.pageSize == 0) {
                fragment.loadData(fragment.searchText, false);
            } else {
                final Handler handler = new Handler();
                handler.postDelayed(new ReloadRunnable(this), 800L);
            }
        }
    }
}
