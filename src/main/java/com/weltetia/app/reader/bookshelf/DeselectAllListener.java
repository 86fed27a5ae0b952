/*
 * Removes every book of the bound folder from the shared selection map, then reports a deselect to
 * the holder and redraws both the folder's grid and its row in the main list.
 */
package com.weltetia.app.reader.bookshelf;

import android.view.View;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;

import java.util.List;

class DeselectAllListener implements View.OnClickListener {
    final FolderEditController controller;

    DeselectAllListener(FolderEditController folderEditController) {
        this.controller = folderEditController;
    }

    @Override
    public void onClick(View v) {
        List<ShelfItem.ShelfItemBook> books = controller.folder.getShelfItemBookList();
        int length = books.size();
        for (int i = 0; i < length; ++i) {
            ShelfItem.ShelfItemBook book = books.get(i);
            if (controller.selectedBooks.containsKey(book.getJdBook().getId())) {
                controller.selectedBooks.remove(book.getJdBook().getId());
            }
        }
        controller.controller.notifySelectChanged(false);
        controller.subAdapter.notifyDataSetChanged();
        // The main adapter is refreshed at the folder's own position so that row is redrawn too.
        controller.mainAdapter.notifyItemChanged(controller.position);
    }
}
