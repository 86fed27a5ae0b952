/*
 * Hosts the book reader screen. It takes the book's details and start position from the launch
 * extras, or from the saved-state bundle, and builds the drawer, the reading view and the menu
 * container. It also sets up the screen, rest and read-time timers. Reading actions go to the
 * ReaderEngine returned by getReadViewManager, mostly as numbered messages through postMessage.
 * Background work such as sync, bookmark saves, logs and book lookups goes out as Router events,
 * and EventBus handlers react to purchase, login, shelf, free-window and sync events that match
 * this book's server id. onCreate must run readArguments before initViews, initReaderHelpers,
 * initListeners and loadBookInfo, because each step uses the fields or views the previous one set.
 */
package com.jd.read.engine.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.menu.support.ReadGuideHelper;
import com.jd.app.reader.menu.support.ReadTimeManager;
import com.jd.app.reader.menu.support.RestReminderManager;
import com.jd.app.reader.menu.support.ScreenTimeoutManager;
import com.jd.app.reader.menu.support.SystemUiHelper;
import com.jd.read.engine.entity.EngineBookmarkType;
import com.jd.read.engine.entity.ReaderPermission;
import com.jd.read.engine.jni.BookmarkInfo;
import com.jd.read.engine.jni.CatalogNewJ;
import com.jd.read.engine.menu.EpubAutoReaderFragment;
import com.jd.read.engine.menu.EpubMenuMainFragment;
import com.jd.read.engine.reader.NavigationBarHelper;
import com.jd.read.engine.reader.ReadProgressCalculator;
import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.ReaderMenuPagerAdapter;
import com.jd.read.engine.reader.ReaderMode;
import com.jd.read.engine.reader.chapter.ChapterSource;
import com.jd.read.engine.reader.chapter.NetChapterLoader;
import com.jd.read.engine.reader.settings.ReaderLayoutSettings;
import com.jd.read.engine.reader.status.StatusMonitor;
import com.jd.read.engine.ui.BookReadView;
import com.jd.read.engine.ui.ReadLoadingView;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTime;
import com.weltetia.app.reader.data.entity.reader.ChapterInfo;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.CommonDialog;
import com.weltetia.app.reader.res.dialog.DialogHelper;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.router.command.CheckBookPayBackEvent;
import com.weltetia.app.reader.router.command.DeleteBookEvent;
import com.weltetia.app.reader.router.command.EbookIdHolder;
import com.weltetia.app.reader.router.event.book.BookIdListRequest;
import com.weltetia.app.reader.router.event.book.BookInfoRequest;
import com.weltetia.app.reader.router.command.reader.NetLimitFreeEvent;
import com.weltetia.app.reader.router.event.main.SaveBookMarkEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.logs.LogsUploadEvent;
import com.weltetia.app.reader.router.event.read.BookUpdateRemindEvent;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;
import com.weltetia.app.reader.router.event.read.SyncBookRewardEvent;
import com.weltetia.app.reader.router.event.read.SyncDocumentEvent;
import com.weltetia.app.reader.router.event.read.SyncPostBookNoteEvent;
import com.weltetia.app.reader.router.event.read.SyncReadTimeAndPageNumEvent;
import com.weltetia.app.reader.router.event.read.SyncReadingTimeEvent;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.event.ActivityCloseEvent;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.event.BookOrderEvent;
import com.weltetia.app.reader.tools.event.ExitReaderEvent;
import com.weltetia.app.reader.tools.event.LoginStateEvent;
import com.weltetia.app.reader.tools.event.PaymentStatusEvent;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.event.SyncCompleteEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.weltetia.app.reader.tools.network.PaymentTags;
import com.weltetia.app.reader.router.event.read.CheckTTSEvent;

/**
 * Registered under this route path so the router can open the reader by path; the extras it
 * expects are the BK_ keys below.
 */
@Route(path = "/epub/EngineReaderActivity")
public class EngineReaderActivity extends CoreActivity {

    /**
     * Keys of the extras bundle that readArguments reads. The four BK_BOOK_MARK_ keys are also
     * written back by saveBookmarkAt, so a bundle saved later reopens at the latest bookmark
     * instead of the launch position.
     */
    public static final String BK_BOOK_PATH = "bookPathTag";
    private static final String BK_BOOK_NAME = "bookNameTag";
    private static final String BK_BOOK_AUTHOR = "bookAuthorTag";
    private static final String BK_BOOK_FROM = "bookFromTag";
    private static final String BK_BOOK_FORMAT = "bookFormatTag";
    private static final String BK_BOOK_SOURCE = "bookSourceTag";
    private static final String BK_BOOK_FULL = "bookFullDownloadTag";
    private static final String BK_BOOK_COVER = "bookCoverTag";
    private static final String BK_BOOK_MARK_CHAPTER_INDEX = "bookMarkChapterIndexTag";
    private static final String BK_BOOK_MARK_CHAPTER_ID = "bookMarkChapterIdTag";
    private static final String BK_BOOK_MARK_PARAGRAPH = "bookMarkParagraphTag";
    private static final String BK_BOOK_MARK_OFFSET = "bookMarkOffsetTag";
    private static final String BK_BOOK_ROW_ID = "bookRowIdTag";
    private static final String BK_BOOK_SERVER_ID = "bookServerIdTag";
    private static final String BK_BOOK_TRY_READ = "bookTryReadTag";
    private static final String BK_BOOK_UPDATE = "bookUpdateTag";
    private static final String BK_BOOK_SIZE = "bookSizeTag";
    private static final String BK_BOOK_CAN_BUY = "bookCanBuyTAG";
    private static final String BK_TARGET_CHAPTER_ID = "targetBookMarkChapterIdTag";
    private static final String BK_TARGET_PARAGRAPH = "targetBookMarkParagraphTag";
    private static final String BK_TARGET_WORD_OFFSET = "targetBookMarkOffsetTag";
    /**
     * Key under which onSaveInstanceState stores readerArgs and onCreate looks it up again.
     */
    private static final String BK_SAVE_STATE = "SaveState";
    /**
     * Created only by ensurePaddingHelper; while it is null, getStatusBarPadding returns 0, so the
     * menu margins get no navigation bar space.
     */
    private NavigationBarHelper statusBarHelper;
    /**
     * The bundle that readArguments accepted. It is handed to BookReadView, posted as message 0 on
     * a new intent, updated with bookmark positions and saved with the instance state.
     */
    private Bundle readerArgs;
    FrameLayout readGuideLayout;
    BookReadView bookReadView;
    ReaderMenuPagerAdapter editMenu;

    /**
     * Starts with both flags true; getReaderPermission recreates this default if the field is ever
     * null.
     */
    ReaderPermission readerPermission = new ReaderPermission(true, true);//默认可以所有

    private long bookRowId;
    String bookServerId;
    private String bookPath;
    private String bookName;
    private String bookAuthor;
    private int bookFrom;
    String bookFormat;
    private String bookCover;
    private int bookSource;

    DrawerLayout drawerLayout;
    private boolean fullDownload;
    private int bookUpdate;
    private long bookSize;
    private boolean canBuy;
    private boolean tryRead;
    /**
     * The bookmark start position from the extras, where -1 or null means none. reportReadTime
     * reuses bookMarkChapterId and bookMarkParagraph as the start of each reported span, then
     * moves them to the span's end.
     */
    int bookMarkChapterIndex = -1;
    String bookMarkChapterId = null;
    private int bookMarkParagraph = -1;
    private int bookMarkOffset = -1;
    /**
     * Target position from the extras, exposed only through the getters; null or -1 when the key
     * is absent.
     */
    private String targetChapterId;
    private int targetParagraph;
    private int targetOffset;
    private ScreenTimeoutManager screenLockTimer;
    private RestReminderManager restReminder;
    com.jd.app.reader.menu.support.SystemUiHelper systemUiHelper;
    private FrameLayout drawerLeftLayout;
    private FrameLayout readViewLayout;
    private FrameLayout menuViewLayout;
    private ReadLoadingView loadingView;
    /**
     * Set by onPause only when the reading view was ready. onResume clears it once it has resumed
     * auto scroll.
     */
    private boolean wasPaused;
    boolean pendingRefresh;
    boolean menuOpen = false;
    /**
     * Once set, later scheduleFinish calls return at once, so the end page runnable is posted only
     * one time.
     */
    boolean exitScheduled = false;
    /**
     * Set by callers through setSpeechPending; onResume starts speech and clears the flag only if
     * the reader is in SPEECH mode.
     */
    private boolean speechPending = false;

    private ReadTimeManager readTimeManager;
    boolean speechMode;
    private StatusMonitor readerSync;
    /**
     * Position saved by setPendingJump. The login and off-shelf event handlers reload this chapter
     * and paragraph after the book's access changes.
     */
    private int pendingChapterIndex;
    private int pendingParagraph;
    private Object pendingExtra;

    /**
     * Needs initViews to have run, since drawerLayout and drawerLeftLayout are looked up there;
     * the decor view listener reports system bar visibility changes.
     */
    private void initListeners() {
        drawerLayout.addDrawerListener(new DrawerStateListener(this));
        drawerLeftLayout.setOnTouchListener(new NoTouchListener(this));

        View decorView = getWindow().getDecorView();
        if (null != decorView) {
            decorView.setOnSystemUiVisibilityChangeListener(
                    new SystemUiVisibilityListener(this));
        }
    }

    /**
     * Only a trial read asks whether to add the book to the shelf. A true result tells the back
     * handling that the key was consumed and the activity must stay open for the dialog.
     */
    private boolean showAddShelfDialog() {
        if (tryRead) {
            //试读文件
            BottomDialog dialog = new BottomDialog(this, "是否加入书架？", "",
                    "", new ExitDialogListener(this));
            dialog.setOnDismissListener(new MenuDismissListener(this));
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Runs from onDestroy and from onNewIntent, always before readArguments replaces the fields,
     * so the cancels and events below still target the book that is being left.
     */
    private void saveReadingState() {
        // Local books with bookFrom 1 or 2 that have no cover and are not txt get a background id
        // lookup for their file.
        if (2 == getBookFrom() || 1 == getBookFrom()) {
            if (TextUtils.isEmpty(getBookCover()) && !"txt".equalsIgnoreCase(getBookFormat())) {
                Router.executeBackground(new BookIdListRequest(true, new File[]{new File(bookPath)}));
            }
        } else if (getBookFrom() == 0 && "txt".equalsIgnoreCase(getBookFormat()) && !isReadViewEmpty()) {
            ChapterSource engine = getReadViewManager().getChapterSource();
            if (engine instanceof NetChapterLoader) {
                NetChapterLoader netProvider = (NetChapterLoader) engine;
                if (netProvider.isInFreeWindow()) {
                    EventBus.getDefault().post(new RefreshEvent());
                }
            }
        }
        // Cancels pending downloads tagged with this server id and the payment file download, plus
        // network requests tagged with the same id.
        HttpDownloadManager dm = HttpDownloadManager.getInstance(getApplication());
        dm.cancelMatching(getBookServerId());
        dm.cancelMatching(PaymentTags.PAY_FILE_DOWNLOAD_TAG);
        RequestHelper.cancelByTag(getBookServerId());
        EventBus.getDefault().post(new EbookIdHolder(getBookServerId()));
        // The cached search entry is keyed per row id; for example, row id 42 gives the key
        // engineSearchKey42.
        CacheHelper.deleteEntry("engineSearchKey" + bookRowId);
        // Trial reads post a payment status event whose flag depends on speechMode.
        if (tryRead) {
            if (speechMode) {
                Router.executeBackground(new DeleteBookEvent(CollectionUtils.listOf(new Long[]{}), true));
                EventBus.getDefault().post(new PaymentStatusEvent(false));
            } else {
                EventBus.getDefault().post(new PaymentStatusEvent(true));
            }
        }
    }

    private void resetMenuState() {
        editMenu.postLayoutAdjust();
    }

    /**
     * Shared by initReaderHelpers and the lazy getReadTimeManager, so both build the manager with
     * the same listener.
     */
    private ReadTimeManager createReadTimeManager() {
        return new ReadTimeManager(this, new ReadTimeListener(this));
    }

    /**
     * The rest reminder comes from getRestReminder, so it is given its listener when it is first
     * created. The status monitor registered here is unregistered in onDestroy.
     */
    private void initReaderHelpers() {
        screenLockTimer = new ScreenTimeoutManager(this, SpKey.READER_SETTING_SCREEN_LOCK_TIME);
        restReminder = getRestReminder();
        readerSync = new StatusMonitor(new ReaderViewListener(this));
        readerSync.register(this);
        readTimeManager = createReadTimeManager();
    }

    /**
     * Passing true asks for the right-side navigation bar size, false for the bottom one.
     */
    private int getStatusBarPadding(boolean rightPadding) {
        //导航栏在右侧时取右侧间距，否则取底部间距
        if (null != statusBarHelper) {
            return statusBarHelper.getNavigationBarSize(this, rightPadding);
        } else {
            return 0;
        }
    }

    /**
     * Needs readerArgs to be set already, because BookReadView is built from it. The drawer is
     * locked closed, so it cannot be swiped open and only setDrawerOpen opens it.
     */
    private void initViews() {
        drawerLayout = findViewById(R.id.reader_drawer_layout);
        readViewLayout = findViewById(R.id.read_view_layout);
        menuViewLayout = findViewById(R.id.menu_view_layout);
        readGuideLayout = findViewById(R.id.read_guide_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerShadow(R.mipmap.res_shadow_left, GravityCompat.START);

        drawerLeftLayout = findViewById(R.id.reader_drawer_left_layout);
        loadingView = findViewById(R.id.reader_loading_view);
        bookReadView = new BookReadView(this, readerArgs);
        readViewLayout.addView(bookReadView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        editMenu = new ReaderMenuPagerAdapter(this, drawerLayout);
        // The guide is hidden first, so a reused layout starts clean before the check below
        // decides whether to show it again.
        ReadGuideHelper.hideGuide(readGuideLayout);

        // A missing bookmark reads as -1 for all three values, which passes the check. For
        // example, chapter 0, paragraph 0 and offset 1 still show the guide, while chapter 3 skips
        // it.
        if (bookMarkChapterIndex <= 0 && bookMarkParagraph <= 0 && bookMarkOffset <=1){
            //没有跳转位置的，才需要显示引导图
            ReadGuideHelper.showGuide(readGuideLayout, getIntent().getExtras());
        }

    }

    /**
     * Runs in onCreate before readArguments, so nothing here may depend on the book fields. This
     * is the only place the helper is attached to the activity.
     */
    private void initMenuSupport() {
        systemUiHelper = new SystemUiHelper(this);
        systemUiHelper.attach(this);
        applyScreenLight();
    }

    /**
     * Turns the night screen light flag off, then applies the saved brightness. The stored default
     * of -1 makes setScreenBrightness fall back to the system brightness.
     */
    private void applyScreenLight() {
        SpUtils.put(context, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, false);
        int screenBrightness = SpUtils
                .getInt(this, SpKey.READER_SCREEN_LIGHT, -1);
        setScreenBrightness(screenBrightness);
    }

    /**
     * A server id that parses to zero or less has no server record yet; for bookFrom 1 a document
     * sync is started to obtain it. A positive id schedules the delayed progress sync instead.
     */
    private void loadBookInfo() {
        try {
            if (Long.parseLong(bookServerId) <= 0) {
                if (getBookFrom() == 1) {
                    SyncDocumentEvent syncDocumentEvent = new SyncDocumentEvent(getBookRowId());
                    syncDocumentEvent.setCallBack(new BookIdCallback(this, this));
                    Router.executeBackground(syncDocumentEvent);
                }
            } else {
                loadBookLater();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // For bookFrom 0, epub books check speech permission and txt books check for update
        // reminders.
        if (getBookFrom() == 0 && getBookFormat().equalsIgnoreCase("epub")) {
            CheckTTSEvent request =
                    new CheckTTSEvent(this.getBookServerId());
            request.setCallBack(new PermissionCallback(this, this));
            Router.executeBackground(request);
        } else if (getBookFrom() == 0 && getBookFormat().equalsIgnoreCase("txt")) {
            if (!NetWorkUtils.isNetworkConnected(this)) {
                // With no network this returns early, which also skips the log upload below for
                // txt books.
                return;
            }
            RouterEvent event = new BookUpdateRemindEvent(0, getBookServerId());
            event.setCallBack(new BookUpdateCallback(this, this));
            Router.executeBackground(event);
        }

        // The log event records the parsed book id and the book name for any non-empty server id.
        if (!TextUtils.isEmpty(bookServerId)) {
            LogsUploadEvent logsUploadEvent = new LogsUploadEvent();
            logsUploadEvent.setLogType(2);
            logsUploadEvent.setTimeMillis(System.currentTimeMillis());
            logsUploadEvent.setAuto(1L);
            logsUploadEvent.setResId(13);
            logsUploadEvent.setClickType(12);
            logsUploadEvent.setPos(0);
            logsUploadEvent.setTimestamp(BookIdParser.parseBookId(bookServerId));
            logsUploadEvent.setResType(1);
            logsUploadEvent.setFromId(bookName);
            Router.executeBackground(logsUploadEvent);
        }
    }

    /**
     * Posts the progress sync runnable after 1000 ms. It is package-visible so callbacks in this
     * package can trigger it.
     */
    final void loadBookLater() {
        postDelayed(new SyncProgressRunnable(this), 1000L);
    }

    /**
     * Back handling goes in a fixed order. An open drawer is closed first. With the main menu as
     * the only back stack entry, its child stack is popped together with the activity stack if the
     * child stack has entries; otherwise the user is asked to shelve the book or exit. The
     * auto-read screen stops auto scrolling before the pop. Any other stack is popped. With no
     * entries at all, pending engine work can still consume the key.
     */
    private boolean handleBackStack() {
        if (closeDrawerIfOpen()) {
            return true;
        }
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            if (count == 1 && fm.findFragmentByTag(EpubMenuMainFragment.class.getName()) != null) {
                Fragment fragment = fm.findFragmentByTag(EpubMenuMainFragment.class.getName());
                if (fragment instanceof EpubMenuMainFragment) {
                    FragmentManager anotherFm = ((EpubMenuMainFragment) fragment).getChildFragmentManager();
                    count = getBackStackCount(anotherFm);
                    if (count > 0) {
                        popFragmentStack(anotherFm);
                        popFragmentStack(fm);
                        return true;
                    }
                }
                return confirmAddShelfOrExit();
            } else if (count == 1 && fm.findFragmentByTag(EpubAutoReaderFragment.class.getName()) != null) {
                getReadViewManager().getAutoScroller().stop();
                return popAllBackStack();
            } else {
                return popAllBackStack() || getReadViewManager().hasPendingWork();
            }
        } else {
            return getReadViewManager().hasPendingWork() || confirmAddShelfOrExit();
        }
    }

    /**
     * While the reading view is not ready, false lets the key fall through to the default back
     * behaviour.
     */
    private boolean handleBack() {
        if (bookReadView.isTouchEnabled()) {
            return false;
        }
        return handleBackStack();
    }

    /**
     * Returns 0 when the view is not ready, the activity is finished or there is no chapter
     * source. Otherwise the calculator combines the chapter index with the page position inside
     * it.
     */
    private float calcReadProgress() {
        if (bookReadView.isTouchEnabled() || isActivityFinished()) {
            return 0;
        }
        int pageNum = getReadViewManager().getCurPage();
        int pageCount = getReadViewManager().getPageCount();
        int chapterIndex = getReadViewManager().getCurrentChapter();
        ChapterSource engine = getReadViewManager().getChapterSource();
        if (engine == null) {
            return 0;
        }
        List<ChapterInfo> chapters = engine.getEngine();
        ReadProgressCalculator progressCalculator = new ReadProgressCalculator(engine);
        progressCalculator.setChapterIndex(chapterIndex);
        progressCalculator.setPageIndex(pageNum, pageCount);
        float readProgress = progressCalculator
                .getReadProgress(chapters);
        //分章下载的epub，末章尚未下载时缩减进度
        if (bookFrom == 0 && "epub".equals(bookFormat)) {
            File file = new File(bookPath);
            if (file.exists()) {
                if (chapters != null && chapters.size() > 0) {
                    ChapterInfo info = chapters.get(chapters.size() - 1);
                    if (!info.isExists()) {
                        readProgress *= 0.2f;
                    }
                }
            }
        }
        return readProgress;
    }

    /**
     * Every back stack entry is popped before the end page runnable is posted 100 ms later;
     * exitScheduled stops repeat calls from posting it again.
     */
    final void scheduleFinish() {
        if (exitScheduled) {
            return;
        }
        popAllBackStack();
        exitScheduled = true;
        postDelayed(new OpenEndPageRunnable(this), 100L);
    }

    public String getTargetChapterId() {
        return targetChapterId;
    }

    public int getTargetParagraph() {
        return targetParagraph;
    }

    public int getTargetOffset() {
        return targetOffset;
    }

    /**
     * A null class excludes nothing, so every back stack entry of the activity's manager is
     * popped.
     */
    public final boolean popAllBackStack() {
        return popFragment(getSupportFragmentManager(), null);
    }

    public void showFirstPage() {
        ToastUtils.showToast(getApplication(), "已经是第一页");
    }

    /**
     * Passes its argument to saveBookmarkAt as the bookmark index, with no result callback;
     * onPause passes the automatic bookmark ordinal.
     */
    public void jumpToChapter(int chapterIndex) {
        saveBookmarkAt(chapterIndex, null);
    }

    /**
     * The first call creates the helper. Later calls only reattach its listener if it was
     * detached.
     */
    public void ensurePaddingHelper() {
        if (null == statusBarHelper) {
            statusBarHelper = new NavigationBarHelper(this);
        } else {
            if (!statusBarHelper.isListenerAttached()) {
                statusBarHelper.attachListener(this);
            }
        }
    }

    /**
     * Reached when paging past the end. For bookFrom 0 epub books, the last catalogue entry
     * triggers a book info request for that chapter, handled by AutoReadCallback. Any other index,
     * an empty catalogue or another format schedules the end of reading. Other book origins only
     * show a last page toast.
     */
    public void navigateToChapter(int targetIndex, int page) {
        if (getBookFrom() == 0) {
            if (getBookFormat().equalsIgnoreCase("epub")) {
                List<CatalogNewJ> catalogList = this.getCatalogList();

                if (CollectionUtils.isEmptyCollection(catalogList)) {
                    scheduleFinish();
                    return;
                }

                if (targetIndex == catalogList.size() - 1) {
                    // The catalogue entry's id and the parsed numeric book id identify the chapter
                    // in the request.
                    final long bookId = BookIdParser.parseBookId(this.bookServerId);
                    String strChapterId = catalogList.get(targetIndex)
                            .getId();
                    final BookInfoRequest request = new BookInfoRequest(Long.valueOf(bookId), strChapterId);
                    request.setCallBack(new AutoReadCallback(this, this, targetIndex, page));
                    Router.executeBackground(request);
                } else {
                    scheduleFinish();
                }
            } else {
                scheduleFinish();
            }
        } else {
            ToastUtils.showToast(getApplication(), "已经是最后一页");
        }
    }

    /**
     * Returns true when the trial dialog is shown. Otherwise it calls finish and returns false, so
     * key handling still passes the event to the superclass.
     */
    public boolean confirmAddShelfOrExit() {
        if (showAddShelfDialog()) {
            return true;
        } else {
            finish();
            return false;
        }
    }

    public boolean isFullDownload() {
        return fullDownload;
    }

    /** True while the book is opened as a trial read (BK_BOOK_TRY_READ). */
    public boolean isTrialMode() {
        return tryRead;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    /**
     * The menu adapter gets the first chance to handle back, for example inside a nested page.
     * Either way, true is returned whenever the drawer was open.
     */
    public boolean closeDrawerIfOpen() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            if (null != editMenu && editMenu.handleBackPressed()) {
                return true;
            }
            drawerLayout.closeDrawers();// 关闭抽屉
            return true;
        }
        return false;
    }

    /**
     * A null view, or one whose isTouchEnabled reports true, counts as not ready; most engine
     * calls in this class are guarded by this check.
     */
    public boolean isReadViewEmpty() {
        return null == bookReadView || bookReadView.isTouchEnabled();
    }

    public void setSpeechPending(boolean speechPending) {
        this.speechPending = speechPending;
    }

    public boolean isSpeechPending() {
        return speechPending;
    }

    /**
     * A helper created here is not attached; only initMenuSupport attaches one.
     */
    public SystemUiHelper getSystemUiHelper() {
        if (null == systemUiHelper) {
            systemUiHelper = new SystemUiHelper(this);
        }
        return systemUiHelper;
    }

    public void setMenuOpen(boolean open) {
        this.menuOpen = open;
    }

    public boolean isFullScreen() {
        return getSystemUiHelper().isFullScreen();
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    /**
     * Before opening, the menu gets the current skin and switches to the catalogue. The layout
     * adjustment is posted on every open request, even when the drawer was already open.
     */
    public void setDrawerOpen(boolean open) {
        if (open) {
            if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                editMenu.applySkin();
                editMenu.openCatalog();
                drawerLayout.openDrawer(GravityCompat.START);
            }
        } else {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        }
        if (open) {
            editMenu.postLayoutAdjust();
        }
    }

    /**
     * Posts refresh message 8 with no delay, and only when the view is ready and the engine is not
     * busy.
     */
    public void saveReadTimeNow() {
        requestRefresh(0L);
    }

    public void setReaderTitle(String title) {
        editMenu.setSelectedNum(title);
    }

    public void requestJumpNow() {
        jumpToChapterInternal(0);
    }

    /**
     * Full screen removes all margins. When the layout extends under the navigation bar, the top
     * margin is the status bar height and the right or bottom margin is the navigation bar size.
     * Otherwise only the top margin is set. For example, with a 60 px status bar and a 120 px
     * bottom bar the margins are 0, 60, 0, 120.
     */
    public void updateContentMargins() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) menuViewLayout.getLayoutParams();
        if (isFullScreen()) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            if ((getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0) {
                //布局延伸到导航栏下方
                if (systemUiHelper.isNavigationRight()) {
                    //导航栏在右侧
                    layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(this),
                            getStatusBarPadding(true),  0);
                } else {
                    layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(this),
                            0,  getStatusBarPadding(false));
                }
            } else {
                layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            }
        }
        menuViewLayout.setLayoutParams(layoutParams);
    }

    /**
     * Only acts when the layout extends under the navigation bar. It sets the top from the view's
     * top plus the status bar height and adds the navigation bar size to the right or bottom
     * padding.
     */
    public void setFragmentPadding(View view) {
        if ((getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0) {
            //布局延伸到导航栏下方
            if (systemUiHelper.isNavigationRight()) {
                //导航栏在右侧
                view.setPadding(view.getPaddingLeft(),
                        view.getTop() + ScreenUtils.getStatusBarHeight(this),
                        view.getPaddingRight() + getStatusBarPadding(true),
                        view.getPaddingBottom());
            } else {
                view.setPadding(view.getPaddingLeft(),
                        view.getTop() + ScreenUtils.getStatusBarHeight(this),
                        view.getPaddingRight(),
                        view.getPaddingBottom() + getStatusBarPadding(false));
            }
        }
    }

    /**
     * Valid only after initViews has created bookReadView.
     */
    public ReaderEngine getReadViewManager() {
        return bookReadView.getReadViewManager();
    }

    /** The drawer menu (catalogue, bookmarks, notes). */
    public ReaderMenuPagerAdapter getReaderMenu() {
        return editMenu;
    }

    /**
     * The view is flagged to remeasure, then the helper is told the screen is portrait unless
     * landscape was requested.
     */
    public void refreshOrientation() {
        bookReadView.setSizeRefresh(true);
        getSystemUiHelper().updateOrientation(this,
                getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void markSizeRefresh() {
        bookReadView.setSizeRefresh(true);
    }

    /** Lays the pages out again after the double-screen setting was reloaded. */
    public void applyDoubleScreen() {
        if (!isReadViewEmpty()) {
            getReadViewManager().resize(bookReadView.getWidth(), bookReadView.getHeight());
        }
    }

    public ReaderPermission getReaderPermission() {
        if (null == readerPermission) {
            readerPermission = new ReaderPermission(true, true);
        }
        return readerPermission;
    }

    /**
     * Created lazily with an auto-read menu listener; initReaderHelpers stores the same instance.
     */
    public RestReminderManager getRestReminder() {
        if (null == restReminder) {
            restReminder =
                    new RestReminderManager(this, SpKey.READER_SETTING_REST_REMINDER_TIME);
            restReminder.setListener(new AutoReadMenuListener(this));
        }
        return restReminder;
    }

    /**
     * Reads the system brightness and uses 150 when the setting is missing.
     */
    public int getScreenBrightness() {
        int screenBrightness = 150;
        try {
            screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        return screenBrightness;
    }

    public ScreenTimeoutManager getScreenLockTimer() {
        if (null == screenLockTimer) {
            screenLockTimer = new ScreenTimeoutManager(this,
                    SpKey.READER_SETTING_SCREEN_LOCK_TIME);
        }
        return screenLockTimer;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getBookFormat() {
        return bookFormat;
    }

    public int getBookFrom() {
        return bookFrom;
    }

    public String getBookName() {
        return bookName;
    }

    /**
     * Returns null once finished or while the view is not ready, so callers must check.
     */
    public ReaderLayoutSettings getPageInfo() {
        if (!isActivityFinished() && !isReadViewEmpty()) {
            return bookReadView.getReadViewManager().getLayoutSettings();
        }
        return null;
    }

    public String getBookPath() {
        return bookPath;
    }

    public long getBookRowId() {
        return bookRowId;
    }

    public String getBookServerId() {
        return bookServerId;
    }

    public int getBookSource() {
        return bookSource;
    }

    public long getBookSize() {
        return bookSize;
    }

    public int getBookUpdate() {
        return bookUpdate;
    }

    /**
     * Posts message 7 with the chapter index. The request is dropped while the view is not ready
     * or the engine reports itself busy.
     */
    public void jumpToChapterInternal(int chapterIndex) {
        if (!bookReadView.isTouchEnabled() && !ReaderEngine.isBusy()) {
            getReadViewManager().postMessage(7, new Bundle(), chapterIndex);
        }
    }

    /**
     * Always posts through the main looper, so it can be called from any thread.
     */
    public void postRefresh(boolean closeDrawer) {
        new Handler(Looper.getMainLooper()).post(new DrawerToggleRunnable(this, closeDrawer));
    }

    /**
     * True posts message 10 to the engine after 500 ms. False posts the drawer runnable without
     * closing the drawer.
     */
    public void refreshPageDelayed(boolean closeDrawer) {
        if (closeDrawer) {
            getReadViewManager().postMessage(10, new Bundle(), 500L);
        } else {
            postRefresh(false);
        }
    }

    /**
     * Redoes the menu layout and reapplies menu visibility from the current full-screen state
     * after rotation or a size change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetMenuState();
        setMenuVisible(systemUiHelper.isFullScreen());
    }

    /**
     * Volume keys turn pages when the reading view accepts them. Returning true consumes the key,
     * so the system volume does not change.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(handleBack()){
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (bookReadView.handleKeyScroll(false, false)){
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On key up, the second argument tells the view which volume key was released: true for volume
     * down.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (bookReadView.handleKeyScroll(true, false)){
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (bookReadView.handleKeyScroll(true, true)){
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The saved-state bundle wins over the intent, so a recreated activity reopens at the last
     * bookmark stored in readerArgs. With no usable arguments the activity finishes before any
     * view is built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMenuSupport();
        Bundle args = savedInstanceState == null ? null : savedInstanceState.getBundle(BK_SAVE_STATE);
        if (args != null) {
            readerArgs = readArguments(args);
        } else {
            readerArgs = readArguments(getIntent().getExtras());
        }
        if (readerArgs == null) {
            finish();
            return;
        }
        setContentView(R.layout.reader_view_layout);
        initViews();
        initReaderHelpers();
        initListeners();
        //系统栏初始化完毕以后，加载数据
        loadBookInfo();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(this));
    }


    /**
     * The view is paused first, then saveReadingState runs while the book fields are still set.
     * After that, reading time, bookmarks and notes are synced in the background.
     */
    @Override
    protected void onDestroy() {
        if (null != bookReadView) {
            bookReadView.pauseView();
        }
        saveReadingState();
        if (null != readerSync) {
            readerSync.unregister(this);
        }
        Router.executeBackground(new SyncReadingTimeEvent(true));
        Router.executeBackground(new SyncBookMarkEvent(getBookRowId()));
        Router.executeBackground(new SyncPostBookNoteEvent(getBookRowId()));
        EventBus.getDefault().post(new ExitReaderEvent());
        // Only bookFrom 0 epub books whose source is 1 get the pay-back check.
        if (bookFrom == 0 && "epub".equals(bookFormat) && bookSource == 1) {
            Router.executeBackground(new CheckBookPayBackEvent(getBookServerId()));
        }
        // onStop stores the open book's row id; on devices without the feature it is removed again
        // here.
        if (!DeviceFeatureUtils.isSupported()) {
            SpUtils.remove(this, SpKey.READ_BOOK_ID);
        }
        super.onDestroy();
        System.gc();
    }

    /**
     * Records where to reload after the book's access changes; see the login and off-shelf
     * handlers.
     */
    public void setPendingJump(int chapterIndex, int paragraph, Object extra) {
        this.pendingChapterIndex = chapterIndex;
        this.pendingParagraph = paragraph;
        this.pendingExtra = extra;
    }

    /**
     * Acts only on a successful order for this book, comparing the server id with the event's
     * numeric id as text. Bought chapters are marked on networked chapter loaders. If a start
     * chapter is given and found, trial mode ends and the engine loads that chapter from paragraph
     * 0, passing the negation of isShowLoading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOrderEvent event) {
        if (event.isSuccess() && bookServerId.equals("" + event.getBookId())) {
            if (bookReadView.isTouchEnabled()) {
                return;
            }
            String id = event.getStartChapterId();
            List<String> list = event.getChapterIds();
            ChapterSource engine =
                    getReadViewManager().getChapterSource();
            if (engine instanceof NetChapterLoader) {
                ((NetChapterLoader) engine).buyChapters(list);
            }
            //存在指定章节时跳转
            if (!TextUtils.isEmpty(id)) {
                ChapterInfo chapter = engine.getChapterById(id);
                if (chapter != null) {
                    tryRead = false;
                    getReadViewManager().requestChapter(chapter.getIndex(), 0, false,
                                    !event.isShowLoading());
                }
            }
        }
    }

    /**
     * saveReadingState runs before readArguments replaces the fields, so cleanup targets the
     * previous book. If the new extras are rejected the activity finishes. Otherwise a ready view
     * rebuilds its chapter source and gets message 0 with the new arguments.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        saveReadingState();
        readerArgs = readArguments(intent.getExtras());
        if (readerArgs == null) {
            finish();
            return;
        }
        loadBookInfo();
        if (isReadViewEmpty()) {
            return;
        }
        getReadViewManager().createChapterSource(this);
        getReadViewManager().postMessage(0, readerArgs);
    }

    /**
     * The screen lock and rest timers stop even when the view is not ready. The automatic
     * bookmark, auto-scroll pause and read-time stop happen only when it is ready.
     */
    @Override
    protected void onPause() {
        super.onPause();
        screenLockTimer.stopKeepScreenOn();
        restReminder.stopTimer();
        if (isReadViewEmpty()) {
            return;
        }
        jumpToChapter(EngineBookmarkType.BK_AUTOBOOKMARK.ordinal());
        getReadViewManager().pauseAutoScroll();
        getReadTimeManager().stopManualReading();
        wasPaused = true;
        reportEpubRead();
    }

    /**
     * Only bookFrom 0 epub books post the reward sync.
     */
    private void reportEpubRead() {
        if (getBookFrom() == 0 && "epub".equals(getBookFormat())) {
            Router.executeBackground(new SyncBookRewardEvent());
        }
    }

    /**
     * Any restored fragments are popped, so the reader comes back without menu screens over the
     * page.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        popAllBackStack();
    }

    /**
     * Timers restart and manual read timing starts with the current mode type on every resume.
     * Work that depends on the pause runs only when the view is ready; wasPaused stays true
     * otherwise, so a later resume tries again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        screenLockTimer.resetTimer();
        restReminder.resetTimer();
        getReadTimeManager().startManualReading(bookReadView.getReaderMode().getType());
        if (wasPaused) {
            getSystemUiHelper().resume(this);
            if (null != bookReadView && !bookReadView.isTouchEnabled()) {
                getReadViewManager().resumeAutoScroll();
                if (speechPending) {
                    if (bookReadView.getReaderMode() == ReaderMode.SPEECH) {
                        getReadViewManager().getTtsManager().startIfSupported();
                        speechPending = false;
                    }
                }
                wasPaused = false;
            }
        }
    }

    /**
     * Saves the same bundle that onCreate restores under BK_SAVE_STATE.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (readerArgs != null) {
            bundle.putBundle(BK_SAVE_STATE, readerArgs);
        }
    }

    /**
     * Remembers this book's row id once the engine has opened the book.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isReadViewEmpty()) {
            return;
        }
        if (bookReadView.getReadViewManager().isBookOpened()) {
            SpUtils.putLong(this, SpKey.READ_BOOK_ID, bookRowId);
        }
    }

    /**
     * Any login state event ends trial mode, sets the source to 5 and reloads the pending
     * position, passing true as the third argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent event) {
        tryRead = false;
        bookSource = 5;
        getReadViewManager().requestChapter(pendingChapterIndex, pendingParagraph, true,
                        false);
    }

    /**
     * Returns null while the view is not ready, which callers treat as an empty catalogue.
     */
    public List<CatalogNewJ> getCatalogList() {
        if (bookReadView.isTouchEnabled()) {
            return null;
        }
        return bookReadView.getReadViewManager().getCatalog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOffShelfEvent event) {
        if (event.isSuccess()) {
            if (event.getPaySourceType() == 2) {
                ToastUtils.showToast(this.context, "");
                return;
            }
            // Only the first id that matches this book is used. Trial mode ends, the source
            // becomes 1, buying is turned off, and the pending position is reloaded with its
            // extra.
            List<Long> msgList = event.getEbookIds();
            if (msgList != null) {
                for (Long longId : msgList) {
                    if (longId != null && ("" + longId).equals(bookServerId)) {
                        tryRead = false;
                        bookSource = 1;
                        canBuy = false;
                        getReadViewManager().requestChapter(pendingChapterIndex, pendingParagraph, true,
                                        false, pendingExtra);//上架后需要重新加载章节
                        break;
                    }
                }
            }
        }
    }

    /**
     * The slide animation is applied after finishing, so every exit path uses it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Falls back to a new view if the layout had none; a view created here is not added to the
     * layout by this method.
     */
    public ReadLoadingView getLoadingView() {
        if (null == loadingView) {
            loadingView = new ReadLoadingView(this);
        }
        return loadingView;
    }

    public ReadTimeManager getReadTimeManager() {
        if (null == readTimeManager) {
            readTimeManager = createReadTimeManager();
        }
        return readTimeManager;
    }

    /**
     * -1 means follow the system brightness. If the window already uses the system value, nothing
     * is set. Other values are scaled from 0 to 255 down to a fraction with a floor of 0.05. For
     * example, 10 gives 0.039, which becomes 0.05, and 200 gives about 0.78.
     */
    public void setScreenBrightness(float brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float value;
        if (brightness == -1f) {
            if (lp.screenBrightness == -1f) {
                return;
            }
            value = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            value = brightness / 255f;
            if (value <= 0.05f) {
                value = 0.05f;
            }
        }
        lp.screenBrightness = value;
        window.setAttributes(lp);
    }

    /** Shows a menu screen over the page, in the menu layout. */
    public void showFragment(Class<? extends Fragment> fragmentClass, String tag, boolean addToBackStack) {
        showFragment(fragmentClass, tag, addToBackStack, null);
    }

    /**
     * Uses the activity's manager, the menu layout as container and no animations.
     */
    public void showFragment(Class<? extends Fragment> fragmentClass, String tag, boolean addToBackStack, Bundle args) {
        showFragment(getSupportFragmentManager(), fragmentClass, tag, R.id.menu_view_layout, addToBackStack, args, 0, 0);
    }

    /** Adds the fragment to containerId unless one with this tag is there; the tag names the back stack entry. */
    public void showFragment(FragmentManager fm, Class<? extends Fragment> fragmentClass, String tag, int containerId,
                             boolean addToBackStack, Bundle args, int enterAnim, int exitAnim) {
        // A fragment already present under this tag makes the call do nothing, so repeat taps do
        // not stack duplicates.
        if (fm.findFragmentByTag(tag) != null) {
            return;
        }
        Fragment fragment = fm.getFragmentFactory().instantiate(getClassLoader(), fragmentClass.getName());
        fragment.setArguments(args);
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // The same animations are used for the pop, so going back mirrors opening.
        transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
        transaction.add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Allowing state loss keeps a commit after the state was saved from throwing, though the
        // transaction is then not part of the saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pops every back stack entry of the given manager, including child managers.
     */
    public final boolean popFragmentStack(FragmentManager fm) {
        return popFragment(fm, null);
    }

    public final boolean popFragment(Class<? extends Fragment> fragmentClass) {
        return popFragment(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * Collects every entry name except those equal to the class name, then pops each name
     * inclusively. Popping a name inclusively also removes every entry added after it. For
     * example, with entries A and B, popping A removes both, and the later pop of B finds nothing.
     * A failed pop is printed and the loop goes on. The result is true whenever at least one name
     * was collected.
     */
    public final boolean popFragment(FragmentManager fm, Class<? extends Fragment> fragmentClass) {
        int count = fm.getBackStackEntryCount();
        if (count <= 0) {
            return false;
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            if (fragmentClass == null || !fragmentClass.getName().equals(entry.getName())) {
                names.add(entry.getName());
            }
        }
        if (names.size() == 0) {
            return false;
        }
        for (String name : names) {
            try {
                fm.popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetLimitFreeEvent event) {
        if (isReadViewEmpty() && getReadViewManager() == null) {
            return;
        }
        // Only events for this book's server id apply, and only to networked chapter loaders.
        String bookId = getBookServerId();
        if (bookId != null && bookId.equals(event.getBookId())) {
            ChapterSource provider = getReadViewManager().getChapterSource();
            if (provider instanceof NetChapterLoader) {
                NetChapterLoader netProvider = (NetChapterLoader) provider;
                // The old free state is read before the window is updated, so the changes below
                // compare before and after. A non-free event clears the window with -1 values.
                boolean oldLimitFree = netProvider.isInFreeWindow();
                if (event.isFree()) {
                    netProvider.setFreeWindow(event.getCheckTime(), event.getStartTime(), event.getEndTime());
                } else {
                    netProvider.setFreeWindow(-1L, -1L, -1L);
                }
                boolean firstCall = netProvider.consumeFirstCall();
                if (!oldLimitFree && event.isFree()) {
                    // The remaining free time is shown only when it is more than one minute. For
                    // example, 90000 ms gives a toast and 30000 ms does not; the first-check flag
                    // limits it further.
                    long remain = event.getEndTime() - System.currentTimeMillis();
                    if (remain > 60000L && !isActivityFinished() && netProvider.consumeFirstCheck()) {
                        String remainText = DateParser.formatRemaining(remain);
                        ToastUtils.showToast(this.getApplication(), "限免剩余时间：" + remainText);
                    }
                }
                // A change in free state posts a refresh, but only on the call where
                // consumeFirstCall returned true.
                if (oldLimitFree != event.isFree() && firstCall) {
                    EventBus.getDefault().post(new RefreshEvent());
                }
                if (!oldLimitFree && event.isFree() && firstCall) {
                    BookmarkInfo info = getReadViewManager().currentBookmark();
                    if (info != null && netProvider.consumeFirstCall()) {
                        NetNovelChapter chapter = netProvider.findChapter(info.getStrsectionName());
                        // When the book has just become free, the current chapter is reloaded from
                        // paragraph 0 if it exists, is not bought, is not marked by isFeel and has
                        // neither the normal nor the limit content type.
                        if (chapter != null && chapter.isExists() && !chapter.isBuy() && !chapter.isFeel()
                                && chapter.getContentType() != NetNovelChapter.CONTENT_NORMAL
                                && chapter.getContentType() != NetNovelChapter.CONTENT_LIMIT) {
                            getReadViewManager().requestChapter(chapter.getIndex(), 0, true, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * With fetchNew true, message 10 carries the chapter id. Otherwise only the drawer runnable is
     * posted.
     */
    public void requestChapter(boolean fetchNew, String chapterId) {
        if (fetchNew) {
            Bundle args = new Bundle();
            args.putString("chapterId", chapterId);
            getReadViewManager().postMessage(10, args);
        } else {
            postRefresh(false);
        }
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    /**
     * Leaving edit mode also drops the cancel listener, so the menu holds no reference to it.
     */
    public void setEditMode(boolean editMode, final View.OnClickListener listener) {
        if (editMode) {
            editMenu.setEditMode(true);
            editMenu.setEditModeCancel(listener);
        } else {
            editMenu.setEditMode(false);
            editMenu.setEditModeCancel(null);
        }
    }

    /**
     * Returns null while the view is not ready.
     */
    public List<ChapterInfo> getChapterList() {
        if (bookReadView.isTouchEnabled()) {
            return null;
        }
        return bookReadView.getReadViewManager().getChapters();
    }

    /**
     * Requests to hide are ignored while the main menu fragment is present, so the system bars
     * stay visible under it.
     */
    public void setMenuVisible(boolean visible) {
        if (!visible &&
                getSupportFragmentManager().findFragmentByTag(EpubMenuMainFragment.class.getName()) != null) {
            return;
        }
        getSystemUiHelper().setMenuVisible(this, visible);
    }

    /**
     * Schedules refresh message 8 three seconds after a sync finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncCompleteEvent event){
        requestRefresh(3 * 1000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityCloseEvent event) {
        if (event.getType() == ActivityCloseEvent.CLOSE_TYPE) {
            finish();
        }
    }

    /**
     * Message 8 is posted with the given delay; a null or unready view or a busy engine drops the
     * request.
     */
    public void requestRefresh(long delay) {
        if (null != bookReadView && !bookReadView.isTouchEnabled() && !ReaderEngine.isBusy()) {
            getReadViewManager().postMessage(8, new Bundle(), delay);
        }
    }

    public void setReaderMode(ReaderMode readerMode) {
        bookReadView.setReaderMode(readerMode);
    }

    /**
     * Reports one reading span, from the stored start position to the current bookmark. Nothing is
     * reported until the engine has opened the book.
     */
    void reportReadTime(long startTime, long endTime, long pageTime, int event_type) {
        if (bookReadView.isTouchEnabled()
                || !getReadViewManager().isBookOpened()) {
            return;
        }
        // Without a stored start chapter, the first chapter's id is used; an empty string is used
        // if that lookup throws.
        if (TextUtils.isEmpty(bookMarkChapterId)) {
            try {
                bookMarkChapterId = getReadViewManager().getChapterSource()
                        .getChapterAt(0).getChapterId();
            } catch (Exception e) {
                e.printStackTrace();
                //起始章节获取失败时置为空串，避免上传时判空异常
                bookMarkChapterId = "";
            }
        }
        if (bookMarkParagraph < 0) {
            bookMarkParagraph = 0;
        }
        // If the engine has no current bookmark, the end position equals the start.
        String endTag = bookMarkChapterId;
        int endParagraph = bookMarkParagraph;

        BookmarkInfo bookmark = bookReadView.getReadViewManager().currentBookmark();
        if (null != bookmark) {
            endTag = bookmark.getStrsectionName();
            endParagraph = bookmark.getiStartParagraph();
        }

        SyncJDReadingTime readTime = new SyncJDReadingTime();
        readTime.setAction(0);
        readTime.setUserId(UserManager.getInstance().getPin());
        readTime.setTeamId(UserManager.getInstance().getTeamId());
        readTime.setBookRowId(getBookRowId());
        readTime.setBookServerId(BookIdParser.parseBookId(getBookServerId()));
        readTime.setFrom(getBookFrom());
        readTime.setStartChapter(bookMarkChapterId);
        readTime.setEndChapter(endTag);
        readTime.setStartParaIndex(bookMarkParagraph);
        readTime.setEndParaIndex(endParagraph);
        // Times arrive in milliseconds and are sent as seconds rounded up. For example, 1500 ms
        // becomes 2 and 1000 ms stays 1.
        readTime.setStartTime((long) Math.ceil(startTime / 1000d));
        readTime.setEndTime((long) Math.ceil(endTime / 1000d));
        readTime.setLength((long) Math.ceil(pageTime / 1000d));
        readTime.setType(event_type);
        SyncReadingTimeEvent readingTimeEvent = new SyncReadingTimeEvent(readTime, true);
        Router.executeBackground(readingTimeEvent);

        // Only event types up to 1 on supported devices also send the raw millisecond values with
        // the manager's count.
        if (event_type <= 1 && DeviceFeatureUtils.isSupported()) {
            SyncReadTimeAndPageNumEvent readfinishTimeEvent = new SyncReadTimeAndPageNumEvent(startTime, endTime, pageTime, getReadTimeManager().getCount());
            Router.executeBackground(readfinishTimeEvent);
        }
        // The next span starts where this one ended, so consecutive reports chain without gaps.
        bookMarkChapterId = endTag;
        bookMarkParagraph = endParagraph;
    }

    /**
     * Needs a ready view, a non-empty catalogue and a current engine bookmark; otherwise nothing
     * is saved. The index says which bookmark slot is saved, and onResult, if given, receives the
     * result.
     */
    public void saveBookmarkAt(int index, SaveBookMarkEvent.ResultObserver onResult){
        if (bookReadView.isTouchEnabled() || isActivityFinished()) {
            return;
        }
        List<CatalogNewJ> cataloguelist = this.getCatalogList();

        if (CollectionUtils.isEmptyCollection(cataloguelist)) {
            return;
        }

        BookmarkInfo info = bookReadView.getReadViewManager().currentBookmark();
        if (info != null) {
            int iChapterIndex = info.iChapterIndex;
            String strsectionName = info.strsectionName;


            // The chapter id and title come from the catalogue when the index is in range.
            // Otherwise the title is the index as text, for example 7, and the id stays the
            // bookmark's section name.
            String strsectionTitle = "" + iChapterIndex;
            if (iChapterIndex >= 0 && iChapterIndex < cataloguelist.size()) {
                CatalogNewJ chapterObj = cataloguelist.get(iChapterIndex);
                strsectionName = chapterObj.getId();
                if (!TextUtils.isEmpty(chapterObj.getTitle())) {
                    strsectionTitle = chapterObj.getTitle();
                }
            }
            int iparagraph = info.iparagraph;
            int iWordFirst = info.iWordFirst;
            String strContent = info.strContent;
            // The position is written into readerArgs too, so a saved instance state reopens at
            // this bookmark.
            if (readerArgs != null) {
                readerArgs.putInt(BK_BOOK_MARK_CHAPTER_INDEX, iChapterIndex);
                readerArgs.putString(BK_BOOK_MARK_CHAPTER_ID, strsectionName);
                readerArgs.putInt(BK_BOOK_MARK_PARAGRAPH, iparagraph);
                readerArgs.putInt(BK_BOOK_MARK_OFFSET, iWordFirst);
            }
            float calcReadProgress = calcReadProgress();
            String strStartNodePath = info.strStartNodePath;
            SaveBookMarkEvent event =
                    new SaveBookMarkEvent(bookRowId, index, iChapterIndex, strsectionTitle, strsectionName,
                            iparagraph, iWordFirst, strContent,calcReadProgress,strStartNodePath);
            event.setCallBack(onResult);
            Router.executeBackground(event);
        }
    }

    /**
     * While the view is not ready, it retries every 2000 ms until the activity finishes. A chapter
     * id the source does not know is ignored.
     */
    void jumpToCloudBookmark(JDBookMark mark) {
        if (mark != null && !isActivityFinished()) {
            if (bookReadView.isTouchEnabled()) {
                //阅读视图尚未就绪，稍后重试
                postDelayed(new BookmarkRunnable(this, mark), 2000L);
                return;
            }
            ChapterInfo chapter = getReadViewManager().getChapterSource().getChapterById(mark.getChapterId());
            if (chapter != null) {
                mark.setChapterIndex(chapter.getIndex());
                // No prompt is shown when the current chapter and paragraph already match the
                // cloud mark.
                BookmarkInfo current = getReadViewManager().currentBookmark();
                //当前位置与云端进度一致时不提示
                if (current != null && current.getiChapterIndex() == mark.getChapterIndex()
                        && current.getIparagraph() == mark.getStartParaIndex()) {
                    return;
                }
                CommonDialog dialog = DialogHelper.createConfirmBuilder(this,
                        "",
                        "是否跳转到云端进度：" + mark.getChapterTitle(),
                        "", "", new BookmarkDialogListener(this, mark)).build();
                dialog.setOnDismissListener(new MenuDismissPauseListener(this));
                // Marks a refresh as pending before the dialog shows; the dismiss listener handles
                // what follows.
                setPendingRefresh(true);
                dialog.show();
            }
        }
    }

    /**
     * Returns null for a missing bundle or an empty book path. Most fields are assigned before the
     * path check, so even a rejected bundle replaces them. Defaults: origin 0, source -1, update
     * -1, trial false. The target fields are read only for an accepted bundle, which is returned
     * as given.
     */
    private Bundle readArguments(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        bookRowId = bundle.getLong(BK_BOOK_ROW_ID, 0L);
        bookServerId = bundle.getString(BK_BOOK_SERVER_ID);

        bookPath = bundle.getString(BK_BOOK_PATH);
        bookName = bundle.getString(BK_BOOK_NAME);
        bookAuthor = bundle.getString(BK_BOOK_AUTHOR);
        bookFrom = bundle.getInt(BK_BOOK_FROM, 0);
        bookFormat = bundle.getString(BK_BOOK_FORMAT);
        bookSource = bundle.getInt(BK_BOOK_SOURCE, -1);
        fullDownload = bundle.getBoolean(BK_BOOK_FULL, false);

        bookCover = bundle.getString(BK_BOOK_COVER);
        bookMarkChapterIndex = bundle.getInt(BK_BOOK_MARK_CHAPTER_INDEX, -1);
        bookMarkChapterId = bundle.getString(BK_BOOK_MARK_CHAPTER_ID);
        bookMarkParagraph = bundle.getInt(BK_BOOK_MARK_PARAGRAPH, -1);
        bookMarkOffset = bundle.getInt(BK_BOOK_MARK_OFFSET, -1);
        tryRead = bundle.getBoolean(BK_BOOK_TRY_READ);
        bookUpdate = bundle.getInt(BK_BOOK_UPDATE, -1);
        bookSize = bundle.getLong(BK_BOOK_SIZE, 0L);
        canBuy = bundle.getBoolean(BK_BOOK_CAN_BUY, false);
        if (TextUtils.isEmpty(bookPath)) {
            return null;
        }

        targetChapterId = bundle.getString(BK_TARGET_CHAPTER_ID, null);
        targetParagraph = bundle.getInt(BK_TARGET_PARAGRAPH, -1);
        targetOffset = bundle.getInt(BK_TARGET_WORD_OFFSET, -1);
        return bundle;
    }

}
