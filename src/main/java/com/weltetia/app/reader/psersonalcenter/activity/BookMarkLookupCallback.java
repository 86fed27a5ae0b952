/*
 * Receives the result of looking up a book for a note. If the book file is on the device, it
 * builds a bookmark at the note's start position and sends a background request to open the reader
 * there. Otherwise it tells the user to download the book first.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.command.GetJDBookEvent;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;

class BookMarkLookupCallback extends GetJDBookEvent.GetJDBookCallBack {
    final PersonalCenterNoteDetailActivity activity;
    /**
     * The record id is sent as a decimal string in the open request, for example 42 becomes "42".
     */
    final long recordId;

    BookMarkLookupCallback(PersonalCenterNoteDetailActivity personalCenterNoteDetailActivity, LifecycleOwner lifecycleOwner, long recordId) {
        super(lifecycleOwner);
        this.activity = personalCenterNoteDetailActivity;
        this.recordId = recordId;
    }

    @Override
    public void onSuccess(JDBook jDBook) {
        String bookPath;
        // The note can only be opened in the reader when the book file is on the device
        boolean bookExists = jDBook != null && !TextUtils.isEmpty(bookPath = jDBook.getBookPath()) && new File(bookPath).exists();
        if (bookExists) {
            EbookInfoRequest ebookInfoRequest = new EbookInfoRequest("" + this.recordId);
            // The bookmark holds the note's chapter itemref, start paragraph index and offset
            // within that paragraph, so the reader opens where the note begins.
            JDBookMark jDBookMark = new JDBookMark();
            jDBookMark.setChapterId(this.activity.getNoteData().getChapterItemref());
            jDBookMark.setStartParaIndex(this.activity.getNoteData().getFromParaIndex());
            jDBookMark.setStartOffsetInPara(this.activity.getNoteData().getFromOffsetInPara());
            ebookInfoRequest.setBookMark(jDBookMark);
            // This lookup callback is passed on, so the reader callback can reach the activity
            // through it. The activity also serves as the lifecycle owner.
            ebookInfoRequest.setCallBack(new ReaderOpenCallback(this, this.activity));
            Router.executeBackground(ebookInfoRequest);
            return;
        }
        ToastUtils.showToast(BaseApplication.getJDApplication(), "书内查看请先下载书籍");
    }

    @Override
    public void onFail(int code, String msg) {
        // A failed lookup shows the same message as a book that is not downloaded.
        ToastUtils.showToast(BaseApplication.getJDApplication(), "书内查看请先下载书籍");
    }
}
