/*
 * Runs audiobook playback as a bound, foreground media service. Start intents carry a book id and
 * an optional chapter mark; the play queue then loads chapters and resolves playable URLs, and the
 * player wrapper is rebuilt for each chapter with its listeners attached. Play, pause, stop and
 * jump arrive as local broadcasts from the custom notification or the sleep alarm, while purchase,
 * shelf and network changes arrive over EventBus. Each transition reports progress, refreshes the
 * notification, sets the app-wide voice status and posts a PlayStatusEvent.
 */
package com.jd.media.player.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.jd.media.player.R;
import com.jd.media.player.request.PlayerEvent;
import com.jd.media.player.exo.ExoPlayerWrapper;
import com.jd.media.player.exo.PlaylistConfig;
import com.jd.media.player.storage.MediaPaths;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.logs.LogsUploadEvent;
import com.weltetia.app.reader.router.event.read.AudioServiceDestroyEvent;
import com.weltetia.app.reader.router.jump.JumpRouter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.BookOrderEvent;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.event.NetworkChangeEvent;
import com.weltetia.app.reader.tools.event.PlayStatusEvent;
import com.weltetia.app.reader.tools.event.PurchaseRefreshEvent;
import com.weltetia.app.reader.tools.event.TryReadEndEvent;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.b_2;

/**
 * Abstract so subclasses can override the empty onPlayer* hooks; the base class keeps the current
 * chapter id, speed and sleep timer as its own state.
 */
public abstract class BookPlayerService extends MediaBrowserServiceCompat {

    /**
     * One id is shared by the startForeground placeholder and every later notify and cancel, so
     * each update replaces the same notification.
     */
    final static int NOTIFY_ID = 12328;
    /**
     * These four actions are both the receiver's filter and the actions of the notification and
     * alarm PendingIntents, so the strings must match on both sides.
     */
    final static String BOOK_PLAY_PAUSE = "book_play_pause";
    final static String BOOK_PLAY_PLAY = "book_play_play";
    final static String BOOK_PLAY_STOP = "book_play_stop";
    final static String BOOK_PLAY_JUMP = "book_play_jump";


    /**
     * Released and re-prepared for each new URL list in playUrls, so a reference to the inner
     * player goes stale after a chapter change.
     */
    protected ExoPlayerWrapper player;
    protected BookPlayerController playQueue;

    private AudioManager audioManager;
    private ControlReceiver controlReceiver;

    NotificationManager notificationManager;
    Notification notification;

    private PendingIntent pausePendingIntent;
    private PendingIntent stopPendingIntent;
    private PendingIntent playPendingIntent;

    /**
     * Extras of the last start intent that carried a book id; BOOK_PLAY_JUMP reuses them to reopen
     * the player screen.
     */
    private Bundle extras;

    boolean destroyed;

    private String currentChapterId;
    /**
     * Index into sleepTimerDurations; a value equal to the array length is kept apart by
     * getSleepTimerIndex and cleared by restartSleepTimer.
     */
    int sleepTimerIndex;
    private PendingIntent sleepAlarmIntent;
    /**
     * Wall-clock time in milliseconds when the sleep alarm fires, or 0 when no alarm is set.
     */
    private long sleepEndTime;
    // Sleep timer durations in milliseconds; index 0 means no timer.
    long[] sleepTimerDurations = {0L, 15 * 60 * 1000L,
            30 * 60 * 1000L, 60 * 60 * 1000L, 90 * 60 * 1000L};
    /**
     * Set just before a player is rebuilt, from the current position or a caller's bookmark.
     */
    long lastPosition;
    /**
     * Set when on a mobile network without the user's allowance for mobile playback; cleared on
     * WiFi or when there is no network.
     */
    boolean pausedByNetwork = false;

    /**
     * Restored from preferences in onCreate and saved again by every setPlaySpeed call.
     */
    private float playSpeed = 1.0f;

    protected Bitmap coverBitmap;

    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Media browser clients bind with SERVICE_INTERFACE and get the MediaBrowserServiceCompat
        // binder; any other intent gets a LocalBinder that hands back this service in-process.
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        player = new ExoPlayerWrapper();
        playQueue = new BookPlayerController(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Speed is read before any player exists, so the first playUrls prepares with the saved
        // value.
        playSpeed = SpUtils.getFloat(getApplication(), SpKey.AUDIO_PLAY_SPEED, 1f);

        controlReceiver = new ControlReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BOOK_PLAY_PAUSE);
        filter.addAction(BOOK_PLAY_PLAY);
        filter.addAction(BOOK_PLAY_STOP);
        filter.addAction(BOOK_PLAY_JUMP);
        // RECEIVER_NOT_EXPORTED limits the control actions to broadcasts from this app's own
        // PendingIntents.
        ContextCompat.registerReceiver(this, controlReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);


        EventBus.getDefault().register(this);
        destroyed = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {

            String bookServerIdString = intent.getStringExtra("bookServerIdTag");
            String markChapterIdString = intent.getStringExtra("bookMarkChapterIdTag");
            boolean audioBookNoPlayBoolean = intent.getBooleanExtra("audioBookNoPlayBooleanExtra", false);

            // Only sets the flag here; playback is not stopped by this check.
            if (NetWorkUtils.isMobileNetwork(getApplication())) {
                if (!SpUtils.getBoolean(BookPlayerService.this, SpKey.NET_MOBILE_PLAY_AUDIO, false)) {
                    pausedByNetwork = true;
                }
            }
            // Intents without a book id do nothing at all, apart from the network flag above.
            if (!com.weltetia.app.reader.tools.util.StringUtils.isEmpty(bookServerIdString)) {
                extras = intent.getExtras();
                // A book id of 0 means no book is loaded yet, so the service must go foreground
                // first with a silent placeholder built on the same channel.
                if (playQueue.getBookServerId() == 0L) {

                    // Channel creation and startForeground can throw on some devices; the failure
                    // is logged and loading goes on without foreground status.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (notificationManager != null) {
                                NotificationChannel notificationChannel = notificationManager
                                        .getNotificationChannel("jd_reader_audio_book_id");
                                if (notificationChannel == null) {
                                    notificationChannel = new NotificationChannel("jd_reader_audio_book_id", "蓝鲸音频播放",
                                            NotificationManager.IMPORTANCE_DEFAULT);
                                    notificationChannel.enableLights(false);
                                    notificationChannel.enableVibration(false);
                                    notificationChannel.setVibrationPattern(null);
                                    notificationChannel.setSound(null, null);

                                    notificationManager.createNotificationChannel(notificationChannel);
                                }
                            }
                        }
                        startForeground(NOTIFY_ID,
                                new NotificationCompat.Builder(this, "jd_reader_audio_book_id")
                                        .setSound(null)
                                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                        .setOnlyAlertOnce(true)
                                        .setVibrate(new long[]{0L})
                                        .build());

                    } catch (Exception e) {
                        LogUtils.log("BookPlayerService", "startForeground exception" + e.toString());
                    }
                }
                try {
                    // A non-numeric id throws here, and the catch below logs and drops the whole
                    // request.
                    long serverId = Long.parseLong(bookServerIdString);
                    // A different id swaps the whole book; the same id only moves to another
                    // chapter or resumes.
                    if (playQueue.getBookServerId() != serverId) {
                        // Progress for the old book is reported with both flags before the player
                        // is released, and only when a real book (id > 0) was playing.
                        if (player.getPlayer() != null && playQueue.getBookServerId() > 0L) {
                            playQueue.reportProgress(0);
                            playQueue.reportProgress(1);
                            player.release();
                            notificationManager.cancel(NOTIFY_ID);
                        }
                        playQueue.loadBookExtras(intent);
                        // Nulling the notification forces the next updateNotification to rebuild
                        // it with the new book's title, author and cover.
                        this.notification = null;
                        resetChapterState();

                        playQueue.checkPurchaseStatus(true, false);
                        BaseApplication.setVoiceInfo(playQueue.getBookServerId(), playQueue.getCoverUrl());
                    } else {
                        // Same book with a bookmark for another chapter: switch to it. Same book,
                        // no new mark, and a chapter already set: resume, unless the intent asked
                        // not to play.
                        if (!com.weltetia.app.reader.tools.util.StringUtils.isEmpty(markChapterIdString)
                                && currentChapterId != null && !markChapterIdString.equals(currentChapterId)) {
                            playQueue.playChapterById(markChapterIdString);
                            restartSleepTimer();
                        } else if (currentChapterId != null && !audioBookNoPlayBoolean) {
                            resumePlayback();
                            EventBus.getDefault().post(new PlayStatusEvent(0));
                        }
                    }
                } catch (Exception e) {
                    LogUtils.log("BookPlayerService", "onStartCommand exception" + e.toString());
                }
            }
        }
        // START_NOT_STICKY means the system does not recreate the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Swiping the app away pauses first, so progress is reported and the notification shows
        // the play state, and then the service ends.
        pausePlayback();
        stopSelf();
    }

    /**
     * Starts playback only after audio focus is granted; otherwise it just logs. An active timing
     * session is stopped first so startManualReading(4) begins a fresh one.
     */
    final void requestToPlay() {
        // The AudioManager is fetched lazily here, so it stays null until the first play request,
        // and later abandonAudioFocus calls are guarded for that.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }

        if (audioManager != null) {
            int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                if (player.isPlaying()) {
                    playQueue.getReadTimeManager().stopManualReading();
                }

                player.resume();

                playQueue.getReadTimeManager().startManualReading(4);

                updateNotification(1);

                // Playing reports only progress kind 0, while pause and chapter changes report
                // kind 1 and then 0.
                playQueue.reportProgress(0);

                AudioChapterInfo endedChapter = getCurrentChapter();
                if (endedChapter != null) {
                    BaseApplication.setVoiceStatus(endedChapter.getChapterId(), true);
                }
                // The status codes posted by this service are 0 after a start or load, 1 when
                // playing, 2 when paused and 3 when stopped or destroyed.
                EventBus.getDefault().post(new PlayStatusEvent(1));
            } else {
                LogUtils.log("zuo_BookPlayerService", "requestToPlay: request audio focus failed ! code:" + result);
            }
        } else {
            LogUtils.log("zuo_BookPlayerService", "requestToPlay: AudioManager is NULL !!");
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean hasMediaPlayer() {
        return player.getPlayer() != null;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void playPreviousChapter() {
        // Does nothing when the queue returns null, for example before any chapter is current.
        AudioChapterInfo nextChapter = playQueue.getPreviousChapter(getCurrentChapter());
        if (nextChapter != null) {
            playQueue.playChapterById(nextChapter.getChapterId());
        }
    }

    public void pausePlayback() {
        player.pause();
        updateNotification(2);
        playQueue.reportProgress(1);
        playQueue.reportProgress(0);

        AudioChapterInfo endedChapter = getCurrentChapter();
        if (endedChapter != null) {
            BaseApplication.setVoiceStatus(endedChapter.getChapterId(), false);
        }

        EventBus.getDefault().post(new PlayStatusEvent(2));

        playQueue.getReadTimeManager().stopManualReading();
    }

    public void resumePlayback() {
        // Needs both a loaded chapter list and a current chapter; otherwise the call is ignored.
        if (playQueue.getChapters() != null && getCurrentChapter() != null) {
            if (!isPlaying()) {
                // An active session only needs audio focus again; without one the chapter's URLs
                // are prepared from scratch.
                if (player.isAudioSessionActive()) {
                    requestToPlay();
                } else {
                    // The position is read before playUrls releases the player, so it survives the
                    // rebuild.
                    lastPosition = getCurrentPosition();
                    List<String> playlist = playQueue.getPlayableUrls(getCurrentChapter());
                    playUrls(playlist);
                }
            }
        }
    }

    public void playNextChapter() {
        AudioChapterInfo nextChapter = playQueue.getNextChapter(getCurrentChapter());
        if (nextChapter != null) {
            playQueue.playChapterById(nextChapter.getChapterId());
        }
    }

    public int getSleepTimerIndex() {
        // An expired timer falls back to 0, but an index equal to the array length stays until
        // restartSleepTimer clears it. After setSleepTimer(0) the end time is 0, so the index
        // stays 0.
        if (sleepEndTime <= System.currentTimeMillis() && sleepTimerIndex != sleepTimerDurations.length) {
            sleepTimerIndex = 0;
        }
        return sleepTimerIndex;
    }

    public void postPlayState() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The 200 ms delay on the main looper posts PlayerEvent(7, 1) when the current chapter
        // exists and 0 otherwise.
        handler.postDelayed(new ChapterStatePoster(this), 200L);
    }

    public void resetChapterState() {
        // The sleep index is reset, but any alarm already scheduled by setSleepTimer is not
        // cancelled.
        currentChapterId = null;
        sleepTimerIndex = 0;
        playQueue.clearChapters();
    }

    /**
     * Each listener is given this service; an extra error listener is set only when the player is
     * an instance of c.a.a.a.a.d.
     */
    private void attachPlayerListeners(b_2 player) {
        player.setOnPreparedListener(new PreparedListener(this));
        player.setOnInfoListener(new InfoListener(this));
        player.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
        if (player instanceof c.a.a.a.a.d) {
            ((c.a.a.a.a.d) player).a(new ExoErrorListener(this));
        }
        player.setOnErrorListener(new ErrorListener(this));
        player.setOnSeekCompleteListener(new SeekCompleteListener(this));
        player.setOnCompletionListener(new CompletionListener(this));
    }

    /**
     * delta is in seconds and the result is clamped to [0, duration]. Example: position 10,000 ms
     * and delta -15 give 10,000 - 15,000 = -5,000, which is clamped to 0. It returns false and
     * does nothing when no audio session is active.
     */
    public boolean seekBy(long delta) {
        if (player.isAudioSessionActive()) {
            delta = getCurrentPosition() + (delta * 1000L);
            if (delta < 0L) {
                delta = 0L;
            } else if (delta > getDuration()) {
                delta = getDuration();
            }
            player.seekTo(delta);

            // Seeking also resumes, so a seek from the paused state starts playback.
            requestToPlay();

            return true;
        }
        return false;
    }

    public long getSleepEndTime() {
        return sleepEndTime;
    }

    public int getBufferPercent() {
        AudioChapterInfo chapter = getCurrentChapter();
        // A chapter whose isExists() is true reports 100; otherwise the player's playback state is
        // returned in place of a percentage.
        return chapter != null && chapter.isExists() ? 100 : player.getPlaybackState();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public AudioChapterInfo getCurrentChapter() {
        // Stays null until a chapter id is set, and again after resetChapterState.
        if (currentChapterId == null) {
            return null;
        }

        return playQueue.findChapterById(currentChapterId);
    }

    public float getPlaySpeed() {
        return this.playSpeed;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOrderEvent event) {
        // Only an order for the book now loaded matters: it ends trial mode, if set, and rechecks
        // purchase status.
        if (event != null && event.getBookId() == playQueue.getBookServerId()) {
            if (playQueue.isTryRead()) {
                playQueue.setTryRead(false);
                EventBus.getDefault().post(new TryReadEndEvent(true));
            }
            playQueue.checkPurchaseStatus(true, false);
        }
    }

    public void setPausedByNetwork(boolean pausedByNetwork) {
        this.pausedByNetwork = pausedByNetwork;
    }

    /**
     * Tears down the current playback and marks the given chapter as current, but prepares
     * nothing; the paused state, focus release and PlayerEvent(2, 702) are posted for others to
     * act on.
     */
    public void playChapter(AudioChapterInfo bean) {
        player.release();
        updateNotification(2);
        playQueue.reportProgress(1);
        playQueue.reportProgress(0);
        currentChapterId = bean.getChapterId();
        BaseApplication.setVoiceStatus(bean.getChapterId(), false);
        EventBus.getDefault().post(new PlayStatusEvent(2));
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        playQueue.getReadTimeManager().stopManualReading();
        EventBus.getDefault().post(new PlayerEvent(2, 702));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOffShelfEvent event) {
        List<Long> bookIds = event.getEbookIds();
        // The stop runs 800 ms later on the main looper, after the try-read end event has been
        // posted.
        if (bookIds != null && bookIds.contains(playQueue.getBookServerId())) {
            if (playQueue.isTryRead()) {
                playQueue.setTryRead(false);
                EventBus.getDefault().post(new TryReadEndEvent(true));
            }

            new Handler(Looper.getMainLooper()).postDelayed(new PendingStopRunnable(this), 800);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PurchaseRefreshEvent event) {
        playQueue.checkPurchaseStatus(true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent event) {
        if (event.getType() == NetworkChangeEvent.NET_MOBILE || event.getType() == NetworkChangeEvent.NET_MOBILE_CHANGED) {
            if (!SpUtils.getBoolean(BookPlayerService.this, SpKey.NET_MOBILE_PLAY_AUDIO, false)) {
                AudioChapterInfo audioChapterInfo = getCurrentChapter();
                // With no chapter, or one whose isExists() is true, only the flag is set and
                // current playback goes on; otherwise playback is paused at once.
                if (audioChapterInfo == null || audioChapterInfo.isExists()) {
                    pausedByNetwork = true;
                    ToastUtils.showToast(getApplication(), "当前处于非WiFi网络,已为您暂停播放下一集");
                } else {
                    pausePlayback();
                    ToastUtils.showToast(getApplication(), "当前处于非WiFi网络,已为您暂停播放");
                }
            }
        } else if (event.getType() == NetworkChangeEvent.NET_WIFI || event.getType() == NetworkChangeEvent.NET_NONE) {
            pausedByNetwork = false;
        }
    }


    public void seekToChapter(AudioChapterInfo chapter, long lastPlayPosition) {
        lastPosition = lastPlayPosition;
        AudioChapterInfo current = getCurrentChapter();
        // Same chapter and a live session: seek in place and play. Any other case reports progress
        // kind 1, switches the current id and rebuilds the player from the chapter's URLs.
        if (current != null && chapter.getChapterId().equals(current.getChapterId()) && player.isAudioSessionActive()) {
            player.seekTo(lastPlayPosition);
            requestToPlay();
        } else {
            playQueue.reportProgress(1);
            currentChapterId = chapter.getChapterId();
            List<String> playlist = playQueue.getPlayableUrls(chapter);
            playUrls(playlist);
        }
    }

    private void playUrls(List<String> playlist) {
        // An empty list prepares nothing, but the load status 0 is still posted below.
        if (playlist.size() > 0) {
            player.release();
            Message message = Message.obtain();
            // The playlist config carries the stored speed, and the media root directory is passed
            // as a File.
            message.obj = new PlaylistConfig(playlist, new HashMap<>(), false,
                    this.playSpeed, true, new File(MediaPaths.getRootDir()));

            player.prepare(getApplication(), message, null, new c.a.a.a.a.b_2());
            // Speed is applied again once the player is prepared, which also saves it to
            // preferences.
            setPlaySpeed(this.playSpeed);
            b_2 mediaPlayer = player.getPlayer();
            // Listeners are attached to the new inner player before its a() call; the previous
            // player's listeners were dropped by release.
            attachPlayerListeners(mediaPlayer);
            mediaPlayer.a();
        }
        EventBus.getDefault().post(new PlayStatusEvent(0));

    }

    /**
     * The speed is saved to preferences, so onCreate restores it in the next service instance.
     */
    public void setPlaySpeed(float playSpeed) {
        player.setSpeed(playSpeed, false);
        this.playSpeed = playSpeed;
        SpUtils.putFloat(getApplication(), SpKey.AUDIO_PLAY_SPEED, playSpeed);
    }

    public void seekTo(long lastPlayPosition) {
        player.seekTo(lastPlayPosition);
        lastPosition = lastPlayPosition;
        // A plain seek always ends paused, which also reports progress and updates the
        // notification.
        pausePlayback();
    }

    public void restartSleepTimer() {
        // Only the index equal to the array length is cleared here; the service then posts
        // PlayerEvent(6, 0) after 200 ms.
        if (sleepTimerIndex == sleepTimerDurations.length) {
            sleepTimerIndex = 0;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new PlaybackEventPoster(this), 200L);
        }
    }

    public void setSleepTimer(int index) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Any earlier alarm is cancelled first, so at most one sleep alarm is pending.
        if (sleepAlarmIntent != null) {
            alarmManager.cancel(sleepAlarmIntent);
        }
        sleepTimerIndex = index;
        sleepEndTime = 0L;
        // Index 0, or any index outside 1..length-1, leaves no alarm and an end time of 0.
        // Example: index 2 gives now + 1,800,000 ms, and at that time BOOK_PLAY_PAUSE reaches
        // ControlReceiver, which pauses.
        if (sleepTimerIndex > 0 && sleepTimerIndex < sleepTimerDurations.length) {
            // Request code 2 keeps this PendingIntent apart from the notification's pause intent,
            // which uses the same action with code 0x01, so cancelling the alarm leaves the button
            // working.
            sleepAlarmIntent = PendingIntent.getBroadcast(this, 2,
                    new Intent(BOOK_PLAY_PAUSE), PendingIntent.FLAG_UPDATE_CURRENT);
            sleepEndTime = System.currentTimeMillis() + sleepTimerDurations[sleepTimerIndex];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, sleepEndTime, sleepAlarmIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, sleepEndTime, sleepAlarmIntent);
            }
        }
    }

    private void buildNotification() {
        RemoteViews view = new RemoteViews(getPackageName(), R.layout.notification_bookplay_layout);

        // The cover loads asynchronously; the callback receives the same RemoteViews object used
        // below.
        ImageLoader.loadBitmap(getApplication(), playQueue.getCoverUrl(), new CoverLoadCallback(this, view));

        AudioChapterInfo chapter = getCurrentChapter();
        if (chapter != null) {
            view.setTextViewText(R.id.notification_bookplay_chaptername, chapter.getChapterName());
        } else {
            view.setTextViewText(R.id.notification_bookplay_chaptername, "蓝鲸音频书");
        }
        view.setTextViewText(R.id.notification_bookplay_anchorname, playQueue.getBookAuthor());

        view.setImageViewResource(R.id.notification_bookplay_state, R.drawable.notification_bookplayer_pause);
        // The three button intents share request code 0x01, but their actions differ, so they are
        // distinct PendingIntents; each is created once and reused.
        if (pausePendingIntent == null) {
            pausePendingIntent = PendingIntent.getBroadcast(this, 0x01,
                    new Intent(BOOK_PLAY_PAUSE), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (playPendingIntent == null) {
            playPendingIntent = PendingIntent.getBroadcast(this, 0x01,
                    new Intent(BOOK_PLAY_PLAY), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (stopPendingIntent == null) {
            stopPendingIntent = PendingIntent.getBroadcast(this, 0x01,
                    new Intent(BOOK_PLAY_STOP), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        view.setOnClickPendingIntent(R.id.notification_bookplay_state, pausePendingIntent);
        view.setOnClickPendingIntent(R.id.notification_bookplay_exit, stopPendingIntent);

        PendingIntent jumpPendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(BOOK_PLAY_JUMP), 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager
                    .getNotificationChannel("jd_reader_audio_book_id");
            // If onStartCommand already created the channel, this name is not applied; the book
            // name is used only when the channel is missing here.
            if (notificationChannel == null) {
                String notificationChannelName = this.playQueue.getBookName();
                notificationChannel = new NotificationChannel("jd_reader_audio_book_id", notificationChannelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(null);
                notificationChannel.setSound(null, null);

                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // The same RemoteViews is set as both the normal and the big content view, and ongoing
        // keeps it from being swiped away.
        notification = new NotificationCompat.Builder(this, "jd_reader_audio_book_id")
                .setContentTitle(playQueue.getBookName())
                .setContentText(playQueue.getBookAuthor())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setVibrate(null)
                .setContentIntent(jumpPendingIntent)
                .setCustomContentView(view)
                .setCustomBigContentView(view)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setSound(null)
                .build();
    }

    public void updateNotification(final int state) {
        // The notification is built lazily; onStartCommand nulls it on a book change so the next
        // call rebuilds it.
        if (notification == null) {
            buildNotification();
        }

        RemoteViews view;
        if (Build.VERSION.SDK_INT >= 16) {
            view = notification.bigContentView;
        } else {
            view = notification.contentView;
        }

        AudioChapterInfo chapter = getCurrentChapter();
        if (chapter != null) {
            view.setTextViewText(R.id.notification_bookplay_chaptername, chapter.getChapterName());
        } else {
            view.setTextViewText(R.id.notification_bookplay_chaptername, "蓝鲸音频书");
        }
        view.setTextViewText(R.id.notification_bookplay_anchorname, playQueue.getBookAuthor());

        // State 1 shows the pause icon wired to pause; any other value shows the play icon wired
        // to play.
        if (state == 1) {
            view.setImageViewResource(R.id.notification_bookplay_state, R.drawable.notification_bookplayer_pause);
            view.setOnClickPendingIntent(R.id.notification_bookplay_state, pausePendingIntent);
        } else {
            view.setImageViewResource(R.id.notification_bookplay_state, R.drawable.notification_bookplayer_play);
            view.setOnClickPendingIntent(R.id.notification_bookplay_state, playPendingIntent);
        }

        // Re-posting under NOTIFY_ID replaces the foreground notification, along with whatever
        // cover the callback has set.
        notificationManager.notify(NOTIFY_ID, notification);
    }

    @Override
    public void onDestroy() {
        LogUtils.log("BookPlayerService", "===================onDestroy==========================");
        destroyed = true;
        // Cancels downloads matching the "audio_" pattern, then frees the player, notification,
        // focus and cover bitmap.
        HttpDownloadManager.getInstance(getApplication()).cancelMatching("audio_");
        player.release();
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_ID);
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        if (coverBitmap != null) {
            coverBitmap.recycle();
        }
        // The receiver and EventBus registrations from onCreate are undone here, so the service
        // must not be reused after onDestroy.
        unregisterReceiver(controlReceiver);
        stopForeground(true);

        // Clears the app-wide voice info and status that requestToPlay, pausePlayback and
        // onStartCommand set.
        BaseApplication.setVoiceInfo(0, null);
        BaseApplication.setVoiceStatus(null, false);
        EventBus.getDefault().post(new PlayStatusEvent(3));

        EventBus.getDefault().unregister(this);
        Router.executeBackground(new AudioServiceDestroyEvent(true));

        playQueue.pausePlayer();
        super.onDestroy();
    }

    class ControlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            // Play and pause log state 1 and 2 through postBookPlayerLog only when a current
            // chapter exists.
            if (action.equals(BOOK_PLAY_PLAY)) {
                resumePlayback();

                AudioChapterInfo chapter = getCurrentChapter();
                if (chapter != null) {
                    postBookPlayerLog(chapter.getChapterId(), chapter.getChapterName(), 1);
                }

            } else if (action.equals(BOOK_PLAY_PAUSE)) {
                pausePlayback();

                AudioChapterInfo chapter = getCurrentChapter();
                if (chapter != null) {
                    postBookPlayerLog(chapter.getChapterId(), chapter.getChapterName(), 2);
                }

            } else if (action.equals(BOOK_PLAY_STOP)) {
                // Stop reports both progress kinds before stopping the player, and the log and
                // status event are posted after stopSelf has been requested.
                playQueue.reportProgress(0);
                playQueue.reportProgress(1);
                player.stop();
                playQueue.getReadTimeManager().stopManualReading();
                stopForeground(true);
                stopSelf();
                notificationManager.cancel(NOTIFY_ID);

                BaseApplication.setVoiceInfo(0, null);
                BaseApplication.setVoiceStatus(null, false);

                AudioChapterInfo chapter = getCurrentChapter();
                if (chapter != null) {
                    postBookPlayerLog(chapter.getChapterId(), chapter.getChapterName(), 2);
                }
                EventBus.getDefault().post(new PlayStatusEvent(3));
            } else if (action.equals(BOOK_PLAY_JUMP)) {
                // With the main activity running, the player screen opens with the no-play flag,
                // so onStartCommand will not resume playback on its own. Null extras are replaced
                // with an empty bundle that carries no chapter mark.
                if (JumpRouter.isMainActivityRunning(BookPlayerService.this)) {
                    if (null == extras) {
                        extras = new Bundle();
                    } else {
                        if (getCurrentChapter() == null) {
                            extras.putString("bookMarkChapterIdTag", "");
                        } else {
                            extras.putString("bookMarkChapterIdTag", getCurrentChapter().getChapterId());
                        }
                    }
                    extras.putBoolean("audioBookNoPlayBooleanExtra", true);
                    ActivityRouter.startContextActivity(BookPlayerService.this, ActivityTag.JD_MEDIAPLAYER_ACTIVITY, extras,
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    // Without the main activity, home is launched with the code 98765 and the
                    // current book id as a string.
                    JumpRouter.launchHome(BookPlayerService.this, 98765,
                            String.valueOf(playQueue.getBookServerId()));
                }
            }
        }
    }

    class LocalBinder extends Binder {
        BookPlayerService getService() {
            return BookPlayerService.this;
        }
    }

    /**
     * Empty hooks, so a subclass overrides only the callbacks it needs.
     */
    protected void onPlayerPrepared(b_2 mp) {
    }

    protected void onPlayerInfo(b_2 mp, int what) {
    }

    protected void onPlayerError(b_2 mp, int what, int extra) {
    }

    protected void onPlayerCompletion(b_2 mp) {
    }

    protected void onPlayerBufferingUpdate(b_2 mp, int what, int extra) {
    }

    protected void onPlayerSeekComplete(b_2 mp) {
    }


    public BookPlayerController getPlayQueue() {
        return playQueue;
    }

    public void postBookPlayerLog(String chapterId, String chapterName, int state) {
        LogsUploadEvent event = new LogsUploadEvent();
        event.setClientType(2);
        event.setModuleType(18);
        event.setEventType(31);
        event.setBookId(playQueue.getBookServerId());
        event.setBookName(playQueue.getBookName());
        // A chapter id that is not numeric is logged as 0.
        int chapterIdInt = 0;
        try {
            chapterIdInt = Integer.parseInt(chapterId);
        } catch (NumberFormatException e) {
        }
        event.setChapterId(chapterIdInt);
        event.setChapterName(chapterName);
        event.setPlayState(state);
        event.setTime(System.currentTimeMillis());
        // The log line prints true only for state 1, which the receiver sends on play.
        Log.e("zuo_BookPlayerService", "postBookPlayerLog: " + chapterName + "播放：" + (state == 1));
        Router.executeBackground(event);
    }
}
