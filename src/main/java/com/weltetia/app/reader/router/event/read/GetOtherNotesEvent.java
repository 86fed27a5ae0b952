package com.weltetia.app.reader.router.event.read;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Loads other readers' notes of a book chapter.
 */
public class GetOtherNotesEvent extends RouterEvent {
    private int noteType;
    private long ebookId;
    private String chapterId;
    private String documentSign;

    public GetOtherNotesEvent(int noteType, long ebookId, String chapterId) {
        this.noteType = noteType;
        this.ebookId = ebookId;
        this.chapterId = chapterId;
    }

    public int getNoteType() {
        return noteType;
    }

    public long getEbookId() {
        return ebookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getDocumentSign() {
        return documentSign;
    }

    public long getBookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/main/GetOtherNotesEvent";
    }
}
