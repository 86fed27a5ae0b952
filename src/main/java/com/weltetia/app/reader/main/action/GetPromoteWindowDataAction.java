/*
 * Requests promote window data for a business type and book state, and passes the response to
 * PromoteWindowCallback. For business types 1 and 3, the book state is first derived from the
 * shelf: 2 if the current user has any book in the current team, 1 if there is none. Other types
 * send the state already on the event.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.main.PromoteWindowDataEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/main/GetPromoteWindowDataEvent")
public class GetPromoteWindowDataAction extends BaseDataAction<PromoteWindowDataEvent> implements BookStoreActionTag {

    @Override
    public void doAction(PromoteWindowDataEvent event) {
        if (1 == event.getBusinessType()||3 == event.getBusinessType()) {
            BookRepository repository = new BookRepository(app);
            long count = repository.countWhere(JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()),
                    JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()));
            if (count > 0) {
                event.setBookState(2);
            } else {
                event.setBookState(1);
            }
        }
        RequestBundle bundle = new RequestBundle();
        // Business type and book state fill the URL's format placeholders in that order; type 1
        // with books on the shelf gives 1 and 2.
        bundle.url = String.format(ApiUrls.promoteWindowUrl, event.getBusinessType(), event.getBookState());
        bundle.useCache = false;
        RequestHelper.getWithParams(bundle, new PromoteWindowCallback(this, event));
    }

}
