/*
 * Handles the result of opening the e-book from its detail page. While opening progresses, it
 * shows or hides the loading dialog by percentage. On success it hides the dialog, posts EventBus
 * close events for the other reader formats, and either tags the route bundle as a trial read or
 * schedules a delayed shelf-state update, then starts the reader. On failure, error 911 clears the
 * download state and any other code toasts a failure message.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.ActivityCloseEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class OpenBookCallbackImpl extends EbookInfoRequest.OpenBookCallback {
    final BookDetailFragment fragment;
    
    OpenBookCallbackImpl(BookDetailFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment=fragment;
    }
    
    @Override
    public void onSuccess(RouteResult result) {
        if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.hide();
        }
        // Each of the three reader tags posts close events for the other two readers, so an open
        // reader of a different format is told to close. A tag outside these three posts nothing.
        if (ActivityTag.JD_EPUB_READER_ACTIVITY == result.getActivityTag()) { // 返回 epub
            EventBus.getDefault().post(new ActivityCloseEvent(ActivityCloseEvent.CLOSE_PDF));
            EventBus.getDefault().post(new ActivityCloseEvent(ActivityCloseEvent.CLOSE_COMICS));
        } else if (ActivityTag.JD_PDF_ACTIVITY == result.getActivityTag()) { // 返回 pdf
            EventBus.getDefault().post(new ActivityCloseEvent(ActivityCloseEvent.CLOSE_EPUB));
            EventBus.getDefault().post(new ActivityCloseEvent(ActivityCloseEvent.CLOSE_COMICS));
        } else if (ActivityTag.JD_COMICS_ACTIVITY == result.getActivityTag()) { // 返回 comics
            EventBus.getDefault().post(new ActivityCloseEvent(ActivityCloseEvent.CLOSE_EPUB));
            EventBus.getDefault().post(new ActivityCloseEvent(ActivityCloseEvent.CLOSE_PDF));
        }
        // The trial-read flag is only set when a bundle exists; with a pending download but no
        // bundle, the delayed shelf update runs instead.
        if (this.fragment.downloadPending && result.getBundle() != null) {
            result.getBundle().putBoolean("bookTryReadTag", true);
        } else {
            // OpenBookDelayedTask marks the book locked and on the shelf after one second,
            // provided the activity is still alive.
            this.fragment.activity.runDelayed(new OpenBookDelayedTask(this), 1000L);
        }
        ActivityRouter.startActivityWithBundle(this.fragment.activity, result.getActivityTag(), result.getBundle());
    }

    @Override
    public void onProgress(RouteResult result, double percent) {
        if (percent >= 100.0d) {
            if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
                this.fragment.loadingDialog.hide();
            }
        } else if (percent > 0.0d && this.fragment.loadingDialog != null && !this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.show();
        }
    }
    
    @Override
    public void onFail(int errorCode, String msg) {
        if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.hide();
        }
        if (errorCode == 911) {
            this.fragment.clearDownloadState();
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "打开书籍失败");
        }
    }
}
