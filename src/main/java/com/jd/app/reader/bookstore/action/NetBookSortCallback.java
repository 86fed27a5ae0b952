/*
 * Parses a sorted-list response for BSGetNetBookSortDataAction and reports the outcome to the
 * caller through that action.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.app.reader.bookstore.entity.BSSecoundSortListEntity;
import com.jd.app.reader.bookstore.events.NetBookSortEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.ArrayList;

import okhttp3.Headers;

class NetBookSortCallback extends ParamCallback {
    final BSGetNetBookSortDataAction dataAction;
    final NetBookSortEvent request;

    NetBookSortCallback(BSGetNetBookSortDataAction dataAction, NetBookSortEvent requestEvent) {
        this.dataAction = dataAction;
        this.request = requestEvent;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        // A transport failure reports -1.
        dataAction.onRouterFail(request.getCallBack(), -1, "");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        BSSecoundSortListEntity entity = JsonUtils.fromJson(responseString,
                BSSecoundSortListEntity.class);
        // A null parse, a nonzero result code or missing data counts as bad. On page 1 the caller
        // still gets success with an empty item list. Later pages fail with -2, so page 3 with
        // missing data gives -2. This callback tests the page number, where the audio-books
        // callback tests the page size.
        if (entity == null || entity.getResultCode() != 0
                || entity.getData() == null) {
            if (1 == request.getPage()) {
                entity = new BSSecoundSortListEntity();
                BSSecoundSortListEntity.Data data = new BSSecoundSortListEntity.Data();
                data.setItems(new ArrayList<>());
                entity.setData(data);
            } else {
                dataAction.onRouterFail(request.getCallBack(), -2, "");
                return;
            }
        }
        dataAction.onRouterSuccess(request.getCallBack(), entity);
    }
}
