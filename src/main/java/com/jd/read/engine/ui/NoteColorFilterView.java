/*
 * Popup of four colour views that filters book notes by colour. setNotes groups the notes into
 * notesByColor and labels each view with its count. The four tag click listeners read and write
 * selectedColor, look up the matching list (or allNotes when a choice is cleared), pass it to
 * filterListener and call updateSelection. setNotes must run before clicks so that the map and
 * allNotes are filled.
 */
package com.jd.read.engine.ui;

import android.view.ViewGroup;

import com.jd.app.reader.menu.ui.NoteColorPopupBase;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.tools.base.CoreActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteColorFilterView extends NoteColorPopupBase{
    /**
     * Currently chosen NOTE_COLORS value, or 0 when no colour filter is active; read and written
     * by the tag click listeners.
     */
    int selectedColor;
    /**
     * Notes keyed by their NOTE_COLORS value, rebuilt on every setNotes call.
     */
    Map<Integer, List<JDBookNote>> notesByColor = new HashMap<>();
    NoteColorFilterView.NoteFilterListener filterListener;
    /**
     * Unfiltered list from setNotes, sent to the listener when a chosen colour is clicked again;
     * it may be null.
     */
    List<JDBookNote> allNotes;

    public NoteColorFilterView(CoreActivity activity, ViewGroup root){
        super(activity, root);
        bindClickListeners();
    }

    private void bindClickListeners(){
        redView.setOnClickListener(new RedTagClickListener(this));
        yellowView.setOnClickListener(new YellowTagClickListener(this));
        greenView.setOnClickListener(new GreenTagClickListener(this));
        blueView.setOnClickListener(new BlueTagClickListener(this));
    }

    /**
     * Marks each colour view as selected only when color equals that view's NOTE_COLORS entry.
     */
    void updateSelection(int color){
        redView.setSelected(color == JDBookNoteTag.NOTE_COLORS[0]);
        yellowView.setSelected(color == JDBookNoteTag.NOTE_COLORS[1]);
        greenView.setSelected(color == JDBookNoteTag.NOTE_COLORS[2]);
        blueView.setSelected(color == JDBookNoteTag.NOTE_COLORS[3]);
    }

    public void setFilterListener(NoteColorFilterView.NoteFilterListener listener) {
        this.filterListener = listener;
    }

    /**
     * Drops the colour filter: no colour is selected and every colour view is deselected.
     */
    public void reset() {
        selectedColor = 0;
        updateSelection(0);
    }

    /**
     * Rebuilds the grouping from scratch, then enables a view only if it has at least one note and
     * shows that view's count. For example, three red notes leave the red view enabled with the
     * text 3条笔记.
     */
    public void setNotes(List<JDBookNote> pBookNotes){
        this.allNotes = pBookNotes;
        notesByColor.clear();
        int i;
        List<JDBookNote> notes=null;
        if(pBookNotes != null){
            for(JDBookNote bookNote : pBookNotes){
                // getColorType turns the note's colour into an index into NOTE_COLORS. For
                // example, index 2 files the note under NOTE_COLORS[2], which greenView shows.
                i = JDBookNoteTag.getColorType(bookNote.getNoteColor());
                notes = notesByColor.get(Integer.valueOf(JDBookNoteTag.NOTE_COLORS[i]));
                // The first note of a colour creates that colour's list, so colours without notes
                // stay absent from the map rather than mapping to an empty list.
                if(notes == null){
                    notes = new ArrayList<>();
                    notesByColor.put(Integer.valueOf(JDBookNoteTag.NOTE_COLORS[i]), notes);
                }
                notes.add(bookNote);
            }
        }
        List red = this.notesByColor.get(Integer.valueOf(JDBookNoteTag.NOTE_COLORS[0]));
        List yellow = this.notesByColor.get(Integer.valueOf(JDBookNoteTag.NOTE_COLORS[1]));
        List green = this.notesByColor.get(Integer.valueOf(JDBookNoteTag.NOTE_COLORS[2]));
        List blue = this.notesByColor.get(Integer.valueOf(JDBookNoteTag.NOTE_COLORS[3]));
        this.redView.setSelected(false);
        String text=null;
        this.redView.setEnabled((red != null)&&(red.size() > 0));
        if(red == null){
            text="0条笔记";
        }else{
            text= red.size()+"条笔记";
        }
        this.redView.setText(text);
        this.yellowView.setSelected(false);
        this.yellowView.setEnabled((yellow != null)&&(yellow.size() > 0));
        if(yellow == null){
            text = "0条笔记";
        }else{
            text= yellow.size() + "条笔记";
        }
        this.yellowView.setText(text);
        this.greenView.setSelected(false);
        this.greenView.setEnabled((green != null)&&(green.size() > 0));
        if(green == null){
            text = "0条笔记";
        }else{
            text = green.size() + "条笔记";
        }
        this.greenView.setText(text);
        this.blueView.setSelected(false);
        this.blueView.setEnabled((blue != null)&&(blue.size() > 0));
        if(blue != null){
            text = blue.size()+"条笔记";
        }else{
            text = "0条笔记";
        }
        this.blueView.setText(text);
    }


    public static interface NoteFilterListener{
        public abstract void onFilter(List<JDBookNote> notes);
    }
}
