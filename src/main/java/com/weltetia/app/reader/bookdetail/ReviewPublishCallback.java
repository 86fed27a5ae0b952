/*
 * Handles the server result of submitting a review. Code 0 shows a success toast and posts
 * CommentPublishedEvent with writeFromSource. It then clears the draft in the background, and
 * PublishFollowUpCallback shares and closes the screen. Codes 1 and 2 show their own failure
 * toasts, and a null code shows the server error string. The publishing flag is reset whenever the
 * activity is still alive.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.event.BookCommentCacheRequest;
import com.weltetia.app.reader.bookdetail.event.SubmitCommentRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.CommentPublishedEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ReviewPublishCallback extends SubmitCommentRequest.SubmitCommentCallback {
    final BookReviewToWriteActivity activity;

    ReviewPublishCallback(BookReviewToWriteActivity activity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer resultCode) {
        // A finishing or destroyed activity is left alone, and its publishing flag is not reset.
        if (this.activity.isFinishingOrDestroyed()) {
            return;
        }
        if (resultCode != null) {
            if (resultCode.intValue() == 0) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "发布成功");
                EventBus.getDefault().post(new CommentPublishedEvent(this.activity.writeFromSource));
                // The draft is cleared with empty content and mode 1, the same request
                // ReviewDialogClickListener makes for a non-positive button.
                RouterEvent bookCommentCacheRequest = new BookCommentCacheRequest(this.activity.getDraftCacheKey(), "", 1);
                bookCommentCacheRequest.setCallBack(new PublishFollowUpCallback(this, this.activity));
                Router.executeBackground(bookCommentCacheRequest);
            } else if (resultCode.intValue() == 1) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "发布失败");
            } else if (resultCode.intValue() == 2) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "发送失败，内容过长");
            }
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.activity.getResources().getString(R.string.server_error));
        }
        // This runs for every non-null code, including ones above 2 that show no toast, and for
        // the null case.
        this.activity.setPublishing(false);
    }

    @Override
    public void onFail(int i, String str) {
        if (this.activity.isFinishingOrDestroyed()) {
            return;
        }
        // The flag is reset before the toast so the form can be used again.
        this.activity.setPublishing(false);
        ToastUtils.showToast(BaseApplication.getJDApplication(), this.activity.getResources().getString(R.string.server_error));
    }
}
