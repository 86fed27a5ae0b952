/*
 * Completes the open-at-chapter path started by openChapterAtMark. When the ebook info request
 * succeeds, the chosen chapter id is added to the returned bundle and the activity named by the
 * result is started with it. A failure only shows the server's message as a toast.
 */
package com.weltetia.app.reader.bookdetail.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookMarkChapterCallback extends EbookInfoRequest.OpenBookCallback {
    final ComicBookDetailCatalogListActivity activity;
    final String chapterId;
    BookMarkChapterCallback(ComicBookDetailCatalogListActivity comicBookDetailCatalogListActivity, LifecycleOwner lifecycleOwner, String str) {
        super(lifecycleOwner);
        this.activity = comicBookDetailCatalogListActivity;
        this.chapterId = str;
    }

    @Override
    public void onSuccess(RouteResult routeResult) {
        // This key must be written before the start call below, because that bundle is what the
        // target screen receives.
        routeResult.getBundle().putString("targetBookMarkChapterIdTag", this.chapterId);
        ActivityRouter.startActivityWithBundle(this.activity, routeResult.getActivityTag(), routeResult.getBundle());
    }
    @Override
    public void onFail(int i, String str) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), str);
    }
}
