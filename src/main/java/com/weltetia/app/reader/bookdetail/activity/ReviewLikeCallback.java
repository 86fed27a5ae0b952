/*
 * Applies the result of a like toggle on the review. Non-null data updates the like state and
 * count through bindLikeState and then posts a like event. A null reply changes nothing.
 */
package com.weltetia.app.reader.bookdetail.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.bookdetail.BookDetailCommentLikeResult;
import com.weltetia.app.reader.router.command.bookdetail.BookDetailToLikeEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ReviewLikeCallback extends BookDetailToLikeEvent.Request2 {
    final BookDetailBookReviewDetailActivity activity;

    ReviewLikeCallback(BookDetailBookReviewDetailActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookDetailCommentLikeResult.DataBean data) {
        if (data != null) {
            activity.bindLikeState(data.getLike(), data.getLikeCount());
            activity.postLikeEvent();
        }
    }

    @Override
    public void onFail(int resultCode, String msg) {
        // Codes of 200 and above show the server's own message. Lower codes, such as 0 or -1, show
        // a generic cannot-connect toast.
        if (resultCode >= 200) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), msg);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "网络连接不上，请稍后再试");
        }
    }
}
