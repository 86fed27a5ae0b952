/*
 * Receives the result of a chapter audio download started by BookPlayerController and reports it
 * with a toast. On success the controller records that the chapter's file exists, and the service
 * republishes its play state so listeners see the change.
 */
package com.jd.media.player.ui;

import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.tools.http.JdContentType;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;

import okhttp3.Headers;

class ChapterDownloadCallback extends HttpDownloadManager.DownloadCallback {

    final BookPlayerController controller;

    final AudioChapterInfo chapter;

    ChapterDownloadCallback(BookPlayerController controller, String url, JdContentType contentType
            , AudioChapterInfo chapter) {
        super(url, contentType);
        this.controller = controller;
        this.chapter = chapter;
    }

    /**
     * Only a toast naming the chapter is shown; the chapter is not marked as existing, so it can
     * be downloaded again.
     */
    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable e) {
        // 音频下载失败，给出错误提示
        ToastUtils.showToast(controller.service.getApplication(), chapter.getChapterName() + "集下载异常，请重试");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, File body) {
        // Marks the chapter before postPlayState() so the republished state already includes the
        // downloaded chapter.
        controller.markChapterExists(chapter.getChapterId());
        // 给出一个下载成功通知
        ToastUtils.showToast(controller.service.getApplication(), "音频文件下载成功！");
        controller.service.postPlayState();
    }
}
