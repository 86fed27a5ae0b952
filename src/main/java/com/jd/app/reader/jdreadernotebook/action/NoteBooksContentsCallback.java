/*
 * Handles the response to a contents request issued by SyncNoteBooksContentsAction. A non-empty
 * batch is written into the repository. When the action reported more ids, a follow-up request is
 * queued for those after the first ten, and then a PageEvent is posted. HTTP errors, non-zero
 * result codes and transport failures go to the original request's callback through the action's
 * onRouterFail, while success never calls the callback at all.
 */
package com.jd.app.reader.jdreadernotebook.action;

import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.entity.notebook.NoteBooksResult;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksContentsEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.event.model.PageEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.data.user.UserManager;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

class NoteBooksContentsCallback extends ParamCallback {

    final NoteBookRepository dao;
    final SyncNoteBooksContentsAction action;
    /**
     * True only when the action found more than ten ids or notes; only then does a follow-up get
     * considered.
     */
    final boolean hasMore;
    /**
     * The original event, kept for its callback and for the id list the follow-up is cut from.
     */
    final SyncNoteBooksContentsEvent request;

    NoteBooksContentsCallback(SyncNoteBooksContentsAction action, NoteBookRepository dao, boolean hasMore, SyncNoteBooksContentsEvent request) {
        this.action = action;
        this.dao = dao;
        this.hasMore = hasMore;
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
                // A missing or empty list ends the chain quietly: no store write, no follow-up and
                // no PageEvent.
                if (notesResponse.getData() != null && notesResponse.getData().getDataList() != null && notesResponse.getData().getDataList().size() > 0) {
                    dao.applyServerUpdates(notesResponse.getData().getDataList());
                    if (hasMore) {
                        // The follow-up carries the ids after this batch's ten: the requested ones,
                        // or else those of the user's note list, which this batch was taken from.
                        long[] ids = request.getIds();
                        if (ids == null || ids.length == 0) {
                            List<NoteBook> notes = dao.findNotesForUser(UserManager.getInstance().getPin(), UserManager.getInstance().getTeamId());
                            ids = new long[notes.size()];
                            for (int i = 0; i < ids.length; i++) {
                                // A note without a server id contributes 0 to the rebuilt list.
                                ids[i] = notes.get(i).getServerId() == null ? 0 : notes.get(i).getServerId();
                            }
                        }
                        // Example: 12 ids give a follow-up of indexes 10 and 11; that request
                        // sends both with hasNext false, so the chain stops there.
                        if (ids.length > 10) {
                            Router.executeBackground(new SyncNoteBooksContentsEvent(Arrays.copyOfRange(ids, 10, ids.length)));
                        }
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
