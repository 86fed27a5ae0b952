/*
 * Reports ExoPlayer playback errors to Bugly as caught exceptions, without changing playback. The
 * report describes the book, the chapter, the error type and whether the network was connected.
 * Nothing is reported once the service is destroyed.
 */
package com.jd.media.player.ui;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.jd.media.player.exo.ExoPlayerException;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.tencent.bugly.crashreport.CrashReport;

import media.player.exo.ijk.bridge.OnExoErrorListener;
import tv.danmaku.ijk.media.player.IMediaPlayer;

class ExoErrorListener implements OnExoErrorListener {
    final BookPlayerService service;

    ExoErrorListener(BookPlayerService service) {
        this.service = service;
    }

    @Override
    public void onExoError(IMediaPlayer mediaPlayer, ExoPlaybackException exception) {
        if (!this.service.destroyed) {
            try {
                // Collects the book id and name, the chapter name and the network state at the
                // time of the error, so the report can be tied to a specific title.
                long bookServerId = this.service.playQueue.getBookServerId();
                String bookName = this.service.playQueue.getBookName();
                AudioChapterInfo chapterInfo = this.service.getCurrentChapter();
                // With no current chapter the report carries an empty chapter name instead of
                // failing.
                String chapterName = chapterInfo == null ? "" : chapterInfo.getChapterName();
                boolean networkConnected = NetWorkUtils.isNetworkConnected(this.service);
                String defaultType = "TYPE_UNEXPECTED";
                Throwable cause = exception.getCause();
                String errorType;
                // Maps the numeric type to a label. Any type other than source or renderer is
                // reported as TYPE_UNEXPECTED.
                switch (exception.type) {
                    case ExoPlaybackException.TYPE_SOURCE:
                        errorType = "TYPE_SOURCE";
                        break;
                    case ExoPlaybackException.TYPE_RENDERER:
                        errorType = "TYPE_RENDERER";
                        break;
                    default:
                        errorType = defaultType;
                }

                StringBuilder message = new StringBuilder();
                // The book name and id are appended with no separator, so a name Foo with id 12
                // reads Foo12 in the message.
                message.append("ExoPlayerException ").append(bookName).append(bookServerId).append(" 章节 ").append(chapterName);
                message.append(" error.type :").append(errorType).append(" netStatus :").append(networkConnected).append(" msg-->").append(cause.getMessage());
                // postCatchedException sends the exception to Bugly as a non-fatal report. The app
                // does not crash.
                CrashReport.postCatchedException(new ExoPlayerException(message.toString()));
            } catch (Exception e) {
                // Any exception thrown while building or sending the report is printed and
                // swallowed, so this listener never throws back into the player.
                e.printStackTrace();
            }

        }
    }
}
