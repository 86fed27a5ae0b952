/*
 * Deferred action for a recommended search. It starts a search for the bean's name on
 * SearchHistoryFragment, and then fetches a fresh recommendation list.
 */
package com.jd.app.reader.bookstore.search;

import com.weltetia.app.reader.data.entity.bookstore.SearchRecommendEntity;

class RecommendSearchRunnable implements Runnable {
    RecommendSearchRunnable(SearchHistoryFragment fragment, SearchRecommendEntity.DataBean.SearchRecommendsBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    final SearchHistoryFragment fragment;

    final SearchRecommendEntity.DataBean.SearchRecommendsBean bean;

    @Override
    public void run() {
        fragment.startSearch(bean.getName());
        fragment.fetchSearchRecommend();
    }
}
