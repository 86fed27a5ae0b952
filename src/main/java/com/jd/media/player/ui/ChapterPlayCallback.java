/*
 * Checks whether a chapter has been purchased before it is played. A successful check needs no
 * action here, while a failed check hands the chapter to the controller's purchase flow.
 */
package com.jd.media.player.ui;

import android.app.Application;

import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.router.event.purchase.CheckChapterPurchasedEvent;

class ChapterPlayCallback extends CheckChapterPurchasedEvent.VoidRequestCallback {

    final BookPlayerController service;

    final AudioChapterInfo chapter;

    ChapterPlayCallback(BookPlayerController service, Application context, AudioChapterInfo chapter) {
        super(context);
        this.service = service;
        this.chapter = chapter;
    }

    @Override
    public void onSuccess(Void result) {
    }

    @Override
    public void onFail(int resultCode, String message) {
        service.startPurchase(chapter);
    }

}
