/*
 * Opens BookReviewToWriteActivity for the book on the end page. The extras bundle carries the
 * book's server id under "ebookId" and the integer 4 under "FROM_WRITE_BOOK_REVIEW".
 */
package com.weltetia.app.reader.bookdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class BookEndPageReviewClickListener implements View.OnClickListener {
    final BookEndPageActivity activity;

    BookEndPageReviewClickListener(BookEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("ebookId", activity.bookServerId);
        bundle.putInt("FROM_WRITE_BOOK_REVIEW", 4);
        Intent i = new Intent(activity, BookReviewToWriteActivity.class);
        i.putExtras(bundle);
        activity.startActivity(i);
    }
}
