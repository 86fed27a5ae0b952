/*
 * Handles taps on bookmark rows: in edit mode a tap toggles that row's selection, otherwise it
 * jumps to the mark's PDF page and then closes the drawer.
 */
package com.weltetia.app.reader.pdf.menu;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;

class BookMarkItemClickListener implements AdapterView.OnItemClickListener {
    final PDFBookMarkFragment fragment;

    BookMarkItemClickListener(PDFBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (fragment.adapter.isEditMode()) {
            fragment.adapter.toggleSelection(position, fragment.adapter.getItem(position));
            // The selection UI is refreshed after each toggle, and the return keeps edit-mode taps
            // from navigating.
            fragment.updateSelectionState();
            return;
        }
        JDBookMark jDBookMark = fragment.adapter.getItem(position);
        fragment.activity.jumpToPage(jDBookMark.getPdfPage());
        // The drawer closes 200 ms later on the main thread, after the page jump has been
        // requested.
        new Handler(Looper.getMainLooper()).postDelayed(new BookMarkCloseDrawerTask(this), 200);
    }
}
