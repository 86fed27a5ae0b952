/*
 * Routes a book id and a page number under "/main/SyncReadTimeAndPageNumEvent", optionally with a
 * start time and an end time; every field is set only through a constructor.
 */
package com.weltetia.app.reader.router.event.read;

import com.weltetia.app.reader.router.data.RouterEvent;

public class SyncReadTimeAndPageNumEvent extends RouterEvent {
    private long startTime;
    private long endTime;
    /**
     * Kept as a long here, while other events in this package carry book ids as String.
     */
    private long bookId;
    private int pageNum;


    /**
     * Page-only form, in which startTime and endTime stay 0.
     */
    public SyncReadTimeAndPageNumEvent(long bookId, int pageNum) {
        this.bookId = bookId;
        this.pageNum = pageNum;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getBookId() {
        return this.bookId;
    }

    /**
     * Timed form, in which all four values are stored exactly as given.
     */
    public SyncReadTimeAndPageNumEvent(long startTime, long endTime, long bookId, int pageNum) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.bookId = bookId;
        this.pageNum = pageNum;
    }

    @Override
    public String getTag() {
        return "/main/SyncReadTimeAndPageNumEvent";
    }
}
