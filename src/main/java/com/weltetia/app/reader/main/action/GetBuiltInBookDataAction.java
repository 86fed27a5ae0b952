/*
 * Fetches built-in book data from ebookInternalUrl with caching turned off, sending the requested
 * ids in a "features" header, and leaves the reply to BuiltInBookDataCallback.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.command.main.BuiltInBookEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/main/GetBuiltInBookDataEvent")
public class GetBuiltInBookDataAction extends BaseDataAction<BuiltInBookEvent> {

    @Override
    public void doAction(BuiltInBookEvent builtInBookEvent) {
        RequestBundle bundle = new RequestBundle();
        bundle.url = ApiUrls.ebookInternalUrl;
        bundle.useCache = false;
        int[] ids = builtInBookEvent.getBuiltInIds();
        String builtInIds = "";
        // Joins the ids with commas and no trailing comma, so {3, 7, 9} gives "3,7,9".
        for (int i = 0; i < ids.length; i++) {
            if (i == ids.length - 1) {
                builtInIds = builtInIds + ids[i];
            } else {
                builtInIds = builtInIds + ids[i] + ",";
            }
        }

        // An empty id array leaves the string empty, so the request goes out without the features
        // header.
        if (!TextUtils.isEmpty(builtInIds)) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("features", builtInIds);
            bundle.headers = headers;
        }

        RequestHelper.getWithParams(bundle, new BuiltInBookDataCallback(this));
    }
}
