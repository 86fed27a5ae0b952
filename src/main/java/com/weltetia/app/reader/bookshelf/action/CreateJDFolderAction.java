/*
 * Creates a folder row for the given user and the current team, moves any given books into it,
 * then reports the folder to the caller. After the callback it queues a background
 * SyncBookShelfEvent with type 0. It then records the current sort action time, which lets a later
 * upload in BookShelfSortAction get past its zero-time check.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.event.CreateFolderEvent;
import com.weltetia.app.reader.bookshelf.cover.SortActionTimes;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.FolderRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.RouterExecutor;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.List;
import java.util.UUID;

@Route(path = "/bookshelf/CreateJDFolderEvent")
public class CreateJDFolderAction extends BaseDataAction<CreateFolderEvent> {
    @Override
    public void doAction(CreateFolderEvent event) {
        String folderName = event.getFolderName();
        String userId = event.getUserId();
        List<JDBook> books = event.getBooks();

        JDFolder folder = new JDFolder();
        folder.setUserId(userId);
        folder.setTeamId(UserManager.getInstance().getTeamId());
        folder.setFolderName(folderName);
        folder.setFolderName(folderName);
        folder.setLocalUUID(UUID.randomUUID().toString());
        folder.setFolderChangeTime(System.currentTimeMillis());

        FolderRepository folderBaseRepository = new FolderRepository(app);
        // The row id returned by the insert is copied onto the folder and used as each book's
        // folder row id. The insert must therefore come before the books are updated.
        long folderId = folderBaseRepository.insertOrReplace(folder);
        folder.setId(folderId);

        if (!CollectionUtils.isEmptyCollection(books)) {
            BaseRepository<JDBook> bookBaseRepository = new BookRepository(app);
            for (int i = 0; i < books.size(); i++) {
                books.get(i).setFolderRowId(folderId);
            }
            // All moved books are written back in one updateAll call. A null or empty book list
            // skips this step entirely.
            bookBaseRepository.updateAll(books);
        }

        onRouterSuccess(event.getCallBack(), folder);
        RouterExecutor.executeBackground(new SyncBookShelfEvent(0, folder));
        SortActionTimes.saveCurrentSortActionTime();
    }
}
