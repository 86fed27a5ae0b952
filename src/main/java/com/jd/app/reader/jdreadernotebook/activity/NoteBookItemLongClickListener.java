/*
 * Opens the delete confirmation for a long-pressed row.
 */
package com.jd.app.reader.jdreadernotebook.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class NoteBookItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    final NoteBookListActivity activity;

    NoteBookItemLongClickListener(NoteBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        activity.showDeleteDialog(position);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
