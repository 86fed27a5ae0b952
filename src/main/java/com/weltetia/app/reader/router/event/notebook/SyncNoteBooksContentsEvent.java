package com.weltetia.app.reader.router.event.notebook;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Downloads the contents of notebooks, the given ones or the next outdated ones.
 */
public class SyncNoteBooksContentsEvent extends RouterEvent {
    private long[] ids;

    public SyncNoteBooksContentsEvent() {
    }

    public SyncNoteBooksContentsEvent(long[] ids) {
        this.ids = ids;
    }

    public long[] getIds() {
        return ids;
    }

    @Override
    public String getTag() {
        return "/notebook/GetNoteBooksContents";
    }
}
