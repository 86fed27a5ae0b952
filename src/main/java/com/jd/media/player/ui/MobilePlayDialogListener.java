/*
 * Confirms playback over mobile data. On click it saves the NET_MOBILE_PLAY_AUDIO preference as
 * true and clears the service's paused-by-network flag. It then starts the chapter with the index,
 * offset and playNow values fixed at construction, and finally dismisses the dialog.
 */
package com.jd.media.player.ui;

import android.content.DialogInterface;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

/**
 * 移动网络播放确认对话框的「允许播放」按钮监听器。
 */
class MobilePlayDialogListener implements DialogInterface.OnClickListener {

    final BookPlayerActivity activity;
    final int chapterIndex;
    final long offset;
    final boolean playNow;

    MobilePlayDialogListener(BookPlayerActivity activity, int chapterIndex, long offset, boolean playNow) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.offset = offset;
        this.playNow = playNow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SpUtils.putBoolean(activity, SpKey.NET_MOBILE_PLAY_AUDIO, true);
        activity.playerService.setPausedByNetwork(false);
        activity.startChapter(chapterIndex, offset, playNow);
        dialog.dismiss();
    }
}
