package com.jd.media.player.base.provider;

/**
 * Marker for the player configuration handed to a player engine's prepare().
 */
public interface ConfigProvider {
}
