/*
 * Moves the books selected on the shelf into the folder tapped in the move dialog's list. Tapping
 * the first row instead moves them back to the top level when the dialog has a rootFolder. Each
 * book is taken from the top level or from its old folder, folders left empty are deleted, and the
 * book's folder fields are rewritten. The shelf is then refreshed and leaves edit mode, and the
 * items from the front up to the destination go out in a SelectedBooksEvent. Finally the moved
 * books are synced and the dialog closes.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.view.View;

import com.weltetia.app.reader.bookshelf.cover.SortActionTimes;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.DeleteFolderEvent;
import com.weltetia.app.reader.bookshelf.event.SelectedBooksEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class FolderItemClickListener implements View.OnClickListener {
    final MoveToFolderDialogBottom.FolderRecyclerViewAdapter.FolderViewHolder holder;
    final MoveToFolderDialogBottom.FolderRecyclerViewAdapter adapter;
    FolderItemClickListener(MoveToFolderDialogBottom.FolderRecyclerViewAdapter.FolderViewHolder holderItem, MoveToFolderDialogBottom.FolderRecyclerViewAdapter folderViewHolder) {
        holder = holderItem;
        adapter = folderViewHolder;
    }

    @Override
    public void onClick(View view) {
        // 移动之
        ShelfItem.ShelfItemFolder shelfItemFolder = adapter.outerDialog.folders.get(holder.getAdapterPosition());
        // A missing folder or folder record ends the click without dismissing the dialog.
        if (shelfItemFolder == null) {
            return;
        }
        JDFolder jdFolder = shelfItemFolder.getJdFolder();
        if (jdFolder == null) {
            return;
        }

        List<ShelfItem> shelfItemList = adapter.outerDialog.shelfData.getItems();
        List<ShelfItem.ShelfItemFolder> folderList = adapter.outerDialog.shelfData.getFolders();

        // The selection is re-read from the shelf and replaces the list the dialog held; if
        // nothing is selected, the dialog simply closes.
        adapter.outerDialog.books = adapter.outerDialog.shelfData.getSelectedBooks();
        if (adapter.outerDialog.books.size() == 0) {
            adapter.outerDialog.dismiss();
            return;
        }

        ShelfItem.ShelfItemBook shelfItemBook;
        JDBook jdBook;
        int destIndex = -1;
        // The loop walks backward so that books inserted at index 0 keep their order: A, B, C are
        // inserted as C, then B, then A, ending as A, B, C.
        for (int i = adapter.outerDialog.books.size() - 1; i >= 0; i--) {
            shelfItemBook = adapter.outerDialog.books.get(i);
            if (!shelfItemList.remove(shelfItemBook)) {
                // 从其他分组中移除
                for (int n = 0; n < folderList.size(); n++) {
                    ShelfItem.ShelfItemFolder folderItem = folderList.get(n);
                    // Only a folder emptied by this removal is dropped and ends the search; a
                    // folder that still has books lets the search continue.
                    if (folderItem.getShelfItemBookList().remove(shelfItemBook) && folderItem.size() == 0) {
                        shelfItemList.remove(folderItem);//全局列表中移除
                        folderList.remove(folderItem);//全局列表中移除
                        JDFolder folder = folderItem.getJdFolder();
                        // Only folders with a positive stored id get a delete event.
                        if (folder.getId() != null && folder.getId() > 0) {
                            DeleteFolderEvent deleteFolderEvent = new DeleteFolderEvent(folder.getId());
                            Router.executeBackground(deleteFolderEvent);
                        }
                        break;
                    }
                }
            }

            // Row 0 stands for the top level only while rootFolder is set; otherwise it is treated
            // as an ordinary folder row.
            if (holder.getAdapterPosition() == 0 && adapter.outerDialog.rootFolder != null) {
                adapter.outerDialog.shelfData.getItems().add(0, new ShelfItem(shelfItemBook));
                jdBook = shelfItemBook.getJdBook();
                // An empty category server id and a folder row id of -1 mark the book as belonging
                // to no folder.
                jdBook.setCategoryServerId("");
                jdBook.setFolderRowId(-1L);

                if (destIndex == -1) {
                    // Moved books occupy positions 0..size-1. destIndex = size - 1, so 3 books are
                    // collected from positions 0..2.
                    destIndex = adapter.outerDialog.books.size() - 1;
                }
            } else {
                // destIndex is recomputed on every pass, so the position after the last removal is
                // used; a folder at index 4 gives destIndex 4.
                destIndex = shelfItemList.indexOf(shelfItemFolder);
                shelfItemFolder.addBookTop(shelfItemBook);

                jdBook = shelfItemBook.getJdBook();
                jdBook.setFolderRowId(shelfItemFolder.getJdFolder().getId());
                jdBook.setCategoryServerId(shelfItemFolder.getJdFolder().getServerId());
            }
        }

        // The selection is cleared before refreshItems rebuilds the items, and
        // notifyDataSetChanged follows the rebuild.
        adapter.outerDialog.shelfData.unselectAll();
        adapter.outerDialog.shelfData.g();
        adapter.outerDialog.shelfData.refreshItems();
        adapter.outerDialog.shelfData.c().notifyDataSetChanged();

        adapter.outerDialog.shelfData.dataChanged = true;

        adapter.outerDialog.shelfData.setEditMode(false);

        int size = shelfItemList.size();
        ArrayList<JDBook> booksList = new ArrayList<>();
        ShelfItem shelfItem;
        // Collects every shelf item from 0 through destIndex, with folders flattened into their
        // books, and the i < size check skips positions past the end. With destIndex 2, items 0, 1
        // and 2 are sent. If the folder was not found in the list, destIndex is -1 and the event
        // is empty.
        for (int i = 0; i <= destIndex; i++) {
            if (i < size) {
                shelfItem = shelfItemList.get(i);
                if (!shelfItem.isFolder()) {
                    booksList.add(shelfItem.getShelfItemBook().getJdBook());
                } else {
                    List<ShelfItem.ShelfItemBook> list = shelfItem.getShelfItemFolder().getShelfItemBookList();
                    for (int j = 0; j < list.size(); j++) {
                        ShelfItem.ShelfItemBook item = list.get(j);
                        booksList.add(item.getJdBook());
                    }
                }
            }
        }

        RouterEvent moveBookEvent = new SelectedBooksEvent(booksList);
        Router.executeBackground(moveBookEvent);

        // Sync type 1 receives exactly the moved books' records.
        if (!CollectionUtils.isEmptyCollection(adapter.outerDialog.books)) {
            JDBook[] books = new JDBook[adapter.outerDialog.books.size()];
            for (int item = 0; item < books.length; item++) {
                books[item] = adapter.outerDialog.books.get(item).getJdBook();
            }

            SyncBookShelfEvent syncBookShelfEvent = new SyncBookShelfEvent(1, books);
            Router.executeBackground(syncBookShelfEvent);
        }
        SortActionTimes.saveCurrentSortActionTime();
        // The dialog closes only after every event has been queued.
        adapter.outerDialog.dismiss();
    }
}
