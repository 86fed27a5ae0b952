/*
 * Router action that sets every note returned for the current user and team to the
 * not-synchronizing status and writes them back in one batch update.
 */
package com.jd.app.reader.jdreadernotebook.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.entity.notebook.NoteBookStatusEnum;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.event.notebook.ResetNoteBookStatusEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.util.List;

@Route(path = "/notebook/ResetNoteBookStatus")
public class ResetNoteBookStatusAction extends BaseDataAction<ResetNoteBookStatusEvent> {
    @Override
    public void doAction(ResetNoteBookStatusEvent routerEvent) {
        // Without an application context it returns, and the callback is never called on any path.
        if(app==null){
            return;
        }
        NoteBookRepository repository = new NoteBookRepository(app);
        List<NoteBook> notesList = repository.findAllNotesForUser(UserManager.getInstance().getPin(),UserManager.getInstance().getTeamId());
        if (notesList == null || notesList.isEmpty()) {
            return;
        }
        int len = notesList.size();
        for (int i = 0; i < len; i++) {
            // This undoes the STATUS_SYNCHRONIZING mark that SyncNoteBooksLocalToServerAction puts
            // on notes before an upload.
            notesList.get(i).setStatus(NoteBookStatusEnum.STATUS_NO_SYNCHRONIZE.getStatus());
        }
        repository.updateNotes(notesList);
    }
}
