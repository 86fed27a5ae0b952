/*
 * Fetches the share URL for a giving request and hands the whole parsed GetByGivingShareUrlEntity
 * to GetByGivingShareUrlAction's onRouterSuccess, without checking a result code. Any 2xx status
 * is parsed.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.bookdetail.event.GivingShareUrlRequest;
import com.weltetia.app.reader.bookdetail.entity.GetByGivingShareUrlEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class ShareUrlHandler extends ParamCallback {

    final GetByGivingShareUrlAction action;
    final GivingShareUrlRequest request;

    ShareUrlHandler(GetByGivingShareUrlAction action, GivingShareUrlRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), i, throwable.getMessage());
    }

    @Override
    public void onSuccess(int i, Headers headers, String s) {
        if (i >= 200 && i < 300) {
            try {
                GetByGivingShareUrlEntity result = JsonUtils.fromJson(s, GetByGivingShareUrlEntity.class);
                // A null parse result fails with code -1 and "no data".
                if (result == null) {
                    action.onRouterFail(request.getCallBack(), -1, "no data");
                    return;
                }
                action.onRouterSuccess(request.getCallBack(), result);
            } catch (Throwable e) {
                // Throwables from parsing and from the router callbacks are both caught here and
                // reported as a -1 failure with their message.
                e.printStackTrace();
                action.onRouterFail(request.getCallBack(), -1, e.getMessage());
            }
        } else {
            // Statuses outside 200–299 fail with the status and an empty message.
            action.onRouterFail(request.getCallBack(), i, "");
        }
    }

}
