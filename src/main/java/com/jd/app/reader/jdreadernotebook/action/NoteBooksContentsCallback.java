package com.jd.app.reader.jdreadernotebook.action;

import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.entity.notebook.NoteBooksResult;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksContentsEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.event.model.PageEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the contents response for one batch of up to ten notes.
 */
class NoteBooksContentsCallback extends ParamCallback {

    final NoteBookRepository dao;
    final SyncNoteBooksContentsAction action;
    final boolean hasMore;
    final SyncNoteBooksContentsEvent request;

    NoteBooksContentsCallback(SyncNoteBooksContentsAction action, NoteBookRepository dao, boolean hasMore, SyncNoteBooksContentsEvent request) {
        this.action = action;
        this.dao = dao;
        this.hasMore = hasMore;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        // The network failure is passed on with the throwable's message.
        action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        // Only HTTP 200 with result code 0 applies data; anything else fails with that code.
        if (statusCode == 200) {
            NoteBooksResult notesResponse = JsonUtils.fromJson(response, NoteBooksResult.class);
            if (notesResponse.getResultCode() == 0) {
                // An empty data list is a success that changes nothing and reports nothing.
                if (notesResponse.getData() != null && notesResponse.getData().getDataList() != null && notesResponse.getData().getDataList().size() > 0) {
                    dao.applyServerUpdates(notesResponse.getData().getDataList());
                    if (hasMore) {
                        // The follow-up carries no ids, so the next batch comes from the user's
                        // note list, not from the remaining requested ids.
                        Router.executeBackground(new SyncNoteBooksContentsEvent());
                    }
                    EventBus.getDefault().post(new PageEvent());
                }
            } else {
                action.onRouterFail(request.getCallBack(), notesResponse.getResultCode(), notesResponse.getMessage());
            }
        } else {
            action.onRouterFail(request.getCallBack(), statusCode, "");
        }
    }
}
