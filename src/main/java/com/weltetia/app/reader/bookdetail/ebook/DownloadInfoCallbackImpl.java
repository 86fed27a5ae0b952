/*
 * Stores the download info on the fragment when the request succeeds. It sets isLocked from
 * whether a local book record came back, and fills in a record converted from bookInfo when none
 * did. isLocked also drives the payment view's join-shelf state. Failures are ignored, so any
 * earlier download info stays in place.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.event.BookDownLoadInfoRequest;
import com.weltetia.app.reader.bookdetail.utils.BookUtils;
import com.weltetia.app.reader.bookdetail.entity.BookDownLoadInfo;
import com.weltetia.app.reader.data.database.dao.book.JDBook;

class DownloadInfoCallbackImpl extends BookDownLoadInfoRequest.DownloadInfoCallback {
    final BookDetailFragment fragment;

    DownloadInfoCallbackImpl(BookDetailFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BookDownLoadInfo result) {
        this.fragment.downloadInfo = result;
        // isLocked must be computed before the fallback below, because after it getJdBook is no
        // longer null.
        this.fragment.isLocked = this.fragment.downloadInfo.getJdBook() != null;
        if (this.fragment.downloadInfo.getJdBook() == null) {
            JDBook book = BookUtils.toJDBook(this.fragment.bookInfo);
            this.fragment.downloadInfo.setJdBook(book);
        }
        // paymentView can be null here, so it is only updated when present.
        if (this.fragment.paymentView != null) {
            this.fragment.paymentView.setJoinShelfState(this.fragment.isLocked);
        }
    }

    @Override
    public void onFail(int i, String desc) {
        
    }
}
