/*
 * Runs an audiobook player screen that drives a background playback service and mirrors that
 * service's state on screen. onCreate reads the book from the intent extras, starts the service,
 * builds the views and listeners, then binds. Once the binder arrives, the service's play queue
 * becomes bookData and initPlayback fills in the UI. After that, the service reports back through
 * EventBus events handled on the main thread. A Handler that holds the activity weakly re-posts
 * itself to refresh progress and count down a sleep timer. playState, set to 1 by resumePlayback
 * and to 0 by pausePlayback, is shared by the play icon, its animations and releasePlayer, and a
 * mobile-network check guards streaming and downloads behind confirmation dialogs.
 */
package com.jd.media.player.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jd.android.arouter.facade.Postcard;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.media.player.R;
import com.jd.media.player.request.PlayerEvent;
import com.jd.media.player.storage.MediaPaths;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.res.dialog.CommonDialog;
import com.weltetia.app.reader.res.dialog.DialogHelper;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.router.command.CheckBookPayBackEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;
import com.weltetia.app.reader.router.event.read.SyncReadingTimeEvent;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.AudioInfoChangedEvent;
import com.weltetia.app.reader.tools.event.FinishActivityEvent;
import com.weltetia.app.reader.tools.event.NetworkEvent;
import com.weltetia.app.reader.tools.event.PaymentStatusEvent;
import com.weltetia.app.reader.tools.imageloader.ImageLoadConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@Route(path = "/mediaplayer/BookPlayerActivity")
public class BookPlayerActivity extends BaseActivity {
    /**
     * Set only in ServiceConnectionImpl.onServiceConnected and null until the bind completes; the
     * NetworkEvent handler and state 0 of AudioInfoChangedEvent check it before use.
     */
    protected BookPlayerService playerService;
    /**
     * The service's play queue, assigned together with playerService when the bind completes.
     */
    BookPlayerController bookData;
    /**
     * Scale of the seek bar, so progress is per mille of the duration: 90 000 ms played of 300 000
     * ms gives 300.
     */
    private final int seekMax = 1000;
    private ServiceConnectionImpl serviceConnection;
    /**
     * True only when bindService succeeded; releasePlayer clears it, so repeated releases unbind
     * just once.
     */
    private boolean bound = false;
    /**
     * 1 while the UI shows playing, 0 while paused; starts at 0.
     */
    int playState;
    private MessageHandler handler;
    long bookId;
    String bookName;
    private String bookCover;
    private String audioCover;
    private int bookSource;
    boolean tryReadMode = false;
    /**
     * speedIcons and speedValues are parallel arrays indexed by speedIndex; index 1 is 1.0x.
     */
    int[] speedIcons = new int[]{R.drawable.bookplayer_speed_075, R.drawable.bookplayer_speed_10, R.drawable.bookplayer_speed_125, R.drawable.bookplayer_speed_15, R.drawable.bookplayer_speed_20};
    float[] speedValues = new float[]{0.75F, 1.0F, 1.25F, 1.5F, 2.0F};
    int speedIndex = 1;
    /**
     * While true, updateProgress leaves the seek bar thumb and current-time text alone and only
     * updates the buffer bar.
     */
    boolean userSeeking = false;
    /**
     * Milliseconds left on the sleep timer; updateTimerText subtracts 1000 on each tick.
     */
    private int timerRemaining;
    /**
     * 5dp in pixels, used as left padding on the play icon so the triangle looks centred.
     */
    private int pixelOffset;
    ImageView bookCoverView;
    TextView defaultText;
    TextView currentTimeText;
    private TextView chapterText;
    private TextView bookNameText;
    private ImageView speedImage;
    private ImageView downloadImage;
    private ImageView commentImage;
    private TextView commentNumText;
    private SeekBar progressSeekBar;
    private TextView durationText;
    private ImageView prev15Image;
    private ImageView next15Image;
    private ImageView playImage;
    private ImageView prevImage;
    private ImageView nextImage;
    private ProgressBar progressLoading;
    private LinearLayout catalogLayout;
    private TextView timingText;
    private LinearLayout timingLayout;
    private ImageView leftImage;
    private ImageView rightImage;
    View markView;

    /**
     * Reads the book identity from the extras. If the id extra is empty it returns without
     * touching any field, so bookId stays 0 on the first call and initPlayback later fills it from
     * the queue. A non-numeric id throws NumberFormatException.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        String idText = intent.getStringExtra("bookServerIdTag");
        if (TextUtils.isEmpty(idText)) {
            return;
        }
        bookId = Long.parseLong(idText);
        bookCover = intent.getStringExtra("bookCoverTag");
        audioCover = intent.getStringExtra("audioCoverTag");
        bookName = intent.getStringExtra("bookNameTag");
        tryReadMode = intent.getBooleanExtra("bookTryReadTag", false);
        // Defaults to -1; onDestroy only acts when this is 1.
        bookSource = intent.getIntExtra("bookSourceTag", -1);
    }

    final void updatePlayIcon() {
        if (playState == 1) {
            playImage.setImageResource(R.drawable.bookplayer_pause);
            playImage.setPadding(0, 0, 0, 0);
        } else {
            playImage.setImageResource(R.drawable.bookplayer_play);
            playImage.setPadding(pixelOffset, 0, 0, 0);
        }
    }

    /**
     * Fills the UI from the bound service. It needs playerService and bookData to be set, and it
     * leaves the screen if the queue has no chapters.
     */
    private void initPlayback() {
        if (bookData.getChapters() == null || bookData.getChapters().size() == 0) {
            ToastUtils.showToast(context, "获取目录失败，请检查网络连接！");
            releasePlayer();
            finish();
            return;
        }
        // When the intent carried no book id, the identity is taken from the service's queue
        // instead.
        if (bookId == 0) {
            bookId = bookData.getBookServerId();
            bookName = bookData.getBookName();
            bookCover = bookData.getCoverUrl();
            audioCover = bookData.getAudioCoverUrl();
            tryReadMode = bookData.isTryRead();
        }
        if (playerService.getCurrentChapter() != null) {
            chapterText.setText(playerService.getCurrentChapter().getChapterName());
            updateDownloadIcon(playerService.getCurrentChapter().isExists());
        }
        updateNavButtons();
        updateProgressView(true);
        // Only a playing service switches the UI to playing here; otherwise playState keeps its
        // current value.
        if (playerService.isPlaying()) {
            playState = 1;
            updatePlayIcon();
            startProgressTicks();
            progressLoading.setVisibility(View.GONE);
        }
        // Exact float match against the table: 1.5F gives index 3, while a speed not in the table
        // keeps the previous speedIndex.
        float speed = playerService.getPlaySpeed();
        for (int i = 0; i < speedValues.length; ++i) {
            if (speed == speedValues[i]) {
                speedIndex = i;
                break;
            }
        }
        updateSpeedIcon();
        refreshTimer();
    }

    /**
     * Forwards every extra of this activity's intent. On Android O and later a foreground start is
     * required to launch a service while in the background.
     */
    private void startPlaybackService() {
        Intent intent = new Intent(BookPlayerActivity.this, BookPlayerWithMediaSessionService.class);
        intent.putExtras(getIntent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    final void updateSpeedIcon() {
        speedImage.setImageResource(speedIcons[speedIndex]);
    }

    /**
     * Must run after parseIntent, because bookName is written into two text views here.
     */
    private void bindViews() {
        leftImage = findViewById(R.id.bookplayer_leftImage);
        rightImage = findViewById(R.id.bookplayer_rightImage);
        markView = findViewById(R.id.bg_mark);

        bookCoverView = findViewById(R.id.bookplayer_book_cover);
        chapterText = findViewById(R.id.bookplayer_book_chapter);
        bookNameText = findViewById(R.id.bookplayer_book_name);
        defaultText = findViewById(R.id.bookplayer_book_default);
        defaultText.setText(bookName);
        speedImage = findViewById(R.id.bookplayer_speed_image);
        downloadImage = findViewById(R.id.bookplayer_book_download);
        commentImage = findViewById(R.id.bookplayer_book_comment);
        commentNumText = findViewById(R.id.bookplayer_book_comment_num);
        progressSeekBar = findViewById(R.id.bookplayer_seekbar);
        progressSeekBar.setMax(seekMax);
        currentTimeText = findViewById(R.id.bookplayer_current);
        durationText = findViewById(R.id.bookplayer_duaring);
        prev15Image = findViewById(R.id.bookplayer_pre_15);
        next15Image = findViewById(R.id.bookplayer_next_15);
        pixelOffset = ScreenUtils.dip2px(this, 5.0F);
        playImage = findViewById(R.id.bookplayer_play);
        prevImage = findViewById(R.id.bookplayer_pre);
        nextImage = findViewById(R.id.bookplayer_next);
        progressLoading = findViewById(R.id.bookplayer_loading);
        progressLoading.setVisibility(View.GONE);
        catalogLayout = findViewById(R.id.bookplayer_catalog_layout);
        timingText = findViewById(R.id.bookplayer_timing_text);
        timingLayout = findViewById(R.id.bookplayer_timing_layout);
        bookNameText.setText(bookName);
        chapterText.setSelected(true);

        // On full-screen devices the control block gets fixed margins plus a third of the height
        // beyond 16:9. Example: 1080×2340 gives extraHeight 420, so the bottom margin is 68dp in
        // pixels plus 140. Widths not within 20px of 1080 or 1440 get no extra.
        if(ScreenUtils.isFullScreenDevice(BookPlayerActivity.this)){
            View controlLayout = findViewById(R.id.bookplayer_control_layout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) controlLayout.getLayoutParams();
            int parentMargin = ScreenUtils.dip2px(BookPlayerActivity.this, 25.0F);
            int marginTop = ScreenUtils.dip2px(BookPlayerActivity.this, 20.0F);
            int screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
            int screenHeight = ScreenUtils.getScreenHeight(getApplicationContext());
            // screens taller than the usual 16:9 height for their width get a larger bottom margin
            int extraHeight = 0;
            if (Math.abs(screenWidth - 1080) <= 20) {
                if (screenHeight > 1920) {
                    extraHeight = screenHeight - 1920;
                }
            } else if (Math.abs(screenWidth - 1440) <= 20) {
                if (screenHeight > 2560) {
                    extraHeight = screenHeight - 2560;
                }
            }
            int marginBottom = ScreenUtils.dip2px(BookPlayerActivity.this, 68.0F) + extraHeight / 3;
            layoutParams.setMargins(parentMargin, marginTop, parentMargin, marginBottom);
            controlLayout.setLayoutParams(layoutParams);
        }
        loadCover();
        adjustTitleLayout();
    }

    /**
     * Returns true when the add-to-shelf dialog was shown, so the caller stops the back
     * navigation. tryReadMode is refreshed from the queue only while it is true, so once it
     * becomes false it stays false.
     */
    final boolean maybeShowAddShelfDialog() {
        if (tryReadMode && playerService != null && playerService.getPlayQueue() != null) {
            tryReadMode = playerService.getPlayQueue().isTryRead();
        }
        if (tryReadMode) {
            BottomDialog dialog = new BottomDialog(this, "是否加入书架？", "加入书架", "暂不加入", new PurchaseDialogCallback(this));
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * The audio cover falls back to the book cover for the foreground image. The book cover alone
     * is loaded as a bitmap for the background.
     */
    private void loadCover() {
        if (TextUtils.isEmpty(audioCover)) {
            audioCover = bookCover;
        }
        ImageLoader.load(bookCoverView, audioCover, ImageLoadConfigs.createFromUrl(BaseApplication.getJDApplication(), null, 0), new CoverImageCallback(this));
        ImageLoader.loadBitmap(this, bookCover, new BackgroundImageCallback(this));
    }

    /**
     * Guarded so repeated calls don't replay the animation. playState must be set before
     * animatePlayIcon, which only animates when playState already matches the requested direction.
     */
    final void pausePlayback() {
        if (playState != 0) {
            playState = 0;
            animatePlayIcon(false);
            cancelProgressMessage();
        }
    }

    /**
     * Mirror of pausePlayback; it also restarts the progress tick chain.
     */
    private void resumePlayback() {
        if (playState != 1) {
            playState = 1;
            animatePlayIcon(true);
            startProgressTicks();
        }
    }

    private void bindListeners() {
        PlayerClickListener playerClickListener = new PlayerClickListener(this);
        leftImage.setOnClickListener(playerClickListener);
        rightImage.setOnClickListener(playerClickListener);

        bookCoverView.setOnClickListener(playerClickListener);
        chapterText.setOnClickListener(playerClickListener);
        speedImage.setOnClickListener(playerClickListener);
        downloadImage.setOnClickListener(playerClickListener);
        commentImage.setOnClickListener(playerClickListener);
        prev15Image.setOnClickListener(playerClickListener);
        next15Image.setOnClickListener(playerClickListener);
        playImage.setOnClickListener(playerClickListener);
        prevImage.setOnClickListener(playerClickListener);
        nextImage.setOnClickListener(playerClickListener);
        catalogLayout.setOnClickListener(playerClickListener);
        timingLayout.setOnClickListener(playerClickListener);
        progressSeekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
    }

    /**
     * Does nothing when offline; otherwise runs the share request in the background, and
     * PlayerShareCallback receives the result.
     */
    final void requestBookInfo() {
        if (!NetWorkUtils.isNetworkConnected(this)) return;
        RouterEvent getBookShareRequest = new BookShareRequest(bookId);
        getBookShareRequest.setCallBack(new PlayerShareCallback(this, this));
        Router.executeBackground(getBookShareRequest);
    }

    final void showDeleteDownloadDialog() {
        DialogHelper.showConfirmDialog(this, "此集已下载，是否删除下载文件？", "删除", "取消", new PlayerDialogListener(this));
    }

    /**
     * Each tick shows the remaining time, schedules the next tick in one second, then subtracts
     * 1000. Starting from 2500, the ticks show 2500, 1500 and 500, and at -500 the label resets
     * and no tick is scheduled.
     */
    private void updateTimerText() {
        if (timerRemaining < 500) {
            timingText.setText("定时");
        } else {
            timingText.setText(MediaPaths.formatDuration(timerRemaining));
            handler.sendEmptyMessageDelayed(100, 1000L);
            timerRemaining -= 1000;
        }
    }

    /**
     * Self-rescheduling progress refresh. While the duration is unknown it polls every 300ms, and
     * the position is clamped to the duration.
     */
    private void updateProgress() {
        long position = playerService.getCurrentPosition();
        long duration = playerService.getDuration();
        if (duration <= 0) {
            handler.sendEmptyMessageDelayed(10, 300L);
        } else {
            if (position > duration) {
                position = duration;
            }
            // Under one second it shows zero and wakes exactly at the one-second mark: a position
            // of 400 waits 600ms.
            if (position < 1000) {
                progressSeekBar.setProgress(0);
                currentTimeText.setText("00:00");
                handler.sendEmptyMessageDelayed(10, 1000 - position);
            } else {
                int bufferPercent = playerService.getBufferPercent();
                durationText.setText(MediaPaths.formatDuration(duration));
                if (!userSeeking) {
                    // Per mille of the duration, for example 90 000 of 300 000 gives 300. The
                    // buffer bar is percent times 10, so 45% gives 450.
                    int progress = (int) (position * 1000L / (duration == 0 ? 1L : duration));
                    currentTimeText.setText(MediaPaths.formatDuration(position));
                    progressSeekBar.setProgress(progress);
                }
                progressSeekBar.setSecondaryProgress(bufferPercent * 1000 / 100);
                long delay;
                // Near the end it waits for the time left minus 100ms, so 800ms left waits 700ms;
                // otherwise it waits a full second.
                if (duration - position <= 1000) {
                    delay = duration - position - 100;
                } else {
                    delay = 1000;
                }
                handler.sendEmptyMessageDelayed(10, delay);
            }
        }
    }

    /**
     * Message 100 is the sleep-timer tick, and message 10 below is the progress tick.
     */
    private void cancelTimerMessage() {
        handler.removeMessages(100);
    }

    private void cancelProgressMessage() {
        handler.removeMessages(10);
    }

    /**
     * Enables previous and next only when the queue has a neighbour chapter of the current one.
     */
    private void updateNavButtons() {
        AudioChapterInfo currentChapter = playerService.getCurrentChapter();
        boolean hasPrevious = bookData.getPreviousChapter(currentChapter) != null;
        prevImage.setEnabled(hasPrevious);
        boolean hasNext = bookData.getNextChapter(currentChapter) != null;
        nextImage.setEnabled(hasNext);
    }

    /**
     * Pending ticks are cancelled first so no handler call touches the service after unbinding.
     * The service is stopped only when not playing, so audio that is playing keeps going after the
     * screen closes.
     */
    final void releasePlayer() {
        cancelProgressMessage();
        cancelTimerMessage();
        if (bound && serviceConnection != null) {
            unbindService(serviceConnection);
            bound = false;
        }
        if (playState != 1) {
            stopService(new Intent(this, BookPlayerWithMediaSessionService.class));
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void onBackPressed() {
        // At the activity's root, an offered add-to-shelf dialog stops the back navigation;
        // otherwise the player is released before leaving.
        if (getBackStackCount() == 0) {
            if (maybeShowAddShelfDialog()) {
                return;
            }
            releasePlayer();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter transition is set before super.onCreate. The handler must exist before
        // anything posts to it, and parseIntent must run before bindViews, which reads bookName.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.slide_top_out_no_move);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_player);
        applyWindowFlags(getWindow());
        handler = new MessageHandler(BookPlayerActivity.this);
        parseIntent();
        startPlaybackService();
        bindViews();
        bindListeners();
        serviceConnection = new ServiceConnectionImpl();
        // BIND_AUTO_CREATE creates the service if the start above hasn't yet. initPlayback waits
        // for onServiceConnected.
        bound = bindService(new Intent(this, BookPlayerWithMediaSessionService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * API 21 and later lays content out behind transparent status and navigation bars that the
     * window draws itself; API 19–20 only gets a translucent status bar.
     */
    protected void applyWindowFlags(Window window) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 21) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(flags);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
        } else if (sdk >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The bookmark sync needs the queue, so it runs only after a bind; reading time always syncs,
     * and the pay-back check runs only for source 1. releasePlayer runs before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (bookData != null) {
            Router.executeBackground(new SyncBookMarkEvent(bookData.getBookRowId()));
        }
        Router.executeBackground(new SyncReadingTimeEvent(true));
        if (bookSource == 1) {
            Router.executeBackground(new CheckBookPayBackEvent("" + bookId));
        }
        releasePlayer();
        super.onDestroy();
    }

    /**
     * The cast to LocalBinder relies on the service living in this process.
     */
    public class ServiceConnectionImpl implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            BookPlayerService.LocalBinder binder = (BookPlayerService.LocalBinder) service;
            playerService = binder.getService();
            bookData = playerService.getPlayQueue();
            // With an empty chapter list it waits, for example for AudioInfoChangedEvent state 0,
            // instead of closing as initPlayback would.
            if (bookData.getChapters() != null && bookData.getChapters().size() > 0) {
                initPlayback();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    }

    /**
     * State 0 rebuilds the UI, 1 marks playing and restarts ticks, 2 stops ticks and resets the
     * time display after 360ms, and 3 closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioInfoChangedEvent event) {
        if (event.getState() == 0 && playerService != null) {
            if (bookData.getChapters() != null) {
                initPlayback();
            }
        } else if (event.getState() == 1) {
            startProgressTicks();
            playImage.clearAnimation();
            playState = 1;
            updatePlayIcon();
        } else if (event.getState() == 2) {
            cancelProgressMessage();
            playImage.clearAnimation();
            Runnable runnable = new ResetPlayTimeRunnable(this);
            handler.postDelayed(runnable, 360);
        }else if(event.getState() == 3){//销毁关联activity

            Postcard netnovelPostcard = com.jd.android.arouter.launcher.ARouter.getInstance().build(ActivityTag.JD_PAY_NETNOVEL_ACTIVITY.getValue());
            Postcard publishPostcard = com.jd.android.arouter.launcher.ARouter.getInstance().build(ActivityTag.JD_PAY_PUBLISH_ACTIVITY.getValue());
            try {
                com.jd.android.arouter.core.e.a(netnovelPostcard);
                com.jd.android.arouter.core.e.a(publishPostcard);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // Either lookup can yield null, hence the checks before use. At most one
            // FinishActivityEvent is posted, for the first class found running.
            Class netnovelClass=netnovelPostcard.a();
            Class publishClass=publishPostcard.a();

            if (netnovelClass !=null && isActivityRunning(this, netnovelClass.getName())) {
                  EventBus.getDefault().post(new FinishActivityEvent(netnovelClass));
            }else if(publishClass !=null && isActivityRunning(this, publishClass.getName())){
                    EventBus.getDefault().post(new FinishActivityEvent(publishClass));
            }

                finish();

        }
    }

    /**
     * A new intent restarts the service with its extras. If the id extra is empty, parseIntent
     * keeps the old values. Name and cover are refreshed only when the id changed.
     */
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        long oldBookId = bookId;
        setIntent(intent);
        parseIntent();
        startPlaybackService();
        if (bookId != oldBookId) {
            bookNameText.setText(bookName);
            chapterText.setSelected(true);
            loadCover();
        }
    }

    /**
     * Resets the bar and time labels only when switching to a chapter other than the current one.
     * The chapter length is in seconds, so 125 becomes 125 000 ms for the duration label.
     */
    private void resetProgressForChapter(AudioChapterInfo audioChapterInfo) {
        if (playerService.getCurrentChapter() == null || !audioChapterInfo.getChapterId().equals(playerService.getCurrentChapter().getChapterId())) {
            progressSeekBar.setProgress(0);
            progressSeekBar.setSecondaryProgress(0);
            currentTimeText.setText("00:00");
            if (audioChapterInfo != null) {
                durationText.setText(MediaPaths.formatDuration(audioChapterInfo.getLength() * 1000));
            } else
                durationText.setText("00:00");
        }
    }

    /**
     * Percent to the seek bar's per-mille scale: 60 gives 600.
     */
    public void onSecondaryProgress(int percentage){
        progressSeekBar.setSecondaryProgress(percentage * 1000 / 100);}

    /**
     * Shows the loading spinner between buffering start and end codes; it always returns false.
     */
    public boolean onBuffering(int whatInfo){
        if(whatInfo == IMediaPlayer.MEDIA_INFO_BUFFERING_START){
            progressLoading.setVisibility(View.VISIBLE);}else if(whatInfo == IMediaPlayer.MEDIA_INFO_BUFFERING_END){
            progressLoading.setVisibility(View.GONE);
        }
        return false;
    }

    public void onPlaybackIdle(){}

    /**
     * Plays the chapter at index from its default position (-1) without forcing.
     */
    public void playChapterAt(int index){
        playChapter(index, -1L, false);}

    public long getBookId(){        return bookId;    }

    public List<AudioChapterInfo> getChapters(){
        return bookData.getChapters();
    }

    /**
     * Index 0 means no timer and index 5 means stop at the end of the chapter; both show a label.
     * Any other index counts down from the service's end time. Pending ticks are cancelled first
     * so only one chain runs.
     */
    public void refreshTimer(){
        long sleepIndex = playerService.getSleepTimerIndex();
        cancelTimerMessage();
        if(sleepIndex == 0){
            timerRemaining = 0;
            timingText.setText("定时");
        }else if(sleepIndex == 5){
            timerRemaining = 0;
            timingText.setText("播完本集");
        }else {
            timerRemaining = (int) (playerService.getSleepEndTime() - System.currentTimeMillis());
            startTimerTicks();
        }
    }

    /**
     * Blocks downloads whenever WiFi is absent and the mobile-download preference is off.
     */
    protected boolean shouldBlockDownload() {
        return !NetWorkUtils.isWifiConnected(this) && !SpUtils.getBoolean(this, SpKey.NET_MOBILE_DOWNLOAD_AUDIO, false);
    }

    /**
     * Blocks playback only on a mobile connection without the preference, so a device with no
     * network isn't asked.
     */
    protected boolean shouldBlockPlay(){
        return NetWorkUtils.isMobileConnected(this) && !SpUtils.getBoolean(this, SpKey.NET_MOBILE_PLAY_AUDIO, false);
    }

    // message 10 refreshes the playback progress, message 100 ticks the sleep timer
    private static class MessageHandler extends Handler{

        /**
         * Weak, so delayed messages still queued don't keep a closed activity alive; messages for
         * a gone or destroyed activity are dropped.
         */
        private final WeakReference<BookPlayerActivity> activityRef;

        public MessageHandler(BookPlayerActivity activity) {
            activityRef = new WeakReference<BookPlayerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BookPlayerActivity activity = activityRef.get();
            if(activity == null||activity.isActivityDestroyed()) return;
            switch (msg.what){
                case 100:
                    activity.updateTimerText();
                    break;
                case 10:
                    activity.updateProgress();
                    break;
            }
        }
    }

    /**
     * Shows the paused state and hides the spinner; it always returns false.
     */
    public boolean onPlayError(){
        pausePlayback();
        progressLoading.setVisibility(View.GONE);
        return false;
    }

    /**
     * Refreshes progress once, then shows the paused state until playback is confirmed.
     */
    public void onChapterChanged(){
        updateProgress();
        pausePlayback();
    }

    /**
     * A streamed chapter on a blocked mobile connection asks first, retrying the current chapter
     * (-1) with force true; updateProgressView(false) redraws the bar only if the duration is
     * known.
     */
    public void onPlayNeedConfirm(){
        progressLoading.setVisibility(View.GONE);
        if (shouldBlockPlay() && !playerService.getCurrentChapter().isExists()) {
            confirmMobilePlay(-1, -1L, true);
            updateProgressView(false);
        } else {
            resumePlayback();
        }
    }

    /**
     * Fades the overlay out over 100ms.
     */
    void hideMarkView() {
        markView.animate().alpha(0.f).setDuration(100).start();
    }

    /**
     * The runnable is posted to the title view, so it runs after the view is attached and laid
     * out.
     */
    public void adjustTitleLayout(){
        View titleLayout = findViewById(R.id.bookplayer_title_layout);
        if(!isActivityDestroyed() && titleLayout != null){
            Runnable runnable = new StatusBarOffsetRunnable(this,titleLayout);
            titleLayout.post(runnable);
        }
    }

    /**
     * Removes a pending tick before ticking now, so two chains never both decrement
     * timerRemaining.
     */
    protected void startTimerTicks() {
        handler.removeMessages(100);
        updateTimerText();
    }

    /**
     * Same pattern for progress: one chain only, with an immediate refresh.
     */
    protected void startProgressTicks() {
        cancelProgressMessage();
        updateProgress();
    }

    /**
     * true shows the finished icon; every other path sets the plain download icon.
     */
    public void updateDownloadIcon(boolean isDownloaded){
        if(isDownloaded){
            downloadImage.setImageResource(R.drawable.bookplayer_download_finish);
        }else {
            AudioChapterInfo info = playerService.getCurrentChapter();
            if(info != null && bookData != null){
                if(!info.isTry() && !info.isBuy()){
                    if(bookData.isInReadTimeRange()){
                        downloadImage.setImageResource(R.drawable.bookplayer_download);
                    }else {
                        downloadImage.setImageResource(R.drawable.bookplayer_download);
                    }
                }else {
                    downloadImage.setImageResource(R.drawable.bookplayer_download);
                }
            }else {
                downloadImage.setImageResource(R.drawable.bookplayer_download);
            }
        }
    }

    /**
     * The rotation plays only when playState already matches the requested direction, so callers
     * set playState first. The listeners get this activity for when the animation ends.
     */
    public void animatePlayIcon(boolean isPlaying){
        if(!isPlaying){
            if(playState == 0){
                updatePlayIcon();
                RotateAnimation rotateAnimation =(RotateAnimation) AnimationUtils.loadAnimation(this,R.anim.anim_positive_rotate);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setFillBefore(true);
                rotateAnimation.setAnimationListener(new PositiveRotateListener(this));
                playImage.startAnimation(rotateAnimation);
            }
        }else {
            if(playState == 1){
                updatePlayIcon();
                RotateAnimation rotateAnimation =(RotateAnimation) AnimationUtils.loadAnimation(this,R.anim.anim_inverse_rotate);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setFillBefore(true);
                rotateAnimation.setAnimationListener(new InverseRotateListener(this));
                playImage.startAnimation(rotateAnimation);
            }
        }
    }

    /**
     * With isForce the bar is written even at duration 0, where the divisor falls back to 1. When
     * the player has no duration, the label uses the chapter length in seconds times 1000.
     */
    private void updateProgressView(boolean isForce) {
        long position = playerService.getCurrentPosition();
        long duration = playerService.getDuration();
        if(isForce || duration > 0){
            int progressPercent = playerService.getBufferPercent();
            int progress = (int) (1000L * position / (duration == 0 ? 1L : duration));
            currentTimeText.setText(MediaPaths.formatDuration(position));
            progressSeekBar.setProgress(progress);
            progressSeekBar.setSecondaryProgress(progressPercent * 1000 / 100);
        }
        if(duration <= 0 && playerService.getCurrentChapter() != null){
            duration = playerService.getCurrentChapter().getLength() * 1000;
        }
        if(duration > 0){
            durationText.setText(MediaPaths.formatDuration(duration));
        }
    }

    /**
     * Index -1 means the current chapter. Local files always play, while streaming on a blocked
     * mobile connection pauses both service and UI and asks, passing the same arguments on.
     */
    final void playChapter(int index, long position, boolean force) {
        AudioChapterInfo chapter;
        if (index == -1) {
            chapter = playerService.getCurrentChapter();
        } else {
            BookPlayerController playQueue = playerService.getPlayQueue();
            chapter = playQueue.getChapterAt(index);
        }
        if (chapter == null) return;
        playerService.postBookPlayerLog(chapter.getChapterId(), chapter.getChapterName(), 1);
        if (chapter.isExists()) {
            startChapter(index, position, force);
        } else if (shouldBlockPlay()) {
            playerService.pausePlayback();
            pausePlayback();
            this.confirmMobilePlay(index, position, force);
        } else {
            startChapter(index, position, force);
        }
    }
    
    /**
     * With an index, the chapter is switched in the queue and the sleep timer restarted. With -1,
     * position -1 resumes, and any other position seeks there before showing playing.
     */
    final void startChapter(int index, long position, boolean force) {
        if (index != -1){
            AudioChapterInfo info = bookData.getChapters().get(index);
            if (info != null) {
                chapterText.setText(info.getChapterName());
                resetProgressForChapter(info);
                bookData.playChapter(info.getChapterId(), false, force);
                playerService.restartSleepTimer();
            }
        } else {
            if (position == -1) {
                playerService.resumePlayback();
            } else {
                playerService.seekTo(position);
            }
            resumePlayback();
        }
    }

    /**
     * The positive button's listener carries index, position and force, so confirming retries the
     * same request.
     */
    protected void confirmMobilePlay(int index, long position, boolean force) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
        TextView textView = contentView.findViewById(R.id.dialog_content_tv);
        textView.setText("当前处于非WiFi环境，确认开启后，你可在\"设置-阅读设置\"中关闭此选项");
        builder.setTitle("是否确认在移动网络环境播放音频");
        builder.setCustomView(contentView);
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        builder.setPositiveButton("确认并播放", new MobilePlayDialogListener(this, index, position, force));
        builder.create().show();
    }

    /**
     * Queuing a download also ends try-read mode for the screen and the queue, and broadcasts
     * PaymentStatusEvent(true).
     */
    void addToDownloadQueue(AudioChapterInfo audioChapterInfo) {
        playerService.playQueue.downloadAudioFile(audioChapterInfo);
        ToastUtils.showToast(getContext(), "已添加至下载队列");
        if (tryReadMode) {
            tryReadMode = false;
            bookData.setTryRead(false);
            EventBus.getDefault().post(new PaymentStatusEvent(true));
        }
    }

    /**
     * Switching to mobile without the play preference pauses only the on-screen state and asks,
     * and only for a chapter not stored locally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent event) {
        if ((event.getType() == NetworkEvent.MOBILE || event.getType() == NetworkEvent.WIFI_TO_MOBILE) && !SpUtils.getBoolean(getContext(), SpKey.NET_MOBILE_PLAY_AUDIO, false) && playerService != null) {
            AudioChapterInfo chapterInfo =playerService.getCurrentChapter();
            if (chapterInfo!= null && !chapterInfo.isExists()) {
                pausePlayback();
                confirmMobilePlay(-1, -1L, true);
            }
        }
    }

    /**
     * Same dialog as confirmMobilePlay, but for downloads; the positive button carries the chapter
     * to queue.
     */
    protected void confirmDownloadOnMobile(AudioChapterInfo chapterInfo) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
        TextView textView = contentView.findViewById(R.id.dialog_content_tv);
        textView.setText("当前处于非WiFi环境，确认开启后，你可在\"设置-阅读设置\"中关闭此选项");
        builder.setTitle("是否确认在移动网络环境下载音频");
        builder.setCustomView(contentView);
        builder.setNegativeButton("取消", new ActivityDismissListener(this));
        builder.setPositiveButton("确认并下载", new MobileDownloadConfirmListener(this, chapterInfo));
        builder.create().show();
    }

    /**
     * Maps player event codes to handlers. The value is a buffer percent for 3, a downloaded flag
     * (1) for 7, and a buffering info code for 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerEvent event){
        switch (event.getType()){
            case 1:
                onPlayNeedConfirm();
                break;
            case 3:
                onSecondaryProgress(event.getValue());
                break;
            case 5:
                onChapterChanged();
                break;
            case 6:
                refreshTimer();
                break;
            case 4:
                onPlayError();
                break;
            case 7:
                updateDownloadIcon(event.getValue() == 1);
                break;
            case 2:
                onBuffering(event.getValue());
                break;
            case 8:
                onPlaybackIdle();
                break;
            default:
                break;
        }
    }

    /**
     * Matches the name against the base and top activity of up to 10 running tasks. Any throwable
     * gives false.
     */
    private boolean isActivityRunning(Context context, String activityName) {

        boolean isRunning = false;

        try {

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);


            if (activityManager != null) {

                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(10);


                for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {

                    String baseActivity = runningTaskInfo.baseActivity.getClassName().toString();

                    String topActivity = runningTaskInfo.topActivity.getClassName().toString();

                    if (activityName.equals(baseActivity) || activityName.equals(topActivity)) {

                        isRunning = true;

                        break;
                    }
                }
            }

        } catch (Throwable e) {

            e.printStackTrace();

            isRunning = false;
        }

        return isRunning;
    }
}
