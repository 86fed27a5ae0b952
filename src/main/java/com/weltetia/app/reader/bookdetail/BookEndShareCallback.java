/*
 * Receives the result of a share request from the book end page. A ShareEntity result opens the
 * share dialog, and BookEndShareResultListener reports completed shares. A failure shows a fixed
 * toast.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookEndShareCallback extends BookShareRequest.BookShareCallback {
    final BookEndPageActivity activity;

    BookEndShareCallback(BookEndPageActivity endPageActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = endPageActivity;
    }

    @Override // com.weltetia.app.reader.router.action.book.BookShareRequest.BookShareCallback
    public void onFail(int i, String str) {
        // The failure code and server message are not shown, because the toast text is fixed.
        ToastUtils.showToast(this.activity.getApplication(), "分享失败!");
    }

    @Override // com.weltetia.app.reader.router.action.book.BookShareRequest.BookShareCallback
    public void onSuccess(Object obj) {
        // Any other result type, including null, is dropped without any feedback.
        if (obj instanceof ShareEntity) {
            ShareHelper.showShareDialog(this.activity, (ShareEntity) obj, new BookEndShareResultListener(this));
        }
    }
}
