/*
 * Reads download_type and user_status from the response's data object and schedules deletion of
 * the local book when both match. Parse errors are logged and network failures are ignored.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

import org.json.JSONObject;

class CheckBookPayBackDownloadCallback extends ParamCallback {
    final CheckBookPayBackAction action;
    final JDBook book;

    CheckBookPayBackDownloadCallback(CheckBookPayBackAction checkBookPayBackAction, JDBook jDBook) {
        this.action = checkBookPayBackAction;
        this.book = jDBook;
    }

    @Override
    public void onSuccess(int i, Headers headers, String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str).getJSONObject("data");
                i = jSONObject.getInt("download_type");
                int i2 = jSONObject.getInt("user_status");
                // The condition reduces to download_type != 1 and user_status == 1. For example, 2
                // and 1 deletes the book, while 1 and 1, or 2 and 0, keep it.
                if (!(i == 1 || i2 != 1)) {
                    Router.execute2(new CheckBookPayBackDownloadRunnable(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable th) {
    }
}
