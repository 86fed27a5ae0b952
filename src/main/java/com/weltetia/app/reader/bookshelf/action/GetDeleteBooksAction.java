/*
 * Sends the paging and search-type values from the event as query parameters of a GET to the
 * deleted-books endpoint. The response is handled by DeleteBooksCallback. No network check is done
 * here.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.event.DeleteBooksEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/bookshelf/GetDeleteBooksEvent")
public class GetDeleteBooksAction extends BaseDataAction<DeleteBooksEvent> {

    @Override
    public void doAction(DeleteBooksEvent event) {
        int search_type = event.getSearchType();
        int page = event.getPage();
        int size = event.getSize();
        int index = event.getIndex();
        RequestBundle bundle = new RequestBundle();
        bundle.url = ApiUrls.deleteBooksUrl;
        // Each int becomes its decimal string; page 2 and size 20, for example, are sent as "2"
        // and "20".
        Map<String, String> params = new HashMap<>();
        params.put("search_type", String.valueOf(search_type));
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        params.put("index", String.valueOf(index));
        bundle.params = params;
        RequestHelper.getWithParams(bundle, new DeleteBooksCallback(this, event));
    }
}
