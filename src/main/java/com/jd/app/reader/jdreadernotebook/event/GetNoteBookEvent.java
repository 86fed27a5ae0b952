/*
 * Router event asking GetNoteBookAction for the note with the given client id, matched through the
 * path tag. The nested callback receives the NoteBook and passes its LifecycleOwner to
 * RouterCallBack.
 */
package com.jd.app.reader.jdreadernotebook.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class GetNoteBookEvent extends RouterEvent {

    private String bookId;

    public GetNoteBookEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }


    @Override
    public String getTag() {
        return "/notebook/getNoteBookEntity";
    }

    public static abstract class GetNoteBookCallback extends RouterCallBack<NoteBook> {
        public GetNoteBookCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
