/*
 * Receives the result of a background bookmark sync for an audio-bookmark request. The
 * answeredFlag list is shared with BookMarkTimeoutTask, and an empty list means the caller has not
 * been answered yet. Whichever side runs first adds an entry and answers. A failed sync is
 * reported to the caller as a success with a null bookmark.
 */
package com.jd.media.player.action;

import androidx.lifecycle.LifecycleOwner;

import com.jd.media.player.request.GetAudioBookMarkEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;

import java.util.List;

class BookMarkCallback extends SyncBookMarkEvent.ResultObserver {
    final List<Integer> answeredFlag;
    final GetAudioBookMarkEvent request;
    GetAudioBookMarkAction action;

    BookMarkCallback(GetAudioBookMarkAction action, LifecycleOwner owner, List<Integer> answeredFlag, GetAudioBookMarkEvent request) {
        super(owner);
        this.action = action;
        this.answeredFlag = answeredFlag;
        this.request = request;
    }

    @Override
    public void onSuccess(JDBookMark bookMark) {
        // An empty list means the timeout has not answered yet; adding an entry stops the timeout
        // from answering a second time.
        if (answeredFlag.size() == 0) {
            answeredFlag.add(1);

            action.onRouterSuccess(request.getCallBack(), bookMark);
        }
    }

    @Override
    public void onFail(int resCode, String message) {
        if (answeredFlag.size() == 0) {
            answeredFlag.add(1);
            action.onRouterSuccess(request.getCallBack(), null);
        }
    }
}
