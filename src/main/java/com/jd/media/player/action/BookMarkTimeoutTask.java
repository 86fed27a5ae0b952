/*
 * Runs after the bookmark-sync delay. If the sync callback has not answered yet, it answers the
 * caller with a null bookmark and marks the shared list so a late sync result is ignored.
 */
package com.jd.media.player.action;

import com.jd.media.player.request.GetAudioBookMarkEvent;

import java.util.List;

class BookMarkTimeoutTask implements Runnable {
    final List<Integer> answeredFlag;
    final GetAudioBookMarkEvent request;
    GetAudioBookMarkAction action;

    @Override
    public void run() {
        if (answeredFlag.size() == 0) {
            answeredFlag.add(1);

            action.onRouterSuccess(request.getCallBack(), null);
        }
    }

    BookMarkTimeoutTask(GetAudioBookMarkAction action, List<Integer> answeredFlag, GetAudioBookMarkEvent request) {
        this.action = action;
        this.answeredFlag = answeredFlag;
        this.request = request;
    }
}
