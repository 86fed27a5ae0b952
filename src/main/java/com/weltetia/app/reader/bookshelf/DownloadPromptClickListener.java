/*
 * Click handler for the download prompt: it dismisses the helper's loading view, sets the
 * application-wide download-prompt flag to false, and then opens the stored book with its item
 * binding through the helper, in that order.
 */
package com.weltetia.app.reader.bookshelf;

import android.view.View;

import com.weltetia.app.reader.bookshelf.databinding.BookshelfFolderItemBinding;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.tools.base.BaseApplication;

class DownloadPromptClickListener implements View.OnClickListener {
    final BookshelfDownloadHelper presenter;
    final ShelfItem.ShelfItemBook book;
    final BookshelfFolderItemBinding binding;

    DownloadPromptClickListener(BookshelfDownloadHelper presenter, ShelfItem.ShelfItemBook book, BookshelfFolderItemBinding binding) {
        this.presenter = presenter;
        this.book = book;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        presenter.dismissLoading();
        BaseApplication.setIsShowDownLoadPrompt(false);
        presenter.openBook(book, binding);
    }
}
