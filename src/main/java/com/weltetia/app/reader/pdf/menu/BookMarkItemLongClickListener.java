/*
 * Long-press on a bookmark row switches the list into edit mode if it is not editing already.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;
import android.widget.AdapterView;

class BookMarkItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PDFBookMarkFragment fragment;

    BookMarkItemLongClickListener(PDFBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!fragment.adapter.isEditMode()) {
            fragment.setEditMode(true);
        }
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
