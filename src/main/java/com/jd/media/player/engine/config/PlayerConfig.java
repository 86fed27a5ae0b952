/*
 * Holds one player setup: name, parameter map, enabled flag, volume, cache flag and file. All are
 * set once by the constructor and only read through getters, and name has none. The 1.0f
 * initializer is always overwritten by the constructor argument.
 */
package com.jd.media.player.engine.config;

import java.io.File;
import java.util.Map;

public class PlayerConfig {
    String name;
    Map<String, String> params;
    boolean enabled;
    float volume = 1.0f;
    boolean cached;
    File file;

    public PlayerConfig(String name, Map<String, String> params, boolean enabled, float volume, boolean cached, File file) {
        this.name = name;
        this.params = params;
        this.enabled = enabled;
        this.volume = volume;
        this.cached = cached;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
