package com.weltetia.app.reader.router.event.comics;

import com.weltetia.app.reader.router.data.RouterEvent;
import java.util.List;

/**
 * Refreshes the paid state of comic chapters, all of them when forced or none are given.
 */
public class PayStatusRequestEvent extends RouterEvent {
    private String bookId;
    private List<String> chapterIds;
    private boolean forceRefresh;

    public PayStatusRequestEvent(String bookId, List<String> chapterIds) {
        this.bookId = bookId;
        this.chapterIds = chapterIds;
    }

    public PayStatusRequestEvent(String bookId, boolean forceRefresh) {
        this.bookId = bookId;
        this.forceRefresh = forceRefresh;
    }

    public String getBookId() {
        return bookId;
    }

    public List<String> getChapterIds() {
        return chapterIds;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    @Override
    public String getTag() {
        return "/comics/UpdateComicsChapterStatusEvent";
    }
}
