/*
 * Router event with one book id, set through setEbookId after construction; the id stays 0 if it
 * is never set.
 */
package com.weltetia.app.reader.router.command;

import com.weltetia.app.reader.router.data.RouterEvent;

public class GetDownloadStateEvent extends RouterEvent {

    private long ebookId;

    public long getEbookId() {
        return ebookId;
    }

    public void setEbookId(long ebookId) {
        this.ebookId = ebookId;
    }

    @Override
    public String getTag() {
        return "/main/GetDownloadStateEvent";
    }
}
