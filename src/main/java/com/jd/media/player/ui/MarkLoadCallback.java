package com.jd.media.player.ui;

import android.app.Application;

import com.jd.media.player.request.GetAudioBookMarkEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.tools.util.CollectionUtils;

/**
 * Seeks to the saved bookmark once chapters are loaded.
 */
class MarkLoadCallback extends GetAudioBookMarkEvent.BookMarkLoader {

    final BookPlayerController service;

    MarkLoadCallback(BookPlayerController service, Application context) {
        super(context);
        this.service = service;
    }

    @Override
    public void onSuccess(JDBookMark mark) {
        // Nothing happens if the service is gone or no chapters are loaded.
        if (service.service == null || service.service.isDestroyed() || CollectionUtils.isEmptyCollection(service.chapters)) {
            return;
        }

        AudioChapterInfo chapter;
        long position;
        if (mark != null) {
            String chapterId = mark.getChapterId();
            chapter = service.findChapterById(chapterId);
            if (chapter == null) {
                // 从大目录中没有找到时直接定位目录中的第一个
                chapter = service.chapters.get(0);
            }
            // The mark's media time is kept even when falling back to the first chapter.
            position = mark.getMediaTime();
        } else {
            chapter = service.chapters.get(0);
            position = 0;
        }

        // 进度超出章节时长时从头播放
        if (position > chapter.getLength()*1000) {
            position = 0;
        }

        service.service.seekToChapter(chapter, position);
        // 设置当前播放的章节
        service.currentChapterId = chapter.getChapterId();
    }

    /**
     * Without a mark, playback starts the first chapter from 0.
     */
    @Override
    public void onFail(int resultCode, String message) {
        if (service.service == null || service.service.isDestroyed() || CollectionUtils.isEmptyCollection(service.chapters)) {
            return;
        }

        AudioChapterInfo chapter;
        long position = 0L;
        chapter = service.chapters.get(0);
        service.service.seekToChapter(chapter, position);
        service.currentChapterId = chapter.getChapterId();
    }
}
