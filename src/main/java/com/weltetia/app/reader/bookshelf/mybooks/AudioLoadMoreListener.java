/*
 * Handles load-more requests for the audio list by advancing the fragment's page index, then
 * loading either at once or after 800 ms through AudioDelayedLoadMoreRunnable.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.os.Handler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.tools.base.AppConfig;

/**
 * 有声书加载更多监听。
 */
class AudioLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final AudioFragment fragment;

    AudioLoadMoreListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // An empty list requests nothing and leaves pageIndex unchanged.
        if (fragment.bookListAdapter.getData() != null && fragment.bookListAdapter.getData().size() > 0) {
            fragment.pageIndex++;
            // For example, with a page size of 10, 11 items give 10 % 10 == 0 and load at once,
            // while 15 items give 4 and take the delayed path.
            if ((fragment.bookListAdapter.getData().size() - 1) % AppConfig.pageSize == 0) {
                fragment.loadData(fragment.searchText, false);
            } else {
                new Handler().postDelayed(new AudioDelayedLoadMoreRunnable(this), 800L);
            }
        }
    }
}
