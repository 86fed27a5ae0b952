/*
 * Resolves reading permission for one ebook from a JSON response and reports it to the request's
 * callback. Network failures and JSON errors fall back to full permission (true, true). A matching
 * answer with result_code 0 is reported and then cached as JSON under the key for one minute.
 */
package com.weltetia.app.reader.main.action;

import com.jd.read.engine.entity.ReaderPermission;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.router.event.read.CheckTTSEvent;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

class CheckTTSCallback extends ParamCallback {
    final CheckTTSAction action;
    final CheckTTSEvent request;
    final long ebookId;
    final String key;

    CheckTTSCallback(CheckTTSAction checkTTSAction, CheckTTSEvent readerPermissionRequest, long j, String str) {
        this.action = checkTTSAction;
        this.request = readerPermissionRequest;
        this.ebookId = j;
        this.key = str;
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable th) {
        this.action.onRouterSuccess(this.request.getCallBack(), new ReaderPermission(true, true));
    }

    @Override
    public void onSuccess(int i, Headers headers, String str) {
        // An empty or unparsable response grants full permission
        if (StringUtils.isEmpty(str)) {
            this.action.onRouterSuccess(this.request.getCallBack(), new ReaderPermission(true, true));
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.getInt("result_code") == 0) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                // The id is read under the exact key ebook_Id. A missing key, or a can_read or
                // can_traditional value that is not boolean, throws JSONException and ends in the
                // full-permission fallback.
                long j = jSONObject2.getLong("ebook_Id");
                boolean z = jSONObject2.getBoolean("can_read");
                boolean z2 = jSONObject2.getBoolean("can_traditional");
                // The answer must name the same ebook as this request. For example, a response for
                // book 42 when 17 was requested falls through to the failure report and is never
                // cached.
                if (j == this.ebookId) {
                    ReaderPermission readerPermission = new ReaderPermission(z, z2);
                    this.action.onRouterSuccess(this.request.getCallBack(), readerPermission);
                    CacheHelper.putStringWithLiveTime(this.key, JsonUtils.toJson(readerPermission), 60000L);
                    return;
                }
            }
            // A server error or another book's answer grants nothing; the caller keeps its permission.
            this.action.onRouterFail(this.request.getCallBack(), -1, jSONObject.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            this.action.onRouterSuccess(this.request.getCallBack(), new ReaderPermission(true, true));
        }
    }
}
