/*
 * Request event for an audio bookmark, routed by the tag string from getTag. The one-argument
 * constructor sets type 0 and no chapter id; the two-argument one sets type 1 with a chapter id.
 * BookMarkLoader is the callback type for a JDBookMark result.
 */
package com.jd.media.player.request;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.data.DataCallback;
import com.weltetia.app.reader.router.data.DataEvent;

public class GetAudioBookMarkEvent extends DataEvent {
    private long bookId;
    /**
     * 0 when only bookId is set and 1 when chapterId is also given, so handlers can branch on it
     * instead of null-checking chapterId.
     */
    private int type;
    private String chapterId;

    public GetAudioBookMarkEvent(long bookId) {
        this.bookId = bookId;
        this.type = 0;
    }

    public long getBookId() {
        return bookId;
    }

    public int getType() {
        return type;
    }

    public String getChapterId() {
        return chapterId;
    }

    public GetAudioBookMarkEvent(long bookId, String chapterId) {
        this.bookId = bookId;
        this.type = 1;
        this.chapterId = chapterId;
    }

    @Override
    public String getTag() {
        return "/mediaplayer/GetAudioBookMarkEvent";
    }

    public static abstract class BookMarkLoader extends DataCallback<JDBookMark> {
        public BookMarkLoader(Application application) {
            super(application);
        }
    }
}
