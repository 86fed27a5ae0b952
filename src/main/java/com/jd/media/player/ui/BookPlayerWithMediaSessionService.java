/*
 * Publishes the book player's state to an Android MediaSessionCompat, so system media controls,
 * headsets and the lock screen can drive playback. onCreate builds the session and its callback,
 * registers the session token with the browser service, and hooks a player listener, a
 * becoming-noisy receiver and a call-state listener. onDestroy tears down each of these.
 * updateMetadata copies the current chapter, author and cover into the session. updateActions
 * widens the allowed transport actions. Media-button intents reach the session through
 * onStartCommand. Player errors are mirrored into the session as STATE_ERROR.
 */
package com.jd.media.player.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.session.MediaButtonReceiver;

import com.jd.media.player.exo.PlaybackLifecycleListener;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.tools.util.MediaSessionHelper;

import java.util.List;

import tv.danmaku.ijk.media.player.b_2;

public class BookPlayerWithMediaSessionService extends BookPlayerService {
    MediaSessionCompat mSession;
    MediaControllerCompat controller;
    PlaybackStateCompat.Builder stateBuilder;
    private MediaMetadataCompat.Builder metadataBuilder;
    MediaSessionHelper sessionHelper;


    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneListener = new CallStateListener(this);

    /**
     * Messages are processed by ProgressTickHandler. onDestroy removes pending what=0 messages so
     * that no tick runs after the session is released.
     */
    Handler handler = new Handler(new ProgressTickHandler(this));

    private BroadcastReceiver becomingNoisyReceiver = new NoisyAudioReceiver(this);

    private final MediaSessionCompat.Callback sessionCallback = new MediaSessionCallback(this);

    private PlaybackLifecycleListener playerListener = new PlayerEventListener(this);

    /**
     * Does nothing when there is no current chapter. Otherwise it reuses the shared
     * metadataBuilder, so keys keep their last values until they are overwritten here.
     */
    final void updateMetadata() {
        AudioChapterInfo chapterInfo = getCurrentChapter();
        if (chapterInfo != null) {
            MediaMetadataCompat.Builder builder = metadataBuilder
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, chapterInfo.getChapterName())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, getDuration())
                    .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, getCurrentPosition())
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, playQueue.getBookAuthor());
            // Album art is set only while a cover exists and has not been recycled.
            // CoverLoadCallback recycles the previous cover before replacing it, hence the
            // isRecycled() check.
            if (coverBitmap != null && !coverBitmap.isRecycled()) {
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, coverBitmap);
            } else {
                // The art is set to null explicitly, because the builder is reused and would
                // otherwise keep a cover bitmap that has since been recycled.
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null);
            }
            mSession.setMetadata(builder.build());
        }
    }

    /**
     * Adds the skip-to-previous and skip-to-next actions to the play/pause set that onCreate
     * installs. The new set applies to the next state built from stateBuilder.
     */
    final void updateActions() {
        long actions = PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY |
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                PlaybackStateCompat.ACTION_PLAY_PAUSE;
        stateBuilder.setActions(actions);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The flags make the session receive transport controls and media buttons. The session
        // must be active before system controllers will route commands to it.
        mSession = new MediaSessionCompat(this, "audio_play_session");
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS |
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        mSession.setCallback(sessionCallback);
        mSession.setActive(true);
        // Hands the token to the media browser service so that connecting controllers can reach
        // this session.
        setSessionToken(mSession.getSessionToken());
        controller = mSession.getController();
        long actions = PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY |
                PlaybackStateCompat.ACTION_PLAY_PAUSE;
        // At first only pause, play and play/pause are advertised. Skip actions come later through
        // updateActions.
        stateBuilder = new PlaybackStateCompat.Builder().setActions(actions);

        metadataBuilder = new MediaMetadataCompat.Builder();
        player.addListener(playerListener);

        IntentFilter intentFilter = new IntentFilter(
                AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // ACTION_AUDIO_BECOMING_NOISY is broadcast when audio output is about to switch back to
        // the speaker, for example when headphones are unplugged.
        registerReceiver(becomingNoisyReceiver, intentFilter);

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getSystemService may return null on devices without telephony, so call-state listening
        // is then skipped. onDestroy repeats the same check.
        if(telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        sessionHelper = new MediaSessionHelper(mSession);
    }

    /**
     * Each resource set up in onCreate is released here: the receiver, the session, pending ticks
     * and the call-state listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(becomingNoisyReceiver);
        mSession.setActive(false);
        mSession.release();
        handler.removeMessages(0);

        if(telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onLoadChildren(@NonNull String s,
                               @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {

    }

    @Override
    @Nullable
    public BrowserRoot onGetRoot(@NonNull String s, int i,
                                 @Nullable Bundle bundle) {
        // Returning null from onGetRoot refuses every media browser connection, so clients can
        // only control this service through the session token.
        return null;
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        // Passes a media-button intent on to the session callback as a transport command. Every
        // start command still continues to the base service.
        MediaButtonReceiver.handleIntent(mSession, startIntent);
        return super.onStartCommand(startIntent, flags, startId);
    }

    @Override
    protected void onPlayerError(b_2 mediaPlayer, int what, int extra) {
        super.onPlayerError(mediaPlayer, what, extra);
        // Builds the error state from the shared stateBuilder, with the current position and
        // speed, so the actions set earlier are kept in it.
        mSession.setPlaybackState(this.stateBuilder.setState(PlaybackStateCompat.STATE_ERROR, this.getCurrentPosition(), this.getPlaySpeed()).build());
    }
}
