/*
 * Router event tagged "/bookdetail/GetEpubFileImageEvent" that carries a book id as a long and
 * declares no callback type.
 */
package com.weltetia.app.reader.bookdetail.event;

import com.weltetia.app.reader.router.data.RouterEvent;

public class EpubFileImageRequest extends RouterEvent {
    private long ebookId;

    public EpubFileImageRequest(long ebookId) {
        this.ebookId = ebookId;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookdetail/GetEpubFileImageEvent";
    }
}
