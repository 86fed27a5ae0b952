/*
 * Requests the current server time from ApiUrls.nowUrl with useCache set to false. The response
 * goes to a ServerTimeCallback built with this action. doAction itself returns without calling the
 * router callback.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.main.GetServerTimeDataEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

/**
 * 获取服务器时间
 */
@Route(path = "/main/GetServerTimeDataEvent")
public class GetServerTimeDataAction extends BaseDataAction<GetServerTimeDataEvent> implements BookStoreActionTag {

    @Override
    public void doAction(final GetServerTimeDataEvent t) {

        RequestBundle bundle = new RequestBundle();
        bundle.url = ApiUrls.nowUrl;
        bundle.useCache = false;
        RequestHelper.getWithParams(bundle, new ServerTimeCallback(this));
    }


}
