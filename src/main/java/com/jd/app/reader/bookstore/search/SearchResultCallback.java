/*
 * Handles the result of one search request for SearchResultFragment, either a first page or a
 * load-more page. Every outcome first posts a ResetSearchEvent. A first page replaces the
 * fragment's result list and shows it, while a load-more page is appended to the list already
 * shown. On failure, the request's keyword is compared with the key of the shown list to choose
 * between a full-screen error with retry and an in-list failure.
 */
package com.jd.app.reader.bookstore.search;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.R;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListEntity;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.search.SearchBookListRequest;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.jd.app.reader.bookstore.events.ResetSearchEvent;

import org.greenrobot.eventbus.EventBus;

class SearchResultCallback extends SearchBookListRequest.LifecycleResultCallback {
    SearchResultCallback(SearchResultFragment fragment, LifecycleOwner lifecycleOwner, boolean loadMore, String keyword) {
        super(lifecycleOwner);
        this.fragment = fragment;
        this.loadMore = loadMore;
        this.keyword = keyword;
    }

    final SearchResultFragment fragment;

    /**
     * True when this request fetches a following page for the shown list rather than replacing it.
     */
    final boolean loadMore;

    /**
     * The keyword this request searched for. It is used by RetryClickListener and to tell whether
     * the shown list belongs to this request.
     */
    final String keyword;

    @Override
    public void onSuccess(SearchBookListEntity searchBookListEntity) {
        EventBus.getDefault().post(new ResetSearchEvent());
        if (loadMore) {   //load more 处理加载更多
            // A null response or null data ends the load-more spinner without changing the list.
            if (searchBookListEntity == null) {
                fragment.bookListAdapter.loadMoreComplete();
                return;
            }
            if (searchBookListEntity.getData() == null) {
                fragment.bookListAdapter.loadMoreComplete();
                return;
            }
            // If the shown list is empty, the new page is not added, and load-more is ended after
            // 100 ms through LoadMoreCompleteRunnable.
            if (fragment.searchBookList.getData() != null && fragment.searchBookList.getData().getProductSearchInfos().size() == 0) {
                fragment.recyclerView.postDelayed(new LoadMoreCompleteRunnable(this), 100);
                return;
            }

            // Pages are appended in place to the first page's product list. Its size grows toward
            // totalCount, which LoadMoreListener compares against.
            fragment.searchBookList.getData().getProductSearchInfos().addAll(searchBookListEntity.getData().getProductSearchInfos());
            fragment.bookListAdapter.loadMoreComplete();
        } else {
            fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
            // A first page hides the error layout and replaces the shown list whatever it holds,
            // then showResults displays it.
            fragment.searchBookList = searchBookListEntity;
            fragment.showResults();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        EventBus.getDefault().post(new ResetSearchEvent());
        // If no list is shown, or the shown list came from another keyword, the failure covers the
        // screen. It shows a fetch-error message when the network is up and the code is not -1,
        // and the no-network state otherwise. In both cases a tap on it retries this keyword.
        if (fragment.searchBookList == null || !BookIdParser.isEqual(keyword, fragment.searchBookList.getSearchKey())) {
            fragment.recyclerView.setVisibility(View.GONE);
            if (NetWorkUtils.isNetworkConnected(fragment.getContext()) && code != -1) {
                fragment.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.bookstore_search_data_error_icon, "数据获取失败，点击屏幕重新加载");
            } else {
                fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            }
            fragment.emptyLayout.setErrorClickListener(new RetryClickListener(this));
            return;
        }
        if (loadMore) {
            // For a failed load-more, an empty shown list switches to the no-match state.
            // Otherwise the list stays, and after 100 ms LoadMoreFailRunnable steps pageIndex back
            // and marks the load as failed.
            if (fragment.searchBookList.getData() != null && fragment.searchBookList.getData().getProductSearchInfos() != null && fragment.searchBookList.getData().getProductSearchInfos().size() <= 0) {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无匹配书籍");
            } else {
                fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
                fragment.recyclerView.postDelayed(new LoadMoreFailRunnable(this), 100);
            }

        } else {
            // A failed first-page search for the keyword of the shown list hides that list and
            // shows the no-match state.
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无匹配书籍");
        }
    }
}
