package com.jd.media.player.base.model;

import java.io.File;
import java.util.Map;

/**
 * What a player engine is prepared with: source URL, HTTP headers, cache, volume, speed and
 * whether to start at once.
 */
public class PlaybackConfig {
    private final String url;
    private final Map<String, String> headers;
    private final boolean cacheEnabled;
    private final float volume;
    private final boolean autoPlay;
    private final File cacheDir;
    private float speed = 1f;

    public PlaybackConfig(String url, Map<String, String> headers, boolean cacheEnabled, float volume,
                          boolean autoPlay, File cacheDir) {
        this.url = url;
        this.headers = headers;
        this.cacheEnabled = cacheEnabled;
        this.volume = volume;
        this.autoPlay = autoPlay;
        this.cacheDir = cacheDir;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public float getVolume() {
        return volume;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public float getSpeed() {
        return speed;
    }

}
