/*
 * Loads book notes and returns them through the event's callback, choosing one query from the
 * event's fields. A null book row id loads every note, and a positive note id fetches just that
 * note. Otherwise notes are filtered by book and current user, with type 211 handled apart:
 * star-note requests ask only for type 211 in one chapter, while other requests exclude type 211
 * and narrow to a chapter only when one is given.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.book.JDBookNoteDao;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookNoteRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.main.EngineNoteEvent;

import java.util.List;

@Route(path = "/main/GetEngineNoteEvent")
public class GetEngineNoteAction extends BaseDataAction<EngineNoteEvent> {
    @Override
    public void doAction(EngineNoteEvent event) {
        BaseRepository<JDBookNote> repository = new BookNoteRepository(app);
        Long rowId = event.getBookRowId();
        Long id = event.getNoteId();
        String chapterId = event.getChapterId();
        List<JDBookNote> rs;
        // Checked before the note id, so with no row id all notes come back whatever the note id
        // or user.
        if (rowId == null) {
            rs = repository.loadAll();
        } else if (event.getNoteId() > 0) {
            rs = repository.query(JDBookNoteDao.Properties.Id.eq(id));
        } else {
            // Star notes are the type 211 rows, matched together with the given chapter id.
            if (event.isStarNote()) {
                rs = repository.query(JDBookNoteDao.Properties.BookRowId.eq(rowId),
                        JDBookNoteDao.Properties.UserId.eq(UserManager.getInstance().getPin()),
                        JDBookNoteDao.Properties.Type.eq(211),
                        JDBookNoteDao.Properties.ChapterId.eq(chapterId));
            } else {
                // Without a chapter, every non-211 note of this book for the current user is
                // returned.
                if (TextUtils.isEmpty(chapterId)) {
                    rs = repository.query(JDBookNoteDao.Properties.BookRowId.eq(rowId),
                            JDBookNoteDao.Properties.Type.notEq(211),
                            JDBookNoteDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
                } else {
                    rs = repository.query(JDBookNoteDao.Properties.BookRowId.eq(rowId),
                            JDBookNoteDao.Properties.UserId.eq(UserManager.getInstance().getPin()),
                            JDBookNoteDao.Properties.Type.notEq(211),
                            JDBookNoteDao.Properties.ChapterId.eq(chapterId));
                }
            }
        }
        onRouterSuccess(event.getCallBack(), rs);
    }
}
