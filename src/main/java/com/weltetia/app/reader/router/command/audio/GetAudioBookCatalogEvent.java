/*
 * Router event for one audio book's catalog, answered with an AudioChapterJsonBean through
 * Request2, which is built from an Application. The book id is fixed at construction. chapterIndex
 * and pageIndex start at 0 and autoPlay starts at false, and all three can be set afterwards.
 */
package com.weltetia.app.reader.router.command.audio;

import android.app.Application;

import com.weltetia.app.reader.data.entity.audio.AudioChapterJsonBean;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class GetAudioBookCatalogEvent extends RouterEvent {
    private long ebookId;
    private int chapterIndex;
    private int pageIndex;
    private boolean autoPlay;

    public GetAudioBookCatalogEvent(long ebookId) {
        this.ebookId = ebookId;
        // autoPlay would be false anyway; this assignment only makes the default explicit.
        autoPlay = false;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public long getEbookId() {
        return ebookId;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public String getTag() {
        return "/mediaplayer/GetAudioBookCatalogEvent";
    }

    public static abstract class Request2 extends RouterCallBack<AudioChapterJsonBean>{
        public Request2(Application app) {
            super(app);
        }
    }


}
