package com.weltetia.app.reader.router.command.ebook;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.result.RouteResult;

/**
 * Opens a book: by shelf row id, by server book id (fetched and added to the shelf when missing) or by a
 * JDBook. The callback receives the reader screen to start and its extras, or progress while the book loads.
 */
public class EbookInfoRequest extends RouterEvent {
    private Long bookRowId;
    private String bookServerId;
    private String chapterId;
    private JDBook book;
    private JDBookMark bookMark;

    public EbookInfoRequest(String bookServerId) {
        this.bookServerId = bookServerId;
    }

    public EbookInfoRequest(Long bookRowId) {
        this.bookRowId = bookRowId;
    }

    public EbookInfoRequest(JDBook book) {
        this.book = book;
    }

    public Long getBookRowId() {
        return bookRowId;
    }

    public String getBookServerId() {
        return bookServerId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public JDBook getBook() {
        return book;
    }

    public JDBookMark getBookMark() {
        return bookMark;
    }

    public void setBookMark(JDBookMark bookMark) {
        this.bookMark = bookMark;
    }

    @Override
    public String getTag() {
        return "/main/OpenBook";
    }

    public static abstract class OpenBookCallback extends RouterCallBack<RouteResult> {
        public OpenBookCallback(Application app) {
            super(app);
        }

        public OpenBookCallback(LifecycleOwner owner) {
            super(owner);
        }

        public OpenBookCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }

    public static abstract class Callback extends RouterCallBack<RouteResult> {
        public Callback(Application app) {
            super(app);
        }

        public Callback(LifecycleOwner owner) {
            super(owner);
        }

        public Callback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
