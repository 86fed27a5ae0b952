/*
 * Handles the reply to the batch request sent by PreloadChapterLoader.preloadChapters. Returned
 * chapter ids are marked as existing in the loader. A RefreshPageEvent is then posted on the
 * EventBus, but only when the chapter at index destroy() - 1 reports ready. Failures are ignored.
 */
package com.jd.read.engine.reader.chapter;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.tools.event.RefreshPageEvent;

import com.weltetia.app.reader.router.event.book.ChapterContentEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 预加载回调
 */
class ChapterSyncCallback extends ChapterContentEvent.Callback {

    final PreloadChapterLoader prefetcher;

    /**
     * 构造方法
     *
     * @param loader 预加载器
     * @param owner 生命周期管理器
     */
    ChapterSyncCallback(PreloadChapterLoader loader, LifecycleOwner owner) {
        super(owner);
        prefetcher = loader;
    }

    @Override
    public void onSuccess(Map<String, String> nResult) {
        String[] ids = CollectionUtils.toStringArray(nResult.keySet());
        prefetcher.markChaptersExist(ids);

        int index = prefetcher.destroy() - 1;
        if (prefetcher.isChapterReady(index)) {
            EventBus.getDefault().post(new RefreshPageEvent());
        }
    }

    /**
     * A failed batch leaves every exists flag unchanged, so the next preloadChapters call collects
     * and requests the same chapters again.
     */
    @Override
    public void onFail(int errorCode, String msg) {
    }
}
