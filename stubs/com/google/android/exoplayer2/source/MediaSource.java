// Stand-in for ExoPlayer 2.x (not served): something a player can play.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
