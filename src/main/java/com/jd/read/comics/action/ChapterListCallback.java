/*
 * Handles the chapter catalogue response. parseChapterList turns the body into chapters on the
 * shared ComicsInfo and notifies the event callback itself. Only after that succeeds does this
 * callback cache the raw body to the chapter file and update the user's local book record. The
 * book's source is raised according to purchases, and its file state and path are pointed at the
 * cached catalogue. Network failures go straight to the event callback with the HTTP status and
 * exception message.
 */
package com.jd.read.comics.action;

import com.jd.read.comics.model.ComicsChapter;
import com.jd.read.comics.model.ComicsInfo;
import com.jd.read.comics.reader.ComicsPaths;
import com.jd.read.comics.request.GetComicsChapterEvent;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.network.ParamCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Headers;

/**
 * 获取漫画章节列表的请求回调
 */
class ChapterListCallback extends ParamCallback {

    /**
     * 加载图书信息的处理
     */
    final GetComicsChapterAction action;

    /**
     * 图书的信息
     */
    final ComicsInfo info;

    /**
     * 获取图书信息的请求
     */
    final GetComicsChapterEvent request;

    /**
     * 图书的ID
     */
    final String bookId;

    /**
     * 初始化图书回调实例
     * @param action        GetComicsChapterAction 加载图书信息的处理
     * @param comicsInfo    图书的信息
     * @param event         获取图书信息的请求
     * @param bookId        String  图书的ID
     */
    ChapterListCallback(GetComicsChapterAction action, ComicsInfo comicsInfo, GetComicsChapterEvent event, String bookId) {
        this.action = action;
        this.info = comicsInfo;
        this.request = event;
        this.bookId = bookId;
    }

    /**
     * 网络失败
     *
     * @param statusCode HTTP状态码
     * @param headers    响应Header
     * @param throwable  失败异常
     */
    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
    }

    /**
     * 网络请求成功,来自服务器,到此证明服务器请求成功
     *
     * @param statusCode HTTP状态码
     * @param headers    响应头
     * @param body       响应内容
     */
    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {
        // This is set before parsing, so the info delivered to the callback already carries the
        // network flag.
        info.setNetData(true);

        // With this overload, a false result has already reported the failure to the callback and
        // a true result has already delivered the info, so neither case reports again here.
        boolean result = action.parseChapterList(request, info, body);

        if (result) {
            try {
                String chapterFile = ComicsPaths.getChapterFile(bookId);
                FileUtils.writeFile(new File(chapterFile), body);

                BaseRepository<JDBook> bookRepository = new BookRepository(action.app);
                // The record is matched by book ID plus the current user's team ID and pin.
                // Without a match, the cached file stays written but no record is changed.
                JDBook book = bookRepository.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId),
                        JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                        JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));

                if (book == null) {
                    return;
                }

                boolean update = false;
                List<ComicsChapter> list = info.getChapterList();
                if (list != null) {
                    int size = list.size();

                    // The parse succeeded, so the chapter list is non-empty and size - 1 is a
                    // valid index. For a full-buy comic, the last chapter's paid flag decides
                    // source 1. Otherwise any paid chapter sets source 3; for example, chapters
                    // [unpaid, paid, unpaid] give 3.
                    if (info.isFullBuyType()) {
                        ComicsChapter lastChapter = list.get(size - 1);
                        if (lastChapter.isPayCompleted() && book.getSource() != 1) {
                            book.setSource(1);
                            update = true;
                        }
                    } else {
                        if (book.getSource() != 3) {
                            boolean hasBuy = false;
                            for (ComicsChapter chapter : list) {
                                if (chapter.isPayCompleted()) {
                                    hasBuy = true;
                                    break;
                                }
                            }

                            if (hasBuy) {
                                book.setSource(3);
                                update = true;
                            }
                        }
                    }
                }

                // A file state other than 2 alone is enough to trigger the update, even when the
                // source was left unchanged.
                if (book.getFileState() != 2) {
                    update = true;
                    book.setFileState(2);
                    book.setBookPath(chapterFile);
                }

                if (update) {
                    bookRepository.update(book);
                }
            } catch (Exception e) {
                // These errors happen after the callback was notified, so they only leave the
                // cache or the record stale.
                e.printStackTrace();
            }
        }
    }
}
