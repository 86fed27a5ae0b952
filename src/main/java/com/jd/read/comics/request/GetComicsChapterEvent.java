/*
 * Router event requesting a comic chapter by id, with a flag to force a refresh. getTag gives the
 * route string for the event. The ComicsInfo result is delivered to a ChapterCallback bound to a
 * LifecycleOwner.
 */
package com.jd.read.comics.request;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.comics.model.ComicsInfo;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class GetComicsChapterEvent extends RouterEvent {
    private String chapterId;
    private boolean forceRefresh;

    public GetComicsChapterEvent(String chapterId, boolean forceRefresh){
        this.chapterId = chapterId;
        this.forceRefresh = forceRefresh;
    }

    public String getChapterId() {
        return chapterId;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    @Override
    public String getTag() {
        return "/comics/GetComicsChapterEvent";
    }

    /**
     * Abstract, so each caller subclasses it to handle the ComicsInfo result.
     */
    abstract public static class ChapterCallback extends RouterCallBack<ComicsInfo>{
        public ChapterCallback(LifecycleOwner runable) {
            super(runable);
        }
    }
}
