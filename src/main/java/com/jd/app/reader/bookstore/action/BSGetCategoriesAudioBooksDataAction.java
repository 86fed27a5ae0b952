/*
 * Builds and sends the request for one page of an audio category's book list. The event's filter,
 * status, paging and category level become request headers, and its sort index is mapped to a sort
 * code. The category id is placed in the URL, and the GET goes out with a
 * CategoriesAudioBooksCallback holding this action and the event. For team users, the default URL
 * is replaced by a team category URL formatted with the same id.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.events.CategoriesAudioBooksEvent;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/bookstore/BSGetCategoriesAudioBooksDataEvent")
public class BSGetCategoriesAudioBooksDataAction extends BaseDataAction<CategoriesAudioBooksEvent> implements BookStoreActionTag {

    @Override
    public void doAction(CategoriesAudioBooksEvent event) {
        Map<String, String> headers = new HashMap<>();
        headers.put("filter", event.getFilter() + "");
        // act_type is the one optional header and is left out while the event holds null. The int
        // fields always go out, so an unset filter is sent as "0".
        if(event.getActType() != null){
            headers.put("act_type", event.getActType().toString());
        }
        headers.put("status", event.getStatus() + "");
        headers.put("page", event.getPage() + "");
        headers.put("page_size", event.getPageSize() + "");
        headers.put("cat_level", event.getCatLevel() + "");

        // 排序
        String[] sortImage = {"1_1", "2_1","3_1"};
        // A sort at or past the table's length falls back to index 0, and the event itself is
        // changed. For example, sort 5 becomes 0 and sends "1_1", while sort 1 sends "2_1".
        if(event.getSort() != 0 && event.getSort() >= sortImage.length) {
            event.setSort(0);
        }
        headers.put("sort", sortImage[event.getSort()]);
        String url = ApiUrls.categoryUrl +"/audio/"+ event.getId();
        String enterpriseUrl = "";
        // This check runs after the default URL is built and overwrites it; the id fills the
        // format placeholder.
        if (UserManager.getInstance().isTeamUser()) {
            enterpriseUrl = String.format(ApiUrls.teamCategoryEbookUrl, event.getId());
            url = enterpriseUrl;
        }
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = url;
        requestBundle.useCache = false;
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new CategoriesAudioBooksCallback(this, event));
    }

}
