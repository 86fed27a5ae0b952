package com.weltetia.app.reader.bookshelf.event;

import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Saves the given shelf rows (their positions) back to the shelf table.
 */
public class UpdateShelfIndexEvent extends RouterEvent {

    private List<JDShelfItem> items;

    public UpdateShelfIndexEvent(List<JDShelfItem> items) {
        this.items = items;
    }

    public List<JDShelfItem> getItems() {
        return items;
    }

    @Override
    public String getTag() {
        return "/bookshelf/updateJDShelfData";
    }
}
