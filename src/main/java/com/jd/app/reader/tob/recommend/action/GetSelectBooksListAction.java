/*
 * Router action for the book search list. After a connectivity check it sends a GET to the search
 * comment URL with page, page size and an optional keyword. SelectBooksListResponseHandler then
 * delivers the parsed data. Offline requests fail at once with code -1 and send nothing.
 */
package com.jd.app.reader.tob.recommend.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.tob.recommend.event.SelectBooksListEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/tob/GetSelectBooksListEvent")
public class GetSelectBooksListAction extends BaseDataAction<SelectBooksListEvent> {

    public GetSelectBooksListAction() {
    }

    @Override
    public void doAction(final SelectBooksListEvent request) {
        if (!NetWorkUtils.isNetworkAvailable(app)) {
            onRouterFail(request.getCallBack(), -1, "data error");
            return;
        }

        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.searchCommentUrl;
        Map<String, String> headers = new HashMap<>();
        // Paging values are sent as string headers; page 1 with size 20 yields "1" and "20".
        headers.put("page", request.getPage() + "");
        headers.put("page_size", request.getPageSize() + "");
        // An empty or null keyword leaves the header out, so the request carries no filter.
        if (!StringUtils.isEmpty(request.getKeyword())) {
            headers.put("keyword", request.getKeyword());
        }
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new SelectBooksListResponseHandler(this, request));
    }

}
