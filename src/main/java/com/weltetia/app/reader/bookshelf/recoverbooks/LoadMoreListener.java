/*
 * Requests the next page when the list scrolls to its end, raising the fragment's page counter
 * first.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import android.os.Handler;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final CommonRecoverBooksFragment fragment;

    LoadMoreListener(CommonRecoverBooksFragment commonRecoverBooksFragment) {
        this.fragment = commonRecoverBooksFragment;
    }

    @Override
    public void onLoadMoreRequested() {
        if (this.fragment.adapter.getData() != null) {
            if (this.fragment.adapter.getData().size() > 0) {
                this.fragment.page++;
                // When the row count minus the placeholder is a whole multiple of PAGE_SIZE, as
                // with the placeholder plus two full pages, it loads at once. Any other count
                // loads after 600 ms through RetryLoadRunnable.
                if ((this.fragment.adapter.getData().size() - 1) % com.weltetia.app.reader.tools.base.AppConfig.PAGE_SIZE == 0) {
                    CommonRecoverBooksFragment.requestLoad(this.fragment, false);
                } else {
                    new Handler().postDelayed(new RetryLoadRunnable(this), 600);
                }
            }
        }
    }
}
