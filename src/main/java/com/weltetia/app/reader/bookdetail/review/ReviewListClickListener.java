/*
 * Opens the book review list screen for the book held in the entity, using CommentController's
 * activity as the context. It passes the ebook id and status, plus FROM_WRITE_BOOK_REVIEW set to
 * 1.
 */
package com.weltetia.app.reader.bookdetail.review;

import android.content.Intent;
import android.view.View;

import com.weltetia.app.reader.bookdetail.BookReviewListActivity;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;

class ReviewListClickListener implements View.OnClickListener {

    final CommentController owner;
    private final BookDetailInfoEntity entity;

    ReviewListClickListener(CommentController commentController, BookDetailInfoEntity bookDetailInfoEntity) {
        this.owner = commentController;
        this.entity = bookDetailInfoEntity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.activity, BookReviewListActivity.class);
        intent.putExtra("ebookId", this.entity.getEbookId());
        intent.putExtra("status", this.entity.getStatus());
        // These are the same extras WriteReviewClickListener sends, including the value 1; only
        // the target screen differs.
        intent.putExtra("FROM_WRITE_BOOK_REVIEW", 1);
        this.owner.activity.startActivity(intent);
    }
}
