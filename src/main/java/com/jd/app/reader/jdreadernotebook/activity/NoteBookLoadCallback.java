/*
 * Receives a notebook loaded for the editor and shows it in NoteBookCreateActivity.
 */
package com.jd.app.reader.jdreadernotebook.activity;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.jdreadernotebook.event.GetNoteBookEvent;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;

class NoteBookLoadCallback extends GetNoteBookEvent.GetNoteBookCallback {
    final NoteBookCreateActivity activity;

    NoteBookLoadCallback(NoteBookCreateActivity activity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(NoteBook noteBook) {
        // The notebook is stored before it is shown so the next save compares the input against
        // it.
        activity.noteBook = noteBook;
        activity.showNoteBook(noteBook);
    }

    /**
     * Failures are ignored; the fields and the stored notebook stay as they were.
     */
    @Override
    public void onFail(int code, String errorMsg) {

    }
}
