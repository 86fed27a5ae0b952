/*
 * Request for a page of book notes, routed under "/main/SyncGetBookNoteEvent". It carries a note
 * type, a book id and a page number, all fixed at construction.
 */
package com.weltetia.app.reader.router.event.read;

import com.weltetia.app.reader.router.data.RouterEvent;

public class SyncGetBookNoteEvent extends RouterEvent {

    /**
     * Both getNoteType and getDocType return this value.
     */
    private int noteType;

    private String bookId;

    private int pageNum;

    /**
     * The assignment order differs from the argument order, which changes nothing, since each
     * argument goes to its own field.
     */
    public SyncGetBookNoteEvent(int noteType, String bookId, int pageNum) {
        this.pageNum = pageNum;
        this.noteType = noteType;
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public int getNoteType() {
        return noteType;
    }

    /**
     * The first constructor argument: 1 for a document, else an ebook.
     */
    public int getDocType() {
        return noteType;
    }

    public int getPageNum() {
        return pageNum;
    }

    @Override
    public String getTag() {
        return "/main/SyncGetBookNoteEvent";
    }


}
