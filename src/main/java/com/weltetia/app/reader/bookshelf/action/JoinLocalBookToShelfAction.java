/*
 * Adds a book carried by a routed event to the bookshelf database, or refreshes the stored copy
 * when one already matches. The event's path value becomes the book's user id. A match is looked
 * up by sign, or by book id and team. If a match exists, only its source, from and download mode
 * are merged in, the record is rewritten and the callback gets true. Otherwise the book row is
 * inserted, a type 0 shelf item pointing at the new row id is inserted, and a RefreshEvent is
 * posted. The callback then gets whether the shelf item insert returned a positive id.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.repository.DataRepository;
import com.weltetia.app.reader.data.cache.ShelfItemRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.JoinLocalBookToShelfEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.event.RefreshEvent;

import com.weltetia.app.reader.tools.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

/**
 * 添加本地书籍（含其他途径书籍）
 */
@Route(path = "/bookshelf/JoinLocalBookToShelfEvent")
public class JoinLocalBookToShelfAction extends BaseDataAction<JoinLocalBookToShelfEvent> {

    @Override
    public void doAction(JoinLocalBookToShelfEvent joinLocalBookToShelfEvent) {
        JDBook jdBook = joinLocalBookToShelfEvent.getBook();
        // The event's path field is read as the user pin and copied into the book before any
        // write.
        String userPin = joinLocalBookToShelfEvent.getPath();
        // A null book returns without calling the callback, so a caller waiting on it gets no
        // reply.
        if (jdBook == null) {
            return;
        }

        DataRepository<JDShelfItem> shelfItemH = new ShelfItemRepository(app);
        jdBook.setUserId(userPin);

        DataRepository<JDBook> bookH = new BookRepository(app);
        boolean result = false;
        JDBook localBook = null;
        // The lookup uses sign when present and book id (with the book's team) otherwise. Both
        // lookups use the current user's pin, not the value set above.
        if (!StringUtils.isEmpty(jdBook.getSign())) {
            localBook = bookH.findFirstWhere(JDBookDao.Properties.Sign.eq(jdBook.getSign()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        } else {
            localBook = bookH.findFirstWhere(
                    JDBookDao.Properties.BookId.eq(jdBook.getBookId()),
                    JDBookDao.Properties.TeamId.eq(jdBook.getTeamId()),
                    JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin())
            );
        }
        // For an existing record no new shelf item is created and no RefreshEvent is posted.
        if (Objects.nonNull(localBook)) {
            // A source of 0 in the incoming book leaves the stored source unchanged; any other
            // value overwrites it.
            if (jdBook.getSource() != 0) {
                localBook.setSource(jdBook.getSource());
            }
            if (jdBook.getFrom() != localBook.getFrom()) {
                localBook.setFrom(jdBook.getFrom());
            }
            if (jdBook.getDownloadMode() != localBook.getDownloadMode()) {
                localBook.setDownloadMode(jdBook.getDownloadMode());
            }
            // The stored file state is copied onto the incoming object, which is not itself
            // written in this branch.
            jdBook.setFileState(localBook.getFileState());
            bookH.insertOrReplace(localBook);
            onRouterSuccess(joinLocalBookToShelfEvent.getCallBack(), true);
            return;
        }

        long bookRowId = bookH.insertOrReplace(jdBook);

        JDShelfItem shelfItem = new JDShelfItem();
        shelfItem.setUserId(jdBook.getUserId());
        // The shelf item refers to the book through the row id returned by insertOrReplace, so the
        // book must be inserted first.
        shelfItem.setShelfItemId(bookRowId);
        shelfItem.setShelfItemType(0);
        shelfItem.setShelfItemDate(System.currentTimeMillis());
        // Date and index both take the current time, so a book added later gets a larger index
        // than one added earlier.
        shelfItem.setShelfItemIndex(System.currentTimeMillis());
        long shelfItemId = shelfItemH.insertOrReplace(shelfItem);
        //刷新书架数据
        EventBus.getDefault().post(new RefreshEvent());
        // result stays false only when insertOrReplace returns 0 or a negative id.
        result = shelfItemId > 0;

        onRouterSuccess(joinLocalBookToShelfEvent.getCallBack(), result);
    }
}
