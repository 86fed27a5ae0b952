/*
 * Turns one download result into a listener callback. A non-empty map is applied to the loader's
 * content types, and its keys are then passed to onFilesReady as a string array. An empty map goes
 * through onFail with code -1, and failures reach onChapterLoaded with their code and message. A
 * null listener makes both paths silent.
 */
package com.jd.read.engine.reader.chapter;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.netnovel.NetNovelDownloadEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.Map;

class DownloadResultCallback extends NetNovelDownloadEvent.MapCallback {

    final NetChapterLoader reader;
    final boolean replaceExisting;
    final ChapterSource.ChapterCallback listener;

    DownloadResultCallback(NetChapterLoader reader, LifecycleOwner owner, boolean replaceExisting, ChapterSource.ChapterCallback listener) {
        super(owner);
        this.reader = reader;
        this.replaceExisting = replaceExisting;
        this.listener = listener;
    }


    @Override
    public void onSuccess(Map<String, Integer> success) {
        if (CollectionUtils.isEmptyMap(success)) {
            // An empty success is reported as a failure, so a non-null listener always hears back.
            this.onFail(-1, "downLoadFail");
        } else {
            reader.applyContentTypes(replaceExisting, success);
            if (listener != null) {
                listener.onFilesReady(CollectionUtils.toStringArray(success.keySet()));
            }
        }
    }

    @Override
    public void onFail(int errCode, String message) {
        if (listener != null) {
            listener.onChapterLoaded(errCode, message);
        }
    }
}
