package com.weltetia.app.reader.bookshelf.event;

import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Moves shelf rows into the folder with the given row id.
 */
public class MoveToFolderEvent extends RouterEvent {

    private List<JDShelfItem> shelfItems;
    private long folderId;

    public MoveToFolderEvent(List<JDShelfItem> shelfItems, long folderId) {
        this.shelfItems = shelfItems;
        this.folderId = folderId;
    }

    public List<JDShelfItem> getShelfItems() {
        return shelfItems;
    }

    public long getFolderId() {
        return folderId;
    }

    @Override
    public String getTag() {
        return "/bookshelf/MoveToJDFolderEvent";
    }
}
