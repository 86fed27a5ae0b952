/*
 * Turns bookshelf change events into pending sync records. Each book or folder in the event gets a
 * row in the sync caches, keyed by its local row id, with an action code chosen by the event's
 * mode (0 through 2). The book and folder arrays are handled independently, each with its own
 * mode. A SyncDataEvent is then dispatched on the background router so the queued records can be
 * sent. Every helper looks up an existing record first and writes back with insertOrReplace, so
 * repeated events for the same row update one record instead of adding duplicates.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.database.dao.sync.SyncFolder;
import com.weltetia.app.reader.data.database.dao.sync.SyncFolderDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBook;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookDao;
import com.weltetia.app.reader.data.cache.SyncBookCache;
import com.weltetia.app.reader.data.cache.SyncFolderCache;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.router.command.SyncDataEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

@Route(path = "/main/SyncBookShelfEvent")
public class SyncBookShelfAction extends BaseDataAction<SyncBookShelfEvent> {

    @Override
    public void doAction(SyncBookShelfEvent data) {

        // When the user has turned bookshelf sync off, nothing is queued and no SyncDataEvent is
        // sent; the preference counts as on when it has never been written.
        if (!SpUtils.getBoolean(app, SpKey.SYNC_BOOKSHELF, true)) {
            return;
        }

        JDBook[] books = data.getBooks();
        if (books != null) {
            // One mode applies to every book in the array: 0 routes to addLocalBook, 1 to addBook
            // and 2 to updateBook; any other value leaves the books untouched.
            int bookMode = data.getBookMode();
            SyncBookCache syncBookCache = new SyncBookCache(app);
            for (JDBook book : books) {
                switch (bookMode) {
                    case 0:
                        addLocalBook(syncBookCache, book);
                        break;
                    case 1:
                        addBook(syncBookCache, book);
                        break;
                    case 2:
                        updateBook(syncBookCache, book);
                        break;
                }
            }
        }

        JDFolder[] folders = data.getFolders();
        if (folders != null) {
            // Folder mode is read separately from book mode, so one event can, for example, add
            // books while updating folders.
            int folderMode = data.getFolderMode();
            SyncFolderCache syncFolderCache = new SyncFolderCache(app);
            for (JDFolder folder : folders) {
                switch (folderMode) {
                    case 0:
                        addLocalFolder(syncFolderCache, folder);
                        break;
                    case 1:
                        addFolder(syncFolderCache, folder);
                        break;
                    case 2:
                        updateFolder(syncFolderCache, folder);
                        break;
                }
            }
        }
        // Dispatched even when both arrays were null or every entry was skipped.
        Router.executeBackground(new SyncDataEvent());
    }

    private void updateBook(SyncBookCache syncBookCache,
                            JDBook book) {
        if (book == null) {
            return;
        }

        long bookId = book.getBookId();
        // Books without a positive server book id, or whose from value is 1, get no sync record; a
        // book with bookId 0, for example, returns here.
        if (bookId <= 0 || book.getFrom() == 1) {
            return;
        }
        // The first match on BookRowId is reused and overwritten, which keeps one record per local
        // row.
        SyncJDBook syncBook = syncBookCache.findFirst(SyncJDBookDao.Properties.BookRowId.eq(book.getId()));
        if (syncBook == null) {
            syncBook = new SyncJDBook();
        }
        // Unlike addBook, the action is forced to 2 even on an existing record.
        syncBook.setAction(2);
        syncBook.setBookRowId(book.getId());
        syncBook.setBookServerId(bookId);
        syncBook.setUserId(book.getUserId());
        syncBook.setTeamId(book.getTeamId());
        syncBookCache.insertOrReplace(syncBook);

    }

    private void updateFolder(SyncFolderCache syncFolderCache,
                              JDFolder folder) {
        if (folder == null) {
            return;
        }
        String serverId = folder.getServerId();
        // The lookup comes before the server id test because both branches need it.
        SyncFolder syncFolder = syncFolderCache.findFirst(SyncFolderDao.Properties.FolderRowId.eq(folder.getId()));
        if (!TextUtils.isEmpty(serverId)) {
            if (syncFolder == null) {
                syncFolder = new SyncFolder();
            }
            syncFolder.setAction(2);
            syncFolder.setCategoryServerId(serverId);
            syncFolder.setFolderRowId(folder.getId());
            syncFolder.setUserId(folder.getUserId());
            syncFolder.setTeamId(folder.getTeamId());
            syncFolderCache.insertOrReplace(syncFolder);
        } else {
            // A folder with no server id has any pending record for it removed; with no record
            // there is nothing to do.
            if (syncFolder != null) {
                syncFolderCache.delete(syncFolder);
            }
        }
    }

    private void addBook(SyncBookCache syncBookCache,
                         JDBook book) {
        if (book == null) {
            return;
        }

        long bookId = book.getBookId();
        if (bookId <= 0 || book.getFrom() == 1) {
            return;
        }
        SyncJDBook syncBook = syncBookCache.findFirst(SyncJDBookDao.Properties.BookRowId.eq(book.getId()));
        // Action 1 is set only on a new record. An existing record keeps whatever action it
        // already had, while its ids are refreshed.
        if (syncBook == null) {
            syncBook = new SyncJDBook();
            syncBook.setAction(1);
        }
        syncBook.setBookRowId(book.getId());
        syncBook.setBookServerId(bookId);
        syncBook.setUserId(book.getUserId());
        syncBook.setTeamId(book.getTeamId());
        syncBookCache.insertOrReplace(syncBook);
    }

    private void addFolder(SyncFolderCache syncFolderCache,
                           JDFolder folder) {
        if (folder == null) {
            return;
        }
        String serverId = folder.getServerId();
        SyncFolder syncFolder = syncFolderCache.findFirst(SyncFolderDao.Properties.FolderRowId.eq(folder.getId()));
        if (syncFolder == null) {
            syncFolder = new SyncFolder();
        }
        // With a server id, the folder is queued with action 1 and its category server id. Without
        // one, it is queued with action 0 and the category server id field is left as it was.
        if (!TextUtils.isEmpty(serverId)) {
            syncFolder.setAction(1);
            syncFolder.setCategoryServerId(serverId);
            syncFolder.setFolderRowId(folder.getId());
            syncFolder.setUserId(folder.getUserId());
            syncFolder.setTeamId(folder.getTeamId());
            syncFolderCache.insertOrReplace(syncFolder);
        } else {
            syncFolder.setAction(0);
            syncFolder.setFolderRowId(folder.getId());
            syncFolder.setUserId(folder.getUserId());
            syncFolder.setTeamId(folder.getTeamId());
            syncFolderCache.insertOrReplace(syncFolder);
        }
    }

    private void addLocalFolder(SyncFolderCache syncFolderCache,
                                JDFolder folder) {
        if (folder == null) {
            return;
        }
        // Only folders with no server id are recorded here; a folder that already has one is
        // ignored.
        if (TextUtils.isEmpty(folder.getServerId())) {
            SyncFolder syncFolder = syncFolderCache.findFirst(SyncFolderDao.Properties.FolderRowId.eq(folder.getId()));
            if (syncFolder == null) {
                syncFolder = new SyncFolder();
            }
            syncFolder.setAction(0);
            syncFolder.setFolderRowId(folder.getId());
            syncFolder.setUserId(folder.getUserId());
            syncFolder.setTeamId(folder.getTeamId());
            syncFolderCache.insertOrReplace(syncFolder);
        }
    }

    private void addLocalBook(SyncBookCache syncBookCache,
                              JDBook book) {
        if (book == null) {
            return;
        }

        long bookId = book.getBookId();
        if (bookId <= 0 || book.getFrom() == 1) {
            return;
        }
        SyncJDBook syncBook = syncBookCache.findFirst(SyncJDBookDao.Properties.BookRowId.eq(book.getId()));
        if (syncBook == null) {
            syncBook = new SyncJDBook();
        }
        // Action 0 always overwrites, even on a record that already had another action; the same
        // filters as addBook apply first.
        syncBook.setAction(0);
        syncBook.setBookRowId(book.getId());
        syncBook.setBookServerId(bookId);
        syncBook.setUserId(book.getUserId());
        syncBook.setTeamId(book.getTeamId());
        syncBookCache.insertOrReplace(syncBook);
    }
}
