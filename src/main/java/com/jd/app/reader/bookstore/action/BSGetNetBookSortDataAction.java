/*
 * Builds and sends the request for a category listing. Word count, status, update time, paging and
 * category level from the NetBookSortEvent become request headers, the sort index is mapped to a
 * sort code, and the category id is formatted into the URL. The reply goes to NetBookSortCallback
 * together with this action and the event.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.events.NetBookSortEvent;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/bookstore/BSGetNetBookSortDataEvent")
public class BSGetNetBookSortDataAction extends BaseDataAction<NetBookSortEvent> implements BookStoreActionTag {

    @Override
    public void doAction(NetBookSortEvent event) {
        Map<String, String> headers = new HashMap<>();
        headers.put("word_count", event.getWordCount() + "");
        headers.put("status", event.getStatus() + "");
        headers.put("update_time", event.getUpdateTime() + "");
        headers.put("page", event.getPage() + "");
        headers.put("page_size", event.getPageSize() + "");
        headers.put("catg_level", event.getCatgLevel() + "");
        // 排序
        String[] sorts = {"1_1", "2_1", "6_2","6_1"};
        // The sort value indexes the table directly with no clamp, so it must lie in 0 to 3. For
        // example, sort 2 sends "6_2" and sort 3 sends "6_1".
        headers.put("sort", sorts[event.getSort()]);
        // The category id is substituted into the URL format's placeholder rather than sent as a
        // header.
        String url = String.format(ApiUrls.netCategoryUrl, event.getCatId());
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = url;
        requestBundle.useCache = false;
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new NetBookSortCallback(this, event));
    }
}
