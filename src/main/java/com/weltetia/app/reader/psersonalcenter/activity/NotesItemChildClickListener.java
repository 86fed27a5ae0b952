/*
 * Handles taps on a child view inside a notes-list row. Only the row's selection checkbox reacts:
 * it toggles that note's selection on the activity, except for items of type 2.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListResultEntity;

class NotesItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesItemChildClickListener(PersonalCenterNotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on any other child view of the row are ignored.
        if (view.getId() == R.id.item_my_notes_list_edit_select_cb) {
            PersonalCenterNotesListResultEntity.DataBean.ItemsBean item =
                    (PersonalCenterNotesListResultEntity.DataBean.ItemsBean) adapter.getData().get(position);
            // Type 2 items cannot be selected, so their checkbox tap does nothing.
            if (item.getItemType() == 2) {
                return;
            }
            activity.toggleNoteSelect(item);
        }
    }
}
