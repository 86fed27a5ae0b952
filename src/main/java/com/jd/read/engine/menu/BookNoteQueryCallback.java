/*
 * Receives the result of a note query and puts it into the note fragment's header count, adapter,
 * empty view and bottom menu, all reached through that fragment's fields. On success the raw notes
 * are kept in exportNotes for export, then converted to engine notes for the book, sorted and
 * counted. On failure the adapter data is cleared. resetState is passed on to the adapter unless
 * the list turns out empty.
 */
package com.jd.read.engine.menu;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.engine.entity.EngineBookNote;
import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.util.BookMarkConverter;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.router.event.note.BookNoteQueryRequest;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class BookNoteQueryCallback extends BookNoteQueryRequest.Callback {
    final EpubBookNoteFragment fragment;
    final boolean resetState;

    BookNoteQueryCallback(EpubBookNoteFragment epubBookNoteFragment, LifecycleOwner lifecycleOwner, boolean resetState) {
        super(lifecycleOwner);
        this.fragment = epubBookNoteFragment;
        this.resetState = resetState;
    }

    @Override
    public void onSuccess(List<JDBookNote> notes) {
        // The whole update is skipped while the activity is missing or finishing, or before the
        // fragment has its adapter.
        if (fragment.readerActivity != null && !fragment.readerActivity.isFinishingOrDestroyed() && fragment.noteAdapter != null) {
            ReaderEngine readerEngine = fragment.readerActivity.getReadViewManager();
            // The engine is fetched only to check that it exists; without it nothing is updated.
            if (readerEngine == null) {
                return;
            }

            // A null result counts as no notes, so exportNotes and the bottom menu get an empty
            // list rather than null.
            if (notes == null) {
                notes = new ArrayList<>();
            }
            fragment.exportNotes = notes;
            List<EngineBookNote> engineBookNoteList = BookMarkConverter.toEngineBookNotes(notes, fragment.readerActivity.getBookRowId());
            fragment.sortNotes(engineBookNoteList);
            int noteCount = CollectionUtils.isEmptyCollection(engineBookNoteList) ? 0 : engineBookNoteList.size();
            fragment.headerNum.setText("共" + noteCount + "条笔记");
            // With no notes, edit mode is left and the adapter is always reset (true), whatever
            // resetState says. With 3 notes the header reads "共3条笔记" and resetState is passed
            // through unchanged.
            if (noteCount <= 0) {
                fragment.setEditMode(false);
                fragment.noteAdapter.setNotes(engineBookNoteList,true);
            } else {
                fragment.noteAdapter.setNotes(engineBookNoteList, resetState);
            }
            // The empty layout shows exactly when the adapter ends up with no items.
            fragment.nullLayout.setVisibility(fragment.noteAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            fragment.bottomMenu.setNotes(fragment.exportNotes);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        // The adapter is cleared first, so the visibility check below reads the cleared count.
        fragment.noteAdapter.setData(null);
        fragment.nullLayout.setVisibility(fragment.noteAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }
}
