/*
 * Decides what happens when the result list asks for more: it either ends loading or requests the
 * next page.
 */
package com.jd.app.reader.bookstore.search;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    LoadMoreListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    final SearchResultFragment fragment;

    @Override
    public void onLoadMoreRequested() {
        // Without a loaded result list and its product list there is nothing to page, so the
        // request is ignored.
        if (fragment.searchBookList == null) return;
        if (fragment.searchBookList.getData() == null) return;
        if (fragment.searchBookList.getData().getProductSearchInfos() == null) return;
        // A loaded count at or above totalCount means everything is in, for example 40 of 40.
        // Otherwise pageIndex is advanced before the search, and LoadMoreFailRunnable steps it
        // back if that search fails.
        if (fragment.searchBookList.getData().getProductSearchInfos().size() >= fragment.searchBookList.getData().getTotalCount()) {
            //数据全部加载完毕
            fragment.recyclerView.postDelayed(new LoadMoreEndRunnable(this), 100);
        } else {
            fragment.pageIndex++;
            fragment.search(fragment.keyword, true);
        }
    }
}
