/*
 * Handles one page of the paged notes fetch in PersonalCenterNotesListAction, adding converted
 * notes to the items list that is passed from page to page. Each page's notes are converted with
 * convertNote and appended. If more pages remain, requestNotes asks for the next one with the same
 * list; otherwise the whole list is dated, wrapped as a single page and delivered, then saved to
 * the cache with fromTime and the newest update time seen. Any failed or unparseable reply ends
 * the chain with onRouterFail and an empty message.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.data.entity.reader.GetBookNoteEntity;
import com.weltetia.app.reader.psersonalcenter.event.NotesListRequest;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListResultEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.List;

import okhttp3.Headers;

class NotesListPageCallback extends ParamCallback {
    final PersonalCenterNotesListAction action;
    /**
     * Shared across all pages of one fetch; this callback appends to it, so notes from earlier
     * pages are already present when a later page arrives.
     */
    final List items;
    final NotesListRequest request;
    final long fromTime;
    final long toTime;
    final int pageIndex;
    NotesListPageCallback(PersonalCenterNotesListAction action, List items, NotesListRequest request, long fromTime, long toTime, int pageIndex) {
        this.action = action;
        this.items = items;
        this.request = request;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(),statusCode,"");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {
        GetBookNoteEntity getBookNoteEntity = JsonUtils.fromJson(body,GetBookNoteEntity.class);
        if (getBookNoteEntity != null && getBookNoteEntity.getResultCode() == 0) {
            if (getBookNoteEntity.getData() != null && getBookNoteEntity.getData().getItems() != null) {
                // An empty page ends the chain early. What was gathered so far is delivered and
                // cached, but with the toTime given to this callback rather than a maximum
                // recomputed from the notes.
                if (getBookNoteEntity.getData().getItems().size() == 0) {
                    PersonalCenterNotesListResultEntity.DataBean dataBean = new PersonalCenterNotesListResultEntity.DataBean();
                    dataBean.setPage(1);
                    dataBean.setPageSize(1);
                    dataBean.setTotal(items.size());
                    dataBean.setPageSize(1);
                    action.parseWrittenDates(items);
                    dataBean.setItems(items);
                    action.onRouterSuccess(request.getCallBack(),dataBean);
                    action.saveNotesCache(fromTime,items,toTime);
                } else {
                    // The maximum starts from the notes gathered on earlier pages, which still hold
                    // their server update time, so the value cached after the final page covers
                    // every page.
                    long maxUpdateTime = 0;
                    for (Object gathered : items) {
                        maxUpdateTime = Math.max(maxUpdateTime, ((PersonalCenterNotesListResultEntity.DataBean.ItemsBean) gathered).getUpdatedAt());
                    }
                    List<GetBookNoteEntity.DataBean.ItemsBean> noteEntities = getBookNoteEntity.getData().getItems();
                    for (GetBookNoteEntity.DataBean.ItemsBean noteEntity : noteEntities) {
                        PersonalCenterNotesListResultEntity.DataBean.ItemsBean itemsBean;
                        itemsBean = action.convertNote(noteEntity);
                        // A note for which convertNote returns null is left out of the list, but
                        // its update time below still counts toward the cached maximum, e.g.
                        // gathered notes at 100 and 250 plus page notes at 180 and 300 cache 300.
                        if (itemsBean != null) {
                            items.add(itemsBean);
                        }
                        if (maxUpdateTime < noteEntity.getUpdatedAt()) {
                            maxUpdateTime = noteEntity.getUpdatedAt();
                        }
                    }
                    // fetch the next page until the last one, then deliver and cache everything collected
                    if (pageIndex < getBookNoteEntity.getData().getTotalPage()) {
                        action.requestNotes(request,0,pageIndex + 1,items);
                    } else {
                        PersonalCenterNotesListResultEntity.DataBean dataBean = new PersonalCenterNotesListResultEntity.DataBean();
                        dataBean.setPage(1);
                        dataBean.setPageSize(1);
                        dataBean.setTotal(items.size());
                        dataBean.setPageSize(1);
                        action.parseWrittenDates(items);
                        dataBean.setItems(items);
                        action.onRouterSuccess(request.getCallBack(),dataBean);
                        action.saveNotesCache(fromTime,items,maxUpdateTime);
                    }
                }
            } else {
                action.onRouterFail(request.getCallBack(),statusCode,"");
            }
        }else{
            action.onRouterFail(request.getCallBack(),statusCode,"");
        }
    }
}
