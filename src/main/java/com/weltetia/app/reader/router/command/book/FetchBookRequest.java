package com.weltetia.app.reader.router.command.book;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.event.main.DownLoadNetNovelEvent;

/**
 * Fetches the chapters of a network TXT book before it opens (handled as DownLoadNetNovelEvent);
 * without a chapter the book's default chapter is fetched.
 */
public class FetchBookRequest extends DownLoadNetNovelEvent {
    private boolean defaultChapter;

    public FetchBookRequest(JDBook book) {
        super(book, new String[0]);
    }

    public FetchBookRequest(long bookId, String chapterId) {
        super(bookId, new String[]{chapterId});
    }

    public void setDefaultChapter(boolean defaultChapter) {
        this.defaultChapter = defaultChapter;
    }
}
