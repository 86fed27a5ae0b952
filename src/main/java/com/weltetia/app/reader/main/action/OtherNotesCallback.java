/*
 * Handles the HTTP result for another user's notes on a book. A good response is cached for an
 * hour under the given key, parsed by the notes action and returned through the router callback.
 * Other outcomes are reported as failures with different codes.
 */
package com.weltetia.app.reader.main.action;

import android.util.Log;

import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.network.ParamCallback;

import java.util.List;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

import com.weltetia.app.reader.router.event.read.GetOtherNotesEvent;

class OtherNotesCallback extends ParamCallback {

    final GetOtherNotesAction notesAction;
    final GetOtherNotesEvent request;
    final String cacheKey;

    OtherNotesCallback(GetOtherNotesAction action, GetOtherNotesEvent request, String cacheKey) {
        this.notesAction = action;
        this.request = request;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        // The HTTP status code is passed on as the failure code, with the throwable's message as
        // text.
        notesAction.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        // The raw response is logged at error level under a tag with the book ID, for example
        // otherNotes_42.
        Log.e("otherNotes_" + request.getBookId(), responseString);
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // optInt gives 0 when result_code is missing, so such a response counts as a success.
            int resultCode = jsonObject.optInt("result_code");
            if (resultCode == 0) {
                String data = jsonObject.optString("data");
                // Only the "data" part is cached, for 3600000 ms, which is one hour.
                CacheHelper.putStringWithLiveTime(cacheKey, data, 3600000L);
                List entryList = notesAction.parseNotes(data);
                notesAction.onRouterSuccess(request.getCallBack(), entryList);
            } else {
                // A non-zero result code fails with code 1, and malformed JSON below fails with
                // code 0.
                notesAction.onRouterFail(request.getCallBack(), 1, "获取参数出错");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notesAction.onRouterFail(request.getCallBack(), 0, "获取参数出错");
        }
    }
}
