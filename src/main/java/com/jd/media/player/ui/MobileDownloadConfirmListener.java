/*
 * Confirm handler for downloading on mobile data. It stores the app-wide NET_MOBILE_DOWNLOAD_AUDIO
 * preference as true, queues this chapter through the activity, and closes the dialog.
 */
package com.jd.media.player.ui;

import android.content.DialogInterface;

import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class MobileDownloadConfirmListener implements DialogInterface.OnClickListener {
    final BookPlayerActivity activity;
    final AudioChapterInfo chapterInfo;

    MobileDownloadConfirmListener(BookPlayerActivity activity, AudioChapterInfo chapterInfo) {
        this.activity = activity;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The preference is saved before queueing, and it applies to all later downloads, not only
        // this chapter.
        SpUtils.putBoolean(activity, SpKey.NET_MOBILE_DOWNLOAD_AUDIO, true);
        activity.addToDownloadQueue(chapterInfo);
        dialog.dismiss();
    }
}
