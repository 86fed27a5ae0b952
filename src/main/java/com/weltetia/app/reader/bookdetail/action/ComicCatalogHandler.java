/*
 * Extracts the comic catalog from a reply and hands it to ComicBookCatalogAction's router
 * callbacks. Unlike the sibling handlers, it ignores the HTTP status and any result code. It reads
 * the top-level "data" field with org.json and parses that text into ComicCatalogInfo.
 */
package com.weltetia.app.reader.bookdetail.action;

import android.text.TextUtils;

import com.weltetia.app.reader.bookdetail.event.ComicBookCatalogRequest;
import com.weltetia.app.reader.bookdetail.comics.model.ComicCatalogInfo;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

class ComicCatalogHandler extends ParamCallback {
    final ComicBookCatalogAction action;
    final ComicBookCatalogRequest request;

    ComicCatalogHandler(ComicBookCatalogAction action, ComicBookCatalogRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), i, throwable.getMessage());
    }

    @Override
    public void onSuccess(int i, Headers headers, String s) {
        // A null or empty body fails with code -1 before any parsing.
        if (TextUtils.isEmpty(s)) {
            action.onRouterFail(request.getCallBack(), -1, "data is null");
            return;
        }
        try {
            JSONObject object = new JSONObject(s);
            // getString throws JSONException when the key is absent, which lands in the catch
            // below; an object value comes back as its JSON text, ready for the second parse.
            String data = object.getString("data");
            if (TextUtils.isEmpty(data)) {
                action.onRouterFail(request.getCallBack(), -1, "data is null");
                return;
            }
            ComicCatalogInfo info = JsonUtils.fromJson(data, ComicCatalogInfo.class);
            action.onRouterSuccess(request.getCallBack(), info);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON and a missing "data" key both end here as a -1 failure.
            action.onRouterFail(request.getCallBack(), -1, "data parse exception");
        }
    }
}
