/*
 * Handles the confirm button of the note deletion dialog. It collects the ids of the notes
 * selected in the note adapter, wraps them in a DeleteBookNoteEventParams event with a
 * BookNoteSuccessCallback, and runs it through the router's background path. Nothing is sent when
 * no note is selected.
 */
package com.jd.read.engine.menu;

import com.jd.read.engine.entity.EngineBookNote;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.router.command.note.DeleteBookNoteEventParams;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class NoteDeleteClickListener implements OnButtonClickListener {

    final EpubBookNoteFragment fragment;

    NoteDeleteClickListener(EpubBookNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int buttonType) {
        // -1 is the confirm button
        if (buttonType == -1) {
            List<Long> noteIds = new ArrayList<>();
            // Only the values of the selected-notes map are used, and each one contributes its id.
            for (EngineBookNote note : fragment.noteAdapter.getSelectedNotes().values()
            ) {
                noteIds.add(note.getId());
            }
            // An empty selection shows a toast and returns before dismiss, so the dialog stays
            // open.
            if (CollectionUtils.isEmptyCollection(noteIds)) {
                ToastUtils.showToast(fragment.context, "您没选中任何笔记");
                return;
            }
            // The presized array is filled in place by toArray, so three ids give a Long[3].
            Long[] arr = new Long[noteIds.size()];
            RouterEvent event = new DeleteBookNoteEventParams(noteIds.toArray(arr));
            event.setCallBack(new BookNoteSuccessCallback(this, fragment));
            Router.executeBackground(event);
        }
        // Reached for cancel and after a send, closing the dialog in both cases.
        dialog.dismiss();
    }

}
