/*
 * Callback for the ebook info request that openChapter sends. On success it adds the chosen
 * chapter id to the returned bundle, adds the try-read flag when the book is not on the shelf and
 * tryRead is set, clears tryRead, and starts the activity that the result's tag names. A failure
 * shows the returned message as a toast.
 */
package com.weltetia.app.reader.bookdetail.audio;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ChapterOpenHandler extends EbookInfoRequest.OpenBookCallback {
    final AudioDetailFragment fragment;
    final String chapterId;

    ChapterOpenHandler(AudioDetailFragment fragment, LifecycleOwner owner, String chapterId) {
        super(owner);
        this.fragment = fragment;
        this.chapterId = chapterId;
    }

    @Override
    public void onSuccess(RouteResult result) {
        if (result != null && result.getBundle() != null) {
            result.getBundle().putString("bookMarkChapterIdTag", chapterId);
        }
        if (!fragment.onShelf && fragment.tryRead && result != null && result.getBundle() != null) {
            // 试读
            result.getBundle().putBoolean("bookTryReadTag", true);
        }
        // tryRead is cleared whether or not the flag was added, so only the first open after it
        // was set can be a try-read.
        fragment.tryRead = false;
        ActivityRouter.startActivityWithBundle(fragment.getActivity(), result.getTag(), result.getBundle());
    }

    @Override
    public void onFail(int errId, String msg) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), msg);
    }
}
