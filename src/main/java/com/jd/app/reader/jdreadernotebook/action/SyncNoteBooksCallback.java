/*
 * Parses the server's JSON reply to a local-to-server notebook upload and acts on it. A success
 * reply with a non-empty data list is written back through NoteBookRepository.applySyncResults.
 * After that, the callback either queues another local-to-server event or, when the server flags
 * the list as stale, stores the new client version in SyncTimeStore and posts a SyncNoteBooksEvent
 * on EventBus. Errors go through the owning action, which gets both the local store and the list
 * that was sent.
 */
package com.jd.app.reader.jdreadernotebook.action;

import com.jd.app.reader.jdreadernotebook.sync.SyncTimeStore;
import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.entity.notebook.NoteBooksResult;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksEvent;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksLocalToServerEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.List;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the server reply to a local-to-server notebook upload. Every failure path calls
 * resetSyncStatus with the same local list before it reports to the router caller.
 */
class SyncNoteBooksCallback extends ParamCallback {
    /**
     * Owning action; it resets the sync status of the sent notebooks and reports failures to the
     * router caller.
     */
    final SyncNoteBooksLocalToServerAction action;
    final NoteBookRepository localStore;
    final boolean closeWhenDone;
    /**
     * The local notebooks that were sent, kept so a failed reply can roll back their status.
     */
    final List localNoteBooks;
    final SyncNoteBooksLocalToServerEvent routerRequest;

    SyncNoteBooksCallback(SyncNoteBooksLocalToServerAction action, NoteBookRepository localStore, boolean closeWhenDone, List localNoteBooks, SyncNoteBooksLocalToServerEvent routerRequest) {
        this.action = action;
        this.localStore = localStore;
        this.closeWhenDone = closeWhenDone;
        this.localNoteBooks = localNoteBooks;
        this.routerRequest = routerRequest;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.resetSyncStatus(localStore, localNoteBooks);
        action.onRouterFail(routerRequest.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        // Only HTTP 200 is parsed; any other status is reported with that status code and an empty
        // message.
        if (statusCode == 200) {
            NoteBooksResult result = JsonUtils.fromJson(response, NoteBooksResult.class);
            // A result code of 0 means success in the payload; any other code is reported with the
            // server's own message.
            if (result.getResultCode() == 0) {
                // A missing or empty data list ends the call quietly: nothing is written, no sync
                // time is saved, no event is posted and the router callback is never invoked.
                if (result.getData() == null || result.getData().getDataList() == null || result.getData().getDataList().size() <= 0) {
                    return;
                }
                localStore.applySyncResults(result.getData().getDataList());
                // When closeWhenDone is set, the isNeedUpdateList flag is not checked and the sync
                // time is left unchanged.
                if (closeWhenDone) {
                    Router.executeBackground(new SyncNoteBooksLocalToServerEvent());
                } else {
                    if (result.getData().isNeedUpdateList()) {
                        // The sync time is updated only when the server asks for a list refresh,
                        // and it is saved before the refresh event is posted.
                        SyncTimeStore.saveSyncTime(result.getData().getNewClientVersion());
                        EventBus.getDefault().post(new SyncNoteBooksEvent());

                    }
                }
            } else {
                action.resetSyncStatus(localStore, localNoteBooks);
                action.onRouterFail(routerRequest.getCallBack(), result.getResultCode(), result.getMessage());
            }
        } else {
            action.resetSyncStatus(localStore, localNoteBooks);
            action.onRouterFail(routerRequest.getCallBack(), statusCode, "");
        }
    }
}
