/*
 * Handles a routed request to delete books for the current user and team. Book ids are first
 * turned into database row ids, then each row is handled on its own: the book record, its shelf
 * entry, a folder left empty, bookmarks, notes, their sync rows, sync versions, download history
 * and files chosen by source and format are removed. A failure on one book is logged and sent to
 * the crash reporter, and the loop moves on to the next row. Afterwards it may post a refresh,
 * reports success, queues background shelf sync events for the collected books and folders, and
 * saves the current sort action time.
 */
package com.weltetia.app.reader.main.action;

import android.content.Intent;
import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.FileDownloadManagerUtils;
import com.jd.read.comics.reader.ComicsPaths;
import com.jd.read.engine.reader.chapter.NovelEpubWriter;
import com.jd.read.engine.util.txt.ChapterCatalog;
import com.jd.media.player.storage.MediaPaths;
import com.weltetia.app.reader.bookshelf.cover.SortActionTimes;
import com.weltetia.app.reader.bookshelf.entity.DeleteBookException;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookMarkRepository;
import com.weltetia.app.reader.data.cache.BookNoteRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.FolderRepository;
import com.weltetia.app.reader.data.cache.ShelfItemRepository;
import com.weltetia.app.reader.data.cache.SyncBookMarkCache;
import com.weltetia.app.reader.data.cache.SyncBookNoteCache;
import com.weltetia.app.reader.data.cache.SyncVersionDaoProvider;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.book.JDBookNoteDao;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.database.dao.book.JDFolderDao;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItemDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMark;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNote;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNoteDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncVersion;
import com.weltetia.app.reader.data.database.dao.sync.SyncVersionDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.DeleteBookEvent;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.AudioInfo;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.zip.ZipUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

@Route(path = "/main/DeleteBookEvent")
public class DeleteBookAction extends BaseDataAction<DeleteBookEvent> {

    @Override
    public void doAction(DeleteBookEvent params) {
        // The request can name books by book id, by row id, or both; both end up as entries in
        // bookRowIds.
        String[] bookIds = params.getBookIds();
        List<Long> bookRowIds = params.getBookRowIds();
        // Despite its name, this flag only decides whether a RefreshEvent is posted at the end.
        boolean isDelete = params.isNeedRefresh();
        BaseRepository<JDBook> bookDao = new BookRepository(app);
        // Each book id is looked up under the current user's and team's ids. Ids with no matching
        // record are skipped, and found row ids are added to bookRowIds, which is created here
        // when the request gave none.
        if (bookIds != null && bookIds.length > 0) {
            for (int i = 0; i < bookIds.length; i++) {
                String bookId = bookIds[i];
                JDBook jdBook = bookDao.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId),
                        JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                        JDBookDao.Properties.UserId.eq(UserManager.getInstance().getUserId()));
                if (jdBook == null) {
                    continue;
                }
                if (bookRowIds == null) {
                    bookRowIds = new ArrayList<>();
                }
                bookRowIds.add(jdBook.getId());
            }
        }
        // With no row ids there is nothing to do, and the method returns without calling the
        // callback.
        if (bookRowIds == null || bookRowIds.size() == 0) {
            return;
        }
        BaseRepository<JDShelfItem> shelfDao = new ShelfItemRepository(app);
        BaseRepository<JDFolder> folderDao = new FolderRepository(app);
        BaseRepository<JDBookMark> bookMarkDao = new BookMarkRepository(app);
        BaseRepository<SyncJDBookMark> syncBookMarkDao = new SyncBookMarkCache(app);
        BaseRepository<JDBookNote> bookNoteDao = new BookNoteRepository(app);
        BaseRepository<SyncJDBookNote> syncBookNoteDao = new SyncBookNoteCache(app);
        BaseRepository<SyncVersion> syncVersionDao = new SyncVersionDaoProvider(app);
        //收集需要同步到服务端的已删除书籍和文件夹
        List<JDBook> serverBookList = new ArrayList<>();
        // Folders removed because their last book was deleted; they are sent to the server after
        // the loop.
        List<JDFolder> serverFolderList = new LinkedList<>();

        // Duplicate row ids do no harm: on the second pass the record is already gone, findFirst
        // returns null and the row is skipped.
        for (Long bookRowId : bookRowIds) {
            JDBook jdBook = null;
            Exception exception = null;
            try {
                jdBook = bookDao.findFirst(JDBookDao.Properties.Id.eq(bookRowId));
                if (jdBook == null) {
                    continue;
                }
                // Only books whose from value is not 1 are queued for the server delete event sent
                // after the loop.
                if (jdBook.getFrom() != 1) {
                    //本地导入书籍不需要同步到服务端
                    serverBookList.add(jdBook);
                }
                // The record is deleted first. The in-memory jdBook still supplies the id, book
                // id, paths and format that every later step uses.
                bookDao.delete(jdBook);
                //下面处理书架子删除，目前是一本一本书删除，所以只需要把书籍从书架子删除就好了。
                JDShelfItem jdShelfItem = shelfDao.findFirstWhere(JDShelfItemDao.Properties.ShelfItemId.eq(jdBook.getId()),
                        JDShelfItemDao.Properties.ShelfItemType.eq(0));
                // A book's shelf entry has ShelfItemType 0 and a ShelfItemId equal to the book row
                // id.
                if (jdShelfItem != null) {
                    shelfDao.delete(jdShelfItem);
                }
                //如果有文件夹的话
                if (jdShelfItem != null && jdShelfItem.getFolderRowId() != -1L) {
                    List<JDShelfItem> shelfItemList = shelfDao.query(JDShelfItemDao.Properties.FolderRowId
                            .eq(jdShelfItem.getFolderRowId()));
                    // The folder goes only when the query returns an empty list. Example: a folder
                    // holding two books is kept after the first is deleted (one item left) and
                    // removed while handling the second (zero left), even when both are in the
                    // same request.
                    if (shelfItemList != null && shelfItemList.size() == 0) {
                        JDFolder folder = folderDao.findFirst(JDFolderDao.Properties.Id.eq(jdShelfItem.getFolderRowId()));
                        if (folder != null) {
                            //同时数据库中的删除文件夹
                            folderDao.delete(folder);
                            serverFolderList.add(folder);
                        }
                        //同时删除书架子中的
                        jdShelfItem = shelfDao.findFirstWhere(JDShelfItemDao.Properties.ShelfItemId.eq(jdShelfItem.getFolderRowId()),
                                JDShelfItemDao.Properties.ShelfItemType.eq(1));
                        // The folder's own shelf entry has ShelfItemType 1 and the folder row id
                        // as its ShelfItemId. It is removed even when no folder record was found.
                        if (jdShelfItem != null) {
                            shelfDao.delete(jdShelfItem);
                        }
                    }
                }
                //把所有的笔记都删除
                //删除书签和笔记时直接删除
                List<JDBookMark> jdBookMarkList = bookMarkDao.query(JDBookMarkDao.Properties.BookRowId.eq(jdBook.getId()));
                // Bookmarks, notes and their sync rows are all matched by the book row id and
                // deleted outright, so no server delete record is written for them here.
                if (jdBookMarkList != null) {
                    bookMarkDao.deleteItems(jdBookMarkList);
                }
                List<SyncJDBookMark> syncJDBookMarkList = syncBookMarkDao.query(SyncJDBookMarkDao.Properties.BookRowId.eq(jdBook.getId()));
                if (syncJDBookMarkList != null) {
                    syncBookMarkDao.deleteItems(syncJDBookMarkList);
                }
                List<JDBookNote> jdBookNoteList = bookNoteDao.query(JDBookNoteDao.Properties.BookRowId.eq(jdBook.getId()));
                if (jdBookNoteList != null) {
                    bookNoteDao.deleteItems(jdBookNoteList);
                }
                List<SyncJDBookNote> syncJDBookNoteList = syncBookNoteDao.query(SyncJDBookNoteDao.Properties.BookRowId.eq(jdBook.getId()));
                if (syncJDBookNoteList != null) {
                    syncBookNoteDao.deleteItems(syncJDBookNoteList);
                }
                // Sync versions are keyed by the book id together with the current user and team,
                // not by the row id.
                List<SyncVersion> syncVersionList = syncVersionDao.query(SyncVersionDao.Properties.BookId.eq(jdBook.getBookId()), SyncVersionDao.Properties.UserId.eq(UserManager.getInstance().getUserId()),
                        SyncVersionDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()));
                if (syncVersionList != null) {
                    syncVersionDao.deleteItems(syncVersionList);
                }
                // The download mode picks which history the downloader clears: 1 clears the
                // per-chapter history, 0 or 830 clear the whole-book history for the current user,
                // and any other mode clears neither.
                if (1 == jdBook.getDownloadMode()) {
                    //按章下载的下载历史删除
                    FileDownloadManagerUtils.getImpl().deleteChapterDivisionsDownloadHistory(jdBook.getBookId(), true, true);
                }
                //按照删除整本书的章节和目录，和删除文件
                if (jdBook.getDownloadMode() == 0 || 830 == jdBook.getDownloadMode()) {
                    //整本下载的下载历史删除
                    FileDownloadManagerUtils.getImpl().deleteTheWholeBookDownloadHistory(jdBook.getBookId(),
                            UserManager.getInstance().getUserId(), true, true);
                }
                // For books whose from value is 0, the book file, the image directory derived from
                // it and the chapter type file are deleted when a path is set. The cached catalog
                // entry is removed even without a path.
                if (jdBook.getFrom() == 0) {
                    //删除本地文件
                    if (!TextUtils.isEmpty(jdBook.getBookPath())) {
                        File bookFile = new File(jdBook.getBookPath());
                        // The image directory path is worked out from the book file before that
                        // file is deleted.
                        String unzipFilePath = ZipUtils.getImageDir(bookFile);
                        FileUtils.deleteFile(bookFile);
                        FileUtils.deleteDirectory(unzipFilePath);
                        //删除本地文件的章节和目录
                        FileUtils.deletePath(NovelEpubWriter.chapterTypeFileName(jdBook.getBookPath()));
                    }
                    CacheHelper.deleteEntry(NovelEpubWriter.catalogFileName(String.valueOf(jdBook.getBookId())));
                }
                // For books whose from value is 1 and whose format is txt, the chapter and catalog
                // files derived from the book path are deleted. A non-empty path is needed to
                // build those paths.
                if (jdBook.getFrom() == 1 && ("txt".equals(jdBook.getFormat()) && !TextUtils.isEmpty(jdBook.getBookPath()))) {
                    FileUtils.deleteFile(new File(ChapterCatalog.getChapterFilePath(jdBook.getBookPath())));
                    FileUtils.deleteFile(new File(ChapterCatalog.getCatalogFilePath(jdBook.getBookPath())));
                }
                // Audio books lose their media directory and the cache entry keyed by user id,
                // "_audio_book_" and book id.
                if (jdBook.getFormat().equalsIgnoreCase("mp3")) {
                    FileUtils.deleteDirectory(MediaPaths.getBookDir(jdBook.getBookId()));
                    //删除音频图书的缓存记录
                    CacheHelper.deleteEntry(UserManager.getInstance().getUserId() + "_audio_book_" + jdBook.getBookId());

                    AudioInfo info = BaseApplication.getAudioInfo();
                    // Playback is stopped by broadcast only when the request allows it and the
                    // current audio info names this same book.
                    if (params.isStopPlay() && info.getBookId() == jdBook.getBookId()) {
                        //比较删除的是否是当前播放图书
                        app.sendBroadcast(new Intent("book_play_stop"));
                    }
                }
                // The comic directory is keyed by book id and by the record's own user id and team
                // id, not the current user's.
                if (jdBook.getFormat().equalsIgnoreCase("comic")) {
                    //删除漫画，直接删除
                    FileUtils.deleteDirectory(ComicsPaths.getBookDirFor(String.valueOf(jdBook.getBookId()), jdBook.getUserId(), jdBook.getTeamId()));
                }
            } catch (Exception e) {
                // The exception is kept and handled outside the try. Steps already finished for
                // this book are not undone.
                exception = e;
            }
            if (exception != null) {
                exception.printStackTrace();
                // Only the message is wrapped in a DeleteBookException for the crash report, so
                // the original stack trace shows only in the printed log.
                CrashReport.postCatchedException(new DeleteBookException(exception.getMessage()));
            }
        }
        if (isDelete) {
            EventBus.getDefault().post(new RefreshEvent());
        }
        // Success is reported even when some books failed inside the loop, and before the sync
        // events are queued.
        onRouterSuccess(params.getCallBack(), null);
        JDBook[] deleteJdBooks = new JDBook[serverBookList.size()];
        // The book event is queued even when the array is empty, for example when every deleted
        // book had from value 1.
        Router.executeBackground(new SyncBookShelfEvent(2, serverBookList.toArray(deleteJdBooks)));
        // The folder event, by contrast, is queued only when at least one folder was removed.
        if (!serverFolderList.isEmpty()) {
            JDFolder[] deleteJdFolders = new JDFolder[serverFolderList.size()];
            Router.executeBackground(new SyncBookShelfEvent(2, serverFolderList.toArray(deleteJdFolders)));
        }
        SortActionTimes.saveCurrentSortActionTime();
    }
}
