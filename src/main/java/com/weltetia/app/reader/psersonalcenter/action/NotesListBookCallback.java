/*
 * Handles the first reply of the notes-list flow in PersonalCenterNotesListAction. A successful
 * reply with an empty item list, when cached notes exist, makes the cached items go through
 * parseWrittenDates and come back as a single page. Any other successful reply starts a paged
 * fetch from page 1 through requestNotes, which gets the items list. A null parse or a nonzero
 * result code is reported as a failure with an empty message.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.data.entity.reader.GetBookNoteEntity;
import com.weltetia.app.reader.psersonalcenter.event.NotesListRequest;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListResultEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.List;

import okhttp3.Headers;

class NotesListBookCallback extends ParamCallback {
    final PersonalCenterNotesListAction action;
    final PersonalCenterNotesListResultEntity.CacheDataBean cacheData;
    final NotesListRequest request;
    final List items;
    NotesListBookCallback(PersonalCenterNotesListAction action,PersonalCenterNotesListResultEntity.CacheDataBean cacheData,NotesListRequest request,List items) {
        this.action = action;
        this.cacheData = cacheData;
        this.request = request;
        this.items = items;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(),statusCode,"");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {
        GetBookNoteEntity getBookNoteEntity = JsonUtils.fromJson(body,GetBookNoteEntity.class);
        if (getBookNoteEntity != null && getBookNoteEntity.getResultCode() == 0) {
            // Each part of this chain must be non-null for the cache path to run. A reply with no
            // data object or no item list falls to the else branch and triggers a full page fetch,
            // and so does a missing cache.
            if (cacheData != null && getBookNoteEntity.getData() != null&& getBookNoteEntity.getData().getItems() != null && getBookNoteEntity.getData().getItems().size() == 0) {
                List itemsBeans = cacheData.getItems();
                PersonalCenterNotesListResultEntity.DataBean dataBean = new PersonalCenterNotesListResultEntity.DataBean();
                dataBean.setPage(1);
                dataBean.setPageSize(1);
                dataBean.setTotal(itemsBeans.size());
                dataBean.setPageSize(1);
                action.parseWrittenDates(itemsBeans);
                dataBean.setItems(itemsBeans);
                action.onRouterSuccess(request.getCallBack(),dataBean);
            } else {
                action.requestNotes(request,0,1,items);
            }
        }else{
            action.onRouterFail(request.getCallBack(),statusCode,"");
        }
    }
}
