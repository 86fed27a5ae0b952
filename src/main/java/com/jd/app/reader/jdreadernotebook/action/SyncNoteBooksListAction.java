/*
 * Router action that downloads the server's note list changed since the stored sync version, but
 * only when local state allows it. It does nothing while any note of the user is synchronizing. It
 * hands over to an upload of local notes when findNotesByUserSorted returns any. Only when that
 * returns none does it send the list request, whose response NoteBooksListCallback stores.
 */
package com.jd.app.reader.jdreadernotebook.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.jdreadernotebook.sync.SyncTimeStore;
import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksListEvent;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksLocalToServerEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/notebook/syncNoteBooksList")
public class SyncNoteBooksListAction extends BaseDataAction<SyncNoteBooksListEvent> {
    @Override
    public void doAction(SyncNoteBooksListEvent routerEvent) {
        if(app == null){
            return;
        }
        long version = SyncTimeStore.getSyncTime();
        NoteBookRepository repository = new NoteBookRepository(app);

        // Returns without calling the callback while a synchronizing count is positive.
        long count = repository.countSynchronizing(UserManager.getInstance().getPin(), UserManager.getInstance().getTeamId());
        if (count > 0) {
            return;
        }
        List<NoteBook> needSyncList = repository.findNotesByUserSorted(UserManager.getInstance().getPin(), UserManager.getInstance().getTeamId());
        if (needSyncList == null || needSyncList.isEmpty()) {
            StringBuilder url = new StringBuilder();
            url.append(ApiUrls.noteBookListUrl);
            RequestBundle requestBundle = new RequestBundle();
            Map<String, String> params = new HashMap<>();
            // The version comes from SyncTimeStore, which NoteBooksListCallback updates after each
            // non-empty list.
            params.put("version", "" + version);
            requestBundle.url = url.toString();
            requestBundle.useCache = false;
            requestBundle.headers = params;
            requestBundle.tag = "/notebook/GetNoteBooksContents";
            RequestHelper.getWithParams(requestBundle, new NoteBooksListCallback(this, repository, routerEvent));
        } else {
            // Local notes go first; SyncNoteBooksLocalToServerAction queues this list event again
            // once its lookup finds nothing left to send.
            Router.executeBackground(new SyncNoteBooksLocalToServerEvent());
        }
    }
}
