/*
 * Stores the reader permission returned by a TTS check event on the activity. A null result keeps
 * the previous value and a failure is ignored, so readerPermission is replaced only by a non-null
 * result.
 */
package com.jd.read.engine.activity;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.engine.entity.ReaderPermission;
import com.weltetia.app.reader.router.event.read.CheckTTSEvent;

class PermissionCallback extends CheckTTSEvent.ResultObserver {
    final EngineReaderActivity activity;

    PermissionCallback(EngineReaderActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReaderPermission readerPermission) {
        if (readerPermission != null) {
            activity.readerPermission = readerPermission;
        }
    }

    @Override
    public void onFail(int code, String msg) {

    }
}
