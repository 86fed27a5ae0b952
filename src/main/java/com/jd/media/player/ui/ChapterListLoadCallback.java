/*
 * Handles the book's chapter catalog response for BookPlayerController. When the service is still
 * alive, it applies any limited-free time window, decides whether the free-access toast should be
 * shown, and stores the chapters. Unless it was asked to resume, it then plays the controller's
 * current chapter. An empty catalog closes the player screen and is reported as a caught
 * exception. A failed request resets the book id and announces that audio info changed.
 */
package com.jd.media.player.ui;

import android.app.Application;
import android.text.TextUtils;

import com.jd.media.player.exo.ExoPlayerException;
import com.weltetia.app.reader.data.entity.audio.AudioChapterJsonBean;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.audio.GetAudioBookCatalogEvent;
import com.weltetia.app.reader.tools.event.AudioInfoChangedEvent;
import com.weltetia.app.reader.tools.event.FinishActivityEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

class ChapterListLoadCallback extends GetAudioBookCatalogEvent.Request2 {

    final BookPlayerController controller;

    /**
     * When true, the caller resumes from a bookmark itself, so this callback only loads the
     * chapters and starts nothing.
     */
    final boolean resumeLast;

    ChapterListLoadCallback(BookPlayerController controller, Application context, boolean resumeLast) {
        super(context);
        this.controller = controller;
        this.resumeLast = resumeLast;
    }

    @Override
    public void onSuccess(AudioChapterJsonBean result) {
        // The reply can arrive after the service has been destroyed; it is ignored then.
        if (controller.service == null || controller.service.isDestroyed()) {
            return;
        }

        AudioChapterJsonBean.DataBean data = result.getData();
        // A missing or empty catalog leaves nothing to play, so the player activity is closed
        // instead of being left with no chapters.
        if (data == null || data.getChapterInfo() == null || data.getChapterInfo().size() == 0) {
            EventBus.getDefault().post(new FinishActivityEvent(BookPlayerActivity.class));
            String msg = "ExoPlayerException 章节目录为NULL ：" + controller.bookServerId;
            CrashReport.postCatchedException(new ExoPlayerException(msg));
            return;
        }

        if (data.isLimitFree()) {
            long[] times = data.getLimitTime();
            // The window is applied only when exactly three values are present; any other length
            // leaves the previous read range in place.
            if (times!=null && times.length==3) {
                // 限免时间
                controller.setReadRange(times[0], times[1], times[2]);
            }
        }
        // Requires both a current time inside the free window and a non-empty user pin, so
        // logged-out users never get the notice.
        controller.freeLimitNoticeShown = controller.isInReadTimeRange() && !TextUtils.isEmpty(UserManager.getInstance().getPin());
        // firstPlay is cleared only when the toast is shown, so the notice appears at most once
        // per controller.
        if (controller.firstPlay && controller.freeLimitNoticeShown) {
            ToastUtils.showToast(controller.service.getApplication(), "您已获得限免权限播放此书");
            controller.firstPlay = false;
        }

        controller.setChapters(data.getChapterInfo());
        if (!resumeLast) {
            controller.playChapterById(controller.currentChapterId);
        }
    }

    @Override
    public void onFail(int resultCode, String message) {
        // Broadcasts an event carrying 0 and clears bookServerId, so the player no longer refers
        // to the book whose catalog failed to load.
        EventBus.getDefault().post(new AudioInfoChangedEvent(0));
        controller.bookServerId = 0L;
    }

}
