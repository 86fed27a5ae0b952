/*
 * Reports reading time and page data. Result code 0 clears the action's report cache, and every
 * other outcome, network failure included, saves the data through saveReadTimeData.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

import org.json.JSONObject;

class SyncReadTimeAndPageNumCallback extends ParamCallback {
    final SyncReadTimeAndPageNumAction action;
    final SyncReadTimeAndPageNumAction.TimePageData data;

    SyncReadTimeAndPageNumCallback(SyncReadTimeAndPageNumAction syncReadTimeAndPageNumAction, SyncReadTimeAndPageNumAction.TimePageData timePageData) {
        this.action = syncReadTimeAndPageNumAction;
        this.data = timePageData;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        this.action.saveReadTimeData(this.data);
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                // This response uses the key resultCode, not result_code. If it is missing, the
                // exception is logged and the data is saved, just as for an empty body or a
                // non-zero code.
                if (new JSONObject(response).getInt("resultCode") == 0) {
                    this.action.clearReportCache();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.action.saveReadTimeData(this.data);
    }
}
