/*
 * Applies the result of a like request to the comment it was sent for. It keeps the entity, its
 * id, the adapter and the data position captured when the like was sent. On success it copies the
 * new like count and like state into the entity, refreshes that row and posts a CommentLikeEvent
 * on the default EventBus. On failure it shows a toast.
 */
package com.weltetia.app.reader.bookdetail.comment.listener;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.data.entity.bookdetail.BookDetailCommentLikeResult;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.router.command.bookdetail.BookDetailToLikeEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.CommentLikeEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class LikeCommentCallback extends BookDetailToLikeEvent.Request2 {
    final CommentActionHelper parent;
    final CommentsEntity entity;
    final long commentId;
    final BaseQuickAdapter adapter;
    final int position;

    LikeCommentCallback(CommentActionHelper parent, LifecycleOwner owner, CommentsEntity entity, long commentId, BaseQuickAdapter adapter, int position) {
        super(owner);
        this.parent = parent;
        this.entity = entity;
        this.commentId = commentId;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(BookDetailCommentLikeResult.DataBean dataBean) {
        // The result is applied only when its commentId equals the one sent; a result for comment
        // 42 arriving for comment 17 changes nothing.
        if (entity != null && commentId == dataBean.getCommentId()) {
            entity.setLikeCount(dataBean.getLikeCount());
            entity.setLike(dataBean.getLike());
            // Adapter positions count header views, so data index 3 with one header refreshes
            // adapter position 4.
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            // The event carries the data index, not the header-adjusted one, together with the new
            // count, the like state and the comment id.
            EventBus.getDefault().post(new CommentLikeEvent(position, "", dataBean.getLikeCount(), 2, commentId, dataBean.getLike()));
        }
    }

    @Override
    public void onFail(int code, String msg) {
        // Codes of 200 and above show the message that came with the failure; lower codes show a
        // fixed fallback message.
        if (code >= 200) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), msg);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "网络连接不上，请稍后再试");
        }
    }
}
