/*
 * Receives every saved note for the open book and gives each one a fresh ID from the reader. The
 * note is stored in bookNotes under that ID and added to the document view together with the
 * drawable directory path. It then joins the pendingLoadCount countdown shared with
 * BookmarkLoadCallback.
 */
package com.jd.read.engine.reader;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.engine.entity.EngineBookNote;
import com.jd.read.engine.util.BookMarkConverter;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.router.event.main.EngineNoteEvent;

import java.util.List;

class NoteLoadCallback extends EngineNoteEvent.Callback {

    final ReaderEngine reader;

    NoteLoadCallback(ReaderEngine reader, LifecycleOwner owner) {
        super(owner);
        this.reader = reader;
    }

    @Override
    public void onSuccess(List<JDBookNote> list) {
        // The drawable directory is looked up once and passed with every note added below.
        String drawableDir = StoragePaths.getDrawableDir();
        List<EngineBookNote> engineNotes = BookMarkConverter.toEngineBookNotes(list, reader.activity.getBookRowId());
        if (engineNotes != null && engineNotes.size() > 0) {
            for (EngineBookNote note : engineNotes) {
                // The ID comes from reader.generateId, not from the stored note. The same key
                // therefore links the bookNotes entry to the note info handed to the document
                // view.
                int noteId = reader.generateId();
                reader.bookNotes.put(noteId, note);
                reader.docView.addBookNote(BookMarkConverter.toNoteInfo(noteId, note), drawableDir);
            }
        }
        // Success and failure both count down pendingLoadCount. Whichever load finishes last posts
        // message 8 with isMandatory after 100 ms.
        reader.pendingLoadCount--;
        if (reader.pendingLoadCount <= 0) {
            Bundle data = new Bundle();
            data.putBoolean("isMandatory", true);
            reader.postMessage(8, data, 100);
        }
    }

    @Override
    public void onFail(int code, String errMsg) {
        // A failed load still counts down, so it cannot hold back the completion message posted by
        // the last finished load.
        reader.pendingLoadCount--;
        if (reader.pendingLoadCount <= 0) {
            Bundle data = new Bundle();
            data.putBoolean("isMandatory", true);
            reader.postMessage(8, data, 100);
        }
    }
}
