package com.weltetia.app.reader.bookshelf.event;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Renames one shelf folder.
 */
public class FolderRenameEvent extends RouterEvent {

    private long folderId;
    private String folderName;

    public FolderRenameEvent(long folderId, String folderName) {
        this.folderId = folderId;
        this.folderName = folderName;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    @Override
    public String getTag() {
        return "/bookshelf/UpdateJDFolderEvent";
    }
}
