/*
 * Posts the selected channel ids as JSON to the user-channels endpoint and reports the outcome
 * through UploadChannelCallback.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.request.bookstore.BSUpSelectedChannelDataEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/bookstore/BSUpSelectedChannelDataEvent")
public class BSUpSelectedChannelDataAction extends BaseDataAction<BSUpSelectedChannelDataEvent> {
    @Override
    public void doAction(BSUpSelectedChannelDataEvent requestEvent) {
        int[] selectedChannelArray = requestEvent.getSelectedChannelIds();
        JSONObject jo = new JSONObject();
        try {
            // Only type 1 adds "type":"audio". Any other type sends the ids alone, so ids {4,9}
            // give {"selected_channel_id":[4,9]}.
            if (requestEvent.getType() == 1) {
                jo.put("type", "audio");
            }
            JSONArray ja = new JSONArray();
            for (int i = 0; i < selectedChannelArray.length; i++) {
                ja.put(selectedChannelArray[i]);
            }
            jo.put("selected_channel_id", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.userChannelsUrl;
        options.encoding = jo.toString();
        options.useCache = true;
        RequestHelper.postWithParams(options, new UploadChannelCallback(this, requestEvent));
    }
}
