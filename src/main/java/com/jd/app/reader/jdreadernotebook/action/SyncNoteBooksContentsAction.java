/*
 * Router action that requests note contents for server ids taken from the event or, when it has
 * none, from the current user's notes. It passes the response to NoteBooksContentsCallback along
 * with whether more than ten were available. That callback writes the batch and queues the next
 * slice, so a long list is worked through as a chain of requests.
 */
package com.jd.app.reader.jdreadernotebook.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksContentsEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.data.user.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetch note contents from the server, at most ten notes per request
 */
@Route(path = "/notebook/GetNoteBooksContents")
public class SyncNoteBooksContentsAction extends BaseDataAction<SyncNoteBooksContentsEvent> {
    @Override
    public void doAction(SyncNoteBooksContentsEvent routerEvent) {
        if (app == null) {
            onRouterFail(routerEvent.getCallBack(), -1, "");
            return;
        }
        NoteBookRepository db = new NoteBookRepository(app);
        boolean hasNext;
        long[] ids = routerEvent.getIds();
        StringBuilder sb = new StringBuilder();
        // Loaded even when ids are given, though it is only read in the fallback branch below.
        List<NoteBook> notesList = db.findNotesForUser(UserManager.getInstance().getPin(),UserManager.getInstance().getTeamId());
        if (ids != null && ids.length > 0) {
            // Example: 23 ids, so ids 0 to 9 are sent and hasNext is true. The callback's
            // follow-up carries the remaining 13.
            int len = ids.length > 10 ? 10 : ids.length;
            hasNext = ids.length > 10;
            for (int i = 0; i < len; i++) {
                sb.append(ids[i]).append(",");
            }
        } else {
            // No ids and no local notes: it returns without calling the callback.
            if (notesList == null || notesList.size() <= 0) {
                return;
            }
            int len = notesList.size() > 10 ? 10 : notesList.size();
            hasNext = notesList.size() > 10;

            for (int i = 0; i < len; i++) {
                sb.append(notesList.get(i).getServerId()).append(",");
            }
        }

        // Drops the trailing comma, so ids 5, 8 and 13 are sent as 5,8,13.
        if (sb.length() > 1 && sb.toString().endsWith(",")) {
            sb.deleteCharAt(sb.length() - 1);
        }

        String url = ApiUrls.noteBookContentUrl;

        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = url;
        Map<String, String> params = new HashMap<>();
        // The comma-joined ids go into the bundle's headers map under the key ids; the URL is the
        // fixed contents address.
        params.put("ids", sb.toString());
        requestBundle.headers = params;
        requestBundle.useCache = false;
        requestBundle.tag = "/notebook/GetNoteBooksContents";
        // The callback gets this action so it can report failures through onRouterFail with the
        // event's callback.
        RequestHelper.getWithParams(requestBundle, new NoteBooksContentsCallback(this, db, hasNext, routerEvent));
    }
}
