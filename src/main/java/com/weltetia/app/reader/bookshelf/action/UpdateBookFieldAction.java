/*
 * Updates selected fields of one stored book and reports the outcome through the event's callback.
 * The book is found by row id when the event has one, otherwise by book id within the current
 * user's pin and team. A missing builder or a missing book is reported as a failure with code -1.
 * Otherwise the builder's fields are copied onto the record and the record is updated. When the
 * builder asks for it, an EbookIdHolder with the book id is posted on the EventBus before success
 * is reported.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.repository.DataRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.ChapterLoadEvent;
import com.weltetia.app.reader.router.command.EbookIdHolder;
import com.weltetia.app.reader.router.data.BaseDataAction;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

/**
 * 修改书籍部分字段信息
 * 执行成功后，提供callback
 */
@Route(path = "/bookshelf/UpdateBookFieldEvent")
public class UpdateBookFieldAction extends BaseDataAction<ChapterLoadEvent> {

    @Override
    public void doAction(ChapterLoadEvent routerData) {
        ChapterLoadEvent.UpdateBookFieldBuilder builder = routerData.getBuilder();
        if(Objects.isNull(builder)){
            onRouterFail(routerData.getCallBack(), -1, "Event Builder is Null !");
            return;
        }
        DataRepository<JDBook> bookH = new BookRepository(app);
        JDBook updateBook = null;
        // Row id takes priority; when both row id and book id are null, updateBook stays null and
        // the not-found failure follows.
        if(Objects.nonNull(routerData.getId())){
            updateBook = bookH.findFirst(JDBookDao.Properties.Id.eq(routerData.getId()));
        }else if(Objects.nonNull(routerData.getBookId())){
            updateBook = bookH.findFirstWhere(
                    JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()),
                    JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                    JDBookDao.Properties.BookId.eq(routerData.getBookId())
            );
        }

        if(Objects.nonNull(updateBook)){
            applyUpdateFields(updateBook,builder);
            bookH.update(updateBook);
            if(builder.isNotifyChange()){
                EventBus.getDefault().post(new EbookIdHolder(updateBook.getBookId()));
            }
            onRouterSuccess(routerData.getCallBack(), "Updated Successful");
        }else{
            onRouterFail(routerData.getCallBack(), -1, "Book Not Found !");
        }
    }

    /**
     * Copies only fields the builder has set; for now that is just the update count, applied when
     * non-null, so a null leaves the stored value in place.
     */
    private void applyUpdateFields(JDBook updateBook,ChapterLoadEvent.UpdateBookFieldBuilder builder){
         if(Objects.nonNull(builder.getUpdateNum())){
             updateBook.setUpdateNum(builder.getUpdateNum());
         }
    }
}
