package com.weltetia.app.reader.router.event.main;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import java.util.List;

/**
 * Loads the bookmarks of one type in a book row, optionally of one chapter, position or PDF page (-1 unset).
 */
public class EngineMarkEvent extends RouterEvent {
    private long bookRowId;
    private int type;
    private String chapterId;
    private int startParaIndex;
    private int startOffsetInPara;
    private int pdfPage;

    public EngineMarkEvent(long bookRowId, int type) {
        this.bookRowId = bookRowId;
        this.type = type;
        this.startParaIndex = -1;
        this.startOffsetInPara = -1;
        this.pdfPage = -1;
    }

    public long getBookRowId() {
        return bookRowId;
    }

    public int getType() {
        return type;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getStartParaIndex() {
        return startParaIndex;
    }

    public int getStartOffsetInPara() {
        return startOffsetInPara;
    }

    public int getPdfPage() {
        return pdfPage;
    }

    public void setSectionName(String chapterId) {
        this.chapterId = chapterId;
    }
    
    public void setPage(int pdfPage) {
        this.pdfPage = pdfPage;
    }

    @Override
    public String getTag() {
        return "/main/GetEngineMarkEvent";
    }

    public static abstract class Callback extends RouterCallBack<List<JDBookMark>> {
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

    public static abstract class ResultObserver extends RouterCallBack<List<JDBookMark>> {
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
}
