/*
 * Receives one page of ranking books for BSRankingFragment and applies it according to whether the
 * request was a first-page load or a load-more.
 */
package com.jd.app.reader.bookstore.ranking;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSRankingBookListEntity;
import com.jd.app.reader.bookstore.events.RankingBookListEvent;
import com.weltetia.app.reader.res.views.EmptyLayout;

class BookListCallback extends RankingBookListEvent.RankingBookListCallBack {
    final BSRankingFragment fragment;
    final boolean isLoadMore;

    BookListCallback(BSRankingFragment fragment, LifecycleOwner lifecycleOwner, boolean isLoadMore) {
        super(lifecycleOwner);
        this.fragment=fragment;
        this.isLoadMore =isLoadMore;
    }

    @Override
    public void onSuccess(BSRankingBookListEntity data) {
        // An empty extra page ends load-more after 100 ms. A non-empty page is appended to the
        // list the adapter already holds, and is dropped if no first page has arrived yet.
        if (isLoadMore) {
            if (data.getData() == null || data.getData().size() == 0) {
                fragment.bookRecyclerView.postDelayed(new LoadMoreEndRunnable(this), 100);
            } else {
                if (fragment.bookList != null) {
                    fragment.bookList.getData().addAll(data.getData());
                    fragment.bookAdapter.loadMoreComplete();
                }
            }
        } else {
            // A first-page result replaces bookList whole, stops the spinner and rebinds.
            // bindBookList shows the no-data state when the page is empty.
            fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
            fragment.refreshLayout.setRefreshing(false);
            fragment.bookList = data;
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.bindBookList();
        }
    }

    @Override
    public void onFail(int status, String errorMsg) {
        // A failed first page shows the no-data state. A failed extra page is reported after 100
        // ms through LoadMoreFailRunnable.
        if (!isLoadMore) {
            fragment.refreshLayout.setRefreshing(false);
            fragment.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap
                    .bookstore_sort_nodata_icon, "去看看其它排行榜吧");
        } else {
            fragment.bookRecyclerView.postDelayed(new LoadMoreFailRunnable(this), 100);

        }
    }
}
