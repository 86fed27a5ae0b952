package com.weltetia.app.reader.router.event.main;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import java.util.Map;

/**
 * Downloads chapters of a web novel; the callback receives each chapter id with its state.
 */
public class DownLoadNetNovelEvent extends RouterEvent {
    private Long bookId;
    private String[] chapterIds;
    private JDBook JDBook;
    private boolean forceRefresh;

    public DownLoadNetNovelEvent(Long bookId, String[] chapterIds) {
        this.bookId = bookId;
        this.chapterIds = chapterIds;
    }

    public DownLoadNetNovelEvent(JDBook JDBook, String[] chapterIds) {
        this.JDBook = JDBook;
        this.chapterIds = chapterIds;
    }

    public Long getBookId() {
        return bookId;
    }

    public String[] getChapterIds() {
        return chapterIds;
    }

    public JDBook getJDBook() {
        return JDBook;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public String getTag() {
        return "/main/DownLoadNetNovelEvent";
    }

    public static abstract class MapCallback extends RouterCallBack<Map<String, Integer>> {
        public MapCallback(Application app) {
            super(app);
        }

        public MapCallback(LifecycleOwner owner) {
            super(owner);
        }

        public MapCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
