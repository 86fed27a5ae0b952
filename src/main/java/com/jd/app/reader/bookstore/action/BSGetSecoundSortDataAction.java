/*
 * Sends the request for a second-level category's ebook list. Filter, paging, category level and
 * an optional activity type go into headers, the sort index is mapped to a sort code, and the URL
 * is built from the category id. Team users get a team category URL formatted with the same id.
 * SecondSortCallback receives the reply with this action and the event.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.events.SecoundSortEvent;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/bookstore/BSGetSecoundSortDataEvent")
public class BSGetSecoundSortDataAction extends BaseDataAction<SecoundSortEvent> implements BookStoreActionTag {

    @Override
    public void doAction(SecoundSortEvent event) {
        Map<String, String> headers = new HashMap<>();
        headers.put("filter", event.getFilter() + "");

        headers.put("page", event.getPage() + "");
        headers.put("page_size", event.getPageSize() + "");
        headers.put("catg_level", event.getCatgLevel() + "");
        // act_type is omitted while the event holds null; otherwise the Integer is appended as its
        // decimal text.
        if(event.getActType() != null) {
            headers.put("act_type", event.getActType() + "");
        }

        // 排序
        String[] sortMutilevel = {"1_1", "2_1","3_1","4_2"};
        // The sort value indexes the table directly with no clamp, so it must be 0 to 3. For
        // example, sort 3 sends "4_2".
        headers.put("sort", sortMutilevel[event.getSort()]);
        // The default URL puts the id between the category path and "/ebook", e.g. id 12 gives
        // categoryUrl + "/12/ebook". For team users it is overwritten just below.
        String url = ApiUrls.categoryUrl +"/"+ event.getCatId() +"/ebook";
        String enterpriseUrl = "";
        if (UserManager.getInstance().isTeamUser()) {
            enterpriseUrl = String.format(ApiUrls.teamCategoryEbookUrl, event.getCatId());
            url = enterpriseUrl;
        }
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = url;
        requestBundle.useCache = false;
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new SecondSortCallback(this, event));
    }
}
