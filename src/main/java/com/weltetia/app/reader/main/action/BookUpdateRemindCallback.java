/*
 * Reads the remind flag from a JSON response and passes it to the action. Transport failures
 * forward the HTTP status and the exception message, and server errors forward result_code and
 * message.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

import org.json.JSONObject;

class BookUpdateRemindCallback extends ParamCallback {
    final BookUpdateRemindAction action;
    final RouterCallBack callBack;

    BookUpdateRemindCallback(BookUpdateRemindAction bookUpdateRemindAction, RouterCallBack routerCallBack) {
        this.action = bookUpdateRemindAction;
        this.callBack = routerCallBack;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        this.action.onRouterFail(this.callBack, statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // getInt, getString and getJSONObject throw when a key is missing or has the wrong
            // type. The catch then falls through to the generic failure with code -1 and the fixed
            // prompt text.
            int resultCode = json.getInt("result_code");
            if (resultCode != 0) {
                this.action.onRouterFail(this.callBack, resultCode, json.getString("message"));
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
        this.action.onRouterFail(this.callBack, -1, "提醒失败，请稍后再试。");
    }
}
