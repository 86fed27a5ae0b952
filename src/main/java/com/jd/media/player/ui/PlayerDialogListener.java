package com.jd.media.player.ui;

import android.content.DialogInterface;

/**
 * 确认/取消对话框的点击监听器。
 */
class PlayerDialogListener implements DialogInterface.OnClickListener {

    final BookPlayerActivity activity;

    PlayerDialogListener(BookPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button deletes the chapter. Every button dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 删除已下载章节
            activity.bookData.deleteLocalAudio();
            // The icon is refreshed from the chapter's isExists() after deletion.
            activity.updateDownloadIcon(activity.playerService.getCurrentChapter().isExists());
        }
        dialogInterface.dismiss();
    }
}
