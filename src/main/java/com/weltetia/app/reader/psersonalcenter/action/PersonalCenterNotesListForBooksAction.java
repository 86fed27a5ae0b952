/*
 * Fetches one page of the user's notes from the book-notes endpoint, sending only the page number
 * with caching off, and hands the reply to NotesListForBooksCallback.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.NotesForBookRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/personalcenter/getNotesListForBooks")
public class PersonalCenterNotesListForBooksAction extends BaseDataAction<NotesForBookRequest> {
    @Override
    public void doAction(NotesForBookRequest request) {
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.bookNotesUrl;
        requestBundle.useCache = false;
        // The endpoint URL is the tag, so every page of this list shares one tag.
        requestBundle.tag = requestBundle.url;
        Map<String, String> map = new HashMap<>();
        // Only the page number is sent. No page_size is included, unlike the other paged actions
        // here.
        map.put("page", String.valueOf(request.getPageNo()));
        requestBundle.headers = map;
        RequestHelper.getWithParams(requestBundle, new NotesListForBooksCallback(this,request));
    }
}
