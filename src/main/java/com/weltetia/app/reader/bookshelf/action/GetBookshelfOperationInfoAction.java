/*
 * Loads the bookshelf operation info for the current user and team. When offline it answers at
 * once from the cached JSON. When online it sends a GET and lets the callback take over with the
 * same cache key.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.entity.BookshelfOperationInfoEntity;
import com.weltetia.app.reader.bookshelf.event.BookshelfOperationInfoEvent;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.JsonUtils;

@Route(path = "/bookshelf/GetBookshelfOperationInfoEvent")
public class GetBookshelfOperationInfoAction extends BaseDataAction<BookshelfOperationInfoEvent> {

    @Override
    public void doAction(BookshelfOperationInfoEvent event) {
        // The key joins pin and team id, so each user and team has a separate cache entry and one
        // account never reads another's cached info.
        String cacheKey = UserManager.getInstance().getPin() + "-OperationInfo-" + UserManager.getInstance().getTeamId();
        if (!NetWorkUtils.isNetworkConnected(app)) {
            BookshelfOperationInfoEntity entity = JsonUtils.fromJson(CacheHelper.getString(cacheKey), BookshelfOperationInfoEntity.class);
            onRouterSuccess(event.getCallBack(), entity);
            return;
        }
        RequestBundle bundle = new RequestBundle();
        bundle.url = ApiUrls.bookshelfOperationUrl;
        // The callback gets the cache key, so any network result it handles can be tied to this
        // same user-and-team entry.
        RequestHelper.getWithParams(bundle, new BookshelfOperationInfoCallback(this, event, cacheKey));
    }
}
