/*
 * Handles the reply to a comment delete request. It reaches the review detail activity through the
 * DeleteConfirmListener that sent the request. On success it posts a CommentPublishedEvent, toasts
 * the success message and closes the screen.
 */
package com.weltetia.app.reader.bookdetail.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.bookdetail.BookDeleteCommentResult;
import com.weltetia.app.reader.router.command.bookdetail.DeleteCommentEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.CommentPublishedEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class DeleteCommentCallback extends DeleteCommentEvent.Request2 {
    final DeleteConfirmListener parent;

    DeleteCommentCallback(DeleteConfirmListener parent, LifecycleOwner owner) {
        super(owner);
        this.parent = parent;
    }

    @Override
    public void onSuccess(BookDeleteCommentResult.DeleteCommentEntity data) {
        // The event is posted before finish, so subscribers learn of the deletion even as this
        // screen closes.
        EventBus.getDefault().post(new CommentPublishedEvent());
        ToastUtils.showToast(BaseApplication.getJDApplication(), "删除成功!");
        parent.activity.finish();
    }

    @Override
    public void onFail(int resultCode, String msg) {
        // Code 300 means the comment is already gone: it toasts that and finishes the screen. If
        // the activity had already finished, the code falls through and the generic failure toast
        // is shown as well.
        if (resultCode == 300) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "评论已被删除");
            if (!parent.activity.isActivityFinished()) {
                parent.activity.finish();
                return;
            }
        }
        ToastUtils.showToast(BaseApplication.getJDApplication(), "删除失败，请稍后重试");
    }
}
