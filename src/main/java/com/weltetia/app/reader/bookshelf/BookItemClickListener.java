/*
 * Handles a tap on a bookshelf book view by reading the shelf book and its folder item binding
 * from two view tags and passing both to the download helper's downloadBook.
 */
package com.weltetia.app.reader.bookshelf;

import android.view.View;

import com.weltetia.app.reader.bookshelf.databinding.BookshelfFolderItemBinding;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;

class BookItemClickListener implements View.OnClickListener {
    final BookshelfDownloadHelper presenter;

    BookItemClickListener(BookshelfDownloadHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Both tags must be present and of the expected types; a view missing either tag, or
        // tagged with something else, is ignored before any cast.
        if (v.getTag(R.id.tag_first) == null || v.getTag(R.id.tag_second) == null || !(v.getTag(R.id.tag_first) instanceof ShelfItem.ShelfItemBook) || !(v.getTag(R.id.tag_second) instanceof BookshelfFolderItemBinding)) {
            return;
        }
        ShelfItem.ShelfItemBook shelfBook = (ShelfItem.ShelfItemBook) v.getTag(R.id.tag_first);
        BookshelfFolderItemBinding binding = (BookshelfFolderItemBinding) v.getTag(R.id.tag_second);
        presenter.downloadBook(shelfBook, binding);
    }
}
