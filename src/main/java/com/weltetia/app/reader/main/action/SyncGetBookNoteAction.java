/*
 * Pulls a book's notes from the server page by page and merges them into the local note table.
 * doAction sends the stored sync version for the book, user and team as start_date, along with the
 * page number. saveBookNotes applies one page of results: items marked delete remove the matching
 * local note, and the others are created or updated through fillBookNote. While pages remain, it
 * dispatches another SyncGetBookNoteEvent for the next page. After the last page, it stores the
 * highest updatedAt seen as the new version, so the next sync starts from there.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.book.JDBookNoteDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncVersion;
import com.weltetia.app.reader.data.database.dao.sync.SyncVersionDao;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.data.entity.reader.GetBookNoteEntity;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookNoteRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.SyncVersionDaoProvider;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.read.SyncGetBookNoteEvent;
import com.weltetia.app.reader.tools.event.SyncCompleteEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.DateParser;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/SyncGetBookNoteEvent")
public class SyncGetBookNoteAction extends BaseDataAction<SyncGetBookNoteEvent> {
    @Override
    public void doAction(SyncGetBookNoteEvent data) {
        int pageNum = data.getPageNum();
        int doctype = data.getDocType();
        // The id arrives as a string, so a non-numeric value throws NumberFormatException here;
        // zero or negative ids stop the request.
        long bookId = Long.valueOf(data.getBookId());
        long documentId = 0;
        long ebookId = 0;
        if (bookId <= 0) {
            return;
        }
        // Doctype 1 fills document_id and any other type fills ebook_id; the unused field is sent
        // as 0.
        if (1 == doctype) {
            documentId = bookId;
        } else {
            ebookId = bookId;
        }

        Map<String, String> headers = new HashMap<>();
        BaseRepository<SyncVersion> syncVersionCache = new SyncVersionDaoProvider(app);
        // The lookup is by bookId, the same id the version is saved under.
        SyncVersion version = syncVersionCache.findFirstWhere(SyncVersionDao.Properties.BookId.eq(bookId),
                SyncVersionDao.Properties.UserId.eq(UserManager.getInstance().getPin()),
                SyncVersionDao.Properties.Type.eq(1),
                SyncVersionDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()));
        if (version != null) {
            headers.put("start_date", String.valueOf(version.getVersion()));
        } else {
            // With no stored version, the request asks from start_date 0.
            headers.put("start_date", "0");
        }
        headers.put("page", String.valueOf(pageNum));
        // Page size is fixed at 20 items.
        headers.put("page_size", String.valueOf(20));
        headers.put("document_id", String.valueOf(documentId));
        headers.put("ebook_id", String.valueOf(ebookId));

        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.latestEbookNotesUrl;
        requestBundle.headers = headers;

        final long finalBookId = bookId;
        final int finalDoctype = doctype;
        final int finalPageNum = pageNum;
        RequestHelper.getWithParams(requestBundle, new SyncGetBookNoteCallback(this, finalBookId, finalPageNum, finalDoctype));
    }

    void saveBookNotes(GetBookNoteEntity.DataBean data, long bookId, int pageNum, int doctype) {
        if (data == null) {
            return;
        }
        BookNoteRepository noteCache = new BookNoteRepository(app);
        BookRepository bookCache = new BookRepository(app);
        // The local book is matched by server book id for the current user and team. When none
        // exists, notes are saved with row id -1.
        JDBook dbBook = bookCache.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()));
        long rowId = -1;
        if (dbBook != null) {
            rowId = dbBook.getId();
        }
        long currentVersion = 0;
        if (data.getItems() != null) {
            for (GetBookNoteEntity.DataBean.ItemsBean item : data.getItems()) {
                // Notes are matched by server id, so a note seen again is updated in place.
                JDBookNote dbNote = noteCache.findFirst(JDBookNoteDao.Properties.ServerId.eq(item.getId()));
                if ("delete".equals(item.getAction())) {
                    if (dbNote != null) {
                        noteCache.delete(dbNote);
                    }
                } else {
                    fillBookNote(item, dbNote, noteCache, rowId);
                }
                // Delete items count toward the version too, so a page of only deletions still
                // advances it.
                if (currentVersion < item.getUpdatedAt()) {
                    currentVersion = item.getUpdatedAt();
                }
            }
            // Listeners are notified once per non-empty page, after all of its items are written.
            if (data.getItems().size() > 0) {
                EventBus.getDefault().post(new SyncCompleteEvent());
            }
        }

        // With totalPage 3, for example, page 1 queues page 2 and page 2 queues page 3. Only page
        // 3 reaches the version code, and the maximum updatedAt of that page alone is what gets
        // stored.
        if (pageNum >= data.getTotalPage()) {
            // A last page with no items leaves currentVersion at 0, and the stored version stays
            // unchanged.
            if (currentVersion > 0) {
                BaseRepository<SyncVersion> syncVersionCache = new SyncVersionDaoProvider(app);
                SyncVersion version = syncVersionCache.findFirstWhere(SyncVersionDao.Properties.BookId.eq(bookId),
                        SyncVersionDao.Properties.UserId.eq(UserManager.getInstance().getPin()),
                        SyncVersionDao.Properties.Type.eq(1),
                        SyncVersionDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()));
                // The stored version only moves forward; an older or equal value is never written
                // back.
                if (version != null && currentVersion > version.getVersion()) {
                    version.setVersion(currentVersion);
                    syncVersionCache.update(version);
                } else if (version == null) {
                    version = new SyncVersion();
                    version.setBookId(bookId);
                    version.setVersion(currentVersion);
                    version.setUserId(UserManager.getInstance().getPin());
                    version.setType(1);
                    version.setTeamId(UserManager.getInstance().getTeamId());
                    syncVersionCache.insert(version);
                }
            }
        } else {
            Router.executeBackground(new SyncGetBookNoteEvent(doctype, String.valueOf(bookId), pageNum + 1));
        }
    }

    private void fillBookNote(GetBookNoteEntity.DataBean.ItemsBean item, JDBookNote note, BookNoteRepository noteCache, long rowId) {
        if (item == null) {
            return;
        }
        // A null note means the server item has no local copy yet.
        if (note == null) {
            note = new JDBookNote();
        }
        // Every field is overwritten from the server item, including the book row id.
        note.setUserId(UserManager.getInstance().getPin());
        note.setBookRowId(rowId);
        note.setServerId(item.getId());
        note.setDigest(item.getQuoteText());
        note.setComments(item.getContent());
        note.setChapterTitle(item.getChapterName());
        note.setStartParaIndex(item.getFromPara_index());
        note.setEndParaIndex(item.getToParaIndex());
        note.setStartOffsetInPara(item.getFromOffsetInPara());
        note.setEndOffsetInPara(item.getToOffsetInPara());
        note.setNoteColor(JDBookNoteTag.getColor(item.getMarkColor()));
        note.setChapterId(item.getChapterItemref());
        note.setChapterItemRef(item.getChapterItemref());
        // writtenAt is parsed to epoch milliseconds. An empty value, or a parse that returns null,
        // yields 0, and an exception falls back to the item's updatedAt.
        try {
            long updateAt = 0;
            if (!TextUtils.isEmpty(item.getWrittenAt())) {
                Date date = DateParser.parse(item.getWrittenAt());
                if (date != null) {
                    updateAt = date.getTime();
                }
            }
            // Creation time is set only while it is not positive, so later syncs of the same note
            // keep the first time recorded.
            if (note.getCreateTime() <= 0) {
                note.setCreateTime(updateAt);
            }
            note.setUpdateAt(updateAt);
        } catch (Exception e) {
            e.printStackTrace();
            if (note.getCreateTime() <= 0) {
                note.setCreateTime(item.getUpdatedAt());
            }
            note.setUpdateAt(item.getUpdatedAt());
        }
        // Note type 1 maps to local type 211. Other notes become type 2 when they carry comment
        // text and type 3 when the comment is empty.
        if (item.getNoteType() == 1) {
            note.setType(211);
        } else {
            if (TextUtils.isEmpty(note.getComments())) {
                note.setType(3);
            } else {
                note.setType(2);
            }
        }
        int isPrivate = item.getCanPrivate();
        // Negative privacy values are stored as 1, so -1 becomes 1; 0 and positive values are
        // kept.
        note.setIsPrivate(isPrivate < 0 ? 1 : isPrivate);
        noteCache.insertOrReplace(note);
    }
}
