/*
 * Receives the saved bookmarks for the open book, appends them to the reader's bookMarks list and
 * registers each one with the document view. Success and failure both decrement the reader's
 * pendingLoadCount. The callback that brings the count to zero or below posts message 8 with
 * isMandatory set, after 100 ms. NoteLoadCallback shares this countdown.
 */
package com.jd.read.engine.reader;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.engine.entity.EngineBookMark;
import com.jd.read.engine.jni.BookmarkInfo;
import com.jd.read.engine.util.BookMarkConverter;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.event.main.EngineMarkEvent;

import java.util.List;

class BookmarkLoadCallback extends EngineMarkEvent.Callback {

    final ReaderEngine reader;

    BookmarkLoadCallback(ReaderEngine reader, LifecycleOwner owner) {
        super(owner);
        this.reader = reader;
    }

    @Override
    public void onSuccess(List<JDBookMark> list) {
        if (list != null && list.size() > 0) {
            // Conversion is given the activity's book row ID, which ties each engine bookmark to
            // the current book.
            List<EngineBookMark> engineMarks = BookMarkConverter.toEngineBookMarks(list, reader.activity.getBookRowId());
            synchronized (reader) {
                // Only the list append runs under the reader's lock; the document view calls below
                // run outside it.
                reader.bookMarks.addAll(engineMarks);
            }
            for (EngineBookMark bookMark : engineMarks) {
                BookmarkInfo bookmark = BookMarkConverter.toBookmarkInfo(bookMark);
                reader.docView.addManualBookmark(bookmark);
            }
        }
        reader.pendingLoadCount--;
        // Testing for zero or below, rather than exactly zero, still fires the message if the
        // count has already dropped below zero.
        if (reader.pendingLoadCount <= 0) {
            Bundle data = new Bundle();
            data.putBoolean("isMandatory", true);
            reader.postMessage(8, data, 100);
        }
    }

    @Override
    public void onFail(int code, String errMsg) {
        // A failed load counts down too, so it cannot hold back the completion message.
        reader.pendingLoadCount--;
        if (reader.pendingLoadCount <= 0) {
            Bundle data = new Bundle();
            data.putBoolean("isMandatory", true);
            reader.postMessage(8, data, 100);
        }
    }
}
