/*
 * Handles a BookShareRequest for BookDetailActivity. A ShareEntity result opens the share dialog
 * with a ShareReportCallback that logs completed shares. A failure shows a share-failed toast.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ShareEntityCallback extends BookShareRequest.Callback {
    final BookDetailActivity activity;

    ShareEntityCallback(BookDetailActivity bookDetailActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = bookDetailActivity;
    }

    @Override
    public void onFail(int i, String str) {
        ToastUtils.showToast(this.activity.getApplication(), "分享失败!");
    }

    @Override
    public void onSuccess(Object obj) {
        // A successful result that is not a ShareEntity opens nothing and shows no toast.
        if (obj instanceof ShareEntity) {
            ShareEntity shareEntity = (ShareEntity) obj;
            ShareHelper.showShareDialog(this.activity, shareEntity, new ShareReportCallback(this));
        }
    }
}
