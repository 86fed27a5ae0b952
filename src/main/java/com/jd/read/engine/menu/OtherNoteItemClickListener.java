/*
 * Opens the note detail screen for a tapped note. The bundle carries the note id, the book's
 * server id parsed as a long, and isOtherNote set to true.
 */
package com.jd.read.engine.menu;

import android.os.Bundle;
import android.view.View;

import com.jd.read.engine.entity.OtherNote;
import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

import java.util.List;

class OtherNoteItemClickListener implements JdBaseRecyclerAdapter.OnItemClickListener {
    final ReaderOtherNotesFragment fragment;
    final List noteList;

    OtherNoteItemClickListener(ReaderOtherNotesFragment fragment, List noteList) {
        this.fragment = fragment;
        this.noteList = noteList;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the list given at construction, so that list must match the
        // adapter's data, and each item must be an OtherNote.
        Object item = noteList.get(position);
        OtherNote otherNote = (OtherNote) item;
        Bundle bundle = new Bundle();
        bundle.putLong("noteId", otherNote.getId());
        // Long.parseLong throws NumberFormatException if the server id string is not a number.
        bundle.putLong("ebookId", Long.parseLong(fragment.readerActivity.getBookServerId()));
        bundle.putBoolean("isOtherNote", true);
        ActivityRouter.startActivityWithBundle(fragment.readerActivity, ActivityTag.JD_PERSONALCENTER_NOTEDETAIL_ACTIVITY, bundle);
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }
}
