/*
 * Save callback used by syncNoteToView. It binds to the given lifecycle owner through its
 * superclass and ignores both the returned row id and any failure.
 */
package com.jd.read.engine.reader.note;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.read.SaveBookNoteEvent;

class NoteRefreshCallback extends SaveBookNoteEvent.SaveCallback {

    final NoteController controller;

    NoteRefreshCallback(NoteController controller, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.controller = controller;
    }

    @Override
    public void onSuccess(Long aLong) {
    }

    @Override
    public void onFail(int code, String message) {
    }
}
