/*
 * Picks the chapter and position to resume a book from its loaded bookmark, seeks the service
 * there, and records the chapter as the controller's current one. It falls back to the first
 * chapter at 0 when the bookmark is missing, names a chapter not in the catalog, or fails to load.
 */
package com.jd.media.player.ui;

import android.app.Application;

import com.jd.media.player.request.GetAudioBookMarkEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.tools.util.CollectionUtils;

class MarkLoadCallback extends GetAudioBookMarkEvent.BookMarkLoader {

    final BookPlayerController controller;

    MarkLoadCallback(BookPlayerController controller, Application context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onSuccess(JDBookMark mark) {
        // Needs a live service and a loaded catalog, because every branch below reads
        // chapters.get(0) or seeks the service.
        if (controller.service == null || controller.service.isDestroyed() || CollectionUtils.isEmptyCollection(controller.chapters)) {
            return;
        }

        AudioChapterInfo chapter;
        long position;
        if (mark != null) {
            String chapterId = mark.getChapterId();
            chapter = controller.findChapterById(chapterId);
            if (chapter == null) {
                // 从大目录中没有找到时直接定位目录中的第一个
                chapter = controller.chapters.get(0);
            }
            // The saved time is kept even when the chapter falls back to the first one, and it is
            // then checked against that chapter's length.
            position = mark.getMediaTime();
        } else {
            chapter = controller.chapters.get(0);
            position = 0;
        }

        // 进度超出章节时长时从头播放
        if (position > chapter.getLength()*1000) {
            position = 0;
        }

        controller.service.seekToChapter(chapter, position);
        // 设置当前播放的章节
        controller.currentChapterId = chapter.getChapterId();
    }

    /**
     * On failure the book starts at the first chapter from 0, and the current chapter id is
     * updated the same way as on success.
     */
    @Override
    public void onFail(int resultCode, String message) {
        if (controller.service == null || controller.service.isDestroyed() || CollectionUtils.isEmptyCollection(controller.chapters)) {
            return;
        }

        AudioChapterInfo chapter;
        long position = 0L;
        chapter = controller.chapters.get(0);
        controller.service.seekToChapter(chapter, position);
        controller.currentChapterId = chapter.getChapterId();
    }
}
