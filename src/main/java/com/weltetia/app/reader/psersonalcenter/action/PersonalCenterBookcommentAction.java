/*
 * Fetches one page of the user's book comments, using the page number and size carried by the
 * event, and hands the reply to BookCommentCallback.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.event.personalcenter.BookCommentEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/personalcenter/PersonalCenterBookcommentEvent")
public class PersonalCenterBookcommentAction extends BaseDataAction<BookCommentEvent> {
    @Override
    public void doAction(BookCommentEvent request) {
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.userCommentsUrl;
        Map<String, String> map = new HashMap<>();
        // Page number and size are sent as strings in the headers map exactly as given, so a zero
        // or negative page reaches the server unchanged.
        map.put("page", String.valueOf(request.getPageNo()));
        map.put("page_size", String.valueOf(request.getPageSize()));
        requestBundle.headers = map;
        // No token check, tag or useCache setting is applied before sending, so RequestBundle's
        // defaults are used.
        RequestHelper.getWithParams(requestBundle, new BookCommentCallback(this, request));
    }
}
