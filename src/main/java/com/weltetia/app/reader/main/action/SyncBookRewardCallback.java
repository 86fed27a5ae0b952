/*
 * Handles the server reply after reward records are uploaded. When the body is a JSON object whose
 * result_code is 0, exactly the records that were sent are deleted from the local reward cache. An
 * empty body, a malformed body, any other code or a transport failure leaves them in the cache.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.weltetia.app.reader.data.cache.SyncBookRewardCache;
import com.weltetia.app.reader.tools.network.ParamCallback;

import java.util.List;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

class SyncBookRewardCallback extends ParamCallback {
    final SyncBookRewardAction action;
    final SyncBookRewardCache dao;
    final List rewards;

    SyncBookRewardCallback(SyncBookRewardAction action, SyncBookRewardCache dao, List rewards) {
        this.action = action;
        this.dao = dao;
        this.rewards = rewards;
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject resultJson = new JSONObject(response);
            // getInt throws JSONException when result_code is missing or not numeric; the catch
            // below then swallows it and the records stay.
            int resultCode = resultJson.getInt("result_code");
            if (resultCode == 0) {
                dao.deleteItems(rewards);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Transport failures are ignored, so the cached records remain untouched.
     */
    @Override
    public void onFailure(int statusCode, Headers headers, Throwable e) {
    }
}
