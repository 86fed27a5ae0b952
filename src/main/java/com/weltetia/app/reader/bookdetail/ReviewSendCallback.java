/*
 * Receives the result of a router request made before a review is submitted. It keeps the rating
 * and content from construction. A success passes them to submitReview, and a failure only clears
 * the publishing flag.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ReviewSendCallback extends RouterCallBack {
    final BookReviewToWriteActivity activity;
    final int rating;
    final String content;

    ReviewSendCallback(BookReviewToWriteActivity activity, LifecycleOwner lifecycleOwner, int rating, String content) {
        super(lifecycleOwner);
        this.activity = activity;
        this.rating = rating;
        this.content = content;
    }

    @Override // com.weltetia.app.reader.router.data.RouterCallBack
    public void onFail(int i, String str) {
        this.activity.setPublishing(false);
    }

    @Override // com.weltetia.app.reader.router.data.RouterCallBack
    public void onSuccess(Object obj) {
        try {
            this.activity.submitReview(this.rating, this.content);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.setPublishing(false);
            ToastUtils.showToast(BaseApplication.getJDApplication(), "发送失败，请检查发送内容！");
        }
    }
}
