package com.jd.media.player.exo;

/**
 * Playback problem reported to the crash log.
 */
public class ExoPlayerException extends Exception {
    public ExoPlayerException(String message) {
        super(message);
    }
}
