/*
 * Copies the book update reminder setting into the activity's menu open flag when the event
 * returns; a failure changes nothing.
 */
package com.jd.read.engine.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.read.BookUpdateRemindEvent;

class BookUpdateCallback extends BookUpdateRemindEvent.ResultObserver {
    final EngineReaderActivity activity;

    BookUpdateCallback(EngineReaderActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean remindEnabled) {
        // The explicit null check keeps a null result from being unboxed, which would throw; null
        // counts as false.
        activity.setMenuOpen(remindEnabled == null ? false : remindEnabled);
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {

    }
}
