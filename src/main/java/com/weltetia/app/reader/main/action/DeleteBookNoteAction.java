/*
 * Handles a routed note deletion either by explicit note row ids or by a book row with optional
 * position filters, and row ids take precedence. Matching notes are removed and passed to
 * deleteSyncNotes, which records server deletes for notes that have a server id and drops pending
 * sync rows for the rest. Success is reported in every case, even when neither parameter is set.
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
import com.weltetia.app.reader.router.command.note.DeleteBookNoteEventParams;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

@Route(path = "/main/DeleteBookNoteEvent")
public class DeleteBookNoteAction extends BaseDataAction<DeleteBookNoteEventParams> {

    @Override
    public void doAction(DeleteBookNoteEventParams params) {
        BaseRepository<JDBookNote> bookNoteRepository = new BookNoteRepository(app);
        Long[] bookNoteRowIds = params.getBookNoteRowIds();
        Long bookRowId = params.getBookRowId();
        if (bookNoteRowIds != null) {
            // This runs before deleteByKeys because it must read each note's server id from rows
            // that the key delete then removes.
            deleteNotesByIds(bookNoteRowIds);
            bookNoteRepository.deleteByKeys(bookNoteRowIds);
        } else if (bookRowId != null) {
            // Unlike bookmarks, notes have no type filter but can also be narrowed by end
            // paragraph and end offset. Each position filter is skipped when it is -1, and the
            // chapter filter when the chapter id is empty.
            List<WhereCondition> conditionList = new ArrayList<>();
            WhereCondition whereBookRow = JDBookNoteDao.Properties.BookRowId.eq(bookRowId);
            String chapterId = params.getChapterId();
            if (!TextUtils.isEmpty(chapterId)) {
                conditionList.add(JDBookNoteDao.Properties.ChapterId.eq(chapterId));
            }
            int startParaIndex = params.getStartParaIndex();
            if (startParaIndex != -1) {
                conditionList.add(JDBookNoteDao.Properties.StartParaIndex.eq(startParaIndex));
            }
            int startOffsetInPara = params.getStartOffsetInPara();
            if (startOffsetInPara != -1) {
                conditionList.add(JDBookNoteDao.Properties.StartOffsetInPara.eq(startOffsetInPara));
            }
            int endParaIndex = params.getEndParaIndex();
            if (endParaIndex != -1) {
                conditionList.add(JDBookNoteDao.Properties.EndParaIndex.eq(endParaIndex));
            }
            int endOffsetInPara = params.getEndOffsetInPara();
            if (endOffsetInPara != -1) {
                conditionList.add(JDBookNoteDao.Properties.EndOffsetInPara.eq(endOffsetInPara));
            }
            // With every position at -1 and no chapter id, only the book row condition remains,
            // and every note of that book is deleted.
            List<JDBookNote> bookNotes = bookNoteRepository.query(whereBookRow, conditionList.toArray(new WhereCondition[conditionList.size()]));
            bookNoteRepository.deleteItems(bookNotes);
            // The deleted notes still hold their server ids in memory, and deleteSyncNotes reads
            // them.
            deleteSyncNotes(bookNotes);
        }
        onRouterSuccess(params.getCallBack(), null);
    }

    /**
     * 根据id删除
     *
     * @param bookMarkRowIds
     */
    private void deleteNotesByIds(Long[] bookMarkRowIds) {
        BaseRepository<JDBookNote> localBookNoteDao = new BookNoteRepository(app);
        List<JDBookNote> bookNoteList = new ArrayList<>();
        if (bookMarkRowIds != null) {
            // Note row ids with no stored note are skipped.
            for (long bookNotesRowId : bookMarkRowIds) {
                JDBookNote bookNote = localBookNoteDao.findFirst(JDBookNoteDao.Properties.Id.eq(bookNotesRowId));
                if (bookNote == null) {
                    continue;
                }
                bookNoteList.add(bookNote);
            }
            deleteSyncNotes(bookNoteList);
        }
    }

    /**
     * A note with a positive serverId gets a delete record (action 2) for the next sync. Otherwise
     * the sync row matching its row id is removed. A null list is ignored.
     */
    private void deleteSyncNotes(List<JDBookNote> bookNotes) {
        if (bookNotes == null) {
            return;
        }
        BaseRepository<SyncJDBookNote> syncBookNoteRepository = new SyncBookNoteCache(app);
        for (int i = 0; i < bookNotes.size(); i++) {
            JDBookNote bookNote = bookNotes.get(i);
            // The delete record carries the local row id, the server id and the book row id under
            // the current user's id.
            if (bookNote.getServerId() > 0) {
                SyncJDBookNote syncJDBookNote = new SyncJDBookNote();
                syncJDBookNote.setUserId(UserManager.getInstance().getUserId());
                syncJDBookNote.setAction(2);
                syncJDBookNote.setBookNoteRowId(bookNote.getId());
                syncJDBookNote.setBookNoteServerId(bookNote.getServerId());
                syncJDBookNote.setBookRowId(bookNote.getBookRowId());
                syncBookNoteRepository.insertOrReplace(syncJDBookNote);
            } else {
                // A note with no server id only needs its pending sync row removed; nothing is
                // recorded for the server.
                SyncJDBookNote syncJDBookNote = syncBookNoteRepository.findFirst(SyncJDBookNoteDao.Properties.BookNoteRowId.eq(bookNote.getId()));
                if (syncJDBookNote != null) {
                    syncBookNoteRepository.delete(syncJDBookNote);
                }
            }
        }
    }
}
