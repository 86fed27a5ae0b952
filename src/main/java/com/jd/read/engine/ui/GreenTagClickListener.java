/*
 * Toggles the green colour filter: selects NOTE_COLORS[2] and reports its notes, or clears the
 * choice and reports every note, then redraws the selection and hides the popup.
 */
package com.jd.read.engine.ui;

import android.view.View;

import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;

import java.util.List;

class GreenTagClickListener implements View.OnClickListener {

    final NoteColorFilterView owner;

    GreenTagClickListener(NoteColorFilterView noteColorFilterView) {
        super();
        this.owner = noteColorFilterView;
    }

    @Override
    public void onClick(View view){
        List<JDBookNote> notes = null;
        if(this.owner.selectedColor == JDBookNoteTag.NOTE_COLORS[2]){
            this.owner.selectedColor = 0;
            notes = this.owner.allNotes;
        } else {
            this.owner.selectedColor = JDBookNoteTag.NOTE_COLORS[2];
            // The map holds no key for a colour that setNotes found no notes of, so onFilter
            // receives null in that case.
            notes = this.owner.notesByColor.get(Integer.valueOf(this.owner.selectedColor));
        }
        if(this.owner.filterListener != null){
            this.owner.filterListener.onFilter(notes);
        }
        this.owner.updateSelection(this.owner.selectedColor);
        this.owner.hideWithAnimation();
    }
}
