/*
 * Routes each control-bar tap of the player screen by view id to the host activity and its
 * playerService, reading and changing their state directly (playState, speedIndex, bookId,
 * bookData). Seek, chapter and play taps are throttled with a 400 ms fast-click check, and unknown
 * ids do nothing. The download path checks, in this order: the local chapter file, then
 * entitlement, then an existing download task, then connectivity, then the mobile-network rule.
 */
package com.jd.media.player.ui;

import android.os.Bundle;
import android.view.View;

import com.jd.media.player.R;
import com.jd.media.player.storage.MediaPaths;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.util.ClickUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;

/**
 * 播放页 OnClickListener 实现，处理所有控制栏按钮事件。
 */
class PlayerClickListener implements View.OnClickListener {

    final BookPlayerActivity activity;

    PlayerClickListener(BookPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.bookplayer_play) {
            handlePlayButton();

        } else if (viewId == R.id.bookplayer_pre_15) {
            // 后退 15 秒
            if (ClickUtils.isFastClick(400)) return;
            activity.playerService.seekBy(-15);

        } else if (viewId == R.id.bookplayer_next_15) {
            // 前进 15 秒；若不够则切到下一章
            if (ClickUtils.isFastClick(400)) return;
            // seekBy reports false when the 15-second jump cannot be made; only then does it fall
            // through to playChapter with the same arguments the play button uses.
            if (!activity.playerService.seekBy(15)) {
                activity.playChapter(-1, -1, true);
            }

        } else if (viewId == R.id.bookplayer_next) {
            // 下一章
            AudioChapterInfo cur = activity.playerService.getCurrentChapter();
            // With no current chapter there is nothing to step from, so the tap is ignored before
            // the throttle check runs.
            if (cur == null) return;
            if (ClickUtils.isFastClick(400)) return;
            activity.playChapter(cur.getChapterIndex() + 1, -1, true);

        } else if (viewId == R.id.bookplayer_pre) {
            // 上一章
            AudioChapterInfo cur = activity.playerService.getCurrentChapter();
            // Index 0 has no predecessor, so the target index never goes negative.
            if (cur == null || cur.getChapterIndex() == 0) return;
            if (ClickUtils.isFastClick(400)) return;
            activity.playChapter(cur.getChapterIndex() - 1, -1, true);

        } else if (viewId == R.id.bookplayer_speed_image) {
            // 切换倍速
            if (activity.speedIndex == activity.speedIcons.length - 1) {
                activity.speedIndex = 0;
            } else {
                activity.speedIndex++;
            }
            activity.playerService.setPlaySpeed(activity.speedValues[activity.speedIndex]);
            activity.updateSpeedIcon();

        } else if (viewId == R.id.bookplayer_timing_layout) {
            // 打开定时关闭 Fragment
            activity.markView.animate().alpha(0.5f).setDuration(100).start();
            activity.addFragment(BookPlayerTimingFragment.class,
                    BookPlayerTimingFragment.class.getName(), R.id.bookplayer_book_fly,
                    true, null, R.anim.push_bottom_in, R.anim.push_bottom_out);

        } else if (viewId == R.id.bookplayer_catalog_layout) {
            // 打开目录 Fragment
            activity.markView.animate().alpha(0.5f).setDuration(100).start();
            activity.addFragment(BookplayerCatalogFragment.class,
                    BookplayerCatalogFragment.class.getName(), R.id.bookplayer_book_fly,
                    true, null, R.anim.push_bottom_in, R.anim.push_bottom_out);

        } else if (viewId == R.id.bookplayer_book_download) {
            handleDownload();

        } else if (viewId == R.id.bookplayer_book_comment) {
            // 打开评论列表
            Bundle reviewBundle = new Bundle();
            reviewBundle.putLong("ebookId", activity.bookId);
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_BOOKREVIEW_LIST_ACTIVITY, reviewBundle);

        } else if (viewId == R.id.bookplayer_leftImage) {
            // 返回按钮
            if (activity.maybeShowAddShelfDialog()) return;
            activity.releasePlayer();
            activity.finish();

        } else if (viewId == R.id.bookplayer_rightImage) {
            activity.requestBookInfo();

        } else if (viewId == R.id.bookplayer_book_cover || viewId == R.id.bookplayer_book_chapter) {
            // 跳转书籍详情页
            Bundle detailBundle = new Bundle();
            detailBundle.putLong("ebookId", activity.bookId);
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_BOOKDETAIL_ACTIVITY, detailBundle);
        }
    }

    /**
     * 播放/暂停按钮的完整处理逻辑。
     */
    private void handlePlayButton() {
        // Throttled like the other playback taps. playState 0 starts playback, 1 pauses, and any
        // other value makes the tap a no-op.
        if (ClickUtils.isFastClick(400)) return;

        if (activity.playState == 0) {
            // 未播放时点击：开始播放当前章节
            activity.playChapter(-1, -1, true);
        } else if (activity.playState == 1) {
            // 播放中点击：暂停
            activity.playerService.pausePlayback();
            // 上报暂停播放事件
            AudioChapterInfo chapter = activity.playerService.getCurrentChapter();
            if (chapter != null) {
                // The log call needs the chapter id and name, so it is skipped when the service
                // has no current chapter; the pause itself has already happened by then.
                activity.playerService.postBookPlayerLog(chapter.getChapterId(), chapter.getChapterName(), 2);
            }
            activity.pausePlayback();
        }
    }

    /**
     * 下载/删除下载按钮的完整处理逻辑。
     */
    private void handleDownload() {
        AudioChapterInfo cur = activity.playerService.getCurrentChapter();
        if (cur == null) return;

        String chapterFilePath = MediaPaths.getBookFile(activity.bookId, cur.getChapterId());
        File chapterFile = new File(chapterFilePath);

        // Whether the chapter file exists under MediaPaths decides between deleting and
        // downloading.
        if (chapterFile.exists()) {
            // 已下载：弹出删除确认对话框
            activity.showDeleteDownloadDialog();
        } else {
            // 未下载：执行下载流程
            if (!(cur.isTry() || cur.isBuy())) {
                // 付费章节：检查是否限免
                if (activity.bookData.isInReadTimeRange()) {
                    ToastUtils.showToast(activity.getContext(), "限免章节暂不支持下载");
                } else {
                    activity.bookData.autoBuyOrPurchase(cur);
                }
            } else {
                // 可试读/已购：开始下载
                if (HttpDownloadManager.getInstance(activity.getApplication())
                        .hasTask("audio_" + activity.bookId + "_" + cur.getChapterId())) {
                    ToastUtils.showToast(activity.getContext(), "正在下载");
                } else {
                    // 检查网络连接
                    if (!NetWorkUtils.isConnected(activity.getContext())) {
                        ToastUtils.showToast(activity.getContext(), "网络未连接，建议检查网络设置后重新连接");
                        return;
                    }
                    // 检查移动网络提醒
                    if (activity.shouldBlockDownload()) {
                        activity.confirmDownloadOnMobile(cur);
                    } else {
                        activity.addToDownloadQueue(cur);
                    }
                }
            }
        }
    }
}
