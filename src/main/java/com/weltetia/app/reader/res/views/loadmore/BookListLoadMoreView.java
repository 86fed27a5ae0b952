package com.weltetia.app.reader.res.views.loadmore;

import com.weltetia.app.reader.res.R;

/**
 * Book list footer: loading, failed (tap to retry), and a no-more-books end line.
 */
public final class BookListLoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.res_load_more_book_layout;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
