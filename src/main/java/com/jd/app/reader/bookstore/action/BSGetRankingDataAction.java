/*
 * Requests the list of ranking types. RankingEvent carries no parameters, so the GET goes to the
 * fixed rank type URL with no headers, and RankingCallback receives the reply together with the
 * event. No useCache value is set, so the bundle default applies.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.events.RankingEvent;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/bookstore/BSGetRankingDataEvent")
public class BSGetRankingDataAction extends BaseDataAction<RankingEvent> implements BookStoreActionTag {

    @Override
    public void doAction(RankingEvent event) {
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.rankTypeUrl;
        RequestHelper.getWithParams(requestBundle, new RankingCallback(this, event));
    }
}
