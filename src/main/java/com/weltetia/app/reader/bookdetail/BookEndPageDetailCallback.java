/*
 * Applies the book detail response to BookEndPageActivity. On success it stores the detail, draws
 * the end-page cover from it and hides the empty layout; on failure it shows the no-network state.
 * Neither path checks whether the activity is still alive.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.event.BookDetailInfoRequest;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.res.views.EmptyLayout;

class BookEndPageDetailCallback extends BookDetailInfoRequest.BookDetailInfoCallback {

    final BookEndPageActivity activity;

    BookEndPageDetailCallback(BookEndPageActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookDetailInfoEntity bookDetailInfoEntity) {
        activity.setBookDetailInfo(bookDetailInfoEntity);
        activity.showEndBookCover(bookDetailInfoEntity);
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
    }

    @Override
    public void onFail(int errorCode, String msg) {
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }
}
