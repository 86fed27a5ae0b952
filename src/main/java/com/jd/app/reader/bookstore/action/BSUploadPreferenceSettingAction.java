/*
 * Sends the preference ids as a "features" JSON array to the same user-channels endpoint the
 * channel action uses, and keeps a local copy of the array.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.events.UploadPreferenceSettingEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/bookstore/BSUploadPreferenceSettingEvent")
public class BSUploadPreferenceSettingAction extends BaseDataAction<UploadPreferenceSettingEvent> {

    @Override
    public void doAction(UploadPreferenceSettingEvent requestEvent) {
        int[] arrayPref = requestEvent.getPreferences();
        JSONObject jo = new JSONObject();
        try {
            JSONArray ja = new JSONArray();
            for (int i = 0; i < arrayPref.length; i++) {
                ja.put(arrayPref[i]);
            }
            jo.put("features", ja);

            // The copy is written before the request, so "[2,5]" for preferences {2,5} stays
            // stored whether or not the upload succeeds.
            CacheHelper.putString("bookstore_preference_setting", ja.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.userChannelsUrl;
        options.encoding = jo.toString();
        options.useCache = true;
        // body holds the route path string of the channel-upload action; the channel action itself
        // sets no body.
        options.body = "/bookstore/BSUpSelectedChannelDataEvent";
        RequestHelper.postWithParams(options, new PreferenceUploadCallback(this));
    }
}
