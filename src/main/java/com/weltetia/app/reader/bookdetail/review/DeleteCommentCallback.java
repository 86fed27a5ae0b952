/*
 * Receives the result of a comment delete request that is tied to a lifecycle owner. On success it
 * posts a deletion event and removes the row at the comment's stored index from the controller's
 * list adapter. When the host is the book detail activity, it also reloads detail info and
 * comments. On failure it shows either the message it was given or a fixed network message,
 * depending on the code.
 */
package com.weltetia.app.reader.bookdetail.review;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.BookDetailActivity;
import com.weltetia.app.reader.data.entity.bookdetail.BookDeleteCommentResult;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.router.command.bookdetail.DeleteCommentEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.CommentDeletedEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class DeleteCommentCallback extends DeleteCommentEvent.Request2 {

    final CommentController owner;
    final CommentsEntity comment;

    DeleteCommentCallback(CommentController commentController, LifecycleOwner lifecycleOwner, CommentsEntity commentsEntity) {
        super(lifecycleOwner);
        this.owner = commentController;
        this.comment = commentsEntity;
    }

    @Override
    public void onSuccess(BookDeleteCommentResult.DeleteCommentEntity deleteCommentEntity) {
        EventBus.getDefault().post(new CommentDeletedEvent());
        BaseQuickAdapter<CommentsEntity, BaseViewHolder> detailBaseQuickAdapter = this.owner.view.getDetailBaseQuickAdapter();
        int index = comment.getIndex();
        // An index outside 0 to size-1, such as -1, or 5 in a five-row list, skips removal. The
        // reload below still refreshes the list when the host is the book detail activity.
        if (index >= 0 && index < detailBaseQuickAdapter.getData().size()) {
            detailBaseQuickAdapter.remove(index);
        }
        // Reloading is limited to the book detail activity; any other host only sees the row
        // removal and the posted event.
        if (this.owner.activity instanceof BookDetailActivity) {
            BookDetailActivity bookDetailActivity = (BookDetailActivity) this.owner.activity;
            bookDetailActivity.loadDetailInfo(false);
            bookDetailActivity.loadComments();
        }
    }

    @Override
    public void onFail(int i, String str) {
        // Codes of 200 and above show the message passed in. Lower codes, such as 0 or -1, show
        // the fixed network message instead.
        if (i >= 200) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), str);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "网络连接不上，请稍后再试");
        }
    }
}
