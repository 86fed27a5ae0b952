/*
 * Hosts a full-screen comic reader on Android. On creation it restores book details from saved
 * state or the launch extras, builds the drawer, the reader views and the timing managers,
 * requests chapter info, and starts bookmark sync and a log upload. While reading, it routes
 * locked chapters to login or purchase screens, preloads neighbouring chapters, and saves the
 * current page as a bookmark that is also mirrored into the saved-state bundle. EventBus
 * subscriber methods react on the main thread to purchases, off-shelf changes, note changes and
 * close requests. On destroy it releases the reader and queues sync and chapter-refresh work in
 * the background.
 */
package com.jd.read.comics.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.menu.support.ReadTimeManager;
import com.jd.app.reader.menu.support.RestReminderManager;
import com.jd.app.reader.menu.support.ScreenTimeoutManager;
import com.jd.app.reader.menu.support.WindowStyleHelper;
import com.jd.read.comics.R;
import com.jd.read.comics.manager2.ComicsMenuManager;
import com.jd.read.comics.manager2.ComicsPageSettings;
import com.jd.read.comics.menu.ComicsMenuMainFragment;
import com.jd.read.comics.model.ComicsChapter;
import com.jd.read.comics.model.ComicsImage;
import com.jd.read.comics.reader.ComicsReader;
import com.jd.read.comics.request.GetComicsChapterEvent;
import com.jd.read.comics.widget.ZoomFrameLayout;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTime;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.CommonDialog;
import com.weltetia.app.reader.res.dialog.DialogHelper;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.views.PhotoViewPager;
import com.weltetia.app.reader.router.command.purchase.AutoBuyChapterEvent;
import com.weltetia.app.reader.router.command.CheckBookPayBackEvent;
import com.weltetia.app.reader.router.command.EbookIdHolder;
import com.weltetia.app.reader.router.event.main.SaveBookMarkEvent;
import com.weltetia.app.reader.router.event.comics.PayStatusRequestEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.logs.LogsUploadEvent;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;
import com.weltetia.app.reader.router.event.read.SyncReadingTimeEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.event.ActivityCloseEvent;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.event.BookOrderEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.ReaderExitEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path so other modules can open it by path; it expects book details
 * in the extras or in saved state and finishes at once when neither is present.
 */
@Route(path = "/comics/JdBookComicsActivity")
public class JdBookComicsActivity extends CoreActivity {

    /**
     * Key under which the whole book-info bundle is nested in onSaveInstanceState, and read back
     * first in onCreate before the intent extras are tried.
     */
    private static final String BUNDLE_KEY_STATE = "SaveState";
    /**
     * Tag that showMenu gives the main menu fragment; handleTwoLevelPopback looks for it to decide
     * whether a single back-stack entry is the top-level menu.
     */
    private static final String TAB_CONTENT = ComicsMenuMainFragment.class.getName();

    // ==== Extra Keys ====
    private static final String KEY_BOOK_ROW_ID = "bookRowIdTag";
    /**
     * These extra keys are read by restoreBookInfo; the three bookmark keys are also rewritten by
     * addBookmark so a recreated activity reopens at the last saved page. jumpToEndPage reuses the
     * server-id and format key strings as literals but stores the id as a long.
     */
    private static final String KEY_BOOK_SERVER_ID = "bookServerIdTag";
    private static final String KEY_BOOK_NAME = "bookNameTag";
    private static final String KEY_BOOK_AUTHOR = "bookAuthorTag";
    private static final String KEY_BOOK_COVER = "bookCoverTag";
    private static final String KEY_BOOK_FROM = "bookFromTag";
    private static final String KEY_BOOK_FORMAT = "bookFormatTag";
    private static final String KEY_BOOK_SOURCE = "bookSourceTag";
    private static final String KEY_BOOK_MARK_CHAPTER_INDEX = "bookMarkChapterIndexTag";
    private static final String KEY_BOOK_MARK_CHAPTER_ID = "bookMarkChapterIdTag";
    private static final String KEY_BOOK_MARK_PARAGRAPH = "bookMarkParagraphTag";
    private static final String KEY_BOOK_TRY_READ_TAG = "bookTryReadTag";
    private static final String KEY_BOOK_UPDATE_TAG = "bookUpdateTag";
    private static final String KEY_BOOK_SIZE = "bookSizeTag";
    private static final String KEY_BOOK_CAN_BUY_TAG = "bookCanBuyTAG";
    private static final String KEY_TARGET_BOOK_MARK_CHAPTER_ID = "targetBookMarkChapterIdTag";

    /**
     * Format value that, together with bookFrom 0 and bookSource 1, makes onDestroy send a
     * pay-back check instead of a chapter refresh.
     */
    private static final String TAG_PAY_FORMAT = "comic";

    /**
     * Number of chapters requested on each side of the current one by loadAdjacentChapters;
     * loadChapters uses its own fixed counts of 3 after and 2 before.
     */
    private int preloadCount = 5;    // 预加载章节数

    /**
     * -1 and null mean no bookmark was passed in; these three values are the start position that
     * reportReadingTime sends with each reading-time record.
     */
    int bookMarkChapterIndex = -1;
    String bookMarkChapterId = null;
    int bookMarkParagraph = -1;
    private String bookAuthor;
    private int bookSource;

    private String bookFormat;
    String bookCover;
    private long bookSize;
    private boolean bookCanBuy;
    private boolean bookTryRead;
    /**
     * The same bundle that restoreBookInfo read from; addBookmark updates it and
     * onSaveInstanceState nests it, so the newest position survives recreation. null here means
     * the activity has no book and finishes.
     */
    private Bundle saveStateBundle;
    protected ZoomFrameLayout verticalReadLayout;
    protected PhotoViewPager horizontalReadLayout;
    protected FrameLayout menuViewLayout;
    protected FrameLayout guideLayout;
    private View nightLayout;
    /**
     * Fills and styles the catalog drawer; setDrawerOpen refreshes its catalog and skin before
     * each open.
     */
    ComicsMenuManager drawerController;

    // ==== Reading Time ====
    private RestReminderManager restReminderManager;
    /**
     * Created in initManagers; the getters rebuild it if it is still null, so callers should go
     * through getReadTimeManager and getScreenLockManager.
     */
    private ReadTimeManager readTimeManager;
    private ScreenTimeoutManager screenLockManager;

    String targetBookMarkChapterId;

    /**
     * Copies every book field out of the bundle, using defaults for missing keys (source and
     * update -1, row id and size 0), and returns the same bundle so the caller can keep it as
     * saveStateBundle. A null bundle leaves all fields untouched and returns null, which both
     * callers treat as a reason to finish.
     */
    private Bundle restoreBookInfo(Bundle bundle) {
        if (bundle == null) return null;
        bookRowId = bundle.getLong(KEY_BOOK_ROW_ID, 0);
        bookServerId = bundle.getString(KEY_BOOK_SERVER_ID);
        bookName = bundle.getString(KEY_BOOK_NAME);
        bookAuthor = bundle.getString(KEY_BOOK_AUTHOR);
        bookFrom = bundle.getInt(KEY_BOOK_FROM, 0);
        bookFormat = bundle.getString(KEY_BOOK_FORMAT);
        bookSource = bundle.getInt(KEY_BOOK_SOURCE, -1);
        bookCover = bundle.getString(KEY_BOOK_COVER);
        bookMarkChapterIndex = bundle.getInt(KEY_BOOK_MARK_CHAPTER_INDEX, -1);
        bookMarkChapterId = bundle.getString(KEY_BOOK_MARK_CHAPTER_ID);
        bookMarkParagraph = bundle.getInt(KEY_BOOK_MARK_PARAGRAPH, -1);
        bookTryRead = bundle.getBoolean(KEY_BOOK_TRY_READ_TAG);
        bookUpdate = bundle.getInt(KEY_BOOK_UPDATE_TAG, -1);
        bookSize = bundle.getLong(KEY_BOOK_SIZE, 0);
        bookCanBuy = bundle.getBoolean(KEY_BOOK_CAN_BUY_TAG, false);
        targetBookMarkChapterId = bundle.getString(KEY_TARGET_BOOK_MARK_CHAPTER_ID, null);
        return bundle;
    }

    protected FrameLayout leftDrawerLayout;

    long bookRowId;
    String bookServerId;
    String bookName;
    int bookUpdate;

    /**
     * Back is consumed only when handleBack reports it handled; otherwise the default handling
     * runs, which pops one fragment or finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && handleBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The drawer is closed first, so one back press with the drawer open never reaches the exit
     * logic.
     */
    private boolean handleBack() {
        if (closeDrawerIfOpen()) return true;
        return handleTwoLevelPopback();
    }

    /**
     * Fallback end position for reportReadingTime when no image is visible; refreshed after each
     * report.
     */
    String lastChapterId;
    int lastPageIndex;

    /**
     * With no back-stack entries the reader itself is on top, so back means exit. With exactly one
     * entry that is the main menu, back also exits instead of just closing the menu. In every
     * other case, such as the menu plus a pushed sub-page giving two entries, it returns false and
     * the default handler pops one fragment.
     */
    private boolean handleTwoLevelPopback() {
        FragmentManager fm = getSupportFragmentManager();
        int backStackCount = fm.getBackStackEntryCount();
        if (backStackCount <= 0) {
            // 首级直接退出
            return handleExit();
        } else if (backStackCount == 1) {
            if (fm.findFragmentByTag(TAB_CONTENT) != null) {
                return handleExit();
            }
        }
        return false;
    }

    /**
     * Must run after restoreBookInfo, because the reader is built with bookServerId. The drawer is
     * locked closed so a swipe cannot open it; DrawerLayout still allows setDrawerOpen to open it
     * from code.
     */
    private void initViews() {
        drawerLayout = findViewById(R.id.comics_reader_drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerShadow(R.mipmap.res_shadow_left, GravityCompat.START);

        readViewLayout = findViewById(R.id.comics_read_view_layout);
        verticalReadLayout = findViewById(R.id.comics_read_vertical_layout);
        horizontalReadLayout = findViewById(R.id.comics_read_horizontal_layout);
        menuViewLayout = findViewById(R.id.comics_menu_view_layout);
        guideLayout = findViewById(R.id.comics_read_guide_layout);
        leftDrawerLayout = findViewById(R.id.comics_reader_drawer_left_layout);
        nightLayout = findViewById(R.id.comics_read_night_layout);

        // Called after the views are found because it toggles nightLayout.
        updateNightMode();

        drawerController = new ComicsMenuManager(this, drawerLayout);
        comicsReader = new ComicsReader(this, bookServerId, verticalReadLayout, horizontalReadLayout);
        comicsReader.setPageCallback(new ComicsReaderPageListener(this));
    }

    private ReadTimeManager createReadTimeManager() {
        return new ReadTimeManager(this, new ComicsReadTimeListener(this));
    }

    /**
     * screenLightHelper is created only here, and isNightLightEnabled relies on it, so
     * updateMenuMargin needs this to have run first.
     */
    private void initManagers() {
        screenLightHelper = new ComicsPageSettings(this);
        screenLockManager = new ScreenTimeoutManager(this, SpKey.READER_SETTING_SCREEN_LOCK_TIME);
        readTimeManager = createReadTimeManager();
        restReminderManager = getRestReminderManager();
    }

    /**
     * Only try-read books get the add-to-shelf prompt. Returning true tells handleExit that the
     * exit is left to the dialog's listener instead of finishing now.
     */
    private boolean showAddToShelfDialog() {
        if (bookTryRead) {
            BottomDialog bottomDialog = new BottomDialog(this, "是否加入书架？", "加入书架", "暂不加入",
                new ExitDialogListener(this));
            bottomDialog.setOnDismissListener(new MenuDismissListener(this));
            bottomDialog.show();
            return true;
        }
        return false;
    }

    /**
     * In night mode, without the night-screen-light setting, the window brightness is capped at 65
     * of 255 only when the system value is higher: a system value of 200 sets the window to
     * 65/255, about 0.25, while 40 is left alone. Otherwise the saved reader level is applied, and
     * its default of -1 means follow the system.
     */
    private void applyScreenBrightness() {
        boolean enableNightLight = SpUtils.getBoolean(context, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT,
            false);
        if (menuManager.isNightMode() && !enableNightLight) {
            if (getScreenBrightness() > 65) {
                setScreenBrightness(65);
            }
        } else {
            setScreenBrightness(
                SpUtils.getInt(this, SpKey.READER_SCREEN_LIGHT, -1));
        }
    }

    private void setupListeners() {
        drawerLayout.addDrawerListener(new DrawerLockListener(this));
        leftDrawerLayout.setOnTouchListener(new TouchConsumeListener(this));
    }

    /**
     * Runs in onCreate before setContentView; applyScreenBrightness reads night mode through
     * menuManager, so menuManager must be assigned first.
     */
    private void initMenuHelper() {
        menuManager = new WindowStyleHelper(this);
        menuManager.restoreDefaultOrientation(this);
        applyScreenBrightness();
    }

    /**
     * Clears all fragments before leaving for the end page. A server id that does not parse as a
     * number prints the stack trace and opens nothing.
     */
    private void jumpToEndPage() {
        popAllBackStack();
        Bundle bundle = new Bundle();
        long bookIdLong;
        try {
            bookIdLong = Long.parseLong(bookServerId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        bundle.putLong("bookServerIdTag", bookIdLong);
        bundle.putString("bookFormatTag", bookFormat);
        ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_BOOK_ENDPAGE_ACTIVITY, bundle);
    }

    /**
     * Bookmark sync runs only while the sync-progress setting is on, which defaults to true, and
     * its result goes to BookMarkQueryCallback. The log upload needs a non-empty server id; its
     * numeric fields are passed through as given.
     */
    private void syncReadProgressAndLog() {
        //同步书签数据
        if (SpUtils.getBoolean(this, SpKey.SYNC_READ_PROGRESS, true)) {
            SyncBookMarkEvent syncBookMarkEvent = new SyncBookMarkEvent(bookRowId);
            syncBookMarkEvent.setCallBack(new BookMarkQueryCallback(this, this));
            Router.executeBackground(syncBookMarkEvent);
        }
        //日志上报
        if (!TextUtils.isEmpty(bookServerId)) {
            LogsUploadEvent uploadEvent = new LogsUploadEvent();
            uploadEvent.setType(2);
            uploadEvent.setTime(System.currentTimeMillis());
            uploadEvent.setCount(1L);
            uploadEvent.setModule(13);
            uploadEvent.setAction(12);
            uploadEvent.setStatus(0);
            uploadEvent.setBookId(BookIdParser.parseLong(bookServerId));
            uploadEvent.setBookFrom(1);
            uploadEvent.setBookName(bookName);
            Router.executeBackground(uploadEvent);
        }
    }

    /**
     * A null class means no entry is exempt, so every named entry is popped.
     */
    public final boolean popAllBackStack() {
        return popBackStackExcept(getSupportFragmentManager(), null);
    }

    /**
     * With night light enabled the menu gets no top margin; otherwise it is pushed down by the
     * status bar height so it does not sit under the bar.
     */
    public void updateMenuMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) menuViewLayout.getLayoutParams();
        if (isNightLightEnabled()) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        }
        menuViewLayout.setLayoutParams(params);
    }

    /**
     * Reads the app night-mode setting (default off) and shows or hides the dark overlay view to
     * match.
     */
    public void updateNightMode() {
        boolean isEnabled = SpUtils.getBoolean(this, SpKey.APP_NIGHT_MODE, false);
        nightLayout.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * The exit animation mirrors the entry animation set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    public ReadTimeManager getReadTimeManager() {
        if (readTimeManager == null) {
            readTimeManager = createReadTimeManager();
        }
        return readTimeManager;
    }

    /**
     * Saved state takes priority over the launch extras, so bookmark updates mirrored by
     * addBookmark win after recreation. The init steps depend on this order: managers, then views
     * (the reader needs the book id), then listeners on those views. isOnline is true only when
     * the update tag is 0 or more and the network is up; extras without that tag give -1, so the
     * chapter info is loaded offline.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        initMenuHelper();
        setContentView(R.layout.comics_reader_activity_layout);
        Bundle state = (savedInstanceState == null) ? null
            : savedInstanceState.getBundle(BUNDLE_KEY_STATE);
        if (state != null) {
            saveStateBundle = restoreBookInfo(state);
        } else {
            saveStateBundle = restoreBookInfo(getIntent().getExtras());
        }
        if (saveStateBundle == null) {
            finish();
            return;
        }
        initManagers();
        initViews();
        setupListeners();
        isOnline = bookUpdate >= 0 && NetWorkUtils.isConnected(this);
        loadPages(isOnline, null, -1);
        syncReadProgressAndLog();
    }

    /**
     * The reader is released before the sync events are queued. Only a book with bookFrom 0, the
     * comic format and source 1 gets a pay-back check; any other book requests a chapter refresh.
     * The current-book preference is cleared before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (comicsReader != null) {
            comicsReader.release();
        }
        Router.executeBackground(new SyncReadingTimeEvent(true));
        Router.executeBackground(new SyncBookMarkEvent(bookRowId));
        EventBus.getDefault().post(new ReaderExitEvent());
        EventBus.getDefault().post(new EbookIdHolder(bookServerId));
        if (bookFrom == 0 && TAG_PAY_FORMAT.equals(bookFormat) && bookSource == 1) {
            CheckBookPayBackEvent event = new CheckBookPayBackEvent(bookServerId);
            Router.executeBackground(event);
        } else {
            GetComicsChapterEvent chapterEvent = new GetComicsChapterEvent(bookServerId, true);
            Router.executeBackground(chapterEvent);
        }
        SpUtils.remove(this, SpKey.READ_BOOK_ID);
        super.onDestroy();
        System.gc();
    }

    /**
     * Reloads chapter info online and asks the callback to return to the chapter and page of the
     * first visible image. Nothing happens if no image is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent notesChangedEvent) {
        int firstIndex = getCurrentPageIndex();
        ComicsImage image = getComicsReader().getImage(firstIndex);
        if (image != null) {
            loadPages(true, image.getChapterId(), image.getOnePageIndex());
        }
    }

    /**
     * String.valueOf turns a null id into the text "null" before the fields are overwritten. All
     * book fields are replaced even for the same book, and pages are always reloaded online, but
     * the reader is reloaded and progress synced only when the id changed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String oldId = String.valueOf(bookServerId);
        saveStateBundle = restoreBookInfo(intent.getExtras());
        if (saveStateBundle == null) {
            finish();
            return;
        }
        boolean sameBook = bookServerId.equals(oldId);
        if (comicsReader != null && !sameBook) {
            comicsReader.reload(bookServerId);
        }
        loadPages(true, null, -1);
        if (!sameBook) {
            syncReadProgressAndLog();
        }
    }

    /**
     * Pauses image loading and both timers, saves the position as a bookmark of type 0, and sets
     * isPaused so onResume knows to restore the window style.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ComicsReader reader = getComicsReader();
        if (reader != null) {
            reader.pauseLoading();
        }
        getReadTimeManager().stopManualReading();
        getScreenLockManager().stopKeepScreenOn();
        reportReadingProgress(0);
        isPaused = true;
    }

    /**
     * Pops every restored fragment, so menus that were open before recreation are not shown again.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        popAllBackStack();
    }

    /**
     * Timers restart on every resume; style reapply and resumed loading happen only after a real
     * onPause, since isPaused is false on the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getReadTimeManager().startManualReading(1);
        getScreenLockManager().resetTimer();

        if (isPaused) {
            getMenuManager().reapplyStyle(this);
            isPaused = false;
            if (comicsReader != null) {
                comicsReader.resumeLoading();
            }
        }

    }

    /**
     * Nothing is nested if no book info was restored; onCreate then falls back to the intent
     * extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (saveStateBundle != null) {
            outState.putBundle(BUNDLE_KEY_STATE, saveStateBundle);
        }
    }

    /**
     * The listener is attached only when the manager is first created here, so a later call
     * returns the same instance without adding another listener.
     */
    public RestReminderManager getRestReminderManager() {
        if (restReminderManager == null) {
            restReminderManager = new RestReminderManager(this,
                SpKey.READER_SETTING_REST_REMINDER_TIME);
            restReminderManager.setListener(new MenuVisibilityListener(this));
        }
        return restReminderManager;
    }

    /**
     * Reads the system brightness setting (0 to 255), not the window's; 150 is returned when the
     * setting cannot be found.
     */
    public int getScreenBrightness() {
        int nowBrightnessValue = 150;
        ContentResolver resolver = getContentResolver();
        try {
            nowBrightnessValue = Settings.System.getInt(resolver,
                Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException ignored) {
        }
        return nowBrightnessValue;
    }

    public ScreenTimeoutManager getScreenLockManager() {
        if (screenLockManager == null) {
            screenLockManager = new ScreenTimeoutManager(this, SpKey.READER_SETTING_SCREEN_LOCK_TIME);
        }
        return screenLockManager;
    }

    /**
     * For bookFrom 0: a pay book whose last visible image is still locked opens the purchase flow
     * for that image's chapter; every other case goes to the end page. Any other bookFrom only
     * shows a last-page toast.
     */
    public void goToNextPage() {
        if (bookFrom == 0) {
            if (isPayBook) {
                int index = getDisplayPageIndex();
                ComicsImage comicsImage = getComicsReader().getImage(index);
                if (comicsImage != null && !comicsImage.isCanRead()) {
                    loadChapterById(comicsImage.getChapterId());
                } else {
                    jumpToEndPage();
                }
            } else {
                jumpToEndPage();
            }
        } else {
            ToastUtils.showToast(getApplication(), "已经是最后一页");
        }
    }

    /**
     * The toast shows only when the first visible index is exactly 0.
     */
    public void showFirstPageToast() {
        if (getCurrentPageIndex() == 0) {
            ToastUtils.showToast(getApplication(), "已经是第一页");
        }
    }

    public boolean closeDrawerIfOpen() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    /**
     * Set in onPause and cleared in onResume, where it gates reapplying the window style and
     * resuming image loading.
     */
    boolean isPaused;

    public boolean isPayBookFlag() {
        return isPayBook;
    }

    public boolean isDownloadingFlag() {
        return isDownloading;
    }

    public boolean isNightLightEnabled() {
        return getScreenLightHelper().isNightLightEnabled();
    }

    /**
     * Locks the window style and sets the margin before adding the menu, tagged with its class
     * name, into the menu container and onto the back stack; that tag is TAB_CONTENT.
     */
    public void showMenu() {
        setScreenLock(true);
        updateMenuMargin();
        addFragment(com.jd.read.comics.menu.ComicsMenuMainFragment.class,
                com.jd.read.comics.menu.ComicsMenuMainFragment.class.getName(),
                R.id.comics_menu_view_layout, true, null, -1, -1);
    }

    ComicsPageSettings screenLightHelper;
    private WindowStyleHelper menuManager;

    /**
     * Requests up to 3 unloaded chapters after chapterId and 2 before it. Setting
     * chapterLoadStarted blocks loadAdjacentChapters and page-change preloading; this method does
     * not clear it.
     */
    public void loadChapters(String chapterId) {
        List<String> ids = getComicsDataManager().getUnloadedChapterIds(chapterId, true, 3);
        List<String> preIds = getComicsDataManager().getUnloadedChapterIds(chapterId, false, 2);
        if (preIds != null) {
            ids.addAll(preIds);
        }
        chapterLoadStarted = true;
        getComicsDataManager().requestImages(bookServerId, ids, isOnline,
                new com.jd.read.comics.ui.ImagesLoadedResetCallback(this));
    }

    /**
     * Preloads the neighbours first, then may queue an auto-buy of the next chapter.
     */
    private void prepareChapter(@NonNull ComicsChapter chapter) {
        loadAdjacentChapters(chapter.getChapterId());
        autoBuyIfNeeded(chapter);
    }

    /**
     * Always reports the back press as handled, whether a dialog was shown or the activity
     * finished.
     */
    public boolean handleExit() {
        if (showAddToShelfDialog()) {
            return true;
        }
        finish();
        return true;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookServerId() {
        return bookServerId;
    }

    /**
     * Created on first use through the factory, so callers always get the same instance
     * afterwards.
     */
    public com.jd.read.comics.manager.ComicsDataManager getComicsDataManager() {
        if (comicsDataManager == null) {
            comicsDataManager = com.jd.read.comics.manager.ComicsManagerFactory.create(this);
        }
        return comicsDataManager;
    }

    public com.jd.read.comics.reader.ComicsReader getComicsReader() {
        return comicsReader;
    }

    public ComicsPageSettings getScreenLightHelper() {
        return screenLightHelper;
    }

    /**
     * 获取当前选中的章节
     */
    public int getCurrentChapterIndex() {
        // -1 when nothing is visible or the reader does not exist yet.
        int currentPageIndex = getCurrentPageIndex();
        ComicsImage image = getComicsReader().getImage(currentPageIndex);
        if (image != null) {
            return image.getChapterIndex();
        }
        return -1;
    }

    /**
     * Uses the last visible index, so with two images on screen this is the later one;
     * getCurrentPageIndex uses the first.
     */
    public int getDisplayPageIndex() {
        return comicsReader == null ? -1 : comicsReader.getLastVisibleIndex();
    }

    public int getCurrentPageIndex() {
        return comicsReader == null ? -1 : comicsReader.getFirstVisibleIndex();
    }

    public WindowStyleHelper getMenuManager() {
        if (menuManager == null) {
            menuManager = new WindowStyleHelper(this);
        }
        return menuManager;
    }


    private int bookFrom;
    boolean isDownloading;

    com.jd.read.comics.manager.ComicsDataManager comicsDataManager;
    com.jd.read.comics.reader.ComicsReader comicsReader;
    long lastUpdateTime;
    private String currentChapterId;
    boolean isOnline;
    boolean chapterLoadStarted;

    /**
     * Skipped while a fetch started by loadChapters is marked as running. Otherwise it gathers up
     * to preloadCount unloaded chapter ids after and before the current one, skipping null lists,
     * and requests them together.
     */
    public void loadAdjacentChapters(String currentChapterId) {
        // 预加载相邻
        if (chapterLoadStarted) {
            return;
        }
        List<String> ids = new ArrayList<>();
        List<String> after = getComicsDataManager().getUnloadedChapterIds(currentChapterId, true,
            preloadCount);
        if (after != null) {
            ids.addAll(after);
        }
        List<String> before = getComicsDataManager().getUnloadedChapterIds(currentChapterId, false,
            preloadCount);
        if (before != null) {
            ids.addAll(before);
        }
        getComicsDataManager().requestImages(bookServerId, ids, isOnline,
                new com.jd.read.comics.ui.ImagesLoadedCallback(this));
    }

    protected FrameLayout readViewLayout;
    protected DrawerLayout drawerLayout;
    boolean isPayBook;

    /**
     * A chapter id the data manager does not know yields null, which openChapterPay ignores.
     */
    public void loadChapterById(String chapterId) {
        openChapterPay(getComicsDataManager().getChapterById(chapterId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityCloseEvent event) {
        if (event.getType() == ActivityCloseEvent.CLOSE_COMICS) {
            finish();
        }
    }

    /**
     * Saves the current page as a bookmark with no completion callback.
     */
    public void reportReadingProgress(int type) {
        addBookmark(type, null);
    }

    /**
     * currentChapterId is recorded before the login check, so a later off-shelf reload returns to
     * this chapter even when login was required. Without a valid token only the login screen
     * opens. A pay book opens a whole-book purchase with a one-id array; otherwise a per-chapter
     * purchase starts at this chapter. bookServerId must parse as a long here.
     */
    public void openChapterPay(com.jd.read.comics.model.ComicsChapter chapter) {
        if (chapter == null) {
            return;
        }
        currentChapterId = chapter.getChapterId();
        int arr = getComicsDataManager().getChapterCount();
        if (!UserManager.getInstance().hasValidToken()) {
            ActivityRouter.startActivityWithFlags(this, ActivityTag.JD_LOGIN_ACTIVITY,
                null, Intent.FLAG_ACTIVITY_NEW_TASK);
            return;

        }
        if (isPayBook) {
            long ids[] = {Long.valueOf(bookServerId)};
            Bundle bundle = new Bundle();
            bundle.putLongArray("ids", ids);
            bundle.putInt("paySourceType", 1);
            bundle.putString("tagPayFrom", "漫画阅读器");
            bundle.putString("tagPayFormat", "comic");
            ActivityRouter.startActivityWithFlags(this, ActivityTag.JD_PAY_PUBLISH_ACTIVITY,
                bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("ebookId", Long.valueOf(bookServerId));
            bundle.putString("startChapterId", chapter.getChapterId());
            bundle.putString("title_name", chapter.getTitle());
            bundle.putInt("startChapterIndex", chapter.getIndex());
            bundle.putInt("chapterCount", arr);
            bundle.putString("tagPayFrom", "漫画阅读器");
            bundle.putString("tagPayFormat", "comic");
            ActivityRouter.startActivityWithFlags(this, ActivityTag.JD_PAY_NETNOVEL_ACTIVITY,
                bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Events for other books are ignored. When the event lists paid chapters, they are marked paid
     * and the image list is rebuilt. The reader jumps to and loads the first paid chapter only
     * without a coupon error and while in the foreground. The pay-status request is sent in every
     * case with a non-empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOrderEvent event) {
        if (!BookIdParser.isEqual(bookServerId, "" + event.getBookId())) {
            return;
        }
        bookTryRead = false;
        bookSource = 3;
        List<String> infos = event.getChapterIds();
        if (infos != null && infos.size() > 0) {
            getComicsDataManager().markPayCompleted(infos);
            List<com.jd.read.comics.model.ComicsImage> images = getComicsDataManager()
                    .buildImageList(isPayBook);
            comicsReader.setImages(images);
            boolean hasCouponError = event.hasCouponError();
            if (!hasCouponError) {
                if (isForeground()) {
                    String chapterId = infos.get(0);
                    ComicsChapter chapter = getComicsDataManager().getChapterById(chapterId);
                    if (chapter != null) {
                        comicsReader.scrollToPage(chapter.getPageNum());
                    }
                    loadChapters(chapterId);
                }
            }
            Router.executeBackground(new PayStatusRequestEvent(bookServerId, infos));
        }
    }

    /**
     * A target chapter id of null with page index -1 leaves the start position to
     * ComicsInfoLoadCallback.
     */
    private void loadPages(boolean online, String targetChapterId, int targetPageIndex) {
        getComicsDataManager().requestChapterInfo(bookServerId, online,
                new ComicsInfoLoadCallback(this, targetChapterId, targetPageIndex));
    }

    /**
     * Opening refreshes the catalog and skin before the drawer slides in and adjusts layout after.
     * Each branch also checks the current state, so repeating a call does nothing.
     */
    public void setDrawerOpen(boolean open) {
        if (open && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerController.refreshCatalog(false);
            drawerController.applySkin();
            drawerLayout.openDrawer(GravityCompat.START);
            drawerController.postLayoutAdjust();
        } else if (!open && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * A null bookmark shows nothing. Confirming goes through BookMarkJumpClickListener; the
     * dismiss listener restores the menu state either way.
     */
    void showCloudProgressDialog(final JDBookMark jdBookMark) {
        if (jdBookMark == null) {
            return;
        }
        String message = "是否跳转到云端进度：" + jdBookMark.getChapterTitle();
        final CommonDialog dialogManager = DialogHelper.createConfirmBuilder(this,
            "继续阅读", message, "确定",
            "取消", new BookMarkJumpClickListener(this, jdBookMark)).build();
        dialogManager.setOnDismissListener(new MenuDismissFallbackListener(this));
        dialogManager.show();
    }

    public void jumpToChapter(String chapterId, int progress) {
        ComicsChapter chapter = getComicsDataManager().getChapterById(chapterId);
        if (chapter != null) {
            jumpToChapterPage(chapter, progress);
        }
    }

    public void jumpToChapterStart(@NonNull com.jd.read.comics.model.ComicsChapter chapter) {
        jumpToChapterPage(chapter, 0);
    }

    /**
     * Turns a 0 to 1 fraction into a page within the chapter, clamped to the last page: with 20
     * pages, 0.5 gives 10 and 1.0 gives 20, which becomes 19.
     */
    public void jumpToChapterProgress(@NonNull com.jd.read.comics.model.ComicsChapter chapter,
            float progress) {
        int total = chapter.getPageCount();
        int targetPage = (int) (total * progress);
        jumpToChapterPage(chapter, targetPage >= total ? total - 1 : targetPage);
    }

    /**
     * A locked chapter (neither try-read nor paid) opens the purchase flow, and a readable chapter
     * not yet on disk starts a load; the scroll happens in both cases. The target is the chapter's
     * first global page plus pageIndex when in range: pageNum 120, pageIndex 3 and 10 pages give
     * 123, while pageIndex 12 falls back to 120.
     */
    public void jumpToChapterPage(@NonNull com.jd.read.comics.model.ComicsChapter chapter,
            int pageIndex) {
        if (!chapter.isTryRead() && !chapter.isPayCompleted()) {
            openChapterPay(chapter);
        } else {
            if (!chapter.isExists()) {
                loadChapters(chapter.getChapterId());
            }
        }
        int target = chapter.getPageNum();
        if (pageIndex < chapter.getPageCount()) {
            target += pageIndex;
            comicsReader.scrollToPage(target);
        } else {
            comicsReader.scrollToPage(target);
        }
    }

    /**
     * Matches by parsing the server id as a long; on a match the book stops being try-read and
     * pages are reloaded online at the start of currentChapterId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOffShelfEvent event) {
        if (event.getEbookIds().contains(Long.valueOf(bookServerId))) {
            bookTryRead = false;
            bookSource = 1;
            loadPages(true, currentChapterId, 0);
        }
    }

    /**
     * Every page change counts as activity for the reading timer, rest reminder and screen
     * timeout. Preloading is scheduled only when no chapter fetch is marked as running.
     */
    void updatePageState(@NonNull com.jd.read.comics.model.ComicsImage image,
            int pageIndex) {
        ReadTimeManager readTimeManager = getReadTimeManager();
        readTimeManager.resume();
        RestReminderManager reminderManager = getRestReminderManager();
        reminderManager.restartTimerIfIdle();
        getScreenLockManager().onUserActivity();
        if (chapterLoadStarted) {
            return; // 正在抓取更多, 不重复触发
        }
        com.jd.read.comics.reader.ComicsReader reader = getComicsReader();
        if (reader != null) {
            reader.schedulePreload(pageIndex);
        }
    }

    /**
     * The image list is copied before the mode switch, then restored with a scroll to the old
     * first visible index, so the reader stays on the same page in the new layout.
     */
    public void setPageMode(com.jd.read.comics.reader.PageMode mode) {
        List<com.jd.read.comics.model.ComicsImage> list = comicsReader.getImages();
        List<com.jd.read.comics.model.ComicsImage> tmp = new ArrayList<>(list);
        int curIndex = comicsReader.getFirstVisibleIndex();
        comicsReader.setPageMode(mode);
        comicsReader.setImagesAndScroll(tmp, curIndex);
    }

    public void setScreenLock(boolean isScreenLocked) {
        WindowStyleHelper helper = getMenuManager();
        helper.applyStyle(this, isScreenLocked);
    }

    /**
     * 设置屏幕亮度, level 取 0~255, -1 表示跟随系统设置
     *
     * @param level
     */
    public void setScreenBrightness(float level) {
        Window window = getWindow();
        WindowManager.LayoutParams attributesLp = window.getAttributes();
        float v;
        // -1 hands control back to the system and skips the write if the window already follows
        // it. Other levels are scaled from 0 to 255 into 0 to 1 and floored at 0.05: 128 gives
        // about 0.50, while 0 or 10 give 0.05, so the screen never goes fully dark.
        if (level == -1.0f) {
            if (attributesLp.screenBrightness == -1.0f) {
                return;
            }
            v = -1.0f;
        } else {
            v = level / 255.0f;
            if (v <= 0.05f) {
                v = 0.05f;
            }
        }
        attributesLp.screenBrightness = v;
        window.setAttributes(attributesLp);
    }

    /**
     * 将当前阅读位置保存为书签
     */
    public void addBookmark(int type, SaveBookMarkEvent.Callback callback) {
        // Nothing is saved when there is no reader, no visible image or no matching chapter.
        if (comicsReader == null) {
            return;
        }
        int position = getCurrentPageIndex();
        com.jd.read.comics.model.ComicsImage image = getComicsReader().getImage(position);
        if (image == null) {
            return;
        }
        com.jd.read.comics.model.ComicsChapter currentChapter = getComicsDataManager()
                .getChapterById(image.getChapterId());
        if (currentChapter == null) {
            return;
        }
        String chapterTitle = currentChapter.getTitle();
        // Progress is measured over the whole loaded image list: the 50th image of 200 (position
        // 49) gives 0.25, shown as the chapter title followed by 25.00%. String.format uses the
        // default locale, so the decimal separator can vary.
        float progressFloat = (position + 1) * 1.f / comicsReader.getImages().size();
        String chapterProgress =
                chapterTitle + " " + String.format("%.2f", progressFloat * 100) + "%";
        SaveBookMarkEvent markEvent = new SaveBookMarkEvent(bookRowId, type,
                currentChapter.getIndex(), chapterTitle, currentChapter.getChapterId(),
                image.getOnePageIndex(), -1, chapterProgress, progressFloat, null);
        markEvent.setCallBack(callback);
        Router.executeBackground(markEvent);
        // Mirrors the saved position into the state bundle so recreation reopens at this page
        // instead of the launch bookmark.
        if (saveStateBundle != null) {
            saveStateBundle.putString(KEY_BOOK_MARK_CHAPTER_ID, currentChapter.getChapterId());
            saveStateBundle.putInt(KEY_BOOK_MARK_CHAPTER_INDEX, currentChapter.getIndex());
            saveStateBundle.putInt(KEY_BOOK_MARK_PARAGRAPH, image.getOnePageIndex());
        }
    }

    /**
     * The start of the range is always the bookmark passed in at launch; the end is the first
     * visible image, or the last reported position when none is visible. Millisecond times are
     * converted to seconds rounding up, so 1500 ms becomes 2. The end is kept for the next
     * report's fallback.
     */
    void reportReadingTime(long startTime, long endTime, long readTime, int type) {
        int firstIndex = getCurrentPageIndex();
        ComicsImage comicsImage = getComicsReader().getImage(firstIndex);
        String chapterId = (comicsImage != null) ? comicsImage.getChapterId() : lastChapterId;
        int paraIndex = (comicsImage != null) ? comicsImage.getOnePageIndex() : lastPageIndex;
        SyncJDReadingTime readingTime = new SyncJDReadingTime();
        //阅读数据
        readingTime.setAction(0);
        readingTime.setUserId(UserManager.getInstance().getPin());
        readingTime.setTeamId(UserManager.getInstance().getTeamId());
        readingTime.setBookRowId(bookRowId);
        readingTime.setBookServerId(BookIdParser.parseLong(bookServerId));
        readingTime.setFrom(bookFrom);
        //章节跟段落
        readingTime.setStartChapter(bookMarkChapterId);
        readingTime.setEndChapter(chapterId);
        readingTime.setStartParaIndex(bookMarkParagraph);
        readingTime.setEndParaIndex(paraIndex);
        //阅读时间
        readingTime.setStartTime((long) Math.ceil(startTime / 1000d));
        readingTime.setEndTime((long) Math.ceil(endTime / 1000d));
        readingTime.setLength((long) Math.ceil(readTime / 1000d));
        readingTime.setType(type);

        SyncReadingTimeEvent event = new SyncReadingTimeEvent(readingTime, true);
        Router.executeBackground(event);

        lastChapterId = chapterId;
        lastPageIndex = paraIndex;
    }

    public final boolean popToFragment(Class<? extends Fragment> argClz) {
        FragmentManager fm = getSupportFragmentManager();
        return popBackStackExcept(fm, argClz);
    }

    /**
     * Collects the name of each back-stack entry except those whose name equals the given class's
     * name, then pops each name inclusively. An inclusive pop also removes every entry above the
     * named one, so a kept entry survives only if it sits below all popped ones. Failures are
     * printed and the loop goes on. Returns false when nothing was collected.
     */
    public final boolean popBackStackExcept(FragmentManager manager,
            Class<? extends Fragment> argClazz) {
        int backStackCount = manager.getBackStackEntryCount();
        if (backStackCount <= 0) {
            return false;
        }
        List<String> popTags = new ArrayList<>();
        for (int i = 0; i < backStackCount; i++) {
            FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(i);
            if (argClazz != null && argClazz.getName().equals(entry.getName())) {
                // 不需要弹出的 fragment 不加入到 popTags 中
                continue;
            }
            popTags.add(entry.getName());
        }
        if (popTags.size() == 0) {
            return false;
        }

        for (String tag : popTags) {
            try {
                manager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 自动购买下一章 (如果用户设置了自动购买且下一章还未购买)
     */
    public void autoBuyIfNeeded(com.jd.read.comics.model.ComicsChapter chapter) {

        // Only non-pay books whose current chapter is readable (try-read or paid) are checked.
        if (chapter == null || isPayBook) {
            return;
        }
        if (!(chapter.isTryRead() || chapter.isPayCompleted())) {
            return;
        }
        ComicsChapter nextChapter =
                getComicsDataManager().getNextChapter(chapter.getChapterId());
        if (nextChapter == null) {
            return;
        }
        // Nothing to buy when the next chapter is already readable.
        if (nextChapter.isTryRead() || nextChapter.isPayCompleted()) {
            return;
        }
        // Auto-buy applies only when this book's id is in the saved auto-buy set; a missing set
        // means it is off.
        Set<String> autoBuyList = SpUtils.getStringSet(this, SpKey.AUTO_BUY_BOOK_LIST, null);
        boolean needAutoBuy = autoBuyList != null && autoBuyList.contains(bookServerId);
        if (!needAutoBuy) {
            return;
        }
        long bookIdLong = BookIdParser.parseLong(bookServerId);
        String nextChapterId = nextChapter.getChapterId();
        Router.executeBackground(new AutoBuyChapterEvent(bookIdLong, nextChapterId));
    }

    // 本阅读器始终返回 false
    public boolean isFeatureEnabled() {
        return false;
    }
}
