/*
 * Handles taps on rows of the notes list, whose positions include header views. In edit mode a tap
 * toggles that note's selection and refreshes the fragment's selection state. Otherwise the note
 * becomes a BookmarkInfo posted to the reader engine as message 2, and a main-thread task runs 200
 * ms later.
 */
package com.jd.read.engine.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.jd.read.engine.entity.EngineBookNote;
import com.jd.read.engine.jni.BookmarkInfo;
import com.jd.read.engine.util.BookMarkConverter;

/**
 * normal mode: navigate to the note position in the book.
 * edit mode:   toggle the selection checkbox of the clicked item.
 */
class BookNoteItemClickListener implements AdapterView.OnItemClickListener {

    final EpubBookNoteFragment fragment;

    BookNoteItemClickListener(EpubBookNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count in position; with one header, position 3 is adapter item 2, and a tap
        // on the header gives -1 and is ignored.
        int itemIndex = position - fragment.listView.getHeaderViewsCount();
        if (itemIndex < 0) {
            return;
        }
        if (fragment.noteAdapter.isEditing()) {
            EngineBookNote note = (EngineBookNote) fragment.noteAdapter.getItem(itemIndex);
            fragment.noteAdapter.toggleSelection(itemIndex, note);
            fragment.updateSelectionState();
        } else {
            EngineBookNote note = (EngineBookNote) fragment.noteAdapter.getItem(itemIndex);
            BookmarkInfo bookmarkInfo = BookMarkConverter.toBookmarkInfo(0, note);
            Bundle extras = new Bundle();
            fragment.readerActivity.getReadViewManager().postMessage(2, extras, bookmarkInfo);
            // DelayedBookmarkResetTask calls setDrawerOpen(false) on the reader activity once the
            // 200 ms delay has passed.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedBookmarkResetTask(this), 200L);
        }
    }
}
