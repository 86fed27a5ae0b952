/*
 * Router event carrying the client id of the note to delete; its tag matches
 * DeleteNoteBookAction's route path. Its callback type takes a NoteBook, while that action's
 * success payload is null.
 */
package com.jd.app.reader.jdreadernotebook.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class DeleteNoteBookEvent extends RouterEvent {

    private String bookId;

    public DeleteNoteBookEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    @Override
    public String getTag() {
        return "/notebook/DeleteNoteBookEvent";
    }

    public static abstract class DeleteNoteBookCallback extends RouterCallBack<NoteBook> {
        public DeleteNoteBookCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
