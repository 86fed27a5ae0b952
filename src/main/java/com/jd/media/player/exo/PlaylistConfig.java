/*
 * Extends PlaybackConfig with a list of URLs, passing an empty string as the superclass's first
 * argument. ExoPlayerWrapper.prepare reads the list back through getPlaylist.
 */
package com.jd.media.player.exo;

import com.jd.media.player.base.model.PlaybackConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlaylistConfig extends PlaybackConfig {

    List<String> playlist = new ArrayList<>();

    public PlaylistConfig(List<String> playlist,
                          Map<String, String> headers,
                          boolean cacheEnabled,
                          float initVolume,
                          boolean autoPlay,
                          File file) {
        super("", headers, cacheEnabled, initVolume, autoPlay, file);

        // The given list replaces the default empty one, so passing null makes getPlaylist return
        // null, and setPlaylist then builds no sources.
        this.playlist = playlist;
    }

    public List<String> getPlaylist() {
        return playlist;
    }
}
