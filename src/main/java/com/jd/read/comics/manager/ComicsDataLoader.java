/*
 * Implements the two network requests of ComicsDataManager. Each builds a router event, attaches
 * an adapter that forwards the result to the caller's callback with the activity as lifecycle
 * owner, and runs the event with Router.executeBackground.
 */
package com.jd.read.comics.manager;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.jd.read.comics.request.GetComicsChapterEvent;
import com.jd.read.comics.request.GetComicsImageListEvent;

import java.util.HashSet;
import java.util.List;

public class ComicsDataLoader extends ComicsDataManager {

    public ComicsDataLoader(CoreActivity activity) {
        super(activity);
    }

    @Override
    public void requestChapterInfo(String gcId, boolean backupAddress, ComicsDataManager.InfoCallback callback) {
        RouterEvent event = new GetComicsChapterEvent(gcId, backupAddress);
        event.setCallBack(new InfoCallbackAdapter(this, activity, callback));
        Router.executeBackground(event);
    }

    @Override
    public void requestImages(String chapterId, List<String> imgUrls, boolean otherAddress, ComicsDataManager.ImagesCallback callback) {
        // An empty URL list fails at once, on the calling thread, with code -1; no request is
        // sent.
        if (CollectionUtils.isEmptyCollection(imgUrls)) {
            callback.onError(-1, "null", imgUrls);
            return;
        }
        // 去重后作为请求参数
        String[] url = new HashSet<String>(imgUrls).toArray(new String[0]);
        RouterEvent event = new GetComicsImageListEvent(chapterId, otherAddress, url);
        event.setCallBack(new ImagesCallbackAdapter(this, activity, callback, imgUrls));
        Router.executeBackground(event);
    }
}
