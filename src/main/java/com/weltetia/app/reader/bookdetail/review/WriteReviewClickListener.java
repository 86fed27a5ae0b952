/*
 * Opens the screen for writing a review of the book held in the entity, started from
 * CommentController's activity. It passes the ebook id and status, plus FROM_WRITE_BOOK_REVIEW set
 * to 1.
 */
package com.weltetia.app.reader.bookdetail.review;

import android.content.Intent;
import android.view.View;

import com.weltetia.app.reader.bookdetail.BookReviewToWriteActivity;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;

class WriteReviewClickListener implements View.OnClickListener {

    final CommentController owner;
    private final BookDetailInfoEntity entity;

    WriteReviewClickListener(CommentController commentController, BookDetailInfoEntity bookDetailInfoEntity) {
        this.owner = commentController;
        this.entity = bookDetailInfoEntity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.activity, BookReviewToWriteActivity.class);
        // The id and status are read from the entity when the tap happens, not when the listener
        // is built.
        intent.putExtra("ebookId", this.entity.getEbookId());
        intent.putExtra("status", this.entity.getStatus());
        intent.putExtra("FROM_WRITE_BOOK_REVIEW", 1);
        this.owner.activity.startActivity(intent);
    }
}
