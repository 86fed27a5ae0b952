/*
 * Parses a publish pay reply into a PublishPayEntity and routes it by result code. Code 0 succeeds
 * with the entity, and four listed codes fail with the server's code and message. Anything else,
 * including a network failure or an unparsable body, reports success with null.
 */
package com.jd.app.reader.pay.pay.action;

import com.weltetia.app.reader.data.entity.pay.PublishPayEntity;
import com.weltetia.app.reader.router.event.pay.PayForPublishRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class PayForPublishHandler extends ParamCallback {
    final PayForPublishAction action;
    final PayForPublishRequest request;

    PayForPublishHandler(PayForPublishAction action, PayForPublishRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int type, Headers headers, Throwable throwable) {
        // A network failure is not reported through onRouterFail; the callback gets null through
        // onRouterSuccess, the same as an unlisted code.
        action.onRouterSuccess(request.getCallBack(), null);
    }

    @Override
    public void onSuccess(int type, Headers headers, String result) {
        PublishPayEntity publishPayEntity = JsonUtils.fromJson(result, PublishPayEntity.class);
        if (publishPayEntity != null && publishPayEntity.getResultCode() == 0) {
            action.onRouterSuccess(request.getCallBack(), publishPayEntity);
        } else if (publishPayEntity != null && publishPayEntity.getResultCode() == 210) {
            action.onRouterFail(request.getCallBack(), publishPayEntity.getResultCode(), publishPayEntity.getMessage());
        } else if (publishPayEntity != null && publishPayEntity.getResultCode() == 206) {
            action.onRouterFail(request.getCallBack(), publishPayEntity.getResultCode(), publishPayEntity.getMessage());
        } else if (publishPayEntity != null && publishPayEntity.getResultCode() == 205) {
            action.onRouterFail(request.getCallBack(), publishPayEntity.getResultCode(), publishPayEntity.getMessage());
        } else if (publishPayEntity != null && publishPayEntity.getResultCode() == 3) {
            action.onRouterFail(request.getCallBack(), publishPayEntity.getResultCode(), publishPayEntity.getMessage());
        } else {
            action.onRouterSuccess(request.getCallBack(), null);
        }
    }
}
