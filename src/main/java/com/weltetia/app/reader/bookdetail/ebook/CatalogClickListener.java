/*
 * Opens the fragment's book catalog on click. Web-fiction books go to the web-fiction catalog
 * activity and all others go to the book catalog list. The ebook id, status, name and
 * chapter-download flag are passed as extras.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import android.content.Intent;
import android.view.View;

import com.weltetia.app.reader.bookdetail.BookDetailBookCatalogListActivity;
import com.weltetia.app.reader.bookdetail.BookDetailWebFictionCatalogActivity;

class CatalogClickListener implements View.OnClickListener {
    /**
     * bookInfo and context are read from the fragment at click time, so the values current at the
     * click are the ones sent.
     */
    final BookDetailFragment fragment;

    CatalogClickListener(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        if (fragment.bookInfo.getIsNetBook()) {
            intent.setClass(fragment.context, BookDetailWebFictionCatalogActivity.class);
        } else {
            intent.setClass(fragment.context, BookDetailBookCatalogListActivity.class);
        }
        intent.putExtra("ebookId", fragment.bookInfo.getEbookId());
        intent.putExtra("ebookStatus", fragment.bookInfo.getStatus());
        intent.putExtra("ebookName", fragment.bookInfo.getName());
        intent.putExtra("ebookChapterDivisions", fragment.bookInfo.getCanChapterDownload());
        fragment.startActivity(intent);
    }
}
