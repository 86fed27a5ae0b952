package com.weltetia.app.reader.router.command.note;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Deletes bookmarks by row ids, by entities, or by book row, chapter, type and position.
 */
public class DeleteBookMarkEventParams extends RouterEvent {
    private Long[] bookMarkRowIds;
    private Long bookRowId;
    private JDBookMark[] bookMarks;
    private String chapterId;
    private int type;
    private int startParaIndex;
    private int startOffsetInPara;

    public DeleteBookMarkEventParams() {
        this.startParaIndex = -1;
        this.startOffsetInPara = -1;
    }

    public DeleteBookMarkEventParams(Long... bookMarkRowIds) {
        this.bookMarkRowIds = bookMarkRowIds;
    }

    public DeleteBookMarkEventParams(JDBookMark... bookMarks) {
        this.bookMarks = bookMarks;
    }

    public Long[] getBookMarkRowIds() {
        return bookMarkRowIds;
    }

    public Long getBookRowId() {
        return bookRowId;
    }

    public void setBookRowId(Long bookRowId) {
        this.bookRowId = bookRowId;
    }

    public JDBookMark[] getBookMarks() {
        return bookMarks;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStartParaIndex() {
        return startParaIndex;
    }

    public void setStartParaIndex(int startParaIndex) {
        this.startParaIndex = startParaIndex;
    }

    public int getStartOffsetInPara() {
        return startOffsetInPara;
    }

    public void setStartOffsetInPara(int startOffsetInPara) {
        this.startOffsetInPara = startOffsetInPara;
    }

    @Override
    public String getTag() {
        return "/main/DeleteBookMarkEvent";
    }

    public static abstract class Callback extends RouterCallBack<Void> {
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

    public static abstract class ResultObserver extends RouterCallBack<Void> {
        public ResultObserver(Application app) {
            super(app);
        }

        public ResultObserver(LifecycleOwner owner) {
            super(owner);
        }

        public ResultObserver(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }

    public static abstract class DeleteResultObserver extends RouterCallBack<Void> {
        public DeleteResultObserver(Application app) {
            super(app);
        }

        public DeleteResultObserver(LifecycleOwner owner) {
            super(owner);
        }

        public DeleteResultObserver(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
