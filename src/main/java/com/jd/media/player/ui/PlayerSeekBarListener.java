/*
 * Keeps the time label in step with the seek bar and seeks when a drag ends, holding the
 * activity's userSeeking flag true during the drag. Both progress callbacks skip their work when
 * the service or its media player is missing.
 */
package com.jd.media.player.ui;

import android.widget.SeekBar;

import com.jd.media.player.storage.MediaPaths;

/**
 * 进度条拖动监听器。
 */
class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final BookPlayerActivity activity;

    PlayerSeekBarListener(BookPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 进度变化时更新当前时间文字
        if (activity.playerService == null || !activity.playerService.hasMediaPlayer()) {
            return;
        }
        // Progress is read as per-mille of the duration. Progress 250 with a duration of 200000
        // gives 50000. Multiplying before dividing keeps the precision.
        int position = (int) (seekBar.getProgress() * activity.playerService.getDuration() / 1000);
        activity.currentTimeText.setText(MediaPaths.formatDuration(position));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 用户开始拖动进度条，标记拖动中
        activity.userSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 用户释放进度条，跳转播放
        activity.userSeeking = false;
        // userSeeking is reset before this check, so the flag clears even when no seek can happen.
        if (activity.playerService == null || !activity.playerService.hasMediaPlayer()) {
            return;
        }
        int position = (int) (seekBar.getProgress() * activity.playerService.getDuration() / 1000);
        activity.playChapter(-1, position, false);
    }
}
