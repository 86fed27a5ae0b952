/*
 * Follows the same flow as the remind callback, but sends empty messages on transport failure and
 * on the fallback path. A server error still carries the server's message.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

import org.json.JSONObject;

class BookUpdateRemindSimpleCallback extends ParamCallback {
    final BookUpdateRemindAction action;
    final RouterCallBack callBack;

    BookUpdateRemindSimpleCallback(BookUpdateRemindAction bookUpdateRemindAction, RouterCallBack routerCallBack) {
        this.action = bookUpdateRemindAction;
        this.callBack = routerCallBack;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        this.action.onRouterFail(this.callBack, statusCode, "");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // The statusCode parameter is reused to hold the server's result_code. A non-zero
            // value such as 2 is therefore reported as code 2, not as the HTTP status.
            statusCode = json.getInt("result_code");
            if (statusCode != 0) {
                this.action.onRouterFail(this.callBack, statusCode, json.getString("message"));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            if (data != null) {
                this.action.onRouterSuccess(this.callBack, data.getBoolean("remind"));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.action.onRouterFail(this.callBack, -1, "");
    }
}
