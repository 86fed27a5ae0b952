/*
 * Handles the response of the inner-magazine list request for one user. A failed call is passed on
 * as a router failure with the throwable's message, and any parsed response is delivered as
 * success. Before delivery, the owning action sets each listed item's button state, using two
 * lookups made once per response: the user's stored books in the current team, and the pin's
 * whole-store entries that are not yet downloaded. An unparsable body or a non-zero result still
 * counts as success, but carries null instead of the entity.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.jd.app.reader.bookstore.events.InnerMagazineListEvent;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.Iterator;
import java.util.List;

import okhttp3.Headers;

import org.greenrobot.greendao.query.WhereCondition;

class InnerMagazineListCallback extends ParamCallback {
    /**
     * Owning action. It supplies the application context for the database lookups, and both the
     * failure path and the success path report their outcome through it.
     */
    final GetInnerMagazineListAction action;
    final String userId;
    final InnerMagazineListEvent request;

    InnerMagazineListCallback(GetInnerMagazineListAction action, String userId,
                              InnerMagazineListEvent request) {
        this.action = action;
        this.userId = userId;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        InnerMagazineResultEntity entity = JsonUtils.fromJson(responseString, InnerMagazineResultEntity.class);
        // A non-zero result code is not treated as a failure: the caller gets onRouterSuccess with
        // a null payload and has to check for it.
        if ((entity == null) || (entity.getResultCode() != 0)) {
            action.onRouterSuccess(request.getCallBack(), null);
        } else {
            if ((entity.getData() != null) && (entity.getData().getItems() != null)) {
                Iterator iterator = entity.getData().getItems().iterator();
                // Both lists are loaded once, before the loop, so every item is compared against
                // the same snapshot instead of querying again for each item.
                List allDownLoadBooks = new BookRepository(action.app).query(
                        JDBookDao.Properties.UserId.eq(userId),
                        new WhereCondition[]{JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId())});
                List unFinishedTasks = JDTheWholeBookStoreData.getImpl(action.app)
                        .getAllJDTheWholeBookStoreModelForUnDownloaded(UserManager.getInstance().getPin());
                while (iterator.hasNext()) {
                    InnerMagazineResultEntity.DataBean.ItemBean item = (InnerMagazineResultEntity.DataBean.ItemBean) iterator.next();
                    action.updateItemButtonStatus(item, allDownLoadBooks, unFinishedTasks);
                }
            }
            // Also reached when data or items are null; in that case the entity is delivered
            // exactly as parsed, with no button states updated.
            action.onRouterSuccess(request.getCallBack(), entity);
        }
    }
}
