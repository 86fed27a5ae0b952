/*
 * Each click flips the note list between chapter and time ordering and saves the new mode in
 * shared preferences. It then sorts a copy of the adapter's current notes and hands that copy back
 * to the adapter.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class BookNoteSortClickListener implements View.OnClickListener {
    final EpubBookNoteFragment fragment;

    BookNoteSortClickListener(EpubBookNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // While the filter menu is open, the click only closes it, and the sort mode stays
        // unchanged.
        if (fragment.bottomMenu != null && fragment.bottomMenu.isShowing()) {
            fragment.bottomMenu.hideWithAnimation();
            return;
        }
        fragment.loadNotes(false);
        // Chapter mode switches to time mode, and any other mode switches to chapter mode, so the
        // two modes alternate; the header label is set to match.
        if (fragment.sortMode == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE) {
            fragment.sortMode = JDBookNoteTag.NOTE_SORT_TIME_MODE;
            fragment.headerOrder.setText("\u6309\u65f6\u95f4");
        } else {
            fragment.headerOrder.setText("\u6309\u7ae0\u8282");
            fragment.sortMode = JDBookNoteTag.NOTE_SORT_CHAPTER_MODE;
        }
        // The new mode is stored under the note sort preference key before the list is re-sorted.
        SpUtils.put(fragment.context, SpKey.READER_NOTE_SORT, fragment.sortMode);
        List noteList = fragment.noteAdapter.getData();
        if (!CollectionUtils.isEmptyCollection(noteList)) {
            // The sort runs on a new list that is then passed to setData; a null or empty list
            // skips sorting and the adapter is left as is.
            ArrayList sortedList = new ArrayList<>(noteList);
            fragment.sortNotes(sortedList);
            fragment.noteAdapter.setData(sortedList);
        }
    }
}
