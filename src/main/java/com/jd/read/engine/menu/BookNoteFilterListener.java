/*
 * Rebuilds the notes fragment's list each time the color filter changes. The filtered JDBookNote
 * list is converted against the engine's current chapter, the header count text is rewritten, and
 * the adapter is refilled without leaving edit mode.
 */
package com.jd.read.engine.menu;

import com.jd.read.engine.entity.EngineBookNote;
import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.ui.NoteColorFilterView;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.jd.read.engine.util.BookMarkConverter;

import java.util.List;

/**
 * Called whenever the color-filter selection changes, with the
 * new list of JDBookNote to display.
 */
class BookNoteFilterListener implements NoteColorFilterView.NoteFilterListener {

    final EpubBookNoteFragment fragment;

    BookNoteFilterListener(EpubBookNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilter(List<JDBookNote> jdNotes) {
        ReaderEngine engine = fragment.readerActivity.getReadViewManager();
        // Without a reader engine there is no chapter to convert against, so the filter result is
        // dropped and the list stays as it was.
        if (engine == null) {
            return;
        }
        int chapterIndex = engine.getCurrentChapter();
        List<EngineBookNote> notes = BookMarkConverter.toEngineNotes(jdNotes, chapterIndex);
        // When isEmptyCollection reports the converted list empty, the header shows 0 rather than
        // calling size().
        int count = CollectionUtils.isEmptyCollection(notes) ? 0 : notes.size();
        fragment.headerNum.setText("共" + count + "条笔记");
        // In edit mode, setEditing(true) is called again after setData and the fragment's
        // selection state is refreshed against the new data.
        if (fragment.noteAdapter.isEditing()) {
            fragment.noteAdapter.setData(notes);
            fragment.noteAdapter.setEditing(true);
            fragment.updateSelectionState();
        } else {
            fragment.noteAdapter.setData(notes);
        }
    }
}
