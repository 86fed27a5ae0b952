/*
 * Logs a promote-window click by posting a JSON body with the promote id and status to the promote
 * click URL, bypassing the cache, with the response handled by ClickPromoteWindowLogCallback.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.weltetia.app.reader.router.command.main.PromoteLogRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/ClickPromoteWindowLogEvent")
public class ClickPromoteWindowLogAction extends BaseDataAction<PromoteLogRequest>
        implements BookStoreActionTag {
    @Override
    public void doAction(PromoteLogRequest event) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.url = ApiUrls.promoteClickUrl;
        requestOptions.useCache = false;
        JSONObject json = new JSONObject();
        try {
            // Both values are concatenated with "" so they are sent as JSON strings rather than
            // numbers.
            json.put("promote_id", event.getPromoteId() + "");
            json.put("status", event.getStatus() + "");
        } catch (JSONException e) {
            // On a JSONException the body keeps whatever fields were put and is still posted.
            e.printStackTrace();
        }
        requestOptions.encoding = json.toString();
        RequestHelper.postWithParams(requestOptions, new ClickPromoteWindowLogCallback(this));
    }
}
