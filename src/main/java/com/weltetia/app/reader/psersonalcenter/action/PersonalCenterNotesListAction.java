/*
 * Loads the notes for one book, identified by its ebook id or, failing that, its document id,
 * using a locally cached copy stored under a key derived from that id. When the cache holds a
 * positive version, doAction requests notes with start_date set to that version and passes the
 * cached data to NotesListBookCallback. Otherwise it starts a paged fetch from start date 0
 * through NotesListPageCallback. The remaining methods store a version and item list under the
 * cache key, turn a server note into a list item, and fill each item's updatedAt from its written
 * date.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.entity.reader.GetBookNoteEntity;
import com.weltetia.app.reader.psersonalcenter.event.NotesListRequest;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListResultEntity;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/personalcenter/getNotesList")
public class PersonalCenterNotesListAction extends BaseDataAction<NotesListRequest> {

    @Override
    public void doAction(NotesListRequest request) {
        // A startDate of 0 with page 1 means a fetch from the beginning. A usable cached version
        // replaces startDate below.
        long startDate = 0;
        int pageNo = 1;
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> arrayList = new ArrayList<>();
        long bookId;
        // The ebook id wins when both ids are positive. If neither is positive, nothing is
        // requested and no callback is called.
        if (request.getEbookId() > 0) {
            bookId = request.getEbookId();
        } else if (request.getDocumentId() > 0) {
            bookId = request.getDocumentId();
        } else {
            return;
        }
        PersonalCenterNotesListResultEntity.CacheDataBean oldCacheData = null;

        // The key is the chosen id followed by "noteData"; for example, id 123 reads key
        // "123noteData".
        String jsonCache = CacheHelper.getString(cacheKey(bookId));
        if (!StringUtils.isEmpty(jsonCache)) {
            // A cache entry that cannot be parsed is only printed. oldCacheData stays null, and
            // the fetch from the beginning runs instead.
            try {
                oldCacheData = JsonUtils.fromJson(jsonCache, PersonalCenterNotesListResultEntity.CacheDataBean.class);
                if (oldCacheData != null) {
                    startDate = oldCacheData.getVersion();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A cache entry whose version is 0 or negative is treated as no cache, so its items are
        // not passed on.
        if (oldCacheData != null && startDate > 0) {
            requestNotesWithCache(request, startDate, pageNo, arrayList, oldCacheData);
        } else {
            requestNotes(request, startDate, pageNo, arrayList);
        }
    }

    /**
     * Sends both ids as they are, even a zero one, plus the cached version as start_date, the page
     * and a fixed page size of 20. The cached data goes to the callback so that it has the stored
     * items alongside the server reply.
     */
    private void requestNotesWithCache(final NotesListRequest request, final long start_date, final int page_No, final List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> arrayList, final PersonalCenterNotesListResultEntity.CacheDataBean cacheData) {
        Map<String, String> map = new HashMap<>();
        long ebook_id = request.getEbookId();
        long document_id = request.getDocumentId();
        map.put("start_date", String.valueOf(start_date));
        map.put("page", String.valueOf(page_No));
        map.put("page_size", String.valueOf(20));
        map.put("document_id", String.valueOf(document_id));
        map.put("ebook_id", String.valueOf(ebook_id));
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.latestEbookNotesUrl;
        requestBundle.headers = map;
        RequestHelper.getWithParams(requestBundle, new NotesListBookCallback(this, cacheData, request, arrayList));
    }

    /**
     * 获取来自网络的笔记列表
     */
    final void requestNotes(final NotesListRequest request, final long start_date, final int page_No, final List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> arrayList) {
        Map<String, String> map = new HashMap<>();
        long ebook_id = request.getEbookId();
        long document_id = request.getDocumentId();
        // localBookId repeats doAction's choice: the ebook id first, then the document id, or 0 if
        // neither is positive. It is handed to the callback and not sent to the server.
        long localBookId;
        localBookId = 0;
        if (request.getEbookId() > 0) {
            localBookId = request.getEbookId();
        } else if (request.getDocumentId() > 0) {
            localBookId = request.getDocumentId();
        }


        map.put("start_date", String.valueOf(start_date));
        map.put("page", String.valueOf(page_No));
        map.put("page_size", String.valueOf(20));
        map.put("document_id", String.valueOf(document_id));
        map.put("ebook_id", String.valueOf(ebook_id));
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.latestEbookNotesUrl;
        requestBundle.headers = map;
        // The callback also gets start_date, the page number and the list that doAction created
        // empty, so the paging state for this request travels with it.
        RequestHelper.getWithParams(requestBundle, new NotesListPageCallback(this, arrayList, request, localBookId, start_date, page_No));
    }

    /**
     * 缓存笔记数据
     */
    final void saveNotesCache(final long documentId, final List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> data, final long version) {
        // The version stored here is what doAction later reads back as start_date, and only a
        // positive version makes the cached path run.
        PersonalCenterNotesListResultEntity.CacheDataBean notesCacheData = new PersonalCenterNotesListResultEntity.CacheDataBean();
        notesCacheData.setVersion(version);
        notesCacheData.setItems(data);

        // If serialization fails, the exception is only printed and nothing is written, so any
        // earlier entry under the key stays as it was.
        try {
            String json = JsonUtils.toJson(notesCacheData);
            CacheHelper.putString(cacheKey(documentId), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the per-book key by appending "noteData" to the id. Reads in doAction and writes in
     * saveNotesCache only meet when both are given the same id that doAction chose.
     */
    private String cacheKey(long documentId) {
        StringBuilder stringbuilder = new StringBuilder();
        String noteDataCacheKey = stringbuilder.append(documentId).append("noteData").toString();
        return noteDataCacheKey;
    }

    /**
     * Returns null for a null note or for one whose action is "delete", so callers must skip null
     * results. Otherwise it copies the ids, position offsets, quoted text, content, color and time
     * fields into a new list item.
     */
    PersonalCenterNotesListResultEntity.DataBean.ItemsBean convertNote(GetBookNoteEntity.DataBean.ItemsBean serverNote) {
        if (serverNote == null || "delete".equals(serverNote.getAction())) {
            return null;
        }
        PersonalCenterNotesListResultEntity.DataBean.ItemsBean note = new PersonalCenterNotesListResultEntity.DataBean.ItemsBean();
        note.setBookId(serverNote.getBookId());
        note.setDocumentId(serverNote.getDocumentId());
        note.setId(serverNote.getId());
        note.setChapterId(serverNote.getChapterId());
        note.setBookId(serverNote.getBookId());
        note.setQuoteText(serverNote.getQuoteText());
        note.setContent(serverNote.getContent());
        note.setChapterName(serverNote.getChapterName());
        note.setFromParaIndex(serverNote.getFromPara_index());
        note.setToParaIndex(serverNote.getToParaIndex());
        note.setFromOffsetInPara(serverNote.getFromOffsetInPara());
        note.setToOffsetInPara(serverNote.getToOffsetInPara());
        note.setMarkColor(serverNote.getMarkColor());
        note.setChapterItemref(serverNote.getChapterItemref());
        note.setWrittenAt(serverNote.getWrittenAt());
        note.setCanPrivate(serverNote.getCanPrivate());
        note.setUpdatedAt(serverNote.getUpdatedAt());

        return note;
    }

    /**
     * For each item, parses writtenAt with DateParser and stores its epoch milliseconds in
     * updatedAt. An empty writtenAt or a null parse result stores 0. If the parser throws, the
     * exception is printed and that item's updatedAt is left unchanged.
     */
    void parseWrittenDates(List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> items) {
        if (items == null) return;

        for (PersonalCenterNotesListResultEntity.DataBean.ItemsBean item : items) {
            long updateAt = 0;
            try {
                if (!TextUtils.isEmpty(item.getWrittenAt())) {
                    Date date = DateParser.parse(item.getWrittenAt());
                    if (date != null) {
                        updateAt = date.getTime();
                    }
                }
                item.setUpdatedAt(updateAt);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
