/*
 * Fetches one page of a ranking list. It logs the event values, puts page, page size, period and
 * type into headers, and adds the category id only when it is positive. Kind is appended to the
 * ranking URL. The category actions set useCache to false, but this one leaves it at the bundle's
 * default. RankingBookListCallback receives the reply with this action and the event.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.events.RankingBookListEvent;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

@Route(path= "/bookstore/BSGetRankingBookListDataEvent")
public class BSGetRankingBookListDataAction extends BaseDataAction<RankingBookListEvent> implements BookStoreActionTag {

    @Override
    public void doAction(RankingBookListEvent event) {
        LogUtils.debug("devtag", " type = "+event.getType()+" kind = "+event.getKind()+" period = "+event.getPeriod()+" page = "+event.getPage() +" pageSize = "+ event.getPageSize());
        Map<String, String> headers = new HashMap<>();
        headers.put("page", event.getPage() + "");
        headers.put("page_size", event.getPageSize() + "");
        // period is a String and goes in unconverted, so a period that was never set stays null in
        // the map.
        headers.put("period", event.getPeriod());
        headers.put("type", event.getType() + "");
        // catId is optional: 0 or a negative value leaves the catid header out entirely.
        if(event.getCatId() > 0) {
            headers.put("catid", event.getCatId() + "");
        }
        // kind becomes the last path segment, e.g. kind 3 gives rankUrl + "3" (rankUrl ends with "/").
        String url = ApiUrls.rankUrl + event.getKind();
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = url;
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new RankingBookListCallback(this, event));
    }
}
