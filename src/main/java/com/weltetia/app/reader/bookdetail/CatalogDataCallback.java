/*
 * Fills BookDetailBookCatalogListActivity with the publish-book catalog from a BookCatalogRequest.
 * A non-empty chapter list sets the ebook subtitle from the format, replaces the chapters, stores
 * the publish info and hides the empty layout. An empty or null list shows the no-data state, and
 * a failure shows no-network.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.event.BookCatalogRequest;
import com.weltetia.app.reader.bookdetail.entity.BookDetailPublishBookCatalogResultEntity;
import com.weltetia.app.reader.res.views.EmptyLayout;

class CatalogDataCallback extends BookCatalogRequest.BookCatalogCallback {
    final BookDetailBookCatalogListActivity activity;

    CatalogDataCallback(BookDetailBookCatalogListActivity bookDetailBookCatalogListActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = bookDetailBookCatalogListActivity;
    }

    @Override
    public void onSuccess(BookDetailPublishBookCatalogResultEntity.DataBean dataBean) {
        // Both callbacks return early once the activity is finishing or destroyed, so no views of
        // a dead screen are touched.
        if (this.activity.isFinishingOrDestroyed()) {
            return;
        }
        // A null chapter list and an empty one are treated the same and show the no-data image and
        // text.
        if (dataBean.getChapterInfo() == null || dataBean.getChapterInfo().size() <= 0) {
            this.activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.nodata_image_review, "暂无目录信息");
        } else {
            this.activity.ebookSubtitle = dataBean.getFormat();
            // The collection from getChapterList() is cleared before appending, so it holds only
            // this response's chapters.
            this.activity.getChapterList().clear();
            // The publish info is set before the chapters are appended, and the empty layout is
            // hidden only after both steps.
            this.activity.setPublishInfo(dataBean);
            this.activity.appendChapters(dataBean.getChapterInfo());
            this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        }
    }

    @Override
    public void onFail(int i, String str) {
        if (this.activity.isFinishingOrDestroyed()) {
            return;
        }
        this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }
}
