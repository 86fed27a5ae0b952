/*
 * Router action that persists the note carried by the event and then posts a BookEvent. It picks
 * delete, update or insert from the note's title, content, server id and timestamps. A null note
 * does nothing, and the router callback is never called.
 */
package com.jd.app.reader.jdreadernotebook.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.jdreadernotebook.event.SaveNoteBookEvent;
import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.entity.notebook.NoteBookActionEnum;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.event.model.BookEvent;
import com.weltetia.app.reader.tools.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Save a note; an empty note is deleted
 */
@Route(path = "/notebook/saveNoteBookEntity")
public class SaveNoteBookAction extends BaseDataAction<SaveNoteBookEvent> {
    @Override
    public void doAction(SaveNoteBookEvent routerEvent) {
        NoteBook note = routerEvent.getNoteBook();
        if (note != null) {
            NoteBookRepository db = new NoteBookRepository(app);
            if (StringUtils.isEmpty(note.getTitle()) && StringUtils.isEmpty(note.getContent())) {
                // An empty note that was never uploaded is removed outright. One the server holds
                // is kept with the delete action and a new update time.
                if (note.getServerId() == null || note.getServerId() <= 0) {
                    db.deleteByClientId(note.getClientId());
                    EventBus.getDefault().post(new BookEvent());
                    // Returns after posting its own BookEvent so the one at the end is not posted
                    // twice.
                    return;
                } else {
                    note.setAction(NoteBookActionEnum.ACTION_DELETE.getStatus());
                    note.setUpdateTime(System.currentTimeMillis());
                    db.updateNote(note);
                }
            } else {
                // Differing create and update times mark an edited existing note, which is
                // updated; equal times mean a new note, which is inserted. Example: create 1000
                // and update 1500 give an update; 1000 and 1000 give an insert.
                if (note.getCreateTime().longValue() != note.getUpdateTime().longValue()) {
                    note.setAction(NoteBookActionEnum.ACTION_UPDATE.getStatus());
                    db.updateNote(note);
                } else {
                    note.setAction(NoteBookActionEnum.ACTION_ADD.getStatus());
                    db.insertNote(note);
                }
            }
            EventBus.getDefault().post(new BookEvent());
        }
    }
}
