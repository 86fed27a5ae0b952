/*
 * Handles the result of a book share request. A ShareEntity result opens the share dialog on the
 * fragment's activity, with a ShareResultCallback that reads this callback's book. A failure shows
 * a share-failed toast.
 */
package com.weltetia.app.reader.bookshelf;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ShareBookCallback extends BookShareRequest.Callback {
    final BookShelfFragment fragment;
    final JDBook book;

    ShareBookCallback(final BookShelfFragment fragment, final LifecycleOwner owner, final JDBook book) {
        super(owner);
        this.fragment = fragment;
        this.book = book;
    }

    @Override
    public void onFail(final int code, final String msg) {
        ToastUtils.showToast(this.fragment.getActivity().getApplication(), "分享失败!");
    }

    @Override
    public void onSuccess(final Object o) {
        // Any other result type, including null, is ignored, and no toast is shown.
        if (o instanceof ShareEntity) {
            ShareHelper.showShareDialog(this.fragment.getActivity(), (ShareEntity)o, new ShareResultCallback(this));
        }
    }
}
