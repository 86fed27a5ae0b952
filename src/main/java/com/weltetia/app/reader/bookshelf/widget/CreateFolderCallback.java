/*
 * Finishes creating a shelf folder once the background CreateFolderEvent succeeds. It copies the
 * stored record's fields into the folder item that the click listener already placed on the shelf.
 * It then moves every book in the dialog's list into that folder, taking each from the top level
 * or from its old folder and deleting folders left empty, and refreshes the shelf data. Finally it
 * sends a SelectedBooksEvent for the books at the front of the shelf and a sync event for the
 * moved books, then records the sort time. A failure does nothing, so the folder added by the
 * click listener stays.
 */
package com.weltetia.app.reader.bookshelf.widget;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.CreateFolderEvent;
import com.weltetia.app.reader.bookshelf.event.DeleteFolderEvent;
import com.weltetia.app.reader.bookshelf.event.SelectedBooksEvent;
import com.weltetia.app.reader.bookshelf.cover.SortActionTimes;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class CreateFolderCallback extends CreateFolderEvent.CreateFolderResultCallback {
    final ShelfItem.ShelfItemFolder folderItem;
    final CreateFolderDialogClickListener outer;

    /**
     * owner scopes the callback's lifecycle, and shelfItemFolder is the item already shown on the
     * shelf, whose JDFolder starts out empty.
     */
    CreateFolderCallback(CreateFolderDialogClickListener outer, LifecycleOwner owner, ShelfItem.ShelfItemFolder shelfItemFolder) {
        super(owner);
        this.outer = outer;
        folderItem = shelfItemFolder;
    }

    @Override
    public void onSuccess(JDFolder jdFolder) {
        // A Throwable while copying is only printed, so the book move below still runs.
        try {
            folderItem.getJdFolder().setId(jdFolder.getId());
            folderItem.getJdFolder().setServerId(jdFolder.getServerId());
            folderItem.getJdFolder().setUserId(jdFolder.getUserId());
            folderItem.getJdFolder().setLocalUUID(jdFolder.getLocalUUID());
            folderItem.getJdFolder().setFolderChangeTime(jdFolder.getFolderChangeTime());
            folderItem.getJdFolder().setExtLongA(jdFolder.getExtLongA());
            folderItem.getJdFolder().setExtLongB(jdFolder.getExtLongB());
            folderItem.getJdFolder().setExtLongC(jdFolder.getExtLongC());
            folderItem.getJdFolder().setExtStrA(jdFolder.getExtStrA());
            folderItem.getJdFolder().setExtStrB(jdFolder.getExtStrB());
            folderItem.getJdFolder().setExtStrC(jdFolder.getExtStrC());
            folderItem.getJdFolder().setExtStrD(jdFolder.getExtStrD());
            folderItem.getJdFolder().setExtStrE(jdFolder.getExtStrE());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        List<ShelfItem> shelfItemList = outer.dialog.shelfData.getItems();
        List<ShelfItem.ShelfItemFolder> folderList = outer.dialog.shelfData.getFolders();

        ShelfItem.ShelfItemBook shelfItemBook;
        JDBook jdBook;

        for (int i = 0; i < outer.dialog.books.size(); i++) {
            shelfItemBook = outer.dialog.books.get(i);
            // When a book is not at the top level, the folders are searched for it instead.
            if (!shelfItemList.remove(shelfItemBook)) {
                // 从分组里移除
                for (int j = 0; j < folderList.size(); j++) {
                    ShelfItem.ShelfItemFolder shelfItemFolder = folderList.get(j);
                    if (shelfItemFolder.getShelfItemBookList().remove(shelfItemBook)) {
                        // A folder emptied by this removal is dropped from both lists and deleted
                        // in the background by its id.
                        if (shelfItemFolder.size() == 0) {
                            shelfItemList.remove(shelfItemFolder);
                            folderList.remove(shelfItemFolder);
                            // 删除分组
                            DeleteFolderEvent deleteFolderEvent = new DeleteFolderEvent(shelfItemFolder.getJdFolder().getId());
                            Router.executeBackground(deleteFolderEvent);
                        }
                        // The search stops at the first folder that held the book.
                        break;
                    }
                }

            }

            folderItem.addBook(shelfItemBook);
            jdBook = shelfItemBook.getJdBook();
            // The id comes straight from the result, not from the copied record, so the link does
            // not depend on the copy above succeeding.
            jdBook.setFolderRowId(jdFolder.getId());
        }

        // Selection is cleared before refreshItems rebuilds the items, and dataChanged then flags
        // the shelf as changed.
        outer.dialog.shelfData.unselectAll();
        outer.dialog.shelfData.g();
        outer.dialog.shelfData.refreshItems();

        outer.dialog.shelfData.dataChanged = true;

        // The list is re-read after the refresh so the read below sees the rebuilt items.
        shelfItemList = outer.dialog.shelfData.getItems();
        // 同步移动了的书
        ArrayList<JDBook> booksList = new ArrayList<>();
        // Only position 0 is read, with a folder flattened into its books; a folder of three books
        // there yields three records for the SelectedBooksEvent.
        for (int i = 0; i <= 0; i++) {
            ShelfItem shelfItem = shelfItemList.get(i);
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

        RouterEvent moveBookEvent = new SelectedBooksEvent(booksList);
        Router.executeBackground(moveBookEvent);

        // Sync type 1 is sent with the records of exactly the moved books, and is skipped when the
        // list is empty.
        if (!CollectionUtils.isEmptyCollection(outer.dialog.books)) {
            JDBook[] books = new JDBook[outer.dialog.books.size()];
            for (int j = 0; j < books.length; j++) {
                books[j] = outer.dialog.books.get(j).getJdBook();
            }
            SyncBookShelfEvent syncBookShelfEvent = new SyncBookShelfEvent(1, books);
            Router.executeBackground(syncBookShelfEvent);
        }
        // The sort time is stamped last, after every shelf event has been queued.
        SortActionTimes.saveCurrentSortActionTime();
    }

    @Override
    public void onFail(int code, String msg) {
    }
}
