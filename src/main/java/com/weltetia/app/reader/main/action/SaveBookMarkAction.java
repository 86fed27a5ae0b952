/*
 * Saves a bookmark for the current user and queues it for sync. doAction dispatches on the request
 * type. Type 0 keeps one chapter mark per book and user. Type 1 finds an existing mark by PDF page
 * when no chapter id is given, or by chapter and paragraph position otherwise. Both paths fill a
 * found or new record from the request, insert or replace it, add a sync entry for the saved row,
 * and pass the saved row id to the caller's callback.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookMarkRepository;
import com.weltetia.app.reader.data.cache.SyncBookMarkCache;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMark;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMarkDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.main.SaveBookMarkEvent;

@Route(path = "/main/SaveBookMark")
public class SaveBookMarkAction extends BaseDataAction<SaveBookMarkEvent> {
    @Override
    public void doAction(SaveBookMarkEvent request) {
        // Types other than 0 and 1 save nothing and never invoke the callback.
        switch (request.getType()) {
            case 0:
                saveChapterMark(request);
                break;
            case 1:
                savePdfOrPositionMark(request);
                break;
        }
    }

    private void saveChapterMark(SaveBookMarkEvent request) {
        BaseRepository<JDBookMark> bookMarkRepository = new BookMarkRepository(app);
        // The lookup ignores chapter and position, so each type-0 save overwrites the single
        // type-0 mark for this book and user, moving it to the new position.
        JDBookMark bookMark = bookMarkRepository.findFirstWhere(JDBookMarkDao.Properties.BookRowId.eq(request.getBookRowId()), JDBookMarkDao.Properties.UserId.eq(UserManager.getInstance().getPin()), JDBookMarkDao.Properties.Type.eq(0));
        bookMark = fillBookMark(request, bookMark);
        long saveId = bookMarkRepository.insertOrReplace(bookMark);
        syncBookMark(saveId, request.getBookRowId());
        onRouterSuccess(request.getCallBack(), saveId);
    }

    private void savePdfOrPositionMark(SaveBookMarkEvent request) {
        BaseRepository<JDBookMark> bookMarkRepository = new BookMarkRepository(app);
        JDBookMark bookMark;
        // With no chapter id the mark is identified by its PDF page; otherwise it is identified by
        // chapter, start paragraph and offset. Saving at the same spot twice therefore updates one
        // row instead of adding a second.
        if (TextUtils.isEmpty(request.getChapterId())) {
            bookMark = bookMarkRepository.findFirstWhere(JDBookMarkDao.Properties.BookRowId.eq(request.getBookRowId()), JDBookMarkDao.Properties.UserId.eq(UserManager.getInstance().getPin()), JDBookMarkDao.Properties.PdfPage.eq(request.getPdfPage()), JDBookMarkDao.Properties.Type.eq(1));
        } else {
            bookMark = bookMarkRepository.findFirstWhere(JDBookMarkDao.Properties.BookRowId.eq(request.getBookRowId()), JDBookMarkDao.Properties.ChapterId.eq(request.getChapterId()), JDBookMarkDao.Properties.UserId.eq(UserManager.getInstance().getPin()), JDBookMarkDao.Properties.StartParaIndex.eq(request.getStartParaIndex()), JDBookMarkDao.Properties.StartOffsetInPara.eq(request.getStartOffsetInPara()), JDBookMarkDao.Properties.Type.eq(1));
        }
        bookMark = fillBookMark(request, bookMark);
        long saveId = bookMarkRepository.insertOrReplace(bookMark);
        syncBookMark(saveId, request.getBookRowId());
        // The callback gets the row id after sync, including -1 when the save returned it.
        onRouterSuccess(request.getCallBack(), saveId);
    }

    @NonNull
    private JDBookMark fillBookMark(SaveBookMarkEvent request, JDBookMark bookMark) {
        if (bookMark == null) {
            bookMark = new JDBookMark();
            bookMark.setBookRowId(request.getBookRowId());
            bookMark.setType(request.getType());
            bookMark.setCreateTime(System.currentTimeMillis());
            bookMark.setUserId(UserManager.getInstance().getPin());
        }

        bookMark.setChapterId(request.getChapterId());
        bookMark.setChapterTitle(request.getChapterTitle());
        bookMark.setChapterIndex(request.getChapterIndex());
        bookMark.setDigest(request.getDigest());
        bookMark.setStartParaIndex(request.getStartParaIndex());
        bookMark.setStartOffsetInPara(request.getStartOffsetInPara());
        bookMark.setPdfPage(request.getPdfPage());
        bookMark.setUpdateAt(System.currentTimeMillis());
        bookMark.setPercent(request.getPercent());
        bookMark.setStartNodePath(request.getStartNodePath());
        bookMark.setMediaTime(request.getMediaTime());
        return bookMark;
    }

    /**
     * A save id of -1 skips sync. An existing sync row for this mark and user is left untouched,
     * so repeated saves of one mark leave a single entry with action 0.
     */
    private void syncBookMark(long bookMarkId, long bookId) {
        if (bookMarkId == -1)
            return;

        BaseRepository<SyncJDBookMark> syncRepository = new SyncBookMarkCache(app);
        SyncJDBookMark syncJDBookMark = syncRepository.findFirstWhere(SyncJDBookMarkDao.Properties.BookMarkRowId.eq(bookMarkId), SyncJDBookMarkDao.Properties.UserId.eq(UserManager.getInstance().getPin()));

        if (syncJDBookMark == null) {
            syncJDBookMark = new SyncJDBookMark();
            syncJDBookMark.setBookRowId(bookId);
            syncJDBookMark.setUserId(UserManager.getInstance().getPin());
            syncJDBookMark.setAction(0);
            syncJDBookMark.setBookMarkRowId(bookMarkId);

            syncRepository.insert(syncJDBookMark);
        }
    }
}
