/*
 * Moves the books in a list of shelf items into a folder, or out of any folder, then saves and
 * syncs them. Only type 0 items are looked up as books, by row id. Each found book gets the folder
 * row id and the folder's server id, or -1 when the target id is zero or negative. All touched
 * books are updated in one call. A background SyncBookShelfEvent is sent when that list is not
 * empty, and the sort action time is saved in every case.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.cover.SortActionTimes;
import com.weltetia.app.reader.bookshelf.event.MoveToFolderEvent;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.repository.DataRepository;
import com.weltetia.app.reader.data.cache.FolderRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.database.dao.book.JDFolderDao;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 将一批JD缓存图书移动到书架本地文件夹
 */
@Route(path = "/bookshelf/MoveToJDFolderEvent")
public class MoveToJDFolderAction extends BaseDataAction<MoveToFolderEvent> {

    @Override
    public void doAction(MoveToFolderEvent moveToFolderEvent) {
        List<JDShelfItem> shelfItems = moveToFolderEvent.getShelfItems();
        long folderRowId = moveToFolderEvent.getFolderId();
        DataRepository<JDBook> bookH = new BookRepository(app);
        DataRepository<JDFolder> folderH = new FolderRepository(app);
        List<JDBook> li = new ArrayList<>();
        for (JDShelfItem shelfItem :
                shelfItems) {
            // Items of any other type are skipped and never touched.
            if (shelfItem.getShelfItemType() == 0) {
                JDBook jdBook = bookH.findFirst(JDBookDao.Properties.Id.eq(shelfItem.getShelfItemId()));
                if (jdBook != null) {
                    // A folder id of 0 or below means removing from a folder: the row id becomes
                    // -1 and the category server id keeps its old value.
                    if (folderRowId <= 0) {
                        jdBook.setFolderRowId(-1L);
                    } else {
                        JDFolder folder = folderH.findFirst(JDFolderDao.Properties.Id.eq(folderRowId));
                        // If the target folder no longer exists, the book is still added to the
                        // list unchanged, so it is written and synced as it was.
                        if (folder != null) {
                            jdBook.setFolderRowId(folderRowId);
                            jdBook.setCategoryServerId(folder.getServerId());
                        }
                    }
                    li.add(jdBook);
                }
            }
        }
        // updateAll runs even on an empty list; only the sync below is guarded.
        bookH.updateAll(li);
        if(!CollectionUtils.isEmptyCollection(li)){
            //书籍归类同步
            Router.executeBackground(new SyncBookShelfEvent(1,li.toArray(new JDBook[]{})));
        }
        // Saved even when no book was moved.
        SortActionTimes.saveCurrentSortActionTime();
    }
}
