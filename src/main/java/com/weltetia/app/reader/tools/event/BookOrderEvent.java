package com.weltetia.app.reader.tools.event;

import java.util.List;

/**
 * Chapters of an ebook were ordered.
 */
public class BookOrderEvent {
    private long bookId;
    private long startChapterId;
    private List<Long> chapterIds;
    private boolean autoBuy;

    public BookOrderEvent(long bookId, long startChapterId, List<Long> chapterIds, boolean autoBuy) {
        this.bookId = bookId;
        this.startChapterId = startChapterId;
        this.chapterIds = chapterIds;
        this.autoBuy = autoBuy;
    }

    public long getBookId() {
        return bookId;
    }

    public long getStartChapterId() {
        return startChapterId;
    }

    public List<Long> getChapterIds() {
        return chapterIds;
    }

    public boolean isAutoBuy() {
        return autoBuy;
    }
}
