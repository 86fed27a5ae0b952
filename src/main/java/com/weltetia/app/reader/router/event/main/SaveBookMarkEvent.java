package com.weltetia.app.reader.router.event.main;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Saves a bookmark (type 0 the reading position, 1 a user mark). The callback receives the row id.
 */
public class SaveBookMarkEvent extends RouterEvent {
    private long bookRowId;
    private int type;
    private int chapterIndex;
    private String chapterTitle;
    private String chapterId;
    private int startParaIndex;
    private int startOffsetInPara;
    private String digest;
    private float percent;
    private String startNodePath;
    private int pdfPage;
    private long mediaTime;

    /** A position mark of the text reader or comics. */
    public SaveBookMarkEvent(long bookRowId, int type, int chapterIndex, String chapterTitle, String chapterId, int startParaIndex, int startOffsetInPara, String digest, float percent, String startNodePath) {
        this.bookRowId = bookRowId;
        this.type = type;
        this.chapterIndex = chapterIndex;
        this.chapterTitle = chapterTitle;
        this.chapterId = chapterId;
        this.startParaIndex = startParaIndex;
        this.startOffsetInPara = startOffsetInPara;
        this.digest = digest;
        this.percent = percent;
        this.startNodePath = startNodePath;
    }

    /** A page mark of the PDF reader. */
    public SaveBookMarkEvent(long bookRowId, int type, int chapterIndex, String chapterTitle, int pdfPage, String digest, float percent) {
        this.bookRowId = bookRowId;
        this.type = type;
        this.chapterIndex = chapterIndex;
        this.chapterTitle = chapterTitle;
        this.pdfPage = pdfPage;
        this.digest = digest;
        this.percent = percent;
    }

    /** A play position of the audio player. */
    public SaveBookMarkEvent(long bookRowId, int type, int chapterIndex, String chapterTitle, String chapterId, long mediaTime, float percent) {
        this.bookRowId = bookRowId;
        this.type = type;
        this.chapterIndex = chapterIndex;
        this.chapterTitle = chapterTitle;
        this.chapterId = chapterId;
        this.mediaTime = mediaTime;
        this.percent = percent;
    }

    public long getBookRowId() {
        return bookRowId;
    }

    public int getType() {
        return type;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getChapterTitle() {
        return chapterTitle;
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

    public String getDigest() {
        return digest;
    }

    public float getPercent() {
        return percent;
    }

    public String getStartNodePath() {
        return startNodePath;
    }

    public int getPdfPage() {
        return pdfPage;
    }

    public long getMediaTime() {
        return mediaTime;
    }

    @Override
    public String getTag() {
        return "/main/SaveBookMark";
    }

    public static abstract class Callback extends RouterCallBack<Long> {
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

    public static abstract class ResultObserver extends RouterCallBack<Long> {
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

    public static abstract class SaveCallback extends RouterCallBack<Long> {
        public SaveCallback(Application app) {
            super(app);
        }

        public SaveCallback(LifecycleOwner owner) {
            super(owner);
        }

        public SaveCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
