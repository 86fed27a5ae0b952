/*
 * Receives the catalog requested by loadCatalog and writes it into the activity. The buy type and
 * chapter count go into its fields, and the chapter list replaces the adapter data. It also
 * updates the count label and hides the empty layout. A failure switches the empty layout to its
 * no-network state.
 */
package com.weltetia.app.reader.bookdetail.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.event.ComicBookCatalogRequest;
import com.weltetia.app.reader.bookdetail.comics.model.ComicCatalogInfo;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class CatalogInfoCallback extends ComicBookCatalogRequest.ComicBookCatalogCallback {

    final ComicBookDetailCatalogListActivity activity;

    CatalogInfoCallback(ComicBookDetailCatalogListActivity comicBookDetailCatalogListActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = comicBookDetailCatalogListActivity;
    }

    @Override
    public void onSuccess(ComicCatalogInfo comicCatalogInfo) {
        // A null result or a null chapter list is handled like a network failure, and the previous
        // fields and list stay as they were.
        if (comicCatalogInfo == null || comicCatalogInfo.getComicChapters() == null) {
            this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            return;
        }
        this.activity.buyType = comicCatalogInfo.getBuyType();
        this.activity.chapterCount = comicCatalogInfo.getTotalCount();
        this.activity.catalogAdapter.setNewData(comicCatalogInfo.getComicChapters());
        // ebookStatus 1 picks the serialized wording and any other value picks the total wording;
        // with a count of 12, the else branch shows "共12话".
        if (this.activity.ebookStatus == 1) {
            this.activity.chapterCountText.setText("连载至" + this.activity.chapterCount + "话");
        } else {
            this.activity.chapterCountText.setText("共" + this.activity.chapterCount + "话");
        }
        this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
    }

    @Override
    public void onFail(int code, String message) {
        // Skips the toast and view updates once the activity is finishing or destroyed, since the
        // response arrives asynchronously and may come after the screen has closed.
        if (!this.activity.isDestroyedOrFinishing()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.activity.getResources().getString(R.string.network_connect_error));
            this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        }
    }
}
