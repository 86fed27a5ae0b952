package com.weltetia.app.reader.router.event.read;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Saves a note of the reader. isPrivate -1 keeps the stored setting. The callback receives the row id.
 */
public class SaveBookNoteEvent extends RouterEvent {
    private long bookRowId;
    private int type;
    private int chapterIndex;
    private String chapterId;
    private String chapterTitle;
    private String digest;
    private int startParaIndex;
    private int startOffsetInPara;
    private int endParaIndex;
    private int endOffsetInPara;
    private String startNodePath;
    private String endNodePath;
    private int noteColor;
    private String comments;
    private int isPrivate;

    public SaveBookNoteEvent(long bookRowId, int type) {
        this.bookRowId = bookRowId;
        this.type = type;
        this.isPrivate = -1;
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

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getDigest() {
        return digest;
    }

    public int getStartParaIndex() {
        return startParaIndex;
    }

    public int getStartOffsetInPara() {
        return startOffsetInPara;
    }

    public int getEndParaIndex() {
        return endParaIndex;
    }

    public int getEndOffsetInPara() {
        return endOffsetInPara;
    }

    public String getStartNodePath() {
        return startNodePath;
    }

    public void setStartNodePath(String startNodePath) {
        this.startNodePath = startNodePath;
    }

    public String getEndNodePath() {
        return endNodePath;
    }

    public void setEndNodePath(String endNodePath) {
        this.endNodePath = endNodePath;
    }

    public int getNoteColor() {
        return noteColor;
    }

    public String getComments() {
        return comments;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setStartParagraph(int startParaIndex) {
        this.startParaIndex = startParaIndex;
    }
    
    public void setStartOffset(int startOffsetInPara) {
        this.startOffsetInPara = startOffsetInPara;
    }
    
    public void setEndParagraph(int endParaIndex) {
        this.endParaIndex = endParaIndex;
    }
    
    public void setEndOffset(int endOffsetInPara) {
        this.endOffsetInPara = endOffsetInPara;
    }
    
    /** The selected text. */
    public void setContent(String digest) {
        this.digest = digest;
    }
    
    /** The user's comment on the selection. */
    public void setNote(String comments) {
        this.comments = comments;
    }
    
    public void setLineColor(int noteColor) {
        this.noteColor = noteColor;
    }

    @Override
    public String getTag() {
        return "/main/SaveBookNote";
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
