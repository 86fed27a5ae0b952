/*
 * Uploads pending note changes for one book and applies the server's per-note results locally.
 * doAction looks up the book, and buildNotesArray collects up to 30 queued sync rows for the
 * current user. buildNoteJson turns each row into a create, update or delete object, and the array
 * is posted. The callback later hands the results to handleSyncResults. That method removes the
 * matching queue rows and, for creates, stores the server id on the local note. Delete entries are
 * matched by server id, while create and update entries are matched by the note's local UUID
 * echoed back as local_note_id.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookNoteRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.SyncBookNoteCache;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.book.JDBookNoteDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNote;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNoteDao;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.data.entity.reader.SyncBookNoteEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.read.SyncPostBookNoteEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/SyncPostBookNoteEvent")
public class SyncPostBookNoteAction extends BaseDataAction<SyncPostBookNoteEvent> {
    @Override
    public void doAction(SyncPostBookNoteEvent event) {
        // Despite its name, this value is used as the local book row id (JDBook Id), both to find
        // the book and to filter the queued notes.
        final long bookNoteId = event.getNoteId();
        if (bookNoteId <= 0) {
            return;
        }
        BaseRepository<JDBook> bookDao = new BookRepository(app);
        JDBook book = bookDao.findFirst(JDBookDao.Properties.Id.eq(bookNoteId));
        if (book == null) {
            return;
        }

        // Server-side book id, used only in the URL below; the queue lookups use the row id.
        long bookId = book.getBookId();
        JSONArray noteArray = buildNotesArray(bookNoteId, book);
        // Nothing is sent when the queue is empty or when no queued row could be paired with a
        // local note.
        if (noteArray != null && noteArray.length() != 0) {
            String sycUrl;
            // Books with from == 1 are synced with 0 in the URL's id slot, and every other source
            // uses the book's server id.
            if (1 == book.getFrom()) {
                sycUrl = String.format(ApiUrls.ebookNotesSyncUrl, 0);
            } else {
                sycUrl = String.format(ApiUrls.ebookNotesSyncUrl, bookId);
            }
            RequestOptions options = new RequestOptions();
            options.url = sycUrl;
            options.encoding = noteArray.toString();
            // The JSON array is sent as the request's encoding; the callback calls back into
            // handleSyncResults on this action.
            RequestHelper.postWithParams(options, new SyncPostBookNoteCallback(this));
        }
    }

    /**
     * Applies the server's per-note results; items the server reports as unsuccessful are skipped,
     * so their queue rows stay and are sent again on the next sync.
     */
    final void handleSyncResults(List<SyncBookNoteEntity.DataBean> syncResults) {
        if (syncResults == null) {
            return;
        }
        BaseRepository<SyncJDBookNote> syncNoteDao = new SyncBookNoteCache(app);
        BaseRepository<JDBookNote> bookNoteDao = new BookNoteRepository(app);
        for (SyncBookNoteEntity.DataBean item : syncResults) {
            if (item.isSuccess()) {
                JDBookNote bookNote = null;
                // A deleted note no longer exists locally, so its queue row is found through the
                // server id that was sent as "id".
                if ("delete".equals(item.getAction())) {
                    SyncJDBookNote syncNote = syncNoteDao.findFirst(SyncJDBookNoteDao.Properties.BookNoteServerId.eq(item.getId()));
                    if (syncNote != null) {
                        syncNoteDao.delete(syncNote);
                    }
                } else {
                    // Create and update results are tied back to the local note through the UUID
                    // sent as local_note_id; if that note is gone, nothing changes.
                    bookNote = bookNoteDao.findFirst(JDBookNoteDao.Properties.LocalUUID.eq(item.getLocalNoteId()));
                    if (bookNote != null) {
                        // The queue row is removed before the action-specific step, so a
                        // successful update needs no further work.
                        SyncJDBookNote syncNote = syncNoteDao.findFirst(SyncJDBookNoteDao.Properties.BookNoteRowId.eq(bookNote.getId()));
                        if (syncNote != null) {
                            syncNoteDao.delete(syncNote);
                        }
                        // Only a create brings a new server id, which must be stored so later
                        // updates and deletes can send it as "id".
                        if ("create".equals(item.getAction())) {
                            bookNote.setServerId(item.getId());
                            bookNoteDao.update(bookNote);
                        } else if ("update".equals(item.getAction())) {

                        }

                    }
                }
            }
        }
    }

    /**
     * Builds the upload array from at most 30 queue rows for the current user and this book row.
     * Delete rows are sent without a local note. Other rows are sent only when their note row is
     * still among the user's local notes for this book, and rows without one are left out and stay
     * queued.
     */
    private JSONArray buildNotesArray(long bookRowId, JDBook book) {
        JSONArray jsonArray = new JSONArray();
        BaseRepository<SyncJDBookNote> syncBookMarkDao = new SyncBookNoteCache(app);
        WhereCondition userCondition = SyncJDBookNoteDao.Properties.UserId.eq(UserManager.getInstance().getPin());
        List<SyncJDBookNote> bookNoteList = syncBookMarkDao.queryLimit(30, userCondition, SyncJDBookNoteDao.Properties.BookRowId.eq(bookRowId));
        if (bookNoteList != null && bookNoteList.size() > 0) {
            BaseRepository<JDBookNote> jdBookNoteDao = new BookNoteRepository(app);
            // Loaded once and scanned for each queue row, avoiding one query per row.
            List<JDBookNote> localNotes = jdBookNoteDao.query(JDBookNoteDao.Properties.BookRowId.eq(bookRowId), JDBookNoteDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
            for (SyncJDBookNote syncItem : bookNoteList) {
                // Action 2 is a delete, whose local note may already be gone, so only the queue
                // row and the book are used.
                if (2 == syncItem.getAction()) {
                    jsonArray.put(buildNoteJson(syncItem, null, book));
                } else if (localNotes != null) {
                    for (JDBookNote item : localNotes) {
                        if (syncItem.getBookNoteRowId() == item.getId()) {
                            jsonArray.put(buildNoteJson(syncItem, item, book));
                            break;
                        }
                    }
                }
            }
        }
        return jsonArray;
    }

    /**
     * Maps the queue action to the server verb: 0 is "create", 1 is "update" and 2 is "delete".
     * Update and delete carry the server id. The note's content fields are added only when a local
     * note is given, so a delete sends just the action, the id and the book reference.
     */
    private JSONObject buildNoteJson(SyncJDBookNote syncNote, JDBookNote bookNote, JDBook book) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (syncNote.getAction() == 0) {
                jsonObject.put("action", "create");
            } else if (2 == syncNote.getAction()) {
                jsonObject.put("action", "delete");
                jsonObject.put("id", syncNote.getBookNoteServerId());
            } else if (1 == syncNote.getAction()) {
                jsonObject.put("action", "update");
                jsonObject.put("id", syncNote.getBookNoteServerId());
            }

            // Books whose from is nonzero are referenced as document_id, and from == 0 uses
            // book_id, both carrying the book's server id.
            if (book != null && book.getFrom() != 0) {
                jsonObject.put("document_id", book.getBookId());
            } else {
                jsonObject.put("book_id", book.getBookId());
            }

            if (bookNote != null) {
                if (!TextUtils.isEmpty(bookNote.getComments())) {
                    jsonObject.put("content", bookNote.getComments());
                }
                if (!TextUtils.isEmpty(bookNote.getDigest())) {
                    String digest = bookNote.getDigest();
                    // The quoted text is cut to its first 2000 characters; for example, a
                    // 2500-character digest is sent as characters 0 to 1999.
                    if (digest.length() > 2000) {
                        digest = digest.substring(0, 2000);
                    }
                    jsonObject.put("quote_text", digest);
                }
                jsonObject.put("chapter_id", bookNote.getChapterIndex());
                jsonObject.put("chapter_name", bookNote.getChapterTitle());
                jsonObject.put("chapter_itemref", bookNote.getChapterId());
                // chapter_id and chapter_playorder both carry the chapter index, while
                // chapter_itemref carries the chapter id.
                jsonObject.put("chapter_playorder", bookNote.getChapterIndex());
                jsonObject.put("from_para_index", bookNote.getStartParaIndex());
                jsonObject.put("to_para_index", bookNote.getEndParaIndex());
                jsonObject.put("from_offset_in_para", bookNote.getStartOffsetInPara());
                jsonObject.put("to_offset_in_para", bookNote.getEndOffsetInPara());
                jsonObject.put("mark_color", JDBookNoteTag.getColorType(bookNote.getNoteColor()));
                jsonObject.put("written_at", bookNote.getUpdateAt());
                // Type 211 is sent as note type "1". Otherwise a note with no comment is sent as
                // "2" and one with a comment as "0".
                if (211 == bookNote.getType()) {
                    jsonObject.put("note_type", "1");
                } else if (TextUtils.isEmpty(bookNote.getComments())) {
                    jsonObject.put("note_type", "2");
                } else {
                    jsonObject.put("note_type", "0");
                }
                // A negative privacy flag is sent as 1; the note object is changed in memory but
                // not saved here.
                if (bookNote.getIsPrivate() < 0) {
                    bookNote.setIsPrivate(1);
                }
                jsonObject.put("can_private", bookNote.getIsPrivate());
                // The server echoes this UUID back, and handleSyncResults uses it to find the
                // note.
                jsonObject.put("local_note_id", bookNote.getLocalUUID());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
