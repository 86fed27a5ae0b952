/*
 * Flips bookmark order between chapter and time, updates the header label, saves the mode under
 * the mark-sort key and re-sorts what the adapter holds. Edit mode is left before anything else
 * changes.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class SortToggleClickListener implements View.OnClickListener {
    final PDFBookMarkFragment fragment;

    SortToggleClickListener(PDFBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.setEditMode(false);
        // Any mode other than chapter switches to chapter, so each click ends on one of the two
        // modes.
        if (fragment.sortMode == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE) {
            fragment.sortMode = JDBookNoteTag.NOTE_SORT_TIME_MODE;
            // The label names the mode now active: "按时间" by time, "按章节" by chapter.
            fragment.headerOrderView.setText("按时间");
        } else {
            fragment.headerOrderView.setText("按章节");
            fragment.sortMode = JDBookNoteTag.NOTE_SORT_CHAPTER_MODE;
        }
        SpUtils.putInt(fragment.context, SpKey.READER_MARK_SORT, fragment.sortMode);
        List marks = fragment.adapter.getData();
        if (!CollectionUtils.isEmptyCollection(marks)) {
            // The sort runs on a copy handed to the adapter, leaving the list from getData
            // unchanged; an empty list is not re-sorted.
            ArrayList arrayList = new ArrayList(marks);
            fragment.sortMarks(arrayList);
            fragment.adapter.setData(arrayList);
        }
    }
}
