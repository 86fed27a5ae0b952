/*
 * Refreshes the notes screen after a bookmark or note deletion succeeds. It leaves edit mode,
 * reloads the notes and calls requestJumpNow on the reader activity, while a failure changes
 * nothing.
 */
package com.jd.read.engine.menu;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;

class BookNoteSuccessCallback extends DeleteBookMarkEventParams.Callback {

    final NoteDeleteClickListener holder;

    BookNoteSuccessCallback(NoteDeleteClickListener holder, LifecycleOwner owner) {
        super(owner);
        this.holder = holder;
    }

    @Override
    public void onFail(int code, String msg) {
    }

    @Override
    public void onSuccess(Void result) {
        holder.fragment.setEditMode(false);
        holder.fragment.loadNotes(false);
        holder.fragment.readerActivity.requestJumpNow();
    }
}
