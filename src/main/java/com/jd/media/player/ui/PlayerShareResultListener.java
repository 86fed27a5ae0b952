/*
 * Reports a completed share to ShareLogReporter with the book id and name taken from the owner's
 * activity. A cancelled share reports nothing.
 */
package com.jd.media.player.ui;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

/**
 * 分享结果回调。
 */
class PlayerShareResultListener extends ShareResultListener {

    final PlayerShareCallback owner;

    PlayerShareResultListener(PlayerShareCallback owner) {
        this.owner = owner;
    }

    @Override
    public boolean onComplete(@ShareResultListener.Platform int platform) {
        ShareLogReporter.getInstance().report(
                new ShareLogReporter.LogInfo(13, 1,
                        owner.activity.bookId, owner.activity.bookName));
        // Only the completion path reports; it returns false, while onCancel returns true.
        return false;
    }

    @Override
    public boolean onCancel(@ShareResultListener.Platform int platform) {
        return true;
    }
}
