/*
 * Receives the result of opening an ebook for a chosen chapter. On success it adds the chapter id
 * to the result's bundle and starts the activity the result names. On failure it shows the
 * returned message as a toast.
 */
package com.weltetia.app.reader.bookdetail.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest.OpenBookCallback;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookmarkJumpCallback extends OpenBookCallback {
    final AudioBookDetailCatalogListActivity activity;
    final String chapterId;

    BookmarkJumpCallback(AudioBookDetailCatalogListActivity activity, LifecycleOwner owner, String chapterId) {
        super(owner);
        this.activity = activity;
        this.chapterId = chapterId;
    }

    @Override
    public void onSuccess(RouteResult result) {
        // The bundle is changed in place, so the chapter id must be put before
        // startActivityWithBundle reads it. The key string has to match the one the opened screen
        // reads.
        result.getBundle().putString("bookMarkChapterIdTag", chapterId);
        ActivityRouter.startActivityWithBundle(activity, result.getActivityTag(), result.getBundle());
    }

    @Override
    public void onFail(int resultCode, String msg) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), msg);
    }
}
