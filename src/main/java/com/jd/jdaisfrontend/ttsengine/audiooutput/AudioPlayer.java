/*
 * Streams 16-bit mono PCM from a native source into an Android AudioTrack on a background thread
 * and reports speech start, progress and finish to a listener. The call order is fixed:
 * initialize() creates the source, and prepare() builds the track and starts the thread that reads
 * from it. start, pause, resume and stop change three volatile flags under a lock on
 * AudioPlayer.class. The thread polls those flags to decide whether to read, wait or write. Most
 * settings are static fields, so every instance shares them.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class AudioPlayer {

    public AudioTrack track;
    /**
     * Volatile because the player thread reads these flags while the public methods change them
     * from the caller's thread.
     */
    public volatile boolean playing;
    public volatile boolean paused;
    public volatile boolean stopped;
    public Thread thread;

    /**
     * Number of shorts requested per native read; it is static, so it sets the buffer size for
     * every player thread.
     */
    public static int BUFFER_SIZE = 9600;
    public PcmSource source;
    public int sampleOffset = 0;
    public volatile int sourceIndex = 0;
    public SpeechListener listener;
    public volatile long startTime = 0;
    public volatile long pauseTime = 0;
    /**
     * Static, so setSampleRate changes it for all instances; it only affects a source or track
     * created after the change.
     */
    public static int SAMPLE_RATE = 24000;
    public static int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    public static int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    public static int STREAM_TYPE = AudioManager.STREAM_MUSIC;
    public static float VOLUME = 0.2F;

    public AudioPlayer() {
    }

    /**
     * Always returns true. It must run before prepare, because the player thread reads from the
     * source created here. Each call replaces the source with a new AudioReader set up with the
     * current static VOLUME and SAMPLE_RATE.
     */
    public boolean initialize() {
        Log.d("NativePlayer", "init");
        this.source = new AudioReader();
        this.source.init(VOLUME, SAMPLE_RATE);
        resetState();
        this.sourceIndex = 0;
        this.startTime = 0;

        return true;
    }

    public void prepare() {
        Log.d("NativePlayer", "prepare");
        // Clears the flags before the new thread starts, so its loop does not exit at once on a
        // leftover stopped flag.
        resetState();
        createTrack();
        startThread();
    }

    private void resetState() {
        this.playing = false;
        this.stopped = false;
        this.paused = false;
    }

    private void createTrack() {
        // The track's buffer is exactly this minimum, so a stream-mode write blocks until the
        // track has played enough to make room.
        int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG,
                AUDIO_FORMAT);

        track = new AudioTrack(STREAM_TYPE,
                SAMPLE_RATE, CHANNEL_CONFIG,
                AUDIO_FORMAT, minBufferSize,
                AudioTrack.MODE_STREAM);
    }

    private void startThread() {
        thread = new Thread(new PlayerThread(), "NativePlayerThread");
        thread.start();
    }

    /**
     * Drops queued audio instead of ending playback. It flushes the track and clears the source's
     * pending samples, then leaves the player in the playing state, so the thread keeps looping
     * and plays whatever is read next.
     */
    public void stop() {
        if (stopped) {
            return;
        }

        if (!stopped && track != null) {
            if (track != null && track.getState() != AudioTrack.STATE_UNINITIALIZED) {

                try {
                    track.flush();

                    if (source != null) {
                        source.clear();
                    }

                    // A paused track would not sound after the flush, and the flags below switch
                    // to playing, so the track is restarted to match them.
                    if (paused) {
                        track.play();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            playing = true;
            stopped = false;
            paused = false;
        }

    }

    /**
     * While paused the thread stops reading and polls every 10 ms; calls made when already paused
     * are ignored.
     */
    public void pause() {
        Log.d("NativePlayer", "pause");
        if (paused || stopped) {
            return;
        }

        // The class-level lock is shared by every instance and by the thread's isPlaying check, so
        // the thread never sees the flags half-updated.
        synchronized (AudioPlayer.class) {
            try {
                if (track != null) {
                    track.pause();
                }
            } catch (Throwable e) {
            }

            playing = false;
            paused = true;
            stopped = false;
        }
    }

    public void resume() {
        Log.d("NativePlayer", "resume");
        // Acts only on a paused player; any other call is ignored.
        if (paused && !stopped) {
            synchronized (AudioPlayer.class) {
                try {
                    if (track != null) {
                        track.play();
                    }
                } catch (Throwable e) {

                }
                playing = true;
                paused = false;
                stopped = false;
            }
        }

    }

    /**
     * Unconditional, unlike resume. Until the first call, the thread holds its first chunk and
     * spins in the wait loop below.
     */
    public void start() {
        Log.d("NativePlayer", "start");
        synchronized (AudioPlayer.class) {
            try {
                if (track != null) {
                    track.play();
                }
            } catch (Throwable e) {

            }
            playing = true;
            paused = false;
            stopped = false;
        }
    }

    class PlayerThread implements Runnable {

        public short[] buffer;

        public PlayerThread() {
            // Runs on the caller's thread before the new thread starts, so the first chunk read
            // waits for start().
            setPlaying(AudioPlayer.this, false);
        }

        @Override
        public void run() {
            Log.i("NativePlayer", "start Native player thread...");

            try {
                // Allocated once per thread and reused for every read.
                buffer = new short[getBufferSize()];

                // One-element arrays act as out-parameters that the native read fills alongside
                // the sample count it returns.
                int[] offset = new int[1];
                float[] progress = new float[1];
                float[] marks = new float[1];
                String[] texts = new String[1];
                int read;
                while (!isStopped(AudioPlayer.this)) {
                    // Reset on every pass so a value left by the previous read cannot fire a
                    // callback again.
                    offset[0] = 0;
                    progress[0] = 0;
                    marks[0] = 0;
                    if(isPaused(AudioPlayer.this)){
                        // While paused the source is not read at all; -2 sends the loop into the
                        // sleep-and-retry branch.
                        read = -2;
                    }else{
                        read = getSource(AudioPlayer.this).read(buffer, offset, progress, marks, texts);
                    }

                    // A negative mark signals the end of a text. It is checked before the read
                    // result, so it fires even on a -2 pass.
                    if (listener != null && marks[0] != 0 && marks[0] < 0) {
                        listener.onSpeechFinish(texts[0]);
                    }

                    // -2 means no data for now: sleep 10 ms and poll again. A progress of exactly
                    // 1 is still reported so listeners see completion.
                    if (read == -2) {
                        if (listener != null && progress[0] == 1) {
                            listener.onSpeechProgressChanged(texts[0], progress[0]);
                        }
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }

                    // Any other negative count ends the loop, and the source is then destroyed.
                    if (read < 0) {
                        break;
                    }

                    // Holds the chunk until playing is set, yielding instead of sleeping; the lock
                    // is held only while reading the flag.
                    while (true) {
                        boolean playing = false;
                        synchronized (AudioPlayer.class) {
                            playing = isPlaying(AudioPlayer.this);
                        }
                        if (!playing) {
                            Thread.yield();
                        } else {

                            if (getTrack(AudioPlayer.this) != null && getTrack(AudioPlayer.this).getState() != AudioTrack.STATE_UNINITIALIZED) {

                                // A positive offset asks for leading silence. For example, offset
                                // 100 and read 9600 write 9700 shorts: 100 zeros from the new
                                // array's defaults, then the 9600 samples.
                                if (offset[0] > 0) {
                                    short[] bufferTemp = new short[offset[0] + read];
                                    System.arraycopy(buffer, 0, bufferTemp, offset[0], read);
                                    getTrack(AudioPlayer.this).write(bufferTemp, 0, offset[0] + read);
                                } else {
                                    getTrack(AudioPlayer.this).write(buffer, 0, read);
                                }

                                // 播放状态
                                if (listener != null && marks[0] != 0) {
                                    // Mark 1 means a text has started; any other positive mark
                                    // reports progress for it.
                                    if (marks[0] == 1) {
                                        listener.onSpeechStart(texts[0]);
                                    } else if(marks[0] > 0) {
                                        listener.onSpeechProgressChanged(texts[0], progress[0]);
                                    }

                                }
                            }
                            break;
                        }
                    }
                }
                // Reached only when the loop exits normally; an Error caught below skips destroy.
                getSource(AudioPlayer.this).destory();
            } catch (Error e) {
                e.printStackTrace();
            }

            buffer = null;
            Log.i("NativePlayer", "end Native player thread...");
        }
    }

    /**
     * Static accessors that PlayerThread uses to reach the outer player's state.
     */
    public static boolean isStopped(AudioPlayer player) {
        return player.stopped;
    }

    public static boolean isPaused(AudioPlayer player) {
        return player.paused;
    }

    public static int getBufferSize() {
        return BUFFER_SIZE;
    }

    public static PcmSource getSource(AudioPlayer player) {
        return player.source;
    }

    public static AudioTrack getTrack(AudioPlayer player) {
        return player.track;
    }

    public void setStreamType(int type) {
        // Writes a static field, so it applies to every instance and only to tracks created
        // afterwards.
        STREAM_TYPE = type;
    }

    public void setListener(SpeechListener listener) {
        this.listener = listener;
    }

    public void setVolume(float left, float right) {
        // prepare() creates the track and thread when none exists yet, and the volume is applied
        // to the current track.
        if (this.track == null) {
            prepare();
        }
        AudioTrack track = getTrack(this);
        if (track != null) {
            // Applies to the current track only; a track created later by another prepare() does
            // not get these gains.
            track.setStereoVolume(left, right);
        }
    }

    /**
     * Returns the value it was given, not the previous state.
     */
    public static boolean setPlaying(AudioPlayer player, boolean playing) {
        player.playing = playing;
        return playing;
    }

    public static boolean isPlaying(AudioPlayer player) {
        return player.playing;
    }

    public void setSampleRate(int sampleRate) {
        SAMPLE_RATE = sampleRate;
    }
}
