/*
 * Wraps one AudioPlayer and keeps its own running and paused flags, so each call is forwarded only
 * from a state where it applies. Before every state change it cancels any timer or task held in
 * its fields. The constructor sets the static stream type and sample rate before initAndSetVolume,
 * so initialize and prepare use them. The expected order is construct, initAndSetVolume, then
 * start. IllegalStateException from the player is logged and the flags still change.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

import java.util.Timer;
import java.util.TimerTask;

public class PlayerController {

    public boolean running = false;
    public boolean paused = false;
    public Timer timer;
    public TimerTask timerTask = null;

    public AudioPlayer player;

    public PlayerController(SpeechListener listener, int streamType, int sampleRate) {
        try {
            // Always true at this point, since the field starts null; any exception during setup
            // is swallowed and leaves player as it is.
            if (player == null) {
                player = new AudioPlayer();
                player.setListener(listener);
                player.setStreamType(streamType);
                player.setSampleRate(sampleRate);
            }
        } catch (Exception e) {
        }
    }

    private void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void stop() {
        // Skipped only when neither running nor paused. Afterwards it marks the controller
        // running, matching AudioPlayer.stop, which leaves the player playing.
        if (!paused && !running) {
            return;
        }

        cancelTimers();

        try {
            if (player != null) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        running = true;
        paused = false;
    }

    public void pause() {
        if (!paused && running) {
            cancelTimers();

            try {
                if (player != null) {
                    player.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            running = false;
            paused = true;
        }

    }

    public void resume() {
        if (paused && !running) {
            cancelTimers();

            try {
                if (player != null) {
                    player.resume();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            running = true;
            paused = false;
        }
    }

    public void start() {
        cancelTimers();
        running = true;
        paused = false;

        try {
            if (player != null) {
                player.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public boolean initAndSetVolume(float left, float right) {
        // initialize always returns true, so setVolume always runs. Because the track is still
        // null, setVolume calls prepare, which creates the track and the player thread.
        boolean initialized = player.initialize();
        if (initialized) {
            player.setVolume(left, right);
        }
        return initialized;
    }
}
