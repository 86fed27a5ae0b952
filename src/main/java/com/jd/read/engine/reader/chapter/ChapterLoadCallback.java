/*
 * Handles the reply to a single-chapter request sent by PreloadChapterLoader.loadChapter. On
 * success the keys of the result map are used as chapter ids: they are marked as existing in the
 * loader and passed to the engine listener. Then, 800 ms later on the main looper, a
 * ReloadRunnable starts an unforced preload of the chapters still missing. On failure only the
 * listener is told.
 */
package com.jd.read.engine.reader.chapter;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.book.ChapterContentEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.Map;

/**
 * 章节加载回调
 */
class ChapterLoadCallback extends ChapterContentEvent.Callback {

    final PreloadChapterLoader loader;
    final ChapterSource.ChapterCallback listener;

    /**
     * 构造方法
     *
     * @param loader   加载器
     * @param manager  生命周期管理器
     * @param listener 引擎回调
     */
    ChapterLoadCallback(PreloadChapterLoader loader, LifecycleOwner manager, ChapterSource.ChapterCallback listener) {
        super(manager);
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Map<String, String> nResult) {
        // Only the keys are used; the map values are ignored by this callback.
        String[] ids = CollectionUtils.toStringArray(nResult.keySet());
        loader.markChaptersExist(ids);

        if (listener != null) {
            listener.onFilesReady(ids);
        }

        // 延时后继续加载其余章节
        new Handler(Looper.getMainLooper()).postDelayed(new ReloadRunnable(this), 800);
    }

    @Override
    public void onFail(int errorCode, String msg) {
        // The listener is optional, so a failure with no listener has no effect.
        if (listener != null) {
            listener.onChapterLoaded(errorCode, msg);
        }
    }
}
