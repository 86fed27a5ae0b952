/*
 * Toggles the red colour filter: selects NOTE_COLORS[0] and reports its notes, or clears the
 * choice and reports all notes. It then updates the views and hides the popup.
 */
package com.jd.read.engine.ui;

import android.view.View;

import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;

import java.util.List;

class RedTagClickListener implements View.OnClickListener {

    final NoteColorFilterView owner;

    RedTagClickListener(NoteColorFilterView noteColorFilterView) {
        super();
        this.owner = noteColorFilterView;
    }

    @Override
    public void onClick(View view) {
        List<JDBookNote> data=null;
        // Clicking red while red is already chosen turns the filter off instead of selecting red
        // again.
        if (this.owner.selectedColor == JDBookNoteTag.NOTE_COLORS[0]) {
            this.owner.selectedColor = 0;
            data = this.owner.allNotes;
        } else {
            this.owner.selectedColor = JDBookNoteTag.NOTE_COLORS[0];
            data = this.owner.notesByColor.get(Integer.valueOf(this.owner.selectedColor));
        }
        if(this.owner.filterListener != null){
            this.owner.filterListener.onFilter(data);
        }

        this.owner.updateSelection(this.owner.selectedColor);
        this.owner.hideWithAnimation();
    }
}
