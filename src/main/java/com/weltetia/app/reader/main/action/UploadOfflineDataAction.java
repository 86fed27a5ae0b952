/*
 * Sends reading data collected offline by firing background router events for a logged-in user.
 * Without a valid token nothing is sent. Otherwise reading time is synced first; then one note
 * sync event per distinct book row with pending note records, and one bookmark sync event per
 * distinct book row with pending bookmark records, are fired for the current pin.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.SyncBookMarkCache;
import com.weltetia.app.reader.data.cache.SyncBookNoteCache;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMark;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNote;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNoteDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.sync.UploadOfflineDataEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;
import com.weltetia.app.reader.router.event.read.SyncPostBookNoteEvent;
import com.weltetia.app.reader.router.event.read.SyncReadingTimeEvent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/UploadOfflineDataEvent")
public class UploadOfflineDataAction extends BaseDataAction<UploadOfflineDataEvent> {

    @Override
    public void doAction(UploadOfflineDataEvent backgroundEvent) {
        if (!UserManager.getInstance().hasValidToken()) {
            return;
        }
        Router.executeBackground(new SyncReadingTimeEvent(null));
        // Notes are dispatched before bookmarks, and both read only the local pending tables for
        // the current pin.
        syncNotes();
        syncBookmarks();
    }

    private void syncNotes() {
        // Pending records are reduced to distinct book row ids so each book gets a single
        // SyncPostBookNoteEvent; records for books 5, 5 and 8 fire two events, for 5 then 8, in
        // first-seen order.
        List<Long> idList = new ArrayList<>();
        List<SyncJDBookNote> syncJDBookNoteList = new SyncBookNoteCache(app).query(SyncJDBookNoteDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        // A null or empty result returns early and fires no note event.
        if (syncJDBookNoteList == null || syncJDBookNoteList.size() <= 0) {
            return;
        }
        for (SyncJDBookNote syncJDBookNote : syncJDBookNoteList) {
            if (!idList.contains(syncJDBookNote.getBookRowId())) {
                idList.add(syncJDBookNote.getBookRowId());
            }
        }
        for (long id : idList) {
            Router.executeBackground(new SyncPostBookNoteEvent(id));
        }
    }

    private void syncBookmarks() {
        // Same reduction as for notes, applied to pending bookmark records and SyncBookMarkEvent.
        List<Long> idList = new ArrayList<>();
        List<SyncJDBookMark> syncJDBookMarkList = new SyncBookMarkCache(app).query(SyncJDBookMarkDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        if (syncJDBookMarkList == null || syncJDBookMarkList.size() <= 0) {
            return;
        }
        for (SyncJDBookMark syncJDBookMark : syncJDBookMarkList) {
            if (!idList.contains(syncJDBookMark.getBookRowId())) {
                idList.add(syncJDBookMark.getBookRowId());
            }
        }
        for (long id : idList) {
            Router.executeBackground(new SyncBookMarkEvent(id));
        }
    }

}
