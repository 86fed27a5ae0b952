package com.weltetia.app.reader.bookshelf.event;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Deletes one shelf folder (its books go back to the shelf).
 */
public class DeleteFolderEvent extends RouterEvent {

    private long folderId;

    public DeleteFolderEvent(long folderId) {
        this.folderId = folderId;
    }

    public long getFolderId() {
        return folderId;
    }

    @Override
    public String getTag() {
        return "/bookshelf/DeleteJDFolderEvent";
    }
}
