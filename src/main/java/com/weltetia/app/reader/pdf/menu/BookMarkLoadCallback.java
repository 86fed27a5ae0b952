/*
 * Receives the loaded bookmark list, tags each mark with the chapter index of its PDF page, sorts
 * it in the fragment's current order and shows it in the adapter, header count and empty view. The
 * same list then goes to the activity's bookmark manager.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.event.main.EngineMarkEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.List;

class BookMarkLoadCallback extends EngineMarkEvent.Callback {
    final PDFBookMarkFragment fragment;

    BookMarkLoadCallback(PDFBookMarkFragment fragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    public void onSuccess(List<JDBookMark> list) {
        // Nothing is updated when the fragment no longer has its activity or adapter.
        if (fragment.activity != null && fragment.adapter != null) {
            if (!CollectionUtils.isEmptyCollection(list)) {
                for (JDBookMark jDBookMark : list) {
                    jDBookMark.setChapterIndex(fragment.activity.getChapterIndex(jDBookMark.getPdfPage()));
                }
            }
            // Sorting happens after chapter indexes are assigned and before the adapter receives
            // the list.
            fragment.sortMarks(list);
            fragment.adapter.setData(list);
            // The header reads "共N个书签" (N bookmarks in total), with N taken from the adapter after
            // setData.
            fragment.headerNumView.setText("共" + fragment.adapter.getCount() + "个书签");
            // The empty view shows only when there are no marks.
            fragment.nullLayout.setVisibility(fragment.adapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
            fragment.activity.getBookMarkManager().onBookMarksLoaded(list);
        }
    }

    public void onFail(int code, String message) {
        // On failure only the empty view is refreshed, from whatever the adapter already holds.
        fragment.nullLayout.setVisibility(fragment.adapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
    }
}
