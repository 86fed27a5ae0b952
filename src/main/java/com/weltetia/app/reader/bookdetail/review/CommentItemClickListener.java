/*
 * Handles a tap on a whole comment row through CommentController. An editor review row opens the
 * editor recommendation, and every other row opens its comment detail.
 */
package com.weltetia.app.reader.bookdetail.review;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;

class CommentItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final CommentController owner;
    private final BookDetailInfoEntity entity;

    CommentItemClickListener(CommentController commentController, BookDetailInfoEntity bookDetailInfoEntity) {
        this.owner = commentController;
        this.entity = bookDetailInfoEntity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        CommentsEntity commentsEntity = (CommentsEntity) baseQuickAdapter.getData().get(i);
        if (commentsEntity.isEditorReView()) {
            this.owner.openEditorRecommend(this.entity);
        } else {
            // The last argument is false here, while a reply or avatar tap in
            // CommentChildClickListener passes true for the same call.
            this.owner.openCommentDetail(this.entity, commentsEntity, false);
        }
    }
}
