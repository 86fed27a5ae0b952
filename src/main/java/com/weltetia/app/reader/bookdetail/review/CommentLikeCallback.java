/*
 * Receives the server's answer to the like request sent by CommentController.likeComment. On
 * success it writes the new like count and state into the comment it was given, redraws that row
 * and posts a CommentLikeEvent on the default EventBus. On failure it shows a toast.
 */
package com.weltetia.app.reader.bookdetail.review;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.data.entity.bookdetail.BookDetailCommentLikeResult;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.router.command.bookdetail.BookDetailToLikeEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.CommentLikeEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class CommentLikeCallback extends BookDetailToLikeEvent.Callback
{
    final CommentController controller;
    final long commentId;
    final CommentsEntity comment;
    final int position;

    CommentLikeCallback(CommentController controller, LifecycleOwner owner, long commentId, CommentsEntity comment, int position) {
        super(owner);
        this.controller = controller;
        this.commentId = commentId;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onSuccess(BookDetailCommentLikeResult.DataBean result) {
        // A null result, or one for a different comment id, is ignored, so a reply for another
        // comment cannot overwrite this one.
        if (result == null || commentId != result.getCommentId()) return;
        comment.setLikeCount(result.getLikeCount());
        comment.setLike(result.getLike());
        BaseQuickAdapter<CommentsEntity, BaseViewHolder> adapter = controller.view.getDetailBaseQuickAdapter();
        // Header rows shift adapter positions, so the stored data position is offset by the header
        // count before the redraw.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        // The reply count is sent empty, so updateCommentFromEvent, given this event, keeps its
        // stored reply count.
        EventBus.getDefault().post(new CommentLikeEvent(position, "", result.getLikeCount(), 2, commentId, result.getLike()));
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        // Codes of 200 and above show the server's message, and lower codes show a fixed message.
        if (errorCode >= 200) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), errorMessage);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "\u7f51\u7edc\u8fde\u63a5\u4e0d\u4e0a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
        }
    }
}
