/*
 * Removes the given shelf items, then deletes the book rows behind those items whose type is 0.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.event.DeleteShelfItemEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.ShelfItemRepository;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bookshelf/DeleteJDShelfItemEvent")
public class DeleteJDShelfItemAction extends BaseDataAction<DeleteShelfItemEvent> {

    @Override
    public void doAction(DeleteShelfItemEvent event) {
        // The list must not be null, since it is both passed to deleteItems and iterated below.
        List<JDShelfItem> deleteItems = event.getShelfItems();

        ShelfItemRepository itemBaseRepository = new ShelfItemRepository(app);
        itemBaseRepository.deleteItems(deleteItems);

        BaseRepository<JDBook> baseRepository = new BookRepository(app);
        List<Long> bookIds = new ArrayList<>();
        for (JDShelfItem item : deleteItems) {
            // Only type 0 items contribute ids, and their shelf item id is used directly as the
            // book key for deleteByKeys. If no item matches, an empty key list is passed.
            if (item.getShelfItemType() == 0) {
                bookIds.add(item.getShelfItemId());
            }
        }
        baseRepository.deleteByKeys(bookIds);
    }
}
