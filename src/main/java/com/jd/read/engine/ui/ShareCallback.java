/*
 * Receives the book-share request result started from the bookmark menu. A ShareEntity result
 * opens the share dialog with a BookShareResultListener that reaches the activity back through
 * this callback's panel.
 */
package com.jd.read.engine.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ShareCallback extends BookShareRequest.Callback {

    final BookmarkMenu panel;

    ShareCallback(BookmarkMenu panel, LifecycleOwner owner) {
        super(owner);
        this.panel = panel;
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        // A failure only shows a share-failed toast.
        ToastUtils.showToast(panel.activity.getApplication(), "分享失败!");
    }

    @Override
    public void onSuccess(Object result) {
        // A result of any other type is ignored and no dialog opens.
        if (result instanceof ShareEntity) {
            ShareEntity entity = (ShareEntity) result;
            ShareHelper.showShareDialog(panel.activity, entity, new BookShareResultListener(this));
        }
    }
}
