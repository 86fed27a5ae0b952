/*
 * Adds every book of the bound folder to the shared selection map, keyed by local id, then reports
 * a select to the holder and redraws the folder's grid and its row.
 */
package com.weltetia.app.reader.bookshelf;

import android.view.View;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;

import java.util.List;

class SelectAllListener implements View.OnClickListener {
    final FolderEditController controller;

    SelectAllListener(FolderEditController folderEditController) {
        this.controller = folderEditController;
    }

    @Override
    public void onClick(View v) {
        List<ShelfItem.ShelfItemBook> books = controller.folder.getShelfItemBookList();
        int length = books.size();
        for (int i = 0; i < length; ++i) {
            ShelfItem.ShelfItemBook book = books.get(i);
            // Books already selected are left as they are, so repeated taps add no duplicates.
            if (!controller.selectedBooks.containsKey(book.getJdBook().getId())) {
                controller.selectedBooks.put(book.getJdBook().getId(), book);
            }
        }
        controller.controller.notifySelectChanged(true);
        controller.subAdapter.notifyDataSetChanged();
        controller.mainAdapter.notifyItemChanged(controller.position);
    }
}
