/*
 * Builds the ordered list of shelf entries for one user and the current team, and returns it
 * through the event callback. It loads the user's books with the newest modification time first,
 * their folders, the whole-book download records for the current pin and the user's type 0
 * bookmarks, and indexes each by id. One pass over the books turns each into a standalone book
 * entry or adds it to its folder's entry. Along the way it reads progress from bookmarks and
 * attaches or clears download records through buildBookItem.
 */
package com.weltetia.app.reader.bookshelf.action;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.GetShelfDataEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.database.dao.book.JDFolderDao;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookMarkRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.FolderRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.data.RouterExecutor;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/bookshelf/getBookShelfData")
public class GetBookShelfDataAction extends BaseDataAction<GetShelfDataEvent> {
    @Override
    public void doAction(GetShelfDataEvent event) {
        String userId = event.getUserId();
        String teamId = UserManager.getInstance().getTeamId();
        List<ShelfItem> shelfItems = new ArrayList<>();

        BaseRepository<JDBook> bookRepository = new BookRepository(app);
        BaseRepository<JDFolder> folderRepository = new FolderRepository(app);
        BaseRepository<JDBookMark> markRepository = new BookMarkRepository(app);

        List<JDBook> books = bookRepository.queryDescending(JDBookDao.Properties.ModTime,
                JDBookDao.Properties.UserId.eq(userId),
                JDBookDao.Properties.TeamId.eq(teamId));
        List<JDFolder> folders = folderRepository.query(JDFolderDao.Properties.UserId.eq(userId),
                JDFolderDao.Properties.TeamId.eq(teamId));
        List<JDTheWholeBookStoreModel> allJDTheWholeBookStoreModel = JDTheWholeBookStoreData.getImpl(app)
                .getAllJDTheWholeBookStoreModel(UserManager.getInstance().getPin());

        // folderMap finds a folder by row id. itemFolderMap ensures each folder gets exactly one
        // entry, however many books it holds.
        Map<Long, JDFolder> folderMap = new HashMap<>();
        Map<Long, ShelfItem.ShelfItemFolder> itemFolderMap = new HashMap<>();
        if (folders != null) {
            for (JDFolder folder : folders) {
                folderMap.put(folder.getId(), folder);
            }
        }

        Map<Long, JDTheWholeBookStoreModel> jdTheWholeBookStoreModelMap = new HashMap<>();
        if (allJDTheWholeBookStoreModel != null) {
            for (JDTheWholeBookStoreModel model : allJDTheWholeBookStoreModel) {
                // Records are keyed by ebook id; if two records share an id, the later one in the
                // list wins.
                jdTheWholeBookStoreModelMap.put(model.getEbookId(), model);
            }
        }

        // Bookmarks are filtered by user id and type 0 only, not by team. They are keyed by book
        // row id, so a later mark for the same book replaces an earlier one.
        List<JDBookMark> bookMarks = markRepository.query(JDBookMarkDao.Properties.UserId.eq(userId),
                JDBookMarkDao.Properties.Type.eq(0));
        LongSparseArray<JDBookMark> markSparseArray = new LongSparseArray<>();

        for (JDBookMark mark : bookMarks) {
            markSparseArray.put(mark.getBookRowId(), mark);
        }

        int preLoadNum = 0;

        for (JDBook book : books) {
            JDFolder folder;
            long folderRowId = book.getFolderRowId();
            // A negative folder row id means the book sits outside any folder. A row id with no
            // loaded folder also leaves folder null, so that book is shown on its own.
            if (folderRowId < 0) {
                folder = null;
            } else {
                folder = folderMap.get(folderRowId);
            }

            float progress = 0.0f;
            // Progress is read only for downloaded books (file state 2) with a non-empty path, and
            // only while the counter is at most 300. So up to 301 such books get progress and the
            // rest stay at 0. A bookmark with a null percent also gives 0.
            if (preLoadNum <= 300) {
                if (book.getFileState() == 2) {
                    if (!TextUtils.isEmpty(book.getBookPath())) {
                        preLoadNum++;
                        JDBookMark mark = markSparseArray.get(book.getId());
                        if (mark != null) {
                            Float percent = mark.getPercent();
                            progress = (percent == null) ? 0.0f : percent;
                        }
                    }
                }
            }

            if (folder == null) {
                ShelfItem.ShelfItemBook bookShelfItem = buildBookItem(jdTheWholeBookStoreModelMap, book, progress);
                shelfItems.add(new ShelfItem(bookShelfItem));
            } else {
                // A folder's entry is added to the list when its first book is reached, so it
                // takes that book's place in the modification order. E.g. books A (folder 5), B
                // (no folder) and C (folder 5) give [folder 5 holding A and C, B]. Folders with no
                // books never appear.
                ShelfItem.ShelfItemFolder shelfItemFolder = itemFolderMap.get(folder.getId());
                if (shelfItemFolder == null) {
                    shelfItemFolder = new ShelfItem.ShelfItemFolder(folder);
                    itemFolderMap.put(folder.getId(), shelfItemFolder);
                    shelfItems.add(new ShelfItem(shelfItemFolder));
                }

                ShelfItem.ShelfItemBook item = buildBookItem(jdTheWholeBookStoreModelMap, book, progress);
                shelfItemFolder.addBook(item);
            }
        }

        onRouterSuccess(event.getCallBack(), shelfItems);
    }

    @NonNull
    private ShelfItem.ShelfItemBook buildBookItem(Map<Long, JDTheWholeBookStoreModel> jdTheWholeBookStoreModelMap, JDBook book, float progress) {
        // A download record is considered only for books whose from value is 0 or 2, whose
        // download mode is 830 or 0, and whose file state is not 2. Every other book gets a null
        // record.
        JDTheWholeBookStoreModel jdTheWholeBookStoreModel = null;
        if (book.getFrom() == 0 || book.getFrom() == 2) {
            if ((book.getDownloadMode() == 830) ||
                    book.getDownloadMode() == 0) {
                if (book.getFileState() != 2) {
                    JDTheWholeBookStoreModel model = jdTheWholeBookStoreModelMap.get(book.getBookId());

                    // A completed download means the file is ready. The in-memory book is set to
                    // state 2, its record is deleted, the new state is passed on through
                    // syncBookState, and the entry gets no record. An unfinished record is
                    // attached as it is.
                    if (model != null && model.getFileDownloadState() == FileDownloadStatus.completed) {
                        if (book.getFileState() != 2) {
                            book.setFileState(2);
                            JDTheWholeBookStoreData.getImpl(BaseApplication.getJDApplication()).deleteJDTheWholeBookStoreModel(model);
                            syncBookState(book.getBookId());
                        }
                        jdTheWholeBookStoreModel = null;
                    } else {
                        jdTheWholeBookStoreModel = model;
                    }
                }
            }
        }

        return new ShelfItem.ShelfItemBook(book, progress, jdTheWholeBookStoreModel);
    }

    private void syncBookState(long bookId) {
        // Queues a background UpdateDownloadStateEvent that sets the book's state to 2, with
        // UpdateDownloadStateCallback receiving the result.
        RouterEvent event = new UpdateDownloadStateEvent(bookId, 2);
        event.setCallBack(new UpdateDownloadStateCallback(this, app));
        RouterExecutor.executeBackground(event);
    }
}
