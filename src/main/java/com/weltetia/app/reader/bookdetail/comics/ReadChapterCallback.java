/*
 * Handles the result of the EbookInfoRequest sent by BookComicsDetailFragment.openReader. It adds
 * the requested chapter and, when allowed, a try-read flag to the returned bundle. It then starts
 * the screen named by the result's tag.
 */
package com.weltetia.app.reader.bookdetail.comics;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ReadChapterCallback extends EbookInfoRequest.OpenBookCallback {
    final BookComicsDetailFragment fragment;
    /**
     * The chapter to open at. An empty value, as ReadClickListener passes, adds no chapter extra.
     */
    final String chapterId;

    ReadChapterCallback(BookComicsDetailFragment fragment, LifecycleOwner lifecycleOwner, String chapterId) {
        super(lifecycleOwner);
        this.fragment = fragment;
        this.chapterId = chapterId;
    }

    @Override
    public void onSuccess(RouteResult routeResult) {
        if (!TextUtils.isEmpty(chapterId)) {
            routeResult.getBundle().putString("targetBookMarkChapterIdTag", chapterId);
        }

        // The try-read flag is added only when the book is not known to be on the shelf and
        // canTryRead is still true.
        if (!fragment.alreadyOnShelf && fragment.canTryRead) {
            if (null != routeResult && null != routeResult.getBundle()) {
                routeResult.getBundle().putBoolean("bookTryReadTag", true);
            }
        }

        // Cleared after every successful open, so a later open gets no flag unless addToBookshelf
        // sets it to true again.
        fragment.canTryRead = false;

        ActivityRouter.startActivityWithBundle(fragment.getActivity(), routeResult.getTag(), routeResult.getBundle());
    }

    @Override
    public void onFail(int code, String message) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), message);
    }
}
