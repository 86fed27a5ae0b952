/*
 * Saves a highlight or note for the current user and records it for sync. Every request type goes
 * through saveBookNote. It looks up an existing note by book, user, chapter and exact start and
 * end position, then fills a found or new note from the request. It inserts or replaces the note,
 * updates the sync record for the saved row, and returns the row id to the callback. The sync
 * record's action depends on whether the note already has a server id.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookNoteRepository;
import com.weltetia.app.reader.data.cache.SyncBookNoteCache;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.book.JDBookNoteDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNote;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNoteDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.read.SaveBookNoteEvent;

import java.util.UUID;

@Route(path = "/main/SaveBookNote")
public class SaveBookNoteAction extends BaseDataAction<SaveBookNoteEvent> {
    @Override
    public void doAction(SaveBookNoteEvent request) {
        int type = request.getType();
        // Cases 2 and 3 share the default branch, so every type takes the same path; the stored
        // type is decided later in fillBookNote.
        switch (type) {
            case 3:
            case 2:
            default:
                saveBookNote(request);
        }
    }

    private void saveBookNote(SaveBookNoteEvent request) {
        BaseRepository<JDBookNote> repository = new BookNoteRepository(app);
        // A note matches only when all four position values agree, so a selection that shifts by
        // one character creates a new note instead of updating the old one.
        JDBookNote note = repository.findFirstWhere(JDBookNoteDao.Properties.BookRowId.eq(request.getBookRowId()), JDBookNoteDao.Properties.UserId.eq(UserManager.getInstance().getPin()), JDBookNoteDao.Properties.ChapterId.eq(request.getChapterId()), JDBookNoteDao.Properties.StartParaIndex.eq(request.getStartParaIndex()), JDBookNoteDao.Properties.StartOffsetInPara.eq(request.getStartOffsetInPara()), JDBookNoteDao.Properties.EndParaIndex.eq(request.getEndParaIndex()), JDBookNoteDao.Properties.EndOffsetInPara.eq(request.getEndOffsetInPara()));
        note = fillBookNote(request, note);
        long saveId = repository.insertOrReplace(note);

        syncBookNote(saveId, request.getBookRowId(), note);
        onRouterSuccess(request.getCallBack(), saveId);
    }

    @NonNull
    private JDBookNote fillBookNote(SaveBookNoteEvent request, JDBookNote note) {
        if (note == null) {
            note = new JDBookNote();
            note.setBookRowId(request.getBookRowId());
            note.setCreateTime(System.currentTimeMillis());
            note.setUserId(UserManager.getInstance().getPin());
        }

        note.setChapterId(request.getChapterId());
        note.setChapterTitle(request.getChapterTitle());
        note.setChapterIndex(request.getChapterIndex());
        String digest = request.getDigest();
        // Digests longer than 2000 characters are cut to the first 2000; e.g. a 2500-character
        // selection keeps characters 0 to 1999.
        if (!TextUtils.isEmpty(digest) && digest.length() > 2000) {
            digest = digest.substring(0, 2000);
        }

        note.setDigest(digest);
        note.setStartParaIndex(request.getStartParaIndex());
        note.setStartOffsetInPara(request.getStartOffsetInPara());
        note.setStartNodePath(request.getStartNodePath());
        note.setEndParaIndex(request.getEndParaIndex());
        note.setEndOffsetInPara(request.getEndOffsetInPara());
        note.setEndNodePath(request.getEndNodePath());
        note.setNoteColor(request.getNoteColor());
        note.setComments(request.getComments());
        // Type 211 from the request is kept. Any other request type is replaced by 3 when the note
        // has no comment text and by 2 when it has some, so a request's own 2 or 3 does not decide
        // the stored type.
        if (request.getType() == 211) {
            note.setType(211);
        } else {
            if (TextUtils.isEmpty(note.getComments())) {
                note.setType(3);
            } else {
                note.setType(2);
            }
        }

        int isPrivate = request.getIsPrivate();
        // -1 means no privacy value was given, so a found note keeps its stored setting.
        if (isPrivate != -1) {
            note.setIsPrivate(isPrivate);

        }

        // The local UUID is created once and kept on later saves, so the note keeps one local
        // identity across updates.
        if (TextUtils.isEmpty(note.getLocalUUID())) {
            note.setLocalUUID(UUID.randomUUID().toString());
        }

        note.setUpdateAt(System.currentTimeMillis());
        return note;
    }

    /**
     * Unlike bookmarks, an existing sync row is rewritten on each save. It gets action 1 and the
     * server id when the note has a positive server id, and action 0 otherwise. A save id of -1
     * skips sync.
     */
    private void syncBookNote(long bookNoteId, long bookId, JDBookNote jdBookNote) {
        if (bookNoteId == -1)
            return;

        BaseRepository<SyncJDBookNote> syncRepository = new SyncBookNoteCache(app);
        SyncJDBookNote syncJDBookNote = syncRepository.findFirstWhere(SyncJDBookNoteDao.Properties.BookNoteRowId.eq(bookNoteId), SyncJDBookNoteDao.Properties.UserId.eq(UserManager.getInstance().getPin()));

        if (syncJDBookNote == null) {
            syncJDBookNote = new SyncJDBookNote();
            syncJDBookNote.setBookNoteRowId(bookNoteId);
            syncJDBookNote.setUserId(UserManager.getInstance().getPin());
        }
        syncJDBookNote.setBookRowId(bookId);
        if ((jdBookNote != null) && (jdBookNote.getServerId() > 0)) {
            syncJDBookNote.setBookNoteServerId(jdBookNote.getServerId());
            syncJDBookNote.setAction(1);
        } else {
            syncJDBookNote.setAction(0);
        }

        syncRepository.insertOrReplace(syncJDBookNote);
    }
}
