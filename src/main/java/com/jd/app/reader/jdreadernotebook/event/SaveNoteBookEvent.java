/*
 * Router event carrying the note for SaveNoteBookAction, matched by tag. It defines no callback
 * type, and that action reports only by posting a BookEvent.
 */
package com.jd.app.reader.jdreadernotebook.event;

import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.router.data.RouterEvent;

public class SaveNoteBookEvent extends RouterEvent {

    private NoteBook noteBook;

    public SaveNoteBookEvent(NoteBook noteBook) {
        this.noteBook = noteBook;
    }

    public NoteBook getNoteBook() {
        return noteBook;
    }


    @Override
    public String getTag() {
        return "/notebook/saveNoteBookEntity";
    }
}
