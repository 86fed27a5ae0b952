// Stand-in for ExoPlayer 2.x (not served): the played items; only its Window holder is used.
package com.google.android.exoplayer2;

public abstract class Timeline {

    /** One playable item of a timeline. */
    public static final class Window {
        public long durationMs;
    }
}
