/*
 * Handles a routed bookmark deletion in one of three modes, picked by the first parameter present:
 * explicit row ids, a book row plus optional position filters, or bookmark objects that are each
 * turned into such a filter. Each mode removes the matching bookmarks and passes them to
 * deleteSyncMarks to update their sync rows. Success is reported to the callback in every case,
 * even when no parameter is set and nothing is deleted.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookMarkRepository;
import com.weltetia.app.reader.data.cache.SyncBookMarkCache;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMark;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMarkDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

@Route(path = "/main/DeleteBookMarkEvent")
public class DeleteBookMarkAction extends BaseDataAction<DeleteBookMarkEventParams> {

    @Override
    public void doAction(DeleteBookMarkEventParams params) {
        BookMarkRepository bookMarkDao = new BookMarkRepository(app);
        Long[] bookMarkRowIds = params.getBookMarkRowIds();
        Long bookRowId = params.getBookRowId();
        JDBookMark[] bookMarks = params.getBookMarks();
        // Row ids take precedence. bookRowId and bookMarks are ignored whenever row ids are given.
        if (bookMarkRowIds != null) {
            // This must run before deleteByKeys. It reads each bookmark to learn its server id,
            // and the bookmark could no longer be found once the rows are gone.
            deleteMarksByIds(bookMarkRowIds);
            bookMarkDao.deleteByKeys(bookMarkRowIds);
        } else if (bookRowId != null) {
            deleteMarksByCondition(bookMarkDao, params.getBookRowId(), params.getChapterId(), params.getType(), params.getStartParaIndex(), params.getStartOffsetInPara());
        } else if (bookMarks != null && bookMarks.length > 0) {
            // Each bookmark object is matched by its book row, chapter, type and start position
            // rather than by its own id, so any other bookmark with the same values is deleted
            // too.
            for (JDBookMark bookMark : bookMarks) {
                deleteMarksByCondition(bookMarkDao, bookMark.getBookRowId(), bookMark.getChapterId(), bookMark.getType(), bookMark.getStartParaIndex(), bookMark.getStartOffsetInPara());
            }
        }
        onRouterSuccess(params.getCallBack(), null);
    }

    /**
     * 根据匹配符删除
     *
     * @param bookMarkDao
     * @param bookRowId
     * @param chapterId
     * @param type
     * @param paraIndex
     * @param offset
     */
    private void deleteMarksByCondition(BookMarkRepository bookMarkDao, Long bookRowId, String chapterId,
                                        int type, int paraIndex, int offset) {
        // The book row and type are always required. The chapter id is added only when it is not
        // empty, and the paragraph index and offset only when they are not -1, so -1 acts as a
        // wildcard. Example: chapter "c1", paraIndex -1 and offset 5 delete every bookmark of that
        // book and type in chapter c1 that starts at offset 5 of any paragraph.
        List<WhereCondition> conditionList = new ArrayList<>();
        WhereCondition whereBookRow = JDBookMarkDao.Properties.BookRowId.eq(bookRowId);
        conditionList.add(JDBookMarkDao.Properties.Type.eq(type));
        if (!TextUtils.isEmpty(chapterId)) {
            conditionList.add(JDBookMarkDao.Properties.ChapterId.eq(chapterId));
        }
        if (paraIndex != -1) {
            conditionList.add(JDBookMarkDao.Properties.StartParaIndex.eq(paraIndex));
        }
        if (offset != -1) {
            conditionList.add(JDBookMarkDao.Properties.StartOffsetInPara.eq(offset));
        }
        List<JDBookMark> bookMarkList = bookMarkDao.query(whereBookRow,
                conditionList.toArray(new WhereCondition[conditionList.size()]));
        // The same in-memory list goes to deleteSyncMarks after the rows are deleted, so their
        // server ids are still available.
        bookMarkDao.deleteItems(bookMarkList);
        deleteSyncMarks(bookMarkList);
    }

    /**
     * 根据id删除
     *
     * @param bookMarkRowIds
     */
    private void deleteMarksByIds(Long[] bookMarkRowIds) {
        BaseRepository<JDBookMark> localBookMarkDao = new BookMarkRepository(app);
        List<JDBookMark> bookMarkList = new ArrayList<>();
        if (bookMarkRowIds != null) {
            // Ids with no stored bookmark are skipped and leave the sync table untouched.
            for (long bookMarkRaowId : bookMarkRowIds) {
                JDBookMark bookMark = localBookMarkDao.findFirst(JDBookMarkDao.Properties.Id.eq(bookMarkRaowId));
                if (bookMark == null) {
                    continue;
                }
                bookMarkList.add(bookMark);
            }
            deleteSyncMarks(bookMarkList);
        }
    }

    /**
     * A bookmark with a positive serverId exists on the server, so a delete record (action 2) is
     * stored for the next sync. Otherwise the sync row matching its row id is removed instead.
     */
    private void deleteSyncMarks(List<JDBookMark> bookMarkList) {
        if (bookMarkList == null) {
            return;
        }
        BaseRepository<SyncJDBookMark> syncBookMarkDao = new SyncBookMarkCache(app);
        for (int i = 0; i < bookMarkList.size(); i++) {
            JDBookMark bookMark = bookMarkList.get(i);
            // The delete record keeps both the local row id and the server id, tagged with the
            // current user's id.
            if (bookMark.getServerId() > 0) {
                SyncJDBookMark syncJDBookMark = new SyncJDBookMark();
                syncJDBookMark.setUserId(UserManager.getInstance().getUserId());
                syncJDBookMark.setAction(2);
                syncJDBookMark.setBookMarkRowId(bookMark.getId());
                syncJDBookMark.setBookMarkServerId(bookMark.getServerId());
                syncJDBookMark.setBookRowId(bookMark.getBookRowId());
                syncBookMarkDao.insertOrReplace(syncJDBookMark);
            } else {
                SyncJDBookMark syncJDBookMark = syncBookMarkDao.findFirst(SyncJDBookMarkDao.Properties.BookMarkRowId.eq(bookMark.getId()));
                if (syncJDBookMark != null) {
                    syncBookMarkDao.delete(syncJDBookMark);
                }
            }
        }
    }
}
