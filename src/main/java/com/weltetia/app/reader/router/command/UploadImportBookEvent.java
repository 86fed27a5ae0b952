/*
 * Router event that carries one book id, fixed at construction, under a bookshelf tag, and
 * declares no reply callback type.
 */
package com.weltetia.app.reader.router.command;

import com.weltetia.app.reader.router.data.RouterEvent;

public class UploadImportBookEvent extends RouterEvent {

    private long ebookId;

    public UploadImportBookEvent(long ebookId) {
        this.ebookId = ebookId;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookshelf/UploadImportBookEvent";
    }
}
