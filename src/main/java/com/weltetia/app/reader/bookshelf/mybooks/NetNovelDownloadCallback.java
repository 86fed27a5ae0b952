/*
 * Drives NetNovelFragment's loading dialog while an ebook info request from a net novel row runs.
 * Progress between 0 and 100 shows it and completion hides it. Success also opens the result's
 * activity, and failure just hides the dialog.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;

class NetNovelDownloadCallback extends EbookInfoRequest.OpenBookCallback {

    final NetNovelItemChildClickListener outer;

    NetNovelDownloadCallback(NetNovelItemChildClickListener outer, LifecycleOwner owner) {
        super(owner);
        this.outer = outer;
    }

    @Override
    public void onSuccess(RouteResult result) {
        // Each dialog step first checks for null and for the showing state, so a missing dialog or
        // an already-matching state makes it do nothing.
        if (outer.fragment.loadingDialog != null && outer.fragment.loadingDialog.isShowing()) {
            outer.fragment.loadingDialog.hide();
        }
        // Skipped when the fragment is detached and has no activity.
        if (outer.fragment.getActivity() != null) {
            ActivityRouter.startActivityWithBundle(outer.fragment.getActivity(), result.getTag(),
                    result.getBundle());
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        if (outer.fragment.loadingDialog != null && outer.fragment.loadingDialog.isShowing()) {
            outer.fragment.loadingDialog.hide();
        }
    }

    @Override
    public void onProgress(RouteResult result, double progress) {
        // Positive progress below 100 shows the dialog if it is not already showing.
        if (progress > 0.0 && progress < 100.0) {
            if (outer.fragment.loadingDialog != null && ! outer.fragment.loadingDialog
                    .isShowing()) {
                outer.fragment.loadingDialog.show();
            }
        } else if (progress >= 100.0) {
            // Hit at 100 or more; a progress of 0 or below matches neither branch, so the dialog
            // is left alone.
            if (outer.fragment.loadingDialog != null && outer.fragment.loadingDialog.isShowing()) {
                outer.fragment.loadingDialog.hide();
            }
        }
    }
}
