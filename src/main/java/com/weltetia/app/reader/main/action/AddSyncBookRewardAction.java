/*
 * Stores one book reward entry for the current user and team in the sync cache. Nothing is sent to
 * the callback on any path.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.SyncBookRewardCache;
import com.weltetia.app.reader.data.database.dao.sync.SyncBookReward;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.read.AddSyncBookRewardEvent;

@Route(path = "/main/AddSyncBookRewardEvent")
public class AddSyncBookRewardAction extends BaseDataAction<AddSyncBookRewardEvent> {
    @Override
    public void doAction(AddSyncBookRewardEvent event) {
        Long bookId = null;
        try {
            // A null or non-numeric book ID makes Long.valueOf throw NumberFormatException, which
            // leaves bookId null, so nothing is stored.
            bookId = Long.valueOf(event.getBookId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (bookId == null) return;

        String pin = UserManager.getInstance().getPin();
        int type = event.getType();
        BaseRepository<SyncBookReward> syncBookRewardCache = new SyncBookRewardCache(app);
        SyncBookReward dbEntry = new SyncBookReward();
        dbEntry.setBookServerId(bookId);
        // The event type goes into the FileFormat field.
        dbEntry.setFileFormat(type);
        dbEntry.setChapterId(event.getChapterId());
        // The reward amount goes into the PdfPageIndex field of the entry.
        dbEntry.setPdfPageIndex(event.getAmount());
        dbEntry.setUserId(pin);
        dbEntry.setTeamId(UserManager.getInstance().getTeamId());
        syncBookRewardCache.insert(dbEntry);
    }
}
