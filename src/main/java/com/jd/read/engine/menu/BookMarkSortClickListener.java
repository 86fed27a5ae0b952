/*
 * Flips the bookmark list between chapter order and time order on click. It leaves edit mode,
 * swaps sortMode and the header label, saves the new mode in shared preferences under
 * READER_MARK_SORT, and re-sorts the data the adapter already holds.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class BookMarkSortClickListener implements android.view.View.OnClickListener {
    final EpubBookMarkFragment bookMarkFragment;

    BookMarkSortClickListener(EpubBookMarkFragment fragment) {
        bookMarkFragment = fragment;
    }

    public void onClick(View view) {
        bookMarkFragment.applyEditMode(false);
        // Any mode other than chapter mode switches to chapter mode; the label always names the
        // mode now in force.
        if (bookMarkFragment.sortMode == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE) {
            bookMarkFragment.sortMode = JDBookNoteTag.NOTE_SORT_TIME_MODE;
            bookMarkFragment.headerOrderView.setText("按时间");
        } else {
            bookMarkFragment.headerOrderView.setText("按章节");
            bookMarkFragment.sortMode = JDBookNoteTag.NOTE_SORT_CHAPTER_MODE;
        }
        SpUtils.putInt(bookMarkFragment.context, SpKey.READER_MARK_SORT, bookMarkFragment.sortMode);
        List data = bookMarkFragment.adapter.getData();
        // A null or empty list is skipped; otherwise sorting works on a new list, which then
        // becomes the adapter's data.
        if (!CollectionUtils.isEmptyCollection(data)) {
            ArrayList sorted = new ArrayList(data);
            bookMarkFragment.sortBookMarks(sorted);
            bookMarkFragment.adapter.setData(sorted);
        }
    }
}
