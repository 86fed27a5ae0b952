package com.weltetia.app.reader.tools.event;

import java.util.List;

/**
 * Chapters of an ebook were ordered.
 */
public class BookOrderEvent {
    private long bookId;
    private String startChapterId;
    private List<String> chapterIds;
    private boolean autoBuy;

    public BookOrderEvent(long bookId, String startChapterId, List<String> chapterIds, boolean autoBuy) {
        this.bookId = bookId;
        this.startChapterId = startChapterId;
        this.chapterIds = chapterIds;
        this.autoBuy = autoBuy;
    }

    public long getBookId() {
        return bookId;
    }

    public String getStartChapterId() {
        return startChapterId;
    }

    public List<String> getChapterIds() {
        return chapterIds;
    }

    /** Posted only after the order went through. */
    public boolean isSuccess() {
        return true;
    }

    /** The pay answer carries no coupon state, so an order never reports a coupon error. */
    public boolean hasCouponError() {
        return false;
    }

    /** A chapter bought on the pay page reopens with the loading view; an automatic buy does not. */
    public boolean isShowLoading() {
        return !autoBuy;
    }
}
