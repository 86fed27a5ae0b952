/*
 * Moves playback to a given chapter at the position saved in its bookmark. When there is no
 * bookmark, or loading it fails, the chapter starts from 0.
 */
package com.jd.media.player.ui;

import android.app.Application;

import com.jd.media.player.request.GetAudioBookMarkEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;

class ChapterSeekCallback extends GetAudioBookMarkEvent.BookMarkLoader {

    final BookPlayerController controller;

    final AudioChapterInfo chapter;

    ChapterSeekCallback(BookPlayerController controller, Application context, AudioChapterInfo chapter) {
        super(context);
        this.controller = controller;
        this.chapter = chapter;
    }

    @Override
    public void onSuccess(JDBookMark mark) {
        // A null bookmark means nothing was saved for this chapter, so playback starts from the
        // beginning.
        long position = mark == null ? 0 : mark.getMediaTime();
        controller.service.seekToChapter(chapter, position);
    }

    @Override
    public void onFail(int resultCode, String message) {
        // 获取进度失败从头播放
        controller.service.seekToChapter(chapter, 0);
    }
}
