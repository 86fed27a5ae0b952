/*
 * Router action that uploads local note changes in batches of up to ten. It skips the run while
 * any note is synchronizing, and it queues the list download when nothing needs sending. Otherwise
 * it marks the first ten notes as synchronizing, saves them, and posts them as a JSON array with
 * the stored sync version. SyncNoteBooksCallback receives the full list and whether more than ten
 * were found; resetSyncStatus sets a list back to the not-synchronizing status.
 */
package com.jd.app.reader.jdreadernotebook.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.jdreadernotebook.sync.SyncTimeStore;
import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.entity.notebook.NoteBookStatusEnum;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksListEvent;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksLocalToServerEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/notebook/syncNoteBooksLocalToServer")
public class SyncNoteBooksLocalToServerAction extends BaseDataAction<SyncNoteBooksLocalToServerEvent> {
    @Override
    public void doAction(SyncNoteBooksLocalToServerEvent event) {
        NoteBookRepository repository = new NoteBookRepository(app);
        // The count acts as a lock: this run marks and saves its batch before posting, so a second
        // run started meanwhile sees a positive count and returns.
        long count = repository.countSynchronizing(UserManager.getInstance().getPin(), UserManager.getInstance().getTeamId());

        if (count > 0) {
            return;
        }
        List<NoteBook> needSyncList = repository.findNotesByUserSorted(UserManager.getInstance().getPin(), UserManager.getInstance().getTeamId());
        if (needSyncList == null || needSyncList.isEmpty()) {
            Router.executeBackground(new SyncNoteBooksListEvent());
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // Example: 14 notes give a batch of 10 and hasNext true; 7 notes give a batch of 7 and
        // hasNext false.
        int len = needSyncList.size() > 10 ? 10 : needSyncList.size();
        boolean hasNext = needSyncList.size() > 10;
        for (int i = 0; i < len; i++) {
            NoteBook item = needSyncList.get(i);
            item.setStatus(NoteBookStatusEnum.STATUS_SYNCHRONIZING.getStatus());
            jsonArray.put(toJson(item));
        }
        // The whole list is written back, not just the marked batch; notes past the tenth are
        // saved with their status unchanged.
        repository.updateNotes(needSyncList);
        String url = ApiUrls.noteBookSyncUrl;
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.url = url.toString();
        Map<String, String> params = new HashMap<>();
        // This is the version last stored by NoteBooksListCallback, read again at send time.
        params.put("version", "" + SyncTimeStore.getSyncTime());
        requestOptions.headers = params;
        requestOptions.encoding = jsonArray.toString();
        requestOptions.useCache = false;
        requestOptions.body = "/notebook/GetNoteBooksContents";
        // The callback receives the full list, not only the ten that were sent.
        RequestHelper.postWithParams(requestOptions, new SyncNoteBooksCallback(this, repository, hasNext, needSyncList, event));
    }

    /**
     * Sets each note in the list back to not synchronizing and saves them in one update. A null
     * repository, or a null or empty list, does nothing.
     */
    final void resetSyncStatus(NoteBookRepository db, List<NoteBook> list) {
        if (db == null || list == null || list.isEmpty()) {
            return;
        }
        int len = list.size();
        for (int i = 0; i < len; i++) {
            list.get(i).setStatus(NoteBookStatusEnum.STATUS_NO_SYNCHRONIZE.getStatus());
        }
        db.updateNotes(list);
    }

    /**
     * Builds one note's upload record. server_id is included only when positive, so a note never
     * uploaded is sent without one; title, content, action, client_id and update_time follow.
     * JSONObject.put with a null value removes the key, so a null title or content is left out. A
     * JSONException is printed and the object built so far is returned.
     */
    private JSONObject toJson(NoteBook note) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (note.getServerId() != null && note.getServerId() > 0) {
                jsonObject.put("server_id", note.getServerId());
            }
            jsonObject.put("title", note.getTitle());
            jsonObject.put("content", note.getContent());
            jsonObject.put("action", note.getAction());
            jsonObject.put("client_id", note.getClientId());
            jsonObject.put("update_time", note.getUpdateTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
