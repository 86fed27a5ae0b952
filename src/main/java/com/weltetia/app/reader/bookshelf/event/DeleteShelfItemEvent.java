package com.weltetia.app.reader.bookshelf.event;

import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Deletes shelf rows.
 */
public class DeleteShelfItemEvent extends RouterEvent {

    private List<JDShelfItem> shelfItems;

    public DeleteShelfItemEvent(List<JDShelfItem> shelfItems) {
        this.shelfItems = shelfItems;
    }

    public List<JDShelfItem> getShelfItems() {
        return shelfItems;
    }

    @Override
    public String getTag() {
        return "/bookshelf/DeleteJDShelfItemEvent";
    }
}
