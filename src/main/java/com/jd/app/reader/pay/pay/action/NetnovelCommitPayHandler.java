/*
 * Turns the server reply to a netnovel pay commit into a NetnovelPayDoneEntity and hands it to the
 * action's onRouterSuccess with the request's callback. Failures go through the same success call,
 * carrying null.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.app.reader.pay.entity.NetnovelPayDoneEntity;
import com.jd.app.reader.pay.pay.event.NetnovelCommitPayEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class NetnovelCommitPayHandler extends ParamCallback {
    final NetnovelCommitPayAction action;
    final NetnovelCommitPayEvent request;

    NetnovelCommitPayHandler(NetnovelCommitPayAction action, NetnovelCommitPayEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int type, Headers headers, Throwable throwable) {
        action.onRouterSuccess(request.getCallBack(), null);
    }

    @Override
    public void onSuccess(int type, Headers headers, String result) {
        // No result code is checked: any body that JsonUtils parses to a non-null entity is passed
        // on as it is, and an unparsable body falls to the null branch.
        NetnovelPayDoneEntity entity = JsonUtils.fromJson(result, NetnovelPayDoneEntity.class);
        if (entity != null) {
            action.onRouterSuccess(request.getCallBack(), entity);
        } else {
            action.onRouterSuccess(request.getCallBack(), null);
        }
    }
}
