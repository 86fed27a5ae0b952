package com.weltetia.app.reader.router.event.netnovel;

import com.weltetia.app.reader.router.event.main.DownLoadNetNovelEvent;

/**
 * Web novel chapter download, as DownLoadNetNovelEvent; its MapCallback receives each chapter's state.
 */
public class NetNovelDownloadEvent extends DownLoadNetNovelEvent {
    public NetNovelDownloadEvent(long bookId, String... chapterIds) {
        super(bookId, chapterIds);
    }
}
