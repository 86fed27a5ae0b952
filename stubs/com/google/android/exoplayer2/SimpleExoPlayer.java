// Stand-in for ExoPlayer 2.x (not served): a silent player keeping state (idle/buffering/ready/ended) and a position that runs on the looper clock while playing; durations come from the media's metadata, else a fixed length per item.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each item is first "buffered": its data source is opened on a worker thread (a failure ends in
 * onPlayerError and the idle state), then the player is ready. Items follow one another; after the
 * last one the player has ended. No sound is made.
 */
public class SimpleExoPlayer implements Player {
    /** Length of an item whose duration cannot be read (remote or unknown media). */
    static final long UNKNOWN_ITEM_MS = 60_000L;
    private static int nextAudioSessionId = 1;

    private final Context context;
    private final Handler handler;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable itemEnd = new Runnable() {
        @Override
        public void run() {
            onItemEnd();
        }
    };

    private List<ExtractorMediaSource> items = new ArrayList<>();
    private int index;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs;
    private long positionMs;
    private long clockBase;
    private float speed = 1f;
    private float volume = 1f;
    private int generation;
    private int audioSessionId;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void prepare(MediaSource source) {
        handler.removeCallbacks(itemEnd);
        generation++;
        items = new ArrayList<>();
        flatten(source, items);
        index = 0;
        positionMs = 0;
        durationMs = 0;
        if (audioSessionId == 0) {
            audioSessionId = nextAudioSessionId++;
        }
        if (items.isEmpty()) {
            setState(STATE_ENDED);
            return;
        }
        setState(STATE_BUFFERING);
        probe(index);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean play) {
        if (playWhenReady == play) {
            return;
        }
        settle();
        playWhenReady = play;
        scheduleEnd();
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long position) {
        settle();
        positionMs = Math.max(0, durationMs > 0 ? Math.min(position, durationMs) : position);
        scheduleEnd();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onSeekProcessed();
                }
            }
        });
    }

    /** Back to idle; the position is kept. */
    @Override
    public void stop() {
        settle();
        generation++;
        handler.removeCallbacks(itemEnd);
        setState(STATE_IDLE);
    }

    /** Frees the player without telling the listeners. */
    @Override
    public void release() {
        settle();
        generation++;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        audioSessionId = 0;
    }

    @Override
    public long getCurrentPosition() {
        if (isRunning()) {
            long position = positionMs + (long) ((SystemClock.uptimeMillis() - clockBase) * speed);
            return durationMs > 0 ? Math.min(position, durationMs) : position;
        }
        return positionMs;
    }

    /** Duration of the current item; 0 while unknown. */
    @Override
    public long getDuration() {
        return durationMs;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setPlaybackSpeed(float newSpeed) {
        if (newSpeed <= 0) {
            return;
        }
        settle();
        speed = newSpeed;
        scheduleEnd();
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    // ---- internals ----

    private boolean isRunning() {
        return state == STATE_READY && playWhenReady;
    }

    /** Folds the time played so far into positionMs. */
    private void settle() {
        positionMs = getCurrentPosition();
        clockBase = SystemClock.uptimeMillis();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(itemEnd);
        clockBase = SystemClock.uptimeMillis();
        if (isRunning()) {
            handler.postDelayed(itemEnd, Math.max(0, (long) ((durationMs - positionMs) / speed)));
        }
    }

    private void onItemEnd() {
        settle();
        if (index + 1 < items.size()) {
            index++;
            positionMs = 0;
            durationMs = 0;
            setState(STATE_BUFFERING);
            probe(index);
        } else {
            positionMs = durationMs;
            setState(STATE_ENDED);
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        settle();
        state = newState;
        scheduleEnd();
        notifyState();
    }

    private void notifyState() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void probe(final int itemIndex) {
        final int gen = generation;
        final ExtractorMediaSource item = items.get(itemIndex);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long duration;
                IOException failure = null;
                try {
                    DataSource source = item.getDataSourceFactory().createDataSource();
                    try {
                        source.open(item.getUri());
                    } finally {
                        source.close();
                    }
                    duration = readDuration(item.getUri());
                } catch (IOException e) {
                    failure = e;
                    duration = 0;
                }
                final long finalDuration = duration;
                final IOException finalFailure = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation) {
                            return;
                        }
                        if (finalFailure != null) {
                            fail(ExoPlaybackException.createForSource(finalFailure));
                        } else {
                            durationMs = finalDuration;
                            setState(STATE_READY);
                        }
                    }
                });
            }
        }, "SimpleExoPlayer-probe").start();
    }

    private void fail(ExoPlaybackException error) {
        generation++;
        setState(STATE_IDLE);
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
    }

    /** Duration from the media's metadata for local media; UNKNOWN_ITEM_MS otherwise. */
    private long readDuration(Uri uri) {
        String scheme = uri.getScheme();
        Uri local = uri;
        if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(scheme)) {
            local = Uri.parse("android.resource://" + context.getPackageName() + "/" + uri.getLastPathSegment());
        } else if (scheme == null) {
            local = Uri.fromFile(new java.io.File(uri.getPath()));
        } else if (!"file".equals(scheme) && !"content".equals(scheme) && !"android.resource".equals(scheme)) {
            return UNKNOWN_ITEM_MS;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, local);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long ms = value == null ? 0 : Long.parseLong(value);
            return ms > 0 ? ms : UNKNOWN_ITEM_MS;
        } catch (Throwable e) {
            return UNKNOWN_ITEM_MS;
        } finally {
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
    }

    private static void flatten(MediaSource source, List<ExtractorMediaSource> out) {
        if (source instanceof ExtractorMediaSource) {
            out.add((ExtractorMediaSource) source);
        } else if (source instanceof ConcatenatingMediaSource) {
            ConcatenatingMediaSource list = (ConcatenatingMediaSource) source;
            for (int i = 0; i < list.getSize(); i++) {
                flatten(list.getMediaSource(i), out);
            }
        }
    }
}
