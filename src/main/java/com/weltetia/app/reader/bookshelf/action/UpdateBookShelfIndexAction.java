/*
 * Writes a list of shelf items carrying their new order indexes back to the database in one
 * updateAll call. It then records the current time as the last sort action, without calling any
 * callback.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.cover.SortActionTimes;
import com.weltetia.app.reader.bookshelf.event.UpdateShelfIndexEvent;
import com.weltetia.app.reader.data.cache.ShelfItemRepository;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.util.List;

/**
 * 更新书籍书架index
 */
@Route(path = "/bookshelf/updateJDShelfData")
public class UpdateBookShelfIndexAction extends BaseDataAction<UpdateShelfIndexEvent> {

    @Override
    public void doAction(UpdateShelfIndexEvent updateShelfIndexEvent) {
        List<JDShelfItem> items = updateShelfIndexEvent.getItems();
        ShelfItemRepository shelfItemRepository = new ShelfItemRepository(app);
        shelfItemRepository.updateAll(items);
        // The sort time is saved after the write, whatever the list held.
        SortActionTimes.saveCurrentSortActionTime();
    }
}
