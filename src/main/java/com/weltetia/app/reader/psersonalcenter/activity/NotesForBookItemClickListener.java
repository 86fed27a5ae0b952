/*
 * Opens the notes list for a tapped book. It stores the tapped item on the activity as
 * selectedItem, then starts PersonalCenterNotesListActivity for a result, carrying the book's id,
 * name, author and document id.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListForBooksResultEntity;

class NotesForBookItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final PersonalCenterNotesListForBookActivity activity;

    NotesForBookItemClickListener(PersonalCenterNotesListForBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds raw items, so the entry at the tapped position is cast to the per-book
        // item type.
        activity.selectedItem = (PersonalCenterNotesListForBooksResultEntity.DataBean.ItemsBean) (adapter.getData().get(position));
        Intent intent = new Intent(activity, PersonalCenterNotesListActivity.class);
        intent.putExtra("ebookId", activity.selectedItem.getEbookId());
        intent.putExtra("ebookName", activity.selectedItem.getName());
        intent.putExtra("ebookAutor", activity.selectedItem.getAuthor());
        // The receiving activity must read these exact key strings.
        intent.putExtra("documnetId", activity.selectedItem.getDocumentId());
        // Request code 20001 identifies this launch when the result comes back to the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 20001);
    }
}
