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
            JSONObject jSONObject = new JSONObject(response);
            statusCode = jSONObject.getInt("result_code");
            if (statusCode != 0) {
                this.action.onRouterFail(this.callBack, statusCode, jSONObject.getString("message"));
                return;
            }
            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
            if (jSONObject2 != null) {
                this.action.onRouterSuccess(this.callBack, jSONObject2.getBoolean("remind"));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.action.onRouterFail(this.callBack, -1, "");
    }
}
