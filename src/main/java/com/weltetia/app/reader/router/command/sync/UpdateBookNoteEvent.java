package com.weltetia.app.reader.router.command.sync;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Updates a stored note: range, node paths, privacy, colour, text and comment. -1 or null leaves a
 * value unchanged.
 */
public class UpdateBookNoteEvent extends RouterEvent {
    private long id;
    private long bookRowId;
    private String chapterId;
    private int startParaIndex;
    private int startOffsetInPara;
    private int endParaIndex;
    private int endOffsetInPara;
    private int newStartParaIndex;
    private int newStartOffsetInPara;
    private int newEndParaIndex;
    private int newEndOffsetInPara;
    private String startNodePath;
    private String endNodePath;
    private int isPrivate;
    private int noteColor;
    private String digest;
    private String comments;

    /** Updates the note with this row id. */
    public UpdateBookNoteEvent(long bookRowId, long id) {
        this(bookRowId, null, -1, -1, -1, -1);
        this.id = id;
    }

    /** Updates the note of this book row found at the given chapter and range. */
    public UpdateBookNoteEvent(long bookRowId, String chapterId, int startParaIndex, int startOffsetInPara, int endParaIndex, int endOffsetInPara) {
        this.bookRowId = bookRowId;
        this.chapterId = chapterId;
        this.startParaIndex = startParaIndex;
        this.startOffsetInPara = startOffsetInPara;
        this.endParaIndex = endParaIndex;
        this.endOffsetInPara = endOffsetInPara;
        this.newStartParaIndex = -1;
        this.newStartOffsetInPara = -1;
        this.newEndParaIndex = -1;
        this.newEndOffsetInPara = -1;
        this.isPrivate = -1;
        this.noteColor = -1;
    }

    public long getId() {
        return id;
    }

    public long getBookRowId() {
        return bookRowId;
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

    public int getEndParaIndex() {
        return endParaIndex;
    }

    public int getEndOffsetInPara() {
        return endOffsetInPara;
    }

    public int getNewStartParaIndex() {
        return newStartParaIndex;
    }

    public int getNewStartOffsetInPara() {
        return newStartOffsetInPara;
    }

    public int getNewEndParaIndex() {
        return newEndParaIndex;
    }

    public int getNewEndOffsetInPara() {
        return newEndOffsetInPara;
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

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getNoteColor() {
        return noteColor;
    }

    public String getDigest() {
        return digest;
    }

    public String getComments() {
        return comments;
    }

    /** New start paragraph of the range. */
    public void setStartParagraph(int newStartParaIndex) {
        this.newStartParaIndex = newStartParaIndex;
    }
    
    public void setStartOffset(int newStartOffsetInPara) {
        this.newStartOffsetInPara = newStartOffsetInPara;
    }
    
    public void setEndParagraph(int newEndParaIndex) {
        this.newEndParaIndex = newEndParaIndex;
    }
    
    public void setEndOffset(int newEndOffsetInPara) {
        this.newEndOffsetInPara = newEndOffsetInPara;
    }
    
    public void setContent(String digest) {
        this.digest = digest;
    }
    
    public void setNote(String comments) {
        this.comments = comments;
    }
    
    public void setLineColor(int noteColor) {
        this.noteColor = noteColor;
    }

    @Override
    public String getTag() {
        return "/main/UpdateBookNoteEvent";
    }
}
