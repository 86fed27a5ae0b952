/*
 * Foreground media service that drives text-to-speech for the reader. Callers bind through
 * LocalBinder, hand over a TtsCallback, then start, pause, resume or stop speech on the shared
 * engine from SpeechEngineHolder. Engine events come back through a SpeechEventListener, which
 * updates the MediaSessionCompat playback state and forwards progress to the callback. The last
 * selection spoken is kept, so voice or config changes can restart it. onStartCommand passes
 * media-button intents to the session and puts the service in the foreground with a silent
 * notification.
 */
package com.jd.read.engine.reader.tts.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.jd.read.engine.jni.Selection;
import com.jd.read.engine.reader.tts.TTSMode;
import com.jd.read.engine.reader.tts.TtsCallback;
import com.jd.read.engine.reader.tts.factory.SpeechEngine;
import com.jd.read.engine.reader.tts.factory.SpeechEngineHolder;
import com.jd.read.engine.reader.tts.factory.SpeechListener;
import com.jd.read.engine.reader.tts.factory.VoiceConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class TTSBookService extends MediaBrowserServiceCompat {

    private MediaSessionCompat mediaSession;
    private PlaybackStateCompat.Builder stateBuilder;
    private boolean active = true;
    /**
     * One listener instance is reused for every speak call, so engine events always route back to
     * this service.
     */
    private SpeechListener speakListener = new SpeechEventListener(this);
    /**
     * Last selection passed to startSpeaking; read by the listeners and by restartSpeaking.
     */
    Selection selection;
    /**
     * Receives progress, error and completion. Every use checks it for null, so speech runs even
     * when no callback is set.
     */
    TtsCallback speakCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaSession = new MediaSessionCompat(this, "JD_TTS");
        // These flags let the session receive media-button and transport-control events.
        // setSessionToken follows so the browser service can publish the session.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        setSessionToken(mediaSession.getSessionToken());
        // The builder is kept and reused by setPlaybackState, so each published state advertises
        // the same pause, play, skip and play/pause actions.
        stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(
                        PlaybackStateCompat.ACTION_PAUSE
                                | PlaybackStateCompat.ACTION_PLAY
                                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                | PlaybackStateCompat.ACTION_PLAY_PAUSE
                );
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Returning null gives media-browser clients no root, so their connection is refused.
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
    }

    @Override
    public void onDestroy() {
        try {
            // Wrapped so that a failure while leaving the foreground does not stop the session
            // from being released below.
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The session is deactivated before release, so it stops taking media-button events first.
        mediaSession.setActive(false);
        mediaSession.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Hands any media-button intent to the session's transport controls before the
        // notification work starts.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        try {
            Notification notification = null;
            // Below Jelly Bean the builder path is skipped and a bare Notification with no sound
            // and a zero vibration pattern is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Notification.Builder builder = new Notification.Builder(TTSBookService.this);
                builder.setSound(null);
                builder.setVibrate(new long[]{0});
                // From Android O a notification needs a channel. The channel is created with
                // lights, vibration and sound off, so the foreground notification stays silent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String CHANNEL_ONE_ID = "jd_reader_tts_id";
                    String CHANNEL_ONE_NAME = "示例阅读语音朗读";
                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.enableLights(false);
                    notificationChannel.enableVibration(false);
                    notificationChannel.setVibrationPattern(null);
                    notificationChannel.setSound(null, null);
                    NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    builder.setChannelId(CHANNEL_ONE_ID);
                }
                notification = builder.build();
            } else {
                notification = new Notification();
                notification.sound = null;
                notification.vibrate = new long[]{0};
            }
            // The notification block is in a try. If it fails, the service keeps running without
            // foreground status instead of crashing.
            startForeground(178, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Limits setPlaybackState to the stopped, playing and paused states.
     */
    @IntDef({PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_PAUSED})
    @Retention(RetentionPolicy.CLASS)
    @interface PlayState {
    }

    final void pausePlayback() {
        Log.d("dev_TTSBookService", "onPause() called");
        setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
    }

    final void resumePlayback() {
        Log.d("dev_TTSBookService", "onPlay() called");
        setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
    }

    final void stopPlayback() {
        Log.d("dev_TTSBookService", "onStop() called");
        setPlaybackState(PlaybackStateCompat.STATE_STOPPED);
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    public Selection getSelection() {
        return selection;
    }

    /**
     * Initializes the shared engine with ServiceErrorListener, so engine failures reach the
     * callback as onReady.
     */
    public void initEngine() {
        Application application = getApplication();
        SpeechEngineHolder.getEngine(application).init(application, new ServiceErrorListener(this));
    }

    public boolean isPaused() {
        Application application = getApplication();
        return SpeechEngineHolder.getEngine(application).isPaused();
    }

    public boolean isSpeaking() {
        Application application = getApplication();
        return SpeechEngineHolder.getEngine(application).isSpeaking();
    }

    public class LocalBinder extends Binder {
        public TTSBookService getService() {
            return TTSBookService.this;
        }
    }

    public void pauseSpeaking() {
        Application application = getApplication();
        SpeechEngineHolder.getEngine(application).pause();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A bind with the SERVICE_INTERFACE action (compared ignoring case) goes to the
        // media-browser service. Any other bind gets a LocalBinder with direct access to this
        // instance.
        if (SERVICE_INTERFACE.equalsIgnoreCase(intent.getAction())) {
            return super.onBind(intent);
        }
        return new LocalBinder();
    }

    private void setPlaybackState(@PlayState int state) {
        // Position is always 0 and speed 1, so the session reports the state but never a reading
        // position.
        mediaSession.setPlaybackState(stateBuilder.setState(state, 0,
                1).build());
    }

    public void setSpeakCallback(TtsCallback callback) {
        speakCallback = callback;
    }

    public void shutdownEngine() {
        SpeechEngineHolder.releaseEngine();
    }

    public void startSpeaking(Selection selection) {
        // selection is dereferenced before any check, so callers must pass a non-null selection.
        Log.d("dev_TTSBookService", "startSpeaking() called with: selection = [" + selection.text + "]");
        this.selection = selection;
        // Null or empty text is never sent to the engine. The completion handler runs at once
        // instead, so the callback can move on to the next selection.
        if (TextUtils.isEmpty(selection.text)) {
            this.speakListener.onText(null);
            return;
        }
        Application application = getApplication();
        SpeechEngineHolder.getEngine(application).speak(selection.text, speakListener);
    }


    public void resumeSpeaking() {
        Application application = getApplication();
        SpeechEngineHolder.getEngine(application).resume();
    }

    public void restartSpeaking() {
        // Does nothing until startSpeaking has stored a selection.
        if (selection != null) {
            startSpeaking(selection);
        }
    }


    public void stopSpeaking(){
        Application application = getApplication();
        SpeechEngineHolder.getEngine(application).stop();
    }

    /**
     * Reports the engine's initialized flag.
     */
    public boolean isContinuous() {
        Application app = getApplication();
        return SpeechEngineHolder.getEngine(app).isInitialized();
    }

    public void init(TTSMode mode) {
        Application application = getApplication();
        // Installs ServiceStopListener, so engine failures after this init reach the callback as a
        // voice change.
        SpeechEngineHolder.getEngine(application).init(application, new ServiceStopListener(this));
    }

    public void updateConfig(boolean isJLoud, String opt) {
        Application application = getApplication();
        SpeechEngine engine = SpeechEngineHolder.getEngine(application);
        // Read-modify-write: the engine's config is changed and set back, then the stored
        // selection is spoken again so the new setting takes effect.
        VoiceConfig config = engine.getVoiceConfig();
        config.applyState(isJLoud, opt);
        engine.setVoiceConfig(config);
        restartSpeaking();
    }

    public void setVoice(int type) {
        SpeechEngine engine = SpeechEngineHolder.getEngine(getApplication());
        VoiceConfig config = engine.getVoiceConfig();
        // The speed and pitch value is the engine's float parameter for the given type. The change
        // is applied by restarting the stored selection.
        config.setSpeedAndPitch(engine.getFloatParam(type), type);
        engine.setVoiceConfig(config);
        restartSpeaking();
    }
}
