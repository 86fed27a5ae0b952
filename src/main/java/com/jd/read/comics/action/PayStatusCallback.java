/*
 * Handles the catalogue response fetched by UpdateChapterPayStatusAction. When the body's
 * result_code is 0, it overwrites the cached chapter file with the body and makes sure the user's
 * local book record points at that file. It reports nothing to any caller. A non-zero code, an
 * unparsable body or a network failure leaves the cache and the record as they were.
 */
package com.jd.read.comics.action;

import com.jd.read.comics.reader.ComicsPaths;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.network.ParamCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 更新漫画章节支付状态的请求回调
 */
class PayStatusCallback extends ParamCallback {

    /**
     * 漫画的支付请求事件
     */
    final UpdateChapterPayStatusAction action;

    /**
     * 漫画的ID
     */
    final String bookId;

    /**
     * 初始化图书回调实例
     * @param action UpdateChapterPayStatusAction 加载图书信息的处理
     * @param bookId 漫画的ID
     */
    PayStatusCallback(UpdateChapterPayStatusAction action, String bookId) {
        this.action = action;
        this.bookId = bookId;
    }

    /**
     * 网络请求成功
     *
     * @param statusCode HTTP状态码
     * @param headers    响应头
     * @param body       响应内容
     */
    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {
        boolean success = false;
        try {
            final JSONObject json = new JSONObject(body);
            // getInt throws when result_code is missing or not a number; that is caught below and
            // treated like a non-zero code.
            if (json.getInt("result_code") == 0) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!success) {
            return;
        }

        try {
            String chapterFile = ComicsPaths.getChapterFile(bookId);
            // The whole body replaces the cached chapter file, so chapters that
            // UpdateChapterPayStatusAction marked bought locally take the server's state.
            FileUtils.writeFile(new File(chapterFile), body);

            BaseRepository<JDBook> bookRepository = new BookRepository(action.app);
            JDBook book = bookRepository.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId),
                    JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                    JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));

            if (book == null) {
                return;
            }

            // Unlike ChapterListCallback, this does not touch the book's source. Only the file
            // state and path are set, and only when the state is not yet 2.
            boolean update = false;

            if (book.getFileState() != 2) {
                update = true;
                book.setFileState(2);
                book.setBookPath(chapterFile);
            }

            if (update) {
                bookRepository.update(book);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络失败
     *
     * @param statusCode HTTP状态码
     * @param headers    响应头
     * @param throwable  异常栈信息
     */
    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {

    }
}
