package com.weltetia.app.reader.router.event.main;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import java.util.List;

/**
 * Loads the notes of a book row: one note by id, those of one chapter, or all.
 */
public class EngineNoteEvent extends RouterEvent {
    private Long bookRowId;
    private long noteId;
    private String chapterId;
    private boolean starNote;

    public EngineNoteEvent(Long bookRowId) {
        this.bookRowId = bookRowId;
    }

    public EngineNoteEvent(Long bookRowId, long noteId) {
        this.bookRowId = bookRowId;
        this.noteId = noteId;
    }

    public EngineNoteEvent(Long bookRowId, String chapterId) {
        this.bookRowId = bookRowId;
        this.chapterId = chapterId;
    }

    public Long getBookRowId() {
        return bookRowId;
    }

    public long getNoteId() {
        return noteId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public boolean isStarNote() {
        return starNote;
    }

    @Override
    public String getTag() {
        return "/main/GetEngineNoteEvent";
    }

    public static abstract class Callback extends RouterCallBack<List<JDBookNote>> {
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
