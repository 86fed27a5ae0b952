/*
 * Checks whether the user has new messages and signals the answer as a RedPointEvent on the
 * default EventBus. Failures and unusable replies are reported to the callback of
 * GetMessageCountDataAction as success with null.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.data.entity.personalcenter.NewMessageInfoEntity;
import com.weltetia.app.reader.router.event.personalcenter.PersonalMessageCountEvent;
import com.weltetia.app.reader.tools.event.RedPointEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

class MessageCountCallback extends ParamCallback {
    final GetMessageCountDataAction action;
    final PersonalMessageCountEvent request;

    MessageCountCallback(final GetMessageCountDataAction action, final PersonalMessageCountEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(final int statusCode, final Headers headers, final Throwable throwable) {
        action.onRouterSuccess(request.getCallBack(), null);
    }

    @Override
    public void onSuccess(final int statusCode, final Headers headers, final String responseString) {
        NewMessageInfoEntity entity = JsonUtils.fromJson(responseString, NewMessageInfoEntity.class);
        if (entity != null && entity.getResultCode() == 0 && entity.getData() != null) {
            // Any count above zero sets the flag, so 3 new messages give true and 0 gives false.
            // In this branch the result goes out only as the RedPointEvent, and the router
            // callback is not called.
            final boolean isNewSystemMsg = entity.getData().getNewMsgCount() > 0 ? true : false;
            final RedPointEvent redPointEvent = new RedPointEvent(isNewSystemMsg);
            EventBus.getDefault().post(redPointEvent);
        } else {
            action.onRouterSuccess(request.getCallBack(), null);
        }
    }
}
