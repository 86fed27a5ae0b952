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
    public void onFailure(int i, Headers headers, Throwable th) {
        this.action.onRouterFail(this.callBack, i, "");
    }

    @Override
    public void onSuccess(int i, Headers headers, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            i = jSONObject.getInt("result_code");
            if (i != 0) {
                this.action.onRouterFail(this.callBack, i, jSONObject.getString("message"));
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
