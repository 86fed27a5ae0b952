/*
 * Receives the book share request result. A failure shows a toast on the application context. A
 * ShareEntity result opens the share dialog, whose outcome goes to a PlayerShareResultListener
 * that reads the book through this callback's activity.
 */
package com.jd.media.player.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * 分享回调。
 */
class PlayerShareCallback extends BookShareRequest.ShareRequestCallback {

    final BookPlayerActivity activity;

    PlayerShareCallback(BookPlayerActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onFail(int errorCode, String msg) {
        ToastUtils.showToast(activity.getApplication(), "分享失败!");
    }

    @Override
    public void onSuccess(Object result) {
        // Results of any other type are dropped with no dialog and no toast.
        if (result instanceof ShareEntity) {
            ShareEntity shareData = (ShareEntity) result;
            ShareHelper.createShareDialog(activity, shareData, new PlayerShareResultListener(this))
                    .show();
        }
    }
}
