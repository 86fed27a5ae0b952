/*
 * Deletes a list of notes for one book in batches of up to 30 ids. doAction splits the ids and
 * starts at position 0. deleteNotesBatch posts the batch at the given position and gives
 * DeleteNotesCallback this action, the partitions and that position. Success is reported with a
 * null result once the position reaches the number of batches.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.DeleteNotesRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/personalcenter/notesDelete")
public class PersonalCenterNotesDeleteAction extends BaseDataAction<DeleteNotesRequest> {

    @Override
    public void doAction(DeleteNotesRequest request) {
        long bookId = request.getEbookId();
        long documentId = request.getDocumentId();
        List<Long> noteIds = request.getNoteIds();

        // A null or empty id list returns with no callback at all, so the caller gets no success
        // reply in that case.
        if (noteIds == null || noteIds.size() == 0) {
            return;
        }

        // 分批删除笔记
        List<List<Long>> partitions = CollectionUtils.partition(noteIds, 30);
        deleteNotesBatch(request,bookId,documentId,partitions, 0);
    }
    /**
     * 批量删除笔记
     *
     * @param partitions 分批的笔记id
     * @param postion    分批删除的位置
     */
    final void deleteNotesBatch(final DeleteNotesRequest request, final long bookId, final long documentId, final List<List<Long>> partitions, final int postion) {
        // With three batches, positions 0 to 2 post requests and position 3 reports success with a
        // null result. An empty partition list reports success at once.
        if (postion >= partitions.size()) {
            onRouterSuccess(request.getCallBack(),null);
            return;
        }
        String urlBuy = "";
        // A positive documentId takes precedence over bookId when choosing the URL; otherwise
        // bookId fills the format placeholder.
        if (documentId > 0) {
            // 专有书籍传0
            int document;
            document = 0;
            urlBuy = String.format(ApiUrls.ebookNotesSyncUrl, document);
        } else {
            urlBuy = String.format(ApiUrls.ebookNotesSyncUrl, bookId);
        }
        JSONArray array = new JSONArray();
        List<Long> longs = partitions.get(postion);
        for (Long aLong : longs) {
            array.put(aLong);
        }
        // Each entry carries document_id when documentId is positive and book_id otherwise,
        // matching the choice made for the URL above.
        JSONArray deleteObj = buildDeleteJson(bookId, documentId, array);
        if (deleteObj == null) {
            return;
        }

        RequestOptions options = new RequestOptions();
        options.url = urlBuy;
        options.useCache = false;
        options.encoding = deleteObj.toString();
        // The callback receives the ids and the position, so it has everything needed to refer to
        // this batch and the ones after it.
        RequestHelper.postWithParams(options, new DeleteNotesCallback(this, request,bookId,documentId,partitions,postion));
    }

    /**
     * Turns each note id into an object with action "delete", the id, and either document_id or
     * book_id. If building an entry throws, that entry is skipped silently, so the array can be
     * shorter than the batch. If neither id is positive, it returns an empty array.
     */
    private JSONArray buildDeleteJson(long bookId, long documentId, JSONArray noteIdArray) {
        JSONArray deleteObj = new JSONArray();

        // 专有书籍和普通书都不存在，返回空数组
        if (bookId <= 0 && documentId <= 0) {
            return deleteObj;
        }

        if (noteIdArray != null && noteIdArray.length() > 0) {
            for (int i = 0; i < noteIdArray.length(); i++) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("action", "delete");
                    obj.put("id", noteIdArray.get(i));
                    if (documentId > 0) {
                        obj.put("document_id", documentId);
                    } else {
                        obj.put("book_id", bookId);
                    }
                    deleteObj.put(obj);
                } catch (Exception e) {

                }
            }
        }

        return deleteObj;
    }
}
