/*
 * Drives the audio fragment's loading dialog while a book is prepared for opening, then opens the
 * screen the returned route names. Success hides the dialog and starts the route's tag with its
 * bundle. Failure only hides the dialog, and progress shows or hides it.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.app.Dialog;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;

/**
 * 有声书阅读前置下载进度回调。
 */
class DownloadProgressCallback extends EbookInfoRequest.OpenBookCallback {

    final AudioItemChildClickListener parent;

    DownloadProgressCallback(AudioItemChildClickListener parent, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.parent = parent;
    }

    @Override
    public void onSuccess(RouteResult routeResult) {
        Dialog dialog = parent.fragment.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            parent.fragment.loadingDialog.hide();
        }
        // Navigation is skipped once the fragment has detached.
        if (parent.fragment.getActivity() != null) {
            ActivityRouter.startActivityWithBundle(parent.fragment.getActivity(), routeResult.getTag(), routeResult.getBundle());
        }
    }

    @Override
    public void onFail(int code, String msg) {
        Dialog dialog = parent.fragment.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            parent.fragment.loadingDialog.hide();
        }
    }

    @Override
    public void onProgress(RouteResult routeResult, double progress) {
        // Progress is compared against 100: for example, 35.0 shows the dialog, 100.0 hides it,
        // and 0 or less leaves it as it is.
        if (progress >= 100.0d) {
            Dialog dialog = parent.fragment.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                parent.fragment.loadingDialog.hide();
            }
        } else if (progress > 0.0d) {
            Dialog dialog = parent.fragment.loadingDialog;
            if (dialog != null && !dialog.isShowing()) {
                parent.fragment.loadingDialog.show();
            }
        }
    }
}
