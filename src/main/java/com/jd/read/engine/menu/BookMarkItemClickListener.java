/*
 * Handles a tap on a bookmark row. In edit mode it toggles that row's selection and refreshes the
 * fragment's selection UI. Otherwise it converts the bookmark to a BookmarkInfo and posts it to
 * the read view manager with message code 2 and an empty bundle. It then closes the drawer 200 ms
 * later on the main thread through BookMarkItemRunnable.
 */
package com.jd.read.engine.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.jd.read.engine.entity.EngineBookMark;
import com.jd.read.engine.jni.BookmarkInfo;
import com.jd.read.engine.util.BookMarkConverter;

class BookMarkItemClickListener implements AdapterView.OnItemClickListener {
    final EpubBookMarkFragment fragment;

    BookMarkItemClickListener(EpubBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.adapter.isEditMode()) {
            EngineBookMark mark = (EngineBookMark) fragment.adapter.getItem(position);
            fragment.adapter.toggleSelection(position, mark);
            fragment.updateSelectionUi();
        } else {
            EngineBookMark mark = (EngineBookMark) fragment.adapter.getItem(position);
            BookmarkInfo info = BookMarkConverter.toBookmarkInfo(mark);
            Bundle bundle = new Bundle();
            // The navigation message is posted before the drawer close is scheduled, so the close
            // follows the jump request.
            fragment.readerActivity.getReadViewManager().postMessage(2, bundle, info);

            // Close the drawer after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(
                    new BookMarkItemRunnable(this),
                    200L
            );
        }
    }
}
