/*
 * Looks up the current user's bookmarks in one book and returns the matching list through the
 * event's callback. The book row id condition always leads, and type and user pin always follow.
 * Chapter id, paragraph index, offset in paragraph and PDF page are added only when the event
 * supplies them; an empty chapter id or -1 means that field is not filtered.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookMarkRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.main.EngineMarkEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

@Route(path = "/main/GetEngineMarkEvent")
public class GetEngineMarkAction extends BaseDataAction<EngineMarkEvent> {
    @Override
    public void doAction(EngineMarkEvent event) {
        BaseRepository<JDBookMark> repository = new BookMarkRepository(app);
        List<WhereCondition> books = new ArrayList<>();
        // Kept out of the list because repository.query takes a leading condition plus an array,
        // which the list below is turned into.
        WhereCondition rowIdCondition = JDBookMarkDao.Properties.BookRowId.eq(event.getBookRowId());
        books.add(JDBookMarkDao.Properties.Type.eq(event.getType()));
        books.add(JDBookMarkDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        String chapterId = event.getChapterId();
        if (!TextUtils.isEmpty(chapterId)) {
            books.add(JDBookMarkDao.Properties.ChapterId.eq(chapterId));
        }
        int startParaIndex = event.getStartParaIndex();
        // -1 means not set: a PDF mark with startParaIndex -1 and pdfPage 5 is filtered on page 5
        // only.
        if (startParaIndex != -1) {
            books.add(JDBookMarkDao.Properties.StartParaIndex.eq(startParaIndex));
        }
        int startOffsetInPara = event.getStartOffsetInPara();
        if (startOffsetInPara != -1) {
            books.add(JDBookMarkDao.Properties.StartOffsetInPara.eq(startOffsetInPara));
        }
        int pdfPage = event.getPdfPage();
        if (pdfPage != -1) {
            books.add(JDBookMarkDao.Properties.PdfPage.eq(pdfPage));
        }
        List<JDBookMark> bookMarkList = repository.query(rowIdCondition, books.toArray(new WhereCondition[books.size()]));
        // The result goes to the success callback whatever its size; there is no failure path
        // here.
        onRouterSuccess(event.getCallBack(), bookMarkList);
    }
}
