/*
 * Routes taps on controls inside a comment row to CommentController. Delete asks for confirmation,
 * like goes to likeComment with the tapped view and row position, and reply or avatar opens the
 * comment detail. An editor review row skips all of this and opens the editor recommendation,
 * whichever control was tapped.
 */
package com.weltetia.app.reader.bookdetail.review;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class CommentChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final CommentController owner;
    private final BookDetailInfoEntity entity;

    CommentChildClickListener(CommentController commentController, BookDetailInfoEntity bookDetailInfoEntity) {
        this.owner = commentController;
        this.entity = bookDetailInfoEntity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        CommentsEntity commentsEntity = (CommentsEntity) baseQuickAdapter.getData().get(i);
        // This check comes before the view id, so the delete, like and reply controls on an editor
        // review row never reach their handlers.
        if (commentsEntity.isEditorReView()) {
            this.owner.openEditorRecommend(this.entity);
            return;
        }
        int id = view.getId();
        if (id == R.id.detail_review_delete_text) {
            this.owner.confirmDelete(commentsEntity);
        } else if (id == R.id.detail_review_like_layout) {
            this.owner.likeComment(view, commentsEntity, i);
        } else if (id == R.id.detail_review_reply_layout || id == R.id.detail_review_user_head) {
            // A reply tap while canComment() returns true shows the unsupported-reply toast and
            // opens nothing. An avatar tap, or a reply tap while canComment() is false, opens the
            // detail.
            if (UserManager.getInstance().canComment() && id == R.id.detail_review_reply_layout) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication().getResources().getString(R.string.unsupported_reply_str));
            } else {
                // Passes true here, while CommentItemClickListener passes false for a whole-row
                // tap, so the controller can tell the two entry points apart.
                this.owner.openCommentDetail(this.entity, commentsEntity, true);
            }
        }
    }
}
