/*
 * Supplies the chapter catalog of a web novel, preferring cached chapters and falling back to a
 * network request. Unless the event asks for a download or comes from an item, doAction reads the
 * list from the in-memory list cache, then from the stored catalog JSON. It requests the server
 * only when both are empty, and NetNovelCatalogCallback receives the response. The package-visible
 * helpers updateDownloadTime and prepareBookFile stamp the user's book record and write chapters
 * into the book's EPUB file under the reader lock.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.chapter.NovelEpubWriter;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.entity.reader.ChapterJsonBean;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.main.NetNovelCatalogEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.io.File;
import java.util.List;

@Route(path = "/main/GetNetNovelCatalogEvent")
public class GetNetNovelCatalogAction extends BaseDataAction<NetNovelCatalogEvent> {
    @Override
    public void doAction(NetNovelCatalogEvent event) {
        Long bookId = event.getBookId();
        boolean needDownload = event.isNeedDownload();
        boolean isFromItem = event.isFromItem();
        // A null book id fails with code -1 before any cache or network access.
        if (bookId == null) {
            onRouterFail(event.getCallBack(), -1, "bookId == null");
            return;
        }
        //无需刷新， 读取内容
        if(!needDownload && !isFromItem) {//无需刷新
            List<NetNovelChapter> chapters = loadChapterList(bookId);
            if(CollectionUtils.isEmptyCollection(chapters)) {//读取不到内容， 进行网络请求
                // A cache miss falls through to the same request used for a forced refresh.
                fetchChapters(bookId, false, event);
            }else {
                //成功回调
                onRouterSuccess(event.getCallBack(), chapters);

            }
        }else{
            // Either flag skips the caches entirely, and isFromItem is passed on to the callback.
            fetchChapters(bookId,isFromItem,event);
        }
    }

    /****
     *  读取章节目录
     */
    final List<NetNovelChapter> loadChapterList(long bookId){
        //读取
        List<NetNovelChapter> chapters = NetNovelChapter.getCacheList(bookId + "");
        // The list cache is keyed by the book id as a string, so 1024 becomes "1024".
        if (chapters != null && chapters.size() > 0) {
            return chapters;
        }
        // Second level: the catalog JSON stored under the name used for the catalog file.
        String key = NovelEpubWriter.catalogFileName(String.valueOf(bookId));
        String cahceStr = CacheHelper.getString(key);
        if (!TextUtils.isEmpty(cahceStr)) {
            ChapterJsonBean jsonBean = JsonUtils.fromJson(cahceStr, ChapterJsonBean.class);
            chapters = NetNovelChapter.jsonDataToChapterList(jsonBean);
            if (chapters != null && chapters.size() > 0) {
                // Copied into the list cache so that the next call returns at the first level.
                NetNovelChapter.putCacheList(bookId + "", chapters);
                return chapters;
            }
        }
        // Returns null rather than an empty list; doAction treats both as a miss through
        // isEmptyCollection.
        return null;

    }

    /***
     *  请求网络获取章节目录
     */
    private void fetchChapters(long bookId, boolean isFromItem, NetNovelCatalogEvent event) {
        RequestBundle requestBundle = new RequestBundle();
        // The book id is appended straight to the catalog URL, and the same id string is used as
        // the request tag.
        requestBundle.url = ApiUrls.ebookCatalogV2Url + bookId;
        requestBundle.tag = bookId + "";
        RequestHelper.getWithParams(requestBundle, new NetNovelCatalogCallback(this, bookId, isFromItem, event));
    }

    void updateDownloadTime(long lastDownloadTime, long bookId) {
        // A zero or negative time means unknown, so the current time is stored instead.
        if (lastDownloadTime <= 0) {
            lastDownloadTime = System.currentTimeMillis();
        }

        BaseRepository<JDBook> repository = new BookRepository(app);

        // Only the current user's record in the current team is stamped; if there is none, nothing
        // is written.
        JDBook first = repository.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId),
                JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));

        if (first != null) {
            first.setDownloadTimeStamp(lastDownloadTime);
            repository.update(first);
        }
    }

    /**
     * 把章节目录写入书籍文件
     */
    void prepareBookFile(JDBook book, List<NetNovelChapter> chapters) {
        // lockReader and unlockReader are paired through finally, so the engine is released even if
        // writing throws.
        ReaderEngine.lockReader();
        try {
            NovelEpubWriter mEpubWriter = new NovelEpubWriter(app, book.getKey());
            String bookPath = book.getBookPath();
            // When the recorded path is empty or gone, a path derived from the book id is set on
            // the book object; this method makes the change on the object only.
            if (TextUtils.isEmpty(bookPath) || !new File(bookPath).exists()) {
                bookPath = NovelEpubWriter.chapterFilePath(book.getBookId() + "");
                book.setBookPath(bookPath);
            }
            // The EPUB structure is built before the title, author and chapter list are written
            // into it.
            mEpubWriter.buildEpub(bookPath);
            mEpubWriter.writeBook(bookPath, book.getBookName(), book.getAuthor(), chapters);

            // Chapters whose volume description is empty are skipped; the rest are written by
            // chapter id.
            for (int i = 0; i < chapters.size(); ++i) {
                NetNovelChapter chapter = chapters.get(i);
                String content = chapter.getVolumeDesc();
                if (!TextUtils.isEmpty(content)) {
                    mEpubWriter.writeChapterIfMissing(bookPath, chapter.getChapterId() + "", content);
                }
            }
        } finally {
            ReaderEngine.unlockReader();
        }
    }
}
