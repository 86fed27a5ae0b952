/*
 * Requests the next page when the list asks for more, but only once at least one item is loaded.
 * The page counter is increased before loading, so the request uses the new page.
 */
package com.jd.app.reader.bookstore;

import com.chad.library.adapter.base.BaseQuickAdapter;

class MagazineLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final InnerMagazineListActivity activity;

    MagazineLoadMoreListener(InnerMagazineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        if (activity.adapter.getData() == null || activity.adapter.getData().size() <= 0) {
            return;
        }
        activity.page = activity.page + 1;
        activity.loadPage(false);
    }
}
