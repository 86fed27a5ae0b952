/*
 * Adapts the chapter event callback to ComicsDataManager.InfoCallback. It forwards success data,
 * and failure code and message, unchanged to the caller, with the given lifecycle owner passed to
 * the base class.
 */
package com.jd.read.comics.manager;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.comics.model.ComicsInfo;
import com.jd.read.comics.request.GetComicsChapterEvent;

class InfoCallbackAdapter extends GetComicsChapterEvent.ChapterCallback {

    final ComicsDataLoader manager;
    final ComicsDataManager.InfoCallback callback;

    InfoCallbackAdapter(ComicsDataLoader manager, LifecycleOwner owner, ComicsDataManager.InfoCallback callback) {
        super(owner);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ComicsInfo info) {
        this.callback.onSuccess(info);
    }

    @Override
    public void onFail(int errorCode, String message) {
        this.callback.onError(errorCode, message);
    }
}
