/*
 * Row-click handler for the notes list. In edit mode a click toggles the row's selection and syncs
 * its checkbox; otherwise the clicked note becomes the activity's currentNote and, for type 1
 * items, opens the note detail screen for a result.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListResultEntity;

class NotesItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesItemClickListener(PersonalCenterNotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (activity.editMode) {
            PersonalCenterNotesListResultEntity.DataBean.ItemsBean item =
                    (PersonalCenterNotesListResultEntity.DataBean.ItemsBean) adapter.getData().get(position);
            // Type 2 rows in edit mode fall through and nothing happens.
            if (item.getItemType() != 2) {
                activity.toggleNoteSelect(item);
                // The checkbox is set from isBeenSelected after the toggle, so it shows the new
                // state without rebinding the row.
                CheckBox cb = view.findViewById(R.id.item_my_notes_list_edit_select_cb);
                cb.setChecked(item.isBeenSelected());
                return;
            }
        } else if (position < 0 || position >= adapter.getItemCount()) {
            return;
        } else {
            // currentNote is replaced for every valid click, whatever the type, though only type 1
            // opens the detail screen.
            activity.currentNote = (PersonalCenterNotesListResultEntity.DataBean.ItemsBean) adapter.getData().get(position);
            if (activity.currentNote.getItemType() == 1) {
                Intent intent = new Intent(activity, PersonalCenterNoteDetailActivity.class);
                intent.putExtra("noteId", activity.currentNote.getId());
                intent.putExtra("ebookId", activity.ebookId);
                intent.putExtra("documnetId", activity.documentId);
                // Request code 20002 identifies this launch when the result comes back to the
                // activity.
                activity.startActivityForResult(intent, 20002);
            }
        }
    }
}
