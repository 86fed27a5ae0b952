/*
 * Parses a category list response for BSGetCategoriesAudioBooksDataAction and passes the outcome
 * to the caller through that action.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.app.reader.bookstore.entity.BSSecoundSortListEntity;
import com.jd.app.reader.bookstore.events.CategoriesAudioBooksEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.ArrayList;

import okhttp3.Headers;

 class CategoriesAudioBooksCallback extends ParamCallback {
    final BSGetCategoriesAudioBooksDataAction dataAction;
    final CategoriesAudioBooksEvent request;

    CategoriesAudioBooksCallback(BSGetCategoriesAudioBooksDataAction dataAction, CategoriesAudioBooksEvent requestEvent) {
        this.dataAction = dataAction;
        this.request = requestEvent;
    }

    /**
     * A transport failure reports -1, which is kept apart from the -2 used for bad responses.
     */
    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        dataAction.onRouterFail(request.getCallBack(), -1, "");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        BSSecoundSortListEntity bsSecoundSortListEntity = JsonUtils.fromJson(responseString,
                BSSecoundSortListEntity.class);
        // A null parse, a nonzero result code or missing data counts as bad. With a page size of 1
        // the caller still gets success with an empty item list. Any other page size fails with
        // -2, so page size 20 with result code 3 gives -2.
        if (bsSecoundSortListEntity == null || bsSecoundSortListEntity.getResultCode() != 0
                || bsSecoundSortListEntity.getData() == null) {
            if (1 == request.getPageSize()) {
                bsSecoundSortListEntity = new BSSecoundSortListEntity();
                BSSecoundSortListEntity.Data data = new BSSecoundSortListEntity.Data();
                data.setItems(new ArrayList<>());
                bsSecoundSortListEntity.setData(data);
            } else {
                dataAction.onRouterFail(request.getCallBack(), -2, "");
                return;
            }
        }
        dataAction.onRouterSuccess(request.getCallBack(), bsSecoundSortListEntity);
    }
}
