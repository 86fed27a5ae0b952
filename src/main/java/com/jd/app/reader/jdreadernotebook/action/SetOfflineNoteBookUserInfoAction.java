/*
 * Router action that, once a valid token exists, has the repository claim orphan notes for the
 * current user and team. It then queues an upload of local notes.
 */
package com.jd.app.reader.jdreadernotebook.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.event.notebook.SetOfflineNoteBookUserInfoEvent;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksLocalToServerEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;

@Route(path = "/notebook/SetOfflineNoteBookUserInfo")
public class SetOfflineNoteBookUserInfoAction extends BaseDataAction<SetOfflineNoteBookUserInfoEvent> {
    @Override
    public void doAction(SetOfflineNoteBookUserInfoEvent event) {
        if (app == null || !UserManager.getInstance().hasValidToken()) {
            return;
        }
        new NoteBookRepository(app).claimOrphanNotes(UserManager.getInstance().getPin(), UserManager.getInstance().getTeamId());
        // Queued after the claim, so the upload's lookup by pin and team already sees the notes
        // just assigned.
        Router.executeBackground(new SyncNoteBooksLocalToServerEvent());
    }
}
