/*
 * Extends the base player d to play a list of URLs as one ConcatenatingMediaSource, in list order.
 * setPlaylist stores the headers in the inherited field r and the built source in n, so it must
 * run before anything reads n. setVolume forwards only when the inherited k exists.
 */
package com.jd.media.player.exo;

import android.content.Context;

import androidx.annotation.FloatRange;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.Map;

import c.a.a.a.a.d;

public class ExoPlaylistPlayer extends d {

    private final Timeline.Window window = new Timeline.Window();

    public ExoPlaylistPlayer(Context context) {
        super(context);
    }

    public void setPlaylist(List<String> playlist, Map<String, String> headers, boolean cacheEnabled) {
        // Headers are stored before the null check, so a null playlist still replaces them but
        // leaves n unchanged.
        r = headers;
        if (playlist == null) {
            return;
        }

        final ConcatenatingMediaSource mediaSource = new ConcatenatingMediaSource();
        for (String url : playlist) {
            final MediaSource media = C.a(url, A, cacheEnabled, false, D);
            mediaSource.addMediaSource(media);
        }
        n = mediaSource;
    }

    /**
     * 支持0-1的浮点型音量
     */
    public void setVolume(@FloatRange(from = 0.0, to = 1.0) float volume) {

        if (k == null) {
            return;
        }
        k.setVolume(volume);
    }

}
