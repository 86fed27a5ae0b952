/*
 * Reads the saved search history from the local cache and hands it back through the event's
 * callback as a list of strings, without any network call. The cache key is per user when a user
 * pin exists.
 */
package com.jd.app.reader.bookstore.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.events.SearchHistoryEvent;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@Route(path = "/bookstore/BSGetSearchHistoryDataEvent")
public class BSGetSearchHistoryDataAction extends BaseDataAction<SearchHistoryEvent> {
    @Override
    public void doAction(SearchHistoryEvent data) {
        List<String> list = new ArrayList<>();
        String user = UserManager.getInstance().getPin();
        String key = "HotKeySearchHistory";
        // With a pin, the key gets "_" plus the pin's hash code as a suffix. With no pin, the
        // shared base key is read.
        if(!TextUtils.isEmpty(user)){
            key += "_" + user.hashCode();
        }
        String keyHistory = CacheHelper.getString(key);
        try {
            if(!TextUtils.isEmpty(keyHistory)){
                JSONArray jsonArray = new JSONArray(keyHistory);
                for(int i = 0; i<jsonArray.length(); i++){
                    // Each entry is cast to String. A non-string element throws, the catch logs
                    // it, and the entries read before it are still returned.
                    String value = (String) jsonArray.get(i);
                    list.add(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success is reported even when the cache holds nothing or cannot be parsed, in which case
        // the list is empty or partial.
        onRouterSuccess(data.getCallBack(), list);
    }
}
