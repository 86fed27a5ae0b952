/*
 * Handles the response to the note-list request issued by SyncNoteBooksListAction. On HTTP 200
 * with result code 0 and a non-empty list, it saves the notes under the current user and team and
 * stores the response's new client version through SyncTimeStore, which the next list request
 * sends. It then queues a contents fetch and posts a BookEvent. Every other outcome goes to the
 * request's callback through the action's onRouterFail.
 */
package com.jd.app.reader.jdreadernotebook.action;

import com.jd.app.reader.jdreadernotebook.sync.SyncTimeStore;
import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.entity.notebook.NoteBooksResult;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksContentsEvent;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksListEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.event.model.BookEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

class NoteBooksListCallback extends ParamCallback {

    final NoteBookRepository dao;
    final SyncNoteBooksListAction action;
    final SyncNoteBooksListEvent request;

    NoteBooksListCallback(SyncNoteBooksListAction action, NoteBookRepository dao, SyncNoteBooksListEvent request) {
        this.action = action;
        this.dao = dao;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        if (statusCode == 200) {
            NoteBooksResult notesResponse = JsonUtils.fromJson(response, NoteBooksResult.class);
            if (notesResponse.getResultCode() == 0) {
                // An empty list leaves the stored version unchanged, so the next list request asks
                // from the same version again.
                if (notesResponse.getData() != null && notesResponse.getData().getDataList() != null && notesResponse.getData().getDataList().size() > 0) {
                    dao.saveNotes(notesResponse.getData().getDataList(), UserManager.getInstance().getPin(), UserManager.getInstance().getTeamId());
                    SyncTimeStore.saveSyncTime(notesResponse.getData().getNewClientVersion());
                    // The event carries no ids, so SyncNoteBooksContentsAction takes its ids from
                    // the user's local notes, read after saveNotes has written this batch.
                    Router.executeBackground(new SyncNoteBooksContentsEvent());
                    EventBus.getDefault().post(new BookEvent());
                }
            } else {
                action.onRouterFail(request.getCallBack(), notesResponse.getResultCode(), notesResponse.getMessage());
            }
        } else {
            action.onRouterFail(request.getCallBack(), statusCode, "");
        }
    }
}
