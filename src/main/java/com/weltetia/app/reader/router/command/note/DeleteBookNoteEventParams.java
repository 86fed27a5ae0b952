package com.weltetia.app.reader.router.command.note;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Deletes notes by row ids, or those of one book row matching chapter and range.
 */
public class DeleteBookNoteEventParams extends RouterEvent {
    private Long[] bookNoteRowIds;
    private Long bookRowId;
    private String chapterId;
    private int noteType;
    private int startParaIndex;
    private int startOffsetInPara;
    private int endParaIndex;
    private int endOffsetInPara;

    public DeleteBookNoteEventParams(Long[] bookNoteRowIds) {
        this.bookNoteRowIds = bookNoteRowIds;
    }

    /** Deletes the notes of one book row; the position filters start unset (-1). */
    public DeleteBookNoteEventParams(Long bookRowId) {
        this.bookRowId = bookRowId;
        this.startParaIndex = -1;
        this.startOffsetInPara = -1;
        this.endParaIndex = -1;
        this.endOffsetInPara = -1;
    }

    public Long[] getBookNoteRowIds() {
        return bookNoteRowIds;
    }

    public Long getBookRowId() {
        return bookRowId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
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

    @Override
    public String getTag() {
        return "/main/DeleteBookNoteEvent";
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
}
