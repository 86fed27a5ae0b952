package com.weltetia.app.reader.router.event.book;

import com.weltetia.app.reader.router.event.main.DownLoadNetNovelEvent;

/**
 * Downloads chapters of a web novel for the reader (handled as DownLoadNetNovelEvent).
 */
public class NetNovelChapterEvent extends DownLoadNetNovelEvent {
    public NetNovelChapterEvent(long bookId, String... chapterIds) {
        super(bookId, chapterIds);
    }
}
