/*
 * Handles one page of the second-level sort list. A parsed reply with result code 0 and data is
 * delivered as is. A bad reply on page 1 is replaced by an entity whose data holds an empty item
 * list, so the first page succeeds with nothing in it. A bad reply on any later page reports -2,
 * and a network failure reports -1.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.app.reader.bookstore.entity.BSSecoundSortListEntity;
import com.jd.app.reader.bookstore.events.SecoundSortEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.ArrayList;

import okhttp3.Headers;

class SecondSortCallback extends ParamCallback {
    final SecoundSortEvent request;
    final BSGetSecoundSortDataAction action;

    SecondSortCallback(BSGetSecoundSortDataAction action, SecoundSortEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), -1, "");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        BSSecoundSortListEntity entity = JsonUtils.fromJson(responseString,
                BSSecoundSortListEntity.class);
        // The first page falls back to an empty item list
        if ((entity == null) || (entity.getResultCode() != 0) || (entity.getData() == null))
            if (1 == request.getPage()) {
                entity = new BSSecoundSortListEntity();
                BSSecoundSortListEntity.Data data = new BSSecoundSortListEntity.Data();
                data.setItems(new ArrayList());
                entity.setData(data);
            } else {
                action.onRouterFail(request.getCallBack(), -2, "");
                return;
            }
        action.onRouterSuccess(request.getCallBack(), entity);
    }
}
