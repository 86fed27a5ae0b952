/*
 * Switches to edit mode on a long press of any row. It returns true in both modes, which consumes
 * the press so the list does not also deliver an item click.
 */
package com.jd.read.engine.menu;

import android.view.View;
import android.widget.AdapterView;

class BookMarkItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final EpubBookMarkFragment fragment;

    BookMarkItemLongClickListener(EpubBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!fragment.adapter.isEditMode()) {
            fragment.applyEditMode(true);
        }
        return true;
    }
}
