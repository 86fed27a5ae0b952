/*
 * Callbacks that ExoPlayerWrapper fires after pause, resume and release; each gets the current
 * player, which may be null.
 */
package com.jd.media.player.exo;

import tv.danmaku.ijk.media.player.b_2;

public interface PlaybackLifecycleListener {
    void onResume(final b_2 player);
    void onPause(final b_2 player);
    void onRelease(final b_2 player);
}
