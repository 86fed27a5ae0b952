/*
 * Applies a partial edit to a saved book note and records it in the pending-sync table. The note
 * is found by row id or by its exact position for the current user; event fields left at -1 or
 * null keep their stored values, the type is recomputed from the final comments, and the row is
 * saved with a new update time. The row id returned by the save feeds syncNoteToServer, which
 * creates or refreshes the note's pending-sync record.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookNoteRepository;
import com.weltetia.app.reader.data.cache.SyncBookNoteCache;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.book.JDBookNoteDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNote;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNoteDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.sync.UpdateBookNoteEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.util.UUID;

@Route(path = "/main/UpdateBookNoteEvent")
public class UpdateBookNoteAction extends BaseDataAction<UpdateBookNoteEvent> {
    @Override
    public void doAction(final UpdateBookNoteEvent backgroundEvent) {
        BaseRepository<JDBookNote> jdBookNoteDao = new BookNoteRepository(app);
        JDBookNote find;
        // A positive id selects the note row directly; otherwise book row, user pin, chapter and
        // both start and end positions must all match, so the event must carry the note's old
        // coordinates while the New fields hold the changes.
        if (backgroundEvent.getId() > 0) {
            find = jdBookNoteDao.findFirst(
                    JDBookNoteDao.Properties.Id.eq(backgroundEvent.getId()));
        } else {
            find = jdBookNoteDao.findFirstWhere(
                    JDBookNoteDao.Properties.BookRowId.eq(backgroundEvent.getBookRowId()),
                    JDBookNoteDao.Properties.UserId.eq(UserManager.getInstance().getPin()),
                    JDBookNoteDao.Properties.ChapterId.eq(backgroundEvent.getChapterId()),
                    JDBookNoteDao.Properties.StartParaIndex.eq(backgroundEvent.getStartParaIndex()),
                    JDBookNoteDao.Properties.StartOffsetInPara.eq(backgroundEvent.getStartOffsetInPara()),
                    JDBookNoteDao.Properties.EndParaIndex.eq(backgroundEvent.getEndParaIndex()),
                    JDBookNoteDao.Properties.EndOffsetInPara.eq(backgroundEvent.getEndOffsetInPara())
                    );
        }
        if (find == null) {
            return;
        }
        // -1 marks each numeric field as unchanged, so -1 itself can never be written through this
        // event.
        if (backgroundEvent.getNewStartParaIndex() != -1) {
            find.setStartParaIndex(backgroundEvent.getNewStartParaIndex());
        }
        if (backgroundEvent.getNewStartOffsetInPara() != -1) {
            find.setStartOffsetInPara(backgroundEvent.getNewStartOffsetInPara());
        }
        if (backgroundEvent.getNewEndParaIndex() != -1) {
            find.setEndParaIndex(backgroundEvent.getNewEndParaIndex());
        }
        if (backgroundEvent.getNewEndOffsetInPara() != -1) {
            find.setEndOffsetInPara(backgroundEvent.getNewEndOffsetInPara());
        }
        // Text fields use null as the unchanged marker, so an empty string is applied and clears
        // the stored value.
        if (backgroundEvent.getStartNodePath() != null) {
            find.setStartNodePath(backgroundEvent.getStartNodePath());
        }
        if (backgroundEvent.getEndNodePath() != null) {
            find.setEndNodePath(backgroundEvent.getEndNodePath());
        }
        if (backgroundEvent.getIsPrivate() != -1) {
            find.setIsPrivate(backgroundEvent.getIsPrivate());
        }
        if (backgroundEvent.getNoteColor() != -1) {
            find.setNoteColor(backgroundEvent.getNoteColor());
        }
        if (backgroundEvent.getDigest() != null) {
            find.setDigest(backgroundEvent.getDigest());
        }
        if (backgroundEvent.getComments() != null) {
            find.setComments(backgroundEvent.getComments());
        }
        // Type is derived from the comments after the edit: non-empty gives 2 and empty gives 3,
        // so clearing comments to "" turns a type 2 note into type 3.
        if (TextUtils.isEmpty(find.getComments())) {
            find.setType(3);
        } else {
            find.setType(2);
        }
        // A local UUID is set only when missing, so it stays the same across later edits.
        if (TextUtils.isEmpty(find.getLocalUUID())) {
            find.setLocalUUID(UUID.randomUUID().toString());
        }
        find.setUpdateAt(System.currentTimeMillis());
        final long rowId = jdBookNoteDao.insertOrReplace(find);
        syncNoteToServer(rowId, backgroundEvent.getBookRowId(), find);
    }

    /**
     * 将笔记保存至待同步列表
     */
    private void syncNoteToServer(final long bookNoteRowId, final long bookRowId, JDBookNote jdBookNote) {
        if (bookNoteRowId == -1) {
            return;
        }
        BaseRepository<SyncJDBookNote> syncJDBookNoteDao = new SyncBookNoteCache(app);
        SyncJDBookNote find = syncJDBookNoteDao.findFirstWhere(SyncJDBookNoteDao.Properties.BookNoteRowId.eq(bookNoteRowId),
                SyncJDBookNoteDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        // An existing pending record for this note row and user is reused, so repeated edits
        // update it rather than adding more records.
        if (find == null) {
            find = new SyncJDBookNote();
            find.setBookNoteRowId(bookNoteRowId);
            find.setUserId(UserManager.getInstance().getPin());
        }
        find.setBookRowId(bookRowId);
        // A note with a positive server id is queued as action 1 with that id copied; otherwise it
        // is queued as action 0, whatever action the reused record held before.
        if (jdBookNote != null && jdBookNote.getServerId() > 0) {
            find.setBookNoteServerId(jdBookNote.getServerId());
            find.setAction(1);
        } else {
            find.setAction(0);
        }
        syncJDBookNoteDao.insertOrReplace(find);
    }

}
