package com.weltetia.app.reader.router.event.main;

import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.router.data.RouterEvent;
import java.util.List;

/**
 * Stores a refreshed chapter catalogue of a web novel.
 */
public class RefreshNetNovelCatalogEvent extends RouterEvent {
    private Long bookId;
    private List<NetNovelChapter> chapterList;

    public RefreshNetNovelCatalogEvent(Long bookId, List<NetNovelChapter> chapterList) {
        this.bookId = bookId;
        this.chapterList = chapterList;
    }

    public Long getBookId() {
        return bookId;
    }

    public List<NetNovelChapter> getChapterList() {
        return chapterList;
    }

    @Override
    public String getTag() {
        return "/main/RefreshNetNovelCatalogEvent";
    }
}
