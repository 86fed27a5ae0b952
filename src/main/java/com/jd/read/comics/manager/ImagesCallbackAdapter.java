/*
 * Adapts the image-list event callback to ComicsDataManager.ImagesCallback. Success passes the
 * image map through; failure passes the error along with the id list captured at construction.
 */
package com.jd.read.comics.manager;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.comics.model.ComicsImage;
import com.jd.read.comics.request.GetComicsImageListEvent;

import java.util.List;
import java.util.Map;

class ImagesCallbackAdapter extends GetComicsImageListEvent.ImageListCallback {

    final ComicsDataLoader manager;
    final ComicsDataManager.ImagesCallback callback;
    /**
     * The caller's unfiltered list, kept so that onError can report what was requested.
     */
    final List ids;

    ImagesCallbackAdapter(ComicsDataLoader manager, LifecycleOwner owner, ComicsDataManager.ImagesCallback callback, List ids) {
        super(owner);
        this.manager = manager;
        this.callback = callback;
        this.ids = ids;
    }

    @Override
    public void onSuccess(Map<String, List<ComicsImage>> images) {
        this.callback.onSuccess(images);
    }

    @Override
    public void onFail(int errorCode, String message) {
        this.callback.onError(errorCode, message, this.ids);
    }
}
