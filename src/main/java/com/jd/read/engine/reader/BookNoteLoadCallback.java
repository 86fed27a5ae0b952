/*
 * Resolves the single book note for one bookmark ID and stores it in the reader's bookNotes map
 * under that ID. Each map change happens while holding the reader's monitor. A failed load is
 * ignored and leaves the map as it was.
 */
package com.jd.read.engine.reader;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.engine.entity.EngineBookNote;
import com.jd.read.engine.jni.BookmarkInfo;
import com.jd.read.engine.util.BookMarkConverter;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.router.event.main.EngineNoteEvent;

import java.util.List;

class BookNoteLoadCallback extends EngineNoteEvent.Callback {

    final ReaderEngine reader;
    final BookmarkInfo bookmark;

    BookNoteLoadCallback(ReaderEngine reader, LifecycleOwner owner, BookmarkInfo bookmark) {
        super(owner);
        this.reader = reader;
        this.bookmark = bookmark;
    }

    @Override
    public void onSuccess(List<JDBookNote> list) {
        // Anything other than exactly one note counts as no match: null, empty or several. Any
        // existing entry for this bookmark ID is then removed.
        if (list == null || list.size() != 1) {
            synchronized (reader) {
                reader.bookNotes.remove(Integer.valueOf(bookmark.iId));
            }
            return;
        }
        List<EngineBookNote> bookNotes = BookMarkConverter.toEngineBookNotes(list, reader.activity.getBookRowId());
        synchronized (reader) {
            // Only the first converted note is used, since the list passed in held exactly one
            // note.
            EngineBookNote bookNote = bookNotes.get(0);
            reader.bookNotes.put(bookmark.iId, bookNote);
        }
    }

    @Override
    public void onFail(int code, String errMsg) {

    }
}
