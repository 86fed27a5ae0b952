/*
 * Decides whether a book's chapters can be downloaded by passing the raw response, the book and
 * its id to the action's isChapterDownloadable. It then reports that result to the request's
 * callback.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.event.book.BookInfoRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

class CheckPublicBookCallback extends ParamCallback {
    final CheckPublicBookAction action;
    final BookInfoRequest request;
    final JDBook book;
    final String bookId;

    CheckPublicBookCallback(CheckPublicBookAction checkPublicBookAction, BookInfoRequest bookInfoRequest, JDBook jDBook, String str) {
        this.action = checkPublicBookAction;
        this.request = bookInfoRequest;
        this.book = jDBook;
        this.bookId = str;
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable th) {
        // Network failures map to code 600 and an empty body to 603, each with its own fixed
        // message. A non-empty body is passed on with no further checks here.
        this.action.onRouterFail(this.request.getCallBack(), 600, "网络异常");
    }

    @Override
    public void onSuccess(int i, Headers headers, String str) {
        if (TextUtils.isEmpty(str)) {
            this.action.onRouterFail(this.request.getCallBack(), 603, "下行解析异常");
        } else {
            this.action.onRouterSuccess(this.request.getCallBack(), this.action.isChapterDownloadable(this.book, this.bookId, str));
        }
    }
}
