/*
 * Opens the book detail screen for a tapped book, passing its book id under the "ebookId" key
 * through ActivityRouter from the adapter's activity. The adapter attaches it only to books
 * outside the local-import from values.
 */
package com.weltetia.app.reader.bookshelf.adapter;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class BookDetailClickListener implements View.OnClickListener {

    final BookinfoPagerAdapter adapter;
    final JDBook book;

    BookDetailClickListener(BookinfoPagerAdapter adapter, JDBook book) {
        this.adapter=adapter;
        this.book=book;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("ebookId", book.getBookId());
        ActivityRouter.startActivityWithBundle(adapter.activity, ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
    }
}
