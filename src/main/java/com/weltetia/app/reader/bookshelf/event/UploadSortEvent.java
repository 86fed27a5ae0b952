package com.weltetia.app.reader.bookshelf.event;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Uploads the current shelf order.
 */
public class UploadSortEvent extends RouterEvent {

    private List<ShelfItem> shelfItems;

    public UploadSortEvent(List<ShelfItem> shelfItems) {
        this.shelfItems = shelfItems;
    }

    public List<ShelfItem> getShelfItems() {
        return shelfItems;
    }

    @Override
    public String getTag() {
        return "/bookshelf/UploadBookShelfSortEvent";
    }
}
