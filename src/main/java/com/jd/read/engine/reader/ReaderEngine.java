/*
 * Runs one e-book reading session on top of a native DocView: it opens the book, builds the
 * catalog, turns pages and chapters, follows links, previews images, searches, and loads bookmarks
 * and notes. Most work goes through postMessage onto a background HandlerThread, where
 * EngineMessageHandler dispatches each message id to a private handler; RenderHandler on the main
 * looper only serves the delayed render id 117. A static ReentrantLock guards native calls, and
 * the static busy and shutDown flags gate what may run. A book must be opened through message 0
 * before navigation does anything, because most handlers return early until bookOpened is set and
 * the catalog is filled; destroy sets shutDown, after which postMessage drops every request.
 */
package com.jd.read.engine.reader;

import com.weltetia.app.reader.tools.network.DownloadTag;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jd.app.reader.R;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.entity.EngineBookMark;
import com.jd.read.engine.entity.EngineBookNote;
import com.jd.read.engine.entity.EngineBookmarkType;
import com.jd.read.engine.entity.OtherNote;
import com.jd.read.engine.jni.BookmarkInfo;
import com.jd.read.engine.jni.CatalogNewJ;
import com.jd.read.engine.jni.ChapterImageInfo;
import com.jd.read.engine.jni.DocView;
import com.jd.read.engine.jni.Engine;
import com.jd.read.engine.jni.LVEvent;
import com.jd.read.engine.jni.LinkInfo;
import com.jd.read.engine.jni.OpenBookType;
import com.jd.read.engine.jni.ReaderCallback;
import com.jd.read.engine.jni.ReaderCommand;
import com.jd.read.engine.jni.SearchFullTextInfo;
import com.jd.read.engine.jni.TextLabel;
import com.jd.read.engine.menu.EpubAutoReaderFragment;
import com.jd.read.engine.menu.EpubMenuMainFragment;
import com.jd.read.engine.menu.EpubMenuTTSControllerFragment;
import com.jd.read.engine.reader.animation.PageAnimMode;
import com.jd.read.engine.reader.autoscroll.AutoScroller;
import com.jd.read.engine.reader.chapter.ChapterSource;
import com.jd.read.engine.reader.chapter.ChapterSourceFactory;
import com.jd.read.engine.reader.chapter.NetChapterLoader;
import com.jd.read.engine.reader.chapter.NovelEpubWriter;
import com.jd.read.engine.reader.chapter.OnlineChapterLoader;
import com.jd.read.engine.reader.chapter.PreloadChapterLoader;
import com.jd.read.engine.reader.note.NoteController;
import com.jd.read.engine.reader.settings.ReaderLayoutSettings;
import com.jd.read.engine.reader.settings.ReaderStyleConfig;
import com.jd.read.engine.reader.tts.TTSReaderManager;
import com.jd.read.engine.ui.BookReadView;
import com.jd.read.engine.ui.ImagePreviewDialog;
import com.jd.read.engine.util.BookMarkConverter;
import com.jd.read.engine.util.catalog.CatalogChapter;
import com.weltetia.app.reader.data.entity.reader.ChapterInfo;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.res.dialog.LoadingDialog;
import com.weltetia.app.reader.router.event.main.EngineMarkEvent;
import com.weltetia.app.reader.router.event.main.EngineNoteEvent;
import com.weltetia.app.reader.router.command.GetNetLimitTimeEvent;
import com.weltetia.app.reader.router.action.buy.BuyChapterEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.read.AddSyncBookRewardEvent;
import com.weltetia.app.reader.router.event.read.DeleteFailBookFileEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.BitmapUtil;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.zip.ZipUtils;
import com.weltetia.app.reader.tools.zip.archive.ZipArchive;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ReaderEngine {
    /**
     * Static, so every instance shares it. It is set around native work, and restoreBookmark,
     * handleRefreshRequest (unless mandatory) and goPrevChapter/goToChapter (when given no
     * runnable) return early while it is true.
     */
    private static boolean busy;
    /**
     * Starts true; the constructor and openBook clear it and destroy sets it. While it is true,
     * postMessage drops messages, currentBookmark returns null and getCurrentChapter returns 0.
     */
    private static boolean shutDown = true;
    /**
     * Written only through setVisibleFlag, which also forwards the value to the main thread.
     */
    private static boolean visibleFlag;
    /**
     * Static default level. applyBatteryState stores a new value without touching any DocView; the
     * constructor pushes the stored value into each new docView.
     */
    private static int batteryState = 50;
    ImagePreviewDialog imagePreview;
    /**
     * Cleared under this instance's monitor by loadBookmarkNotes just before the background
     * manual-bookmark query, whose callback receives this engine.
     */
    List<EngineBookMark> bookMarks = new ArrayList<>();
    /**
     * Thread named "engine" that runs every message sent through postMessage; it is started in the
     * constructor and quit in destroy.
     */
    private final HandlerThread handlerThread;
    /**
     * Null until openBook assigns the native catalog. getCatalogSize treats null as 0, so
     * renderFrame, restoreBookmark and handleRefreshRequest stay inactive before a book opens.
     * handleCatalogUpdate changes this same list in place, so callers of getCatalog see updates.
     */
    private ArrayList<CatalogNewJ> catalog;
    /**
     * Static lock shared by all instances and exposed through lockReader/unlockReader, so outside
     * code can hold it around its own docView use. Being reentrant, a thread that already holds it
     * can lock it again.
     */
    private static Lock lock = new ReentrantLock();
    private List<EngineBookMark> bookMarkBuffer = new ArrayList<>();
    /**
     * Keyed by the note's int id. loadNotes clears it before each section query, and getBookNote
     * reads it.
     */
    Map<Integer, EngineBookNote> bookNotes = new ConcurrentHashMap<>();
    /**
     * Set only when openBook succeeds; reloadIfStale compares against it with a 5000 ms threshold.
     */
    private long lastRenderTime;
    LoadingDialog loadingDialog;
    private final EngineMessageHandler engineHandler;
    private final Handler mainHandler;
    EngineReaderActivity activity;
    /**
     * findNotesByIds searches noteList first and then addedNotes; findStoredNotes searches
     * storedNotes and then newNotes. addNoteToView appends to addedNotes and addNewNote appends to
     * newNotes.
     */
    private List<OtherNote> noteList = new ArrayList<>();
    private List<OtherNote> addedNotes = new ArrayList<>();
    private List<OtherNote> storedNotes = new ArrayList<>();
    private List<OtherNote> newNotes = new ArrayList<>();
    BookReadView readView;
    /**
     * Set to 2 by updateBookmarkState before it starts two background loads.
     */
    int pendingLoadCount;
    ChapterSource chapterSource;
    /**
     * This field and the next two hold -1 until saveReadPosition snapshots the position just
     * before a jump.
     */
    private int savedChapter = -1;
    private int savedPage = -1;
    private int savedPageCount = -1;
    /**
     * Written last in onChapterChanged, so it holds the most recently reported chapter index.
     */
    int lastChapterIndex = -1;
    /**
     * Created during field initialization with this engine and registered on docView in the
     * constructor.
     */
    private ReaderCallback readerCallback = new ReaderEventCallback(this);
    /**
     * First id handed out by generateId is 1000, then 1001, and so on.
     */
    private int nextNoteId = 1000;
    /**
     * False until openBook has finished every step successfully; openBook resets it to false at
     * its start.
     */
    boolean bookOpened;
    private Engine engine;
    private ReaderStyleConfig styleConfig;
    private ReaderLayoutSettings layoutSettings;
    DocView docView;
    NoteController noteController;
    private TTSReaderManager ttsManager;
    private AutoScroller autoScroller;
    private int viewWidth;
    private int viewHeight;

    /**
     * Constructs the native view and its helpers in dependency order: chapter source, docView
     * (create, callback, device init, style properties), then layout settings that need docView
     * and styleConfig, then the note, TTS and auto-scroll helpers that receive the final size. The
     * handler thread must be started before getLooper, which returns null for an unstarted
     * HandlerThread.
     */
    public ReaderEngine(EngineReaderActivity activity, BookReadView readView, final int width, final int height) {
        this.activity = activity;
        this.readView = readView;
        this.viewWidth = width;
        this.viewHeight = height;
        bookOpened = false;
        // Static flag, so this also re-enables postMessage after an earlier engine was destroyed.
        setShutDown(false);

        createChapterSource(activity);
        engine = EngineManager.getInstance(activity.getApplication()).getEngine();
        docView = new DocView(engine);
        docView.create();
        docView.setReaderCallback(readerCallback);
        docView.InitDevice();
        styleConfig = new ReaderStyleConfig(activity);
        docView.applySettings(styleConfig.getProperties());
        layoutSettings = new ReaderLayoutSettings(activity, engine, docView, styleConfig);
        layoutSettings.applySavedSettings();
        // Two visible pages only in landscape with double screen enabled; for example 2400x1080
        // shows 2, and 1080x2400 shows 1 whatever the setting.
        if (width > height && layoutSettings.isShowDoubleScreen()) {
            docView.setPageCountVisible(2);
        } else {
            docView.setPageCountVisible(1);
        }
        docView.setResource(StoragePaths.getDrawableDir());
        // Pushes whatever level was last stored statically, or 50 when nothing has been reported
        // yet.
        docView.setBatteryState(batteryState);
        noteController = new NoteController(this.activity, readView, docView, width, height);
        ttsManager = new TTSReaderManager(this.activity, readView, docView);
        autoScroller = new AutoScroller(width, height, this.activity, readView, layoutSettings);
        handlerThread = new HandlerThread("engine");
        handlerThread.start();
        engineHandler = new EngineMessageHandler(handlerThread.getLooper());
        mainHandler = new RenderHandler(Looper.getMainLooper());

        // Same styling call as refreshLoadingView, using the colors and texture now held in
        // ReaderLayoutSettings.
        this.activity.getLoadingView().setStyle(ReaderLayoutSettings.getTextColor(),
                ReaderLayoutSettings.getBackgroundColor(),
                ReaderLayoutSettings.getBackgroundTextureResId());
    }

    /**
     * Called after each successful navigation. It queries the current bookmark and, if one exists,
     * starts the manual-bookmark load and the notes load for that section; with no bookmark,
     * nothing is loaded.
     */
    final void updateBookmarkState() {
        pendingLoadCount = 2;
        BookmarkInfo bookMark = currentBookmark();
        if (bookMark != null) {
            loadBookmarkNotes(bookMark);
            loadNotes(bookMark);
        }
    }

    /**
     * Only for bookFrom 0 EPUB books whose chapter source is a PreloadChapterLoader. It schedules
     * ReaderCallbackRunnable on the main thread 800 ms after openBook finishes.
     */
    private void scheduleEpubPrefetch() {
        if (activity.getBookFrom() == 0 && "epub".equals(activity.getBookFormat())
                && chapterSource instanceof PreloadChapterLoader) {
            PreloadChapterLoader loader = (PreloadChapterLoader) chapterSource;
            mainHandler.postDelayed(new ReaderCallbackRunnable(this, loader), 800L);
        }
    }

    /**
     * Schedules ReaderStateRunnable on the main thread 1800 ms after opening, and only when
     * connected over Wi-Fi.
     */
    private void scheduleNetworkCheck() {
        if (NetWorkUtils.isWifiConnected(activity)) {
            mainHandler.postDelayed(new ReaderStateRunnable(this), 1800L);
        }
    }

    /**
     * For bookFrom 0 TXT books with a NetChapterLoader: when getBookUpdate() is negative and the
     * loader reports isFromServer, a background GetNetLimitTimeEvent is sent; otherwise the loader
     * is asked for its chapter list.
     */
    private void scheduleTxtLoad() {
        if (activity.getBookFrom() == 0 && "txt".equals(activity.getBookFormat())
                && chapterSource instanceof NetChapterLoader) {
            NetChapterLoader loader = (NetChapterLoader) chapterSource;
            if (activity.getBookUpdate() < 0 && loader.isFromServer()) {
                Router.executeBackground(new GetNetLimitTimeEvent(activity.getBookServerId()));
            } else {
                loader.requestChapterList();
            }
        }
    }

    /**
     * Resumes reading-time tracking and counts as user activity for the screen-lock timer. Called
     * for non-preload chapter requests and for chapter jumps.
     */
    final void refreshViews() {
        activity.getReadTimeManager().resume();
        activity.getScreenLockTimer().onUserActivity();
    }

    /**
     * Message 16. It does nothing until a book is open with a non-empty catalog, the engine is not
     * shut down and the activity is not finishing. It clears any text selection before requesting
     * a render, and busy is reset in finally even if the render throws.
     */
    private void renderFrame() {
        if (!bookOpened) {
            return;
        }
        if (getCatalogSize() <= 0 || isShutDown() || activity.isFinishing()) {
            return;
        }
        lock.lock();
        setBusy(true);
        try {
            docView.clearSelection();
            readView.requestRender();
        } finally {
            setBusy(false);
            lock.unlock();
        }
    }

    /**
     * Only books with bookFrom 0 trigger the background DeleteFailBookFileEvent; it runs on every
     * openBook failure path.
     */
    private void postDeleteFailEvent() {
        if (activity.getBookFrom() == 0) {
            Router.executeBackground(new DeleteFailBookFileEvent(activity.getBookServerId()));
        }
    }

    /**
     * Counterpart of startRefreshDelayed: it clears busy and visibility and removes a
     * still-pending 117 render. For example, if the work finished within the 150 ms delay, the
     * delayed render never fires and only the invalidate below runs.
     */
    final void resetFlags() {
        setBusy(false);
        setVisibleFlag(false);
        mainHandler.removeMessages(117);
        readView.postInvalidate();
    }

    /**
     * On the main thread it dismisses the dialog directly when one exists; from any other thread
     * it posts ReaderDialogDismissRunnable to the main thread instead.
     */
    final void dismissLoading() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        mainHandler.post(new ReaderDialogDismissRunnable(this));
    }

    /**
     * bookFrom 0 TXT gives OET_NET_BOOK. bookFrom 0 EPUB gives OET_COMPLETE when fully downloaded
     * and OET_SPLIT_CHAPTER otherwise. Other bookFrom values give OET_NET_BOOK for TXT. Every
     * remaining case gives OET_COMPLETE. The enum's ordinal is what openBook passes to native
     * code, so reordering the enum changes what is sent.
     */
    private OpenBookType resolveOpenBookType() {
        if (activity.getBookFrom() == 0) {
            if ("txt".equals(activity.getBookFormat())) {
                return OpenBookType.OET_NET_BOOK;
            }
            if ("epub".equals(activity.getBookFormat())) {
                return activity.isFullDownload() ? OpenBookType.OET_COMPLETE : OpenBookType.OET_SPLIT_CHAPTER;
            }
        } else if ("txt".equals(activity.getBookFormat())) {
            return OpenBookType.OET_NET_BOOK;
        }
        return OpenBookType.OET_COMPLETE;
    }

    /**
     * This method and the next three wrap the native navigation calls; each returns false when the
     * native side cannot move.
     */
    private boolean prevChapterNative() {
        return docView.PreChapter();
    }

    private boolean prevPageNative() {
        return docView.PrePage();
    }

    private boolean nextChapterNative() {
        return docView.NextChapter();
    }

    private boolean nextPageNative() {
        return docView.NextPage();
    }

    /**
     * Runs under the lock with busy set. A failed native move returns false with no bookmark
     * refresh or redraw; busy is always cleared in finally.
     */
    private boolean flipToNextChapter() {
        lock.lock();
        setBusy(true);
        try {
            if (!nextChapterNative()) {
                return false;
            } else {
                onPageChanged(true);
                updateBookmarkState();
                readView.postInvalidate();
                return true;
            }
        } finally {
            setBusy(false);
            lock.unlock();
        }
    }

    /**
     * Message 4. It moves to the next chapter from the last page or in the double-page case, and
     * to the next page otherwise. For example, page 9 of 10 goes to the next chapter and page 3 of
     * 10 goes to the next page; in landscape double screen with a page count of 2, it always goes
     * to the next chapter.
     */
    private boolean flipForward() {
        int curPage = docView.getCurPage();
        int pageCount = docView.getPageCount();
        if (curPage == pageCount - 1 || isDoublePageAt(pageCount)) {
            return flipToNextChapter();
        }
        return flipToNextPage();
    }

    /**
     * Same lock, busy and redraw pattern as flipToNextChapter, but moves one page back.
     */
    private boolean flipToPrevPage() {
        lock.lock();
        setBusy(true);
        try {
            if (!prevPageNative()) {
                return false;
            } else {
                onPageChanged(false);
                updateBookmarkState();
                readView.postInvalidate();
                return true;
            }
        } finally {
            setBusy(false);
            lock.unlock();
        }
    }

    /**
     * Same pattern, moving one page forward inside the chapter.
     */
    private boolean flipToNextPage() {
        lock.lock();
        setBusy(true);
        try {
            if (!nextPageNative()) {
                return false;
            } else {
                onPageChanged(true);
                updateBookmarkState();
                readView.postInvalidate();
                return true;
            }
        } finally {
            setBusy(false);
            lock.unlock();
        }
    }

    /**
     * Message 7. It jumps back to the current bookmark and re-lays out at the stored view size. It
     * skips the work when no book is open, the catalog is empty, the engine is shut down, or busy
     * is already set. The bookmark is read before the lock is taken.
     */
    private void restoreBookmark() {
        if (!bookOpened) {
            return;
        }
        if (getCatalogSize() <= 0 || isShutDown()) {
            return;
        }
        if (isBusy()) {
            return;
        }
        BookmarkInfo bookmarkInfo = currentBookmark();
        lock.lock();
        setBusy(true);
        try {
            if (bookmarkInfo != null && docView.gotoBookmark(bookmarkInfo)) {
                // The view is resized and the page count re-chosen only after gotoBookmark
                // succeeds, using the same landscape and double-screen rule as the constructor.
                docView.resize(viewWidth, viewHeight);
                if ((viewWidth > viewHeight) && layoutSettings.isShowDoubleScreen()) {
                    docView.setPageCountVisible(2);
                } else {
                    docView.setPageCountVisible(1);
                }
                docView.requestRender();
                updateBookmarkState();
                readView.requestRender();
            }
        } finally {
            setBusy(false);
            lock.unlock();
        }
    }

    /**
     * Snapshot taken before jumps (chapter open, search, bookmark, chapter step) so callers can
     * read where the reader was. Before a book opens, the chapter reads as 0.
     */
    final void saveReadPosition() {
        savedChapter = getCurrentChapter();
        savedPage = getCurPage();
        savedPageCount = getPageCount();
    }

    /**
     * Marks the engine busy and visible and schedules render 117 on the main thread 150 ms later.
     * Callers pair it with resetFlags, which cancels that render if it is still pending.
     */
    private void startRefreshDelayed() {
        setBusy(true);
        setVisibleFlag(true);
        mainHandler.sendEmptyMessageDelayed(117, 150L);
    }

    /**
     * Immediate variant used by openBook: it invalidates the view at once instead of scheduling a
     * delayed render.
     */
    private void startRefresh() {
        setBusy(true);
        setVisibleFlag(true);
        readView.postInvalidate();
    }

    /**
     * On the main thread it creates the dialog once, with cancel and dismiss listeners bound to
     * this engine, then shows it. From other threads it posts ReaderDialogShowRunnable through a
     * new main-looper Handler.
     */
    private void showLoadingDialog() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setSkinEnabled(true);
                loadingDialog.setCancelListener(new ReaderPayClickListener(this));
                loadingDialog.setOnDismissListener(new ReaderDismissListener(this));
            }
            loadingDialog.showLoading();
        } else {
            new Handler(Looper.getMainLooper()).post(new ReaderDialogShowRunnable(this));
        }
    }

    /**
     * Reads the static flag under the class monitor.
     */
    public static synchronized boolean isShutDown() {
        return shutDown;
    }

    public static synchronized boolean isBusy() {
        return busy;
    }

    /**
     * Only in AUTO mode, and never while the rest-reminder dialog is showing.
     */
    public void resumeAutoScroll() {
        if (ReaderMode.AUTO == readView.getReaderMode()) {
            if (activity.getRestReminder().isDialogShowing()) {
                return;
            }
            autoScroller.resume();
        }
    }

    /**
     * Resumes the scroller before the auto-read menu fragment is shown.
     */
    public void showAutoReaderMenu() {
        autoScroller.resume();
        activity.showFragment(EpubAutoReaderFragment.class, EpubAutoReaderFragment.class.getName(), true);
    }

    public void showTtsMenu() {
        activity.showFragment(EpubMenuTTSControllerFragment.class, EpubMenuTTSControllerFragment.class.getName(), true);
    }

    /**
     * Returns when the read view is empty. Otherwise it marks the menu visible and updates content
     * margins before showing the main menu fragment into menu_view_layout.
     */
    public void showMainMenu() {
        if (activity.isReadViewEmpty()) {
            return;
        }

        activity.setMenuVisible(true);
        activity.updateContentMargins();
        activity.showFragment(activity.getSupportFragmentManager(), EpubMenuMainFragment.class, EpubMenuMainFragment.class.getName(),
                R.id.menu_view_layout, true, null, 0, 0);
    }

    public void refreshLoadingView() {
        activity.getLoadingView().setStyle(ReaderLayoutSettings.getTextColor(),
                ReaderLayoutSettings.getBackgroundColor(),
                ReaderLayoutSettings.getBackgroundTextureResId());
    }

    /**
     * lastRenderTime is set only in openBook, so this reloads on any call made more than 5 s after
     * opening. For example, a battery change 3 s after opening causes no reload, and one at 6 s
     * does.
     */
    public void reloadIfStale() {
        if (bookOpened && System.currentTimeMillis() - lastRenderTime > 5000L) {
            docView.reloadPage();
            readView.requestRender();
        }
    }

    public TTSReaderManager getTtsManager() {
        return ttsManager;
    }

    public boolean isBookOpened() {
        return bookOpened;
    }

    /**
     * Exits TTS and quits the engine thread, dropping queued messages. Then, while holding the
     * shared lock, it marks shutdown and destroys docView, so it first waits for any current
     * holder of the lock to release it.
     */
    public void destroy() {
        ttsManager.exit();
        handlerThread.quit();
        lock.lock();
        try {
            setShutDown(true);
            docView.destroy();
        } finally {
            lock.unlock();
        }
    }

    public void pauseAutoScroll() {
        if (ReaderMode.AUTO == readView.getReaderMode()) {
            autoScroller.pause();
        }
    }

    /**
     * True only in landscape with double screen enabled and exactly two pages in the current
     * chapter; for example 2000x1200 with the setting on and pageCount 2.
     */
    private boolean isDoublePageAt(int pageCount) {
        return (viewWidth > viewHeight)
                && layoutSettings.isShowDoubleScreen()
                && pageCount == 2;
    }

    /**
     * Returns null when the native chapter index is outside the catalog, which includes the case
     * before any catalog is loaded.
     */
    public CatalogNewJ getCurrentCatalog() {
        int curChapter = docView.getCurChapter();
        if (curChapter < 0 || curChapter >= getCatalogSize()) {
            return null;
        }
        return catalog.get(curChapter);
    }

    public int getPageCount() {
        return docView.getPageCount();
    }

    public int getCurPage() {
        return docView.getCurPage();
    }

    public ChapterSource getChapterSource() {
        return chapterSource;
    }

    public DocView getDocView() {
        return docView;
    }

    public int getSavedChapter() {
        return savedChapter;
    }

    public int getSavedPageCount() {
        return savedPageCount;
    }

    public int getSavedPage() {
        return savedPage;
    }

    public NoteController getNoteController() {
        return noteController;
    }

    /**
     * Recreates the style config and layout settings on demand if either is null, so the return
     * value is never null.
     */
    public ReaderLayoutSettings getLayoutSettings() {
        if (styleConfig == null) {
            styleConfig = new ReaderStyleConfig(activity);
        }
        if (layoutSettings == null) {
            layoutSettings = new ReaderLayoutSettings(activity, engine, docView, styleConfig);
        }
        return layoutSettings;
    }

    /**
     * Message 8. The isMandatory flag in the bundle lets a refresh run even while busy; addNewNote
     * and addNoteToView send it as true. Busy is cleared after the render.
     */
    private void handleRefreshRequest(Bundle extra) {
        if (!bookOpened) {
            return;
        }
        if (getCatalogSize() <= 0 || isShutDown()) {
            return;
        }

        boolean mandatory = false;
        if (extra != null) {
            mandatory = extra.getBoolean("isMandatory");
        }
        if (isBusy() && !mandatory) {
            return;
        }

        lock.lock();
        readView.requestRender();
        setBusy(false);
        lock.unlock();
    }

    /**
     * Message 10. With isCatalogPageNum set or no chapterId, the whole catalog is re-read. With a
     * chapterId, only that chapter's entries are refreshed. Afterwards the chapter source is
     * rebuilt from the catalog and the activity is told to refresh.
     */
    private void handleCatalogUpdate(final Bundle extra) {
        if (!bookOpened) {
            return;
        }
        if (isShutDown()) {
            return;
        }
        lock.lock();
        try {
            boolean isCatalogPageNum = extra != null && extra.getBoolean("isCatalogPageNum", false);
            String chapterId = extra != null ? extra.getString("chapterId") : null;
            if (isCatalogPageNum || TextUtils.isEmpty(chapterId)) {
                List<CatalogNewJ> catalogNewJs = docView.updateEpubCatalog();
                boolean changed = false;
                // An empty native result leaves the catalog untouched and posts no refresh.
                // Otherwise changed is true only when the size differs; for example 120 entries
                // before and 121 after gives true.
                if (!CollectionUtils.isEmptyCollection(catalogNewJs)) {
                    changed = catalogNewJs.size() != catalog.size();
                    catalog.clear();
                    catalog.addAll(catalogNewJs);
                    chapterSource.setChapters(BookMarkConverter.toChapterList(activity.getBookPath(), catalog));
                    activity.postRefresh(changed);
                }
            } else {
                List<CatalogNewJ> catalogNewJs = docView.updateChapterCatalog(chapterId);
                int listSize = catalog.size();
                boolean found = false;
                // Replaces each entry whose id matches with the new entry that has the same iNum.
                // The loop stops at the first non-matching entry after a match, so only one run of
                // adjacent matching entries is refreshed.
                for (int i = 0; i < listSize; i++) {
                    CatalogNewJ oldChapter = catalog.get(i);
                    if (oldChapter.id.equals(chapterId)) {
                        found = true;
                        for (CatalogNewJ newChapter : catalogNewJs) {
                            if (newChapter.iNum == oldChapter.iNum) {
                                catalog.set(i, newChapter);
                                break;
                            }
                        }
                    } else if (found) {
                        break;
                    }
                }
                chapterSource.setChapters(BookMarkConverter.toChapterList(activity.getBookPath(), catalog));
                activity.postRefresh(false);
            }

            // In page mode 3 with a preload source, the mode is switched once every chapter has
            // its file: percent mode for 400 or more chapters, total-page mode below 400. The scan
            // runs from the end and stops at the first chapter without a file.
            if (docView.getPageMode() == 3
                    && chapterSource instanceof PreloadChapterLoader) {
                boolean allDownloaded = true;
                for (int i = catalog.size() - 1; i >= 0; --i) {
                    CatalogNewJ chapter = catalog.get(i);
                    if (!chapter.isHaveFile) {
                        allDownloaded = false;
                        break;
                    }
                }
                if (allDownloaded) {
                    if (catalog.size() >= 400) {
                        docView.setPercentPageMode();
                    } else {
                        docView.setTotalPageMode();
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Only stores the level. A live docView is not updated; the next engine construction or
     * onBatteryChanged pushes a level.
     */
    public static void applyBatteryState(int state) {
        batteryState = state;
    }

    /**
     * Common follow-up after moving to a chapter: it reports the chapter for rewards, checks
     * auto-buy or preload of the next chapter, resumes the timers, and records lastChapterIndex
     * last.
     */
    final void onChapterChanged(int chapterIndex) {
        reportCatalogSelect(chapterIndex);
        autoBuyNextChapter(chapterIndex);
        activity.getReadTimeManager().resume();
        activity.getScreenLockTimer().onUserActivity();
        lastChapterIndex = chapterIndex;
    }

    /**
     * Requests the chapter from its first page, not as a preload and not as a refresh.
     */
    public boolean openChapter(int chapterIndex) {
        return requestChapter(chapterIndex, 0, false, false);
    }

    /**
     * Same level as stored: nothing happens. A change is pushed to docView and may trigger a
     * reload through reloadIfStale.
     */
    public void onBatteryChanged(int level) {
        if (batteryState == level) {
            return;
        }
        batteryState = level;
        docView.setBatteryState(batteryState);
        reloadIfStale();
    }

    /**
     * Returns 0 before a book is open or after shutdown, as well as for the real first chapter.
     */
    public int getCurrentChapter() {
        return bookOpened && !isShutDown() ? docView.getCurChapter() : 0;
    }

    /**
     * Message 13. The chapter index and a fraction of the chapter come from the bundle. A ready
     * chapter opens at page (int)(pageCount * percent), or the last page when the fraction is 1 or
     * more; for example 20 pages at 0.5 gives page 10 and at 1.0 gives page 19. A chapter that is
     * not ready is requested through message 17 and false is returned.
     */
    private boolean openChapterFromBundle(Bundle extra) {
        int chapterIndex = extra.getInt("chapterIndex", 0);
        float oneChapterPercent = extra.getFloat("oneChapterPercent", 0.0F);
        if (chapterIndex < 0 || chapterIndex >= catalog.size()) {
            return false;
        }
        lock.lock();
        startRefreshDelayed();
        boolean success;
        try {
            saveReadPosition();
            if (chapterSource.isChapterReady(chapterIndex)) {
                success = false;
                if (docView.openChapterByIndex(chapterIndex)) {
                    int pageCount = docView.getPageCount();
                    int targetPage = oneChapterPercent >= 1.0F ? pageCount - 1 : (int) (pageCount * oneChapterPercent);
                    if (targetPage < pageCount && docView.goToPageIndex(targetPage)) {
                        updateBookmarkState();
                        success = true;
                    }
                    // Runs whenever the chapter opened, even if the page jump failed, so the
                    // chapter change is still reported and rendered.
                    onChapterChanged(chapterIndex);
                    readView.requestRender();
                }

            } else {
                success = false;
                requestChapterAt(chapterIndex, 0);
            }
        } finally {
            // resetFlags runs before the unlock so the pending delayed render from
            // startRefreshDelayed is cancelled.
            resetFlags();
            lock.unlock();
        }
        return success;
    }

    /**
     * Message 18. It refreshes native EPUB resource files under the lock once a book is open and
     * not shut down; the bundle is not read.
     */
    private void updateResFile(Bundle extra) {
        if (!bookOpened) {
            return;
        }
        if (isShutDown()) {
            return;
        }
        lock.lock();
        try {
            docView.updateEpubResFile();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The bookmark is captured before docView.resize so the reader returns to the same spot after
     * relayout. The page count is re-chosen for the new orientation before the bookmark is
     * re-applied.
     */
    public void resize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        noteController.setViewSize(width, height);
        BookmarkInfo bookMark = currentBookmark();
        docView.resize(width, height);
        if ((viewWidth > viewHeight) && layoutSettings.isShowDoubleScreen()) {
            docView.setPageCountVisible(2);
        } else {
            docView.setPageCountVisible(1);
        }
        if (bookMark != null) {
            docView.gotoBookmark(bookMark);
        }
        updateBookmarkState();
    }

    /**
     * Lets other classes hold the same static lock as the engine thread; each call must be matched
     * by unlockReader on the same thread.
     */
    public static void lockReader() {
        lock.lock();
    }

    public static void unlockReader() {
        lock.unlock();
    }

    /**
     * Applies only with network, to bookFrom 0 TXT books served by a NetChapterLoader, and only
     * when both the current and the next chapter are NetNovelChapter.
     */
    private void autoBuyNextChapter(int chapterIndex) {
        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            return;
        }
        if (activity.getBookFrom() != 0 || !"txt".equals(activity.getBookFormat())) {
            return;
        }
        if (!(chapterSource instanceof NetChapterLoader)) {
            return;
        }

        NetChapterLoader loader = (NetChapterLoader) chapterSource;
        ChapterInfo currentChapter = loader.getChapterAt(chapterIndex);
        ChapterInfo nextChapter = loader.getChapterAt(chapterIndex + 1);
        if (nextChapter instanceof NetNovelChapter && currentChapter instanceof NetNovelChapter) {
            NetNovelChapter nextNovelChapter = ((NetNovelChapter) nextChapter);
            NetNovelChapter currentNovelChapter = ((NetNovelChapter) currentChapter);
            // The book is on auto-buy when its server id is in the AUTO_BUY_BOOK_LIST string set
            // from SharedPreferences; a missing set counts as not enrolled.
            Set<String> bookList = SpUtils.getStringSet((Context) activity, SpKey.AUTO_BUY_BOOK_LIST, (Set<String>) null);
            boolean isAutoBuy = bookList != null && bookList.contains(activity.getBookServerId());
            if (isAutoBuy) {
                //自动进入购买流程
                if (currentNovelChapter.isBuy() || currentNovelChapter.isFeel()) {
                    Long ebookId = BookIdParser.parseBookId(activity.getBookServerId());
                    String chapterId = nextNovelChapter.getChapterId();
                    Router.executeBackground(new BuyChapterEvent(ebookId.longValue(), chapterId));
                }
            } else {
                // Without auto-buy, the next chapter is requested as a preload, with no loading
                // dialog, once the current chapter is ready.
                if (loader.isChapterReady(chapterIndex)) {
                    requestChapter(nextNovelChapter.getIndex(), 0, false, true);
                }
            }
        }
    }

    /**
     * Message 17. It copies the bundle and adds isLoading=true, the same key handleOpenChapter
     * reads as its silent flag. An unknown chapter index returns before busy is set. Foreground
     * loads cancel downloads tagged DEFAULT first. This method sets busy but does not clear it.
     */
    private void loadChapterMessage(Bundle bundle, Object target) {
        Bundle chapterBundle = new Bundle(bundle);
        int chapterIndex = chapterBundle.getInt("chapterIndex");
        int pageIndex = chapterBundle.getInt("pageIndex");
        boolean isPreload = chapterBundle.getBoolean("isPreload");
        boolean isRefreshChapter = chapterBundle.getBoolean("isRefreshChapter");
        chapterBundle.putBoolean("isLoading", true);
        ChapterInfo chapterInfo = chapterSource.getChapterAt(chapterIndex);
        if (chapterInfo == null) {
            return;
        }
        setBusy(true);
        if (!isPreload) {
            HttpDownloadManager.getInstance(activity.getApplication()).cancelTasks(DownloadTag.DEFAULT);
        }
        HashSet loadedSet = new HashSet<>();
        chapterSource.loadChapter(chapterInfo.getChapterId(), isRefreshChapter,
                new ChapterLoadCallback(this, isPreload, loadedSet, chapterIndex, pageIndex, chapterBundle, target));
    }

    /**
     * Plain foreground request starting at the given page index.
     */
    public boolean requestChapterAt(int chapterIndex, int pageIndex) {
        return requestChapter(chapterIndex, pageIndex, false, false);
    }

    /**
     * Message 0. The bundle keys map in order onto openBook's parameters; a null bundle is
     * ignored.
     */
    private void openBookFromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        this.openBook(
                bundle.getString("bookPathTag"),
                bundle.getString("BookDecryptKeyTag"),
                bundle.getString("bookDeviceKeyTag"),
                bundle.getString("BookDecryptRandomTag"),
                bundle.getInt("bookMarkChapterIndexTag"),
                bundle.getString("bookMarkChapterIdTag"),
                bundle.getInt("bookMarkParagraphTag"),
                bundle.getInt("bookMarkOffsetTag"),
                bundle.getString("bookMarkNodeTag"),
                bundle.getLongArray("book_limit_time_tag"));
    }

    /**
     * Message 9; the bundle is not used.
     */
    private void invalidateView(Bundle extra) {
        readView.postInvalidate();
    }

    /**
     * Requests the chapter from page 0 and passes the target object along as the message object,
     * so the load callback receives it.
     */
    public boolean openChapterWithTarget(int index, Object target) {
        return requestChapter(index, 0, false, false, target);
    }

    /**
     * Returns the list from chapterSource.getEngine(), which openBook and the link handlers also
     * iterate as the chapter list.
     */
    public List<ChapterInfo> getChapters() {
        return chapterSource.getEngine();
    }

    /**
     * Native bookmark for the current position, or null before a book opens or after shutdown.
     */
    public BookmarkInfo currentBookmark() {
        if (bookOpened && !isShutDown()) {
            return docView.GetCurBkInfo();
        } else {
            return null;
        }
    }

    /**
     * The third argument is stored in the bundle as isRefreshChapter.
     */
    public boolean requestChapter(int chapterIndex, int pageIndex, boolean isForeground, boolean isPreload) {
        return requestChapter(chapterIndex, pageIndex, isForeground, isPreload, null);
    }

    /**
     * Records the pending jump on the activity first, even when the request is then refused
     * offline. Both branches send message 17 after 100 ms, and since postMessage drops any queued
     * 17, a newer request in that window replaces the older one; for example choosing chapter 5
     * then chapter 6 quickly loads only chapter 6.
     */
    public boolean requestChapter(int index, int startPosition, boolean isRefreshChapter, boolean isPreload, Object object) {
        Bundle bundle = new Bundle();
        bundle.putInt("chapterIndex", index);
        bundle.putInt("pageIndex", startPosition);
        bundle.putBoolean("isPreload", isPreload);
        bundle.putBoolean("isRefreshChapter", isRefreshChapter);
        activity.setPendingJump(index, startPosition, object);

        // Offline with a PreloadChapterLoader, the request shows a toast and returns false without
        // queuing anything.
        if (!NetWorkUtils.isNetworkAvailable(activity) && chapterSource instanceof PreloadChapterLoader) {
            ToastUtils.showToast(activity.getApplication(), "下载内容失败，请检查网络");
            return false;
        }
        // Partial-load sources show the loading dialog (except for preloads) and return false;
        // other sources refresh views and the display and return true.
        if (chapterSource.supportsPartialLoad()) {
            if (!isPreload) {
                showLoadingDialog();
            }
            postMessage(17, bundle, object, 100L);
            return false;
        } else {
            if (!isPreload) {
                refreshViews();
                readView.postInvalidate();
            }
            postMessage(17, bundle, object, 100L);
            return true;
        }
    }

    /**
     * Returns the live list, which handleCatalogUpdate changes in place; it is null before
     * openBook.
     */
    public ArrayList<CatalogNewJ> getCatalog() {
        return catalog;
    }

    /**
     * Returns null when no notes are loaded or no current bookmark exists; otherwise it looks up
     * the id in bookNotes.
     */
    public synchronized EngineBookNote getBookNote(int noteId) {
        if (CollectionUtils.isEmptyMap(bookNotes)) {
            return null;
        }
        BookmarkInfo bookmark = currentBookmark();
        if (bookmark == null) {
            return null;
        }
        return bookNotes.get(noteId);
    }

    /**
     * Posts the id with no bundle or object and no delay, replacing any queued message with the
     * same id.
     */
    public void postEmptyMessage(int what) {
        postMessage(what, null);
    }

    /**
     * Drops a pending engine message of this id, if any (the TTS exit drops the queued render, 16).
     */
    public void removeEvent(int what) {
        engineHandler.removeMessages(what);
    }

    /**
     * Message 1. isLoading decides whether openChapterSilently only sets busy or also schedules
     * the delayed render; pageIndex defaults to 0.
     */
    private void handleOpenChapter(Bundle extra) {
        int chapterIndex = extra.getInt("chapterIndex");
        int pageIndex = extra.getInt("pageIndex", 0);
        boolean silent = extra.getBoolean("isLoading");
        openChapterSilently(chapterIndex, pageIndex, silent);
    }

    /**
     * Rejects null. An empty link is accepted only for kinds 4, and kinds 1 also needs content.
     * For example kinds 4 with an empty link passes, and kinds 1 with a link but no content fails.
     */
    private boolean isValidLink(LinkInfo linkInfo) {
        if (linkInfo == null) {
            return false;
        } else if (TextUtils.isEmpty(linkInfo.link) && linkInfo.kinds != 4) {
            return false;
        } else {
            if (linkInfo.kinds == 1 && TextUtils.isEmpty(linkInfo.content)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Message 15. A SearchFullTextInfo object jumps straight to that full-text hit and reports its
     * chapter. Otherwise searchKey and isNextSearch (default true) step to the next or previous
     * hit. A miss shows a toast naming the end reached, and an empty key does nothing.
     */
    private void handleSearch(Bundle extra, Object target) {
        if (target instanceof SearchFullTextInfo) {
            SearchFullTextInfo searchFullTextInfo = (SearchFullTextInfo) target;
            lock.lock();
            try {
                saveReadPosition();
                if (docView.gotoSearchText(searchFullTextInfo)) {
                    updateBookmarkState();
                    onChapterChanged(searchFullTextInfo.iChapterIndex);
                }
            } finally {
                lock.unlock();
            }
        } else {
            String key = extra.getString("searchKey");
            if (TextUtils.isEmpty(key)) {
                return;
            }
            boolean isNextSearch = extra.getBoolean("isNextSearch", true);
            lock.lock();
            try {
                boolean found = isNextSearch ? docView.nextSearchText() : docView.preSearchText();
                if (found) {
                    updateBookmarkState();
                } else {
                    ToastUtils.showToast(activity.getApplication(),
                            isNextSearch ? "已到最后一个" : "已到第一个");
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Message 2. Only BookmarkInfo objects are handled; other objects are ignored.
     */
    private void handleBookmarkOpen(Bundle bundle, Object bkObj) {
        if (bkObj instanceof BookmarkInfo) {
            openBookmark(bundle, (BookmarkInfo) bkObj);
        }
    }

    /**
     * Tap-to-preview entry point: when the point hits a chapter image, the coordinates and the
     * image info go to message 11 for decoding on the engine thread.
     */
    public void showImageAt(int x, int y) {
        ChapterImageInfo imageInfo = checkImageChapter(x, y);
        if (imageInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        postMessage(11, bundle, imageInfo);
    }

    /**
     * The note controller is asked first; the auto scroller is only asked when the note controller
     * did not handle the back press.
     */
    public boolean hasPendingWork() {
        return noteController.handleBackPress() || autoScroller.exitIfActive();
    }

    public AutoScroller getAutoScroller() {
        return autoScroller;
    }

    /**
     * Message 5. It returns false when the guard against the chapter count fails; otherwise it
     * sends the next-page event, refreshes bookmark state and posts a Runnable target to the main
     * thread.
     */
    private boolean sendPageNextPost(Object target) {
        lock.lock();
        setBusy(true);
        try {
            if ((docView.getCurChapter() - 1) >= docView.getChapterCount()) {
                return false;
            }
            readView.sendPageNextEvent();
            updateBookmarkState();
            if (target instanceof Runnable) {
                mainHandler.post((Runnable) target);
            }
            return true;
        } finally {
            setBusy(false);
            lock.unlock();
        }
    }

    private ChapterImageInfo checkImageChapter(int x, int y) {
        ChapterImageInfo imageInfo = docView.checkImageChapter(x, y);
        return imageInfo;
    }

    /**
     * Message 11, on the engine thread. It finds the image under the book's extracted image
     * directory, extracting the entry from the book archive when the file is missing, then decodes
     * it scaled to the view size. Any extraction or decode exception ends the preview silently. It
     * is shown on the UI thread only with a bitmap and at least four origin values.
     */
    private void showImagePreview(Bundle bundle, Object o) {
        if (o instanceof ChapterImageInfo) {
            ChapterImageInfo imageInfo = (ChapterImageInfo) o;
            int x = bundle.getInt("x");
            int y = bundle.getInt("y");
            int[] points = docView.getOriginByPoint(x, y);
            File bookFile = new File(activity.getBookPath());
            String resFilePath = ZipUtils.getImageDir(bookFile);
            if (resFilePath == null) {
                return;
            }
            File imageFile = new File(resFilePath + imageInfo.imgPath);
            boolean hasUpdate = false;
            // hasUpdate is set when the recorded size differs from the file length by more than
            // 1024 bytes; for example 50000 recorded against 48000 on disk gives a difference of
            // 2000, so it is set. A recorded size of 0 skips the check.
            if (imageInfo.imgSize > 0) {
                long fileSize = imageFile.length();
                if (Math.abs(imageInfo.imgSize - fileSize) > 1024L) {
                    hasUpdate = true;
                }
            }
            Bitmap bitmap = null;
            try {
                if (!imageFile.exists()) {
                    ZipUtils.extractEntry(new ZipArchive(bookFile), imageInfo.imgPath, resFilePath);
                }
                bitmap = BitmapUtil.decodeBitmap(
                        imageFile.getAbsolutePath(), viewWidth, viewHeight);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (bitmap != null && points != null && points.length >= 4) {
                activity.runOnUiThread(new ChapterImageRunnable(this, bitmap, points, hasUpdate, imageInfo));
            }
        }
    }

    /**
     * Builds the source from the activity's book path, origin, format, name and author, then sets
     * its source path to the server id. The constructor calls this before creating docView.
     */
    public void createChapterSource(EngineReaderActivity readerActivity) {
        chapterSource = ChapterSourceFactory.create(readerActivity,
                readerActivity.getBookPath(),
                readerActivity.getBookFrom(),
                readerActivity.getBookFormat(),
                readerActivity.getBookName(),
                readerActivity.getBookAuthor());
        chapterSource.setSourcePath(readerActivity.getBookServerId());
    }

    /**
     * Handles the two NovelEpubWriter URL prefixes. The chapter id after the prefix is looked up,
     * falling back to the current chapter. Other URLs are ignored.
     */
    public void handleUrlCommand(String url) {
        if (url.startsWith(NovelEpubWriter.buyPrefix)) {
            String chapterId = url.substring(NovelEpubWriter.buyPrefix.length());
            ChapterInfo chapter = null;
            if (!TextUtils.isEmpty(chapterId)) {
                chapter = chapterSource.getChapterById(chapterId);
            }
            if (chapter == null) {
                int currentChapter = getCurrentChapter();
                chapter = chapterSource.getChapterAt(currentChapter);
            }
            if (chapter == null) {
                return;
            }
            // A NetNovelChapter that is already bought is simply reopened. Any other chapter
            // starts the pay activity with the book id, the chapter's id, title and index, and a
            // chapter count.
            if (chapter instanceof NetNovelChapter) {
                NetNovelChapter novelChapter = (NetNovelChapter) chapter;
                if (novelChapter.isBuy()) {
                    openChapter(novelChapter.getIndex());
                    return;
                }
            }
            String bookId = activity.getBookServerId();
            Bundle bundle = new Bundle();
            bundle.putLong("ebookId", Long.valueOf(bookId));
            bundle.putString("startChapterId", chapter.getChapterId());
            bundle.putString("title_name", chapter.getTitle());
            bundle.putInt("startChapterIndex", chapter.getIndex());
            bundle.putInt("chapterCount", chapterSource.destroy());
            bundle.putString("tagPayFrom", "阅读器");
            bundle.putString("tagPayFormat", "txt");
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_PAY_NETNOVEL_ACTIVITY, bundle);
        } else if (url.startsWith(NovelEpubWriter.errorPrefix)) {
            String chapterId = url.substring(NovelEpubWriter.errorPrefix.length());
            ChapterInfo chapter = null;
            if (!TextUtils.isEmpty(chapterId)) {
                chapter = chapterSource.getChapterById(chapterId);
            }
            if (chapter == null) {
                int currentChapter = getCurrentChapter();
                chapter = chapterSource.getChapterAt(currentChapter);
            }
            if (NetWorkUtils.isNetworkAvailable(activity)) {
                if (chapterSource instanceof NetChapterLoader) {
                    ((NetChapterLoader) chapterSource).consumeFirstCall();
                }
                if (chapter instanceof NetNovelChapter) {
                    openChapter(((NetNovelChapter) chapter).getIndex());
                } else {
                    ToastUtils.showToast(activity.getApplication(), "下载失败！");
                }
            } else {
                ToastUtils.showToast(activity.getApplication(),
                        activity.getResources().getString(R.string.network_connect_error));
            }
        }
    }

    /**
     * Delayed post without an object.
     */
    public void postMessage(int what, Bundle extra, long delayMillis) {
        postMessage(what, extra, null, delayMillis);
    }

    /**
     * Immediate post without an object.
     */
    public void postMessage(int msgId, Bundle data) {
        postMessage(msgId, data, null, 0L);
    }

    /**
     * Immediate post with an object, as used for images and bookmarks.
     */
    public void postMessage(int msgId, Bundle data, Object o) {
        postMessage(msgId, data, o, 0L);
    }

    public int getCatalogSize() {
        return catalog == null ? 0 : catalog.size();
    }

    /**
     * Central sender for the engine thread; every overload and helper ends here. Nothing is sent
     * after shutdown. Because any queued message with the same id is removed first, at most one
     * pending message per id exists, and the newest bundle, object and delay win. Exceptions from
     * sending are printed and swallowed.
     */
    public void postMessage(int msgId, Bundle data, Object o, long delayMillis) {
        if (isShutDown()) {
            return;
        }
        engineHandler.removeMessages(msgId);
        Message message = Message.obtain();
        message.what = msgId;
        message.obj = o;
        message.setData(data);
        try {
            engineHandler.sendMessageDelayed(message, delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only for bookFrom 0 EPUB books whose getBookSource() is 2, and only for an index inside the
     * catalog. It sends the chapter's catalog id with the server id in a background
     * AddSyncBookRewardEvent.
     */
    public void reportCatalogSelect(int chapterIndex) {
        if (activity.getBookFrom() != 0 || !"epub".equals(activity.getBookFormat())) {
            return;
        }
        if (2 != activity.getBookSource()) {
            return;
        }
        if (chapterIndex < 0 || chapterIndex >= getCatalogSize()) {
            return;
        }

        List<CatalogNewJ> catalogNewJs = getCatalog();
        CatalogNewJ catalogNewJ = catalogNewJs.get(chapterIndex);
        String catalogId = catalogNewJ.getId();
        Router.executeBackground(new AddSyncBookRewardEvent(
                activity.getBookServerId(),
                catalogId));
    }

    /**
     * Anywhere past the first page it returns true. On the first page of chapter 0 it returns
     * false. Otherwise it asks whether chapter (current - preloadChapterCount) is downloaded; for
     * example page 0 of chapter 5 with a count of 1 checks chapter 4.
     */
    public boolean canGoBack(int preloadChapterCount) {
        int currentPage = docView.getCurPage();
        if (currentPage == 0) {
            int currentChapter = docView.getCurChapter();
            if (currentChapter == 0) {
                return false;
            } else {
                return chapterSource.isChapterDownloaded(currentChapter - preloadChapterCount);
            }
        } else {
            return true;
        }
    }

    /**
     * Message 6. It sends the layout event, refreshes bookmark state and posts a Runnable target
     * to the main thread; it always returns true.
     */
    private boolean layoutAndPost(Object target) {
        lock.lock();
        setBusy(true);
        try {
            readView.sendLayoutEvent();
            onPageChanged(true);
            updateBookmarkState();
            if (target instanceof Runnable) {
                mainHandler.post((Runnable) target);
            }
            return true;
        } finally {
            setBusy(false);
            lock.unlock();
        }
    }

    /**
     * Stores the static flag and, unless the activity is closing, posts the value to the main
     * thread through ReaderVisibilityRunnable.
     */
    private synchronized void setVisibleFlag(boolean flag) {
        visibleFlag = flag;
        if (activity != null && !activity.isClosing()) {
            mainHandler.post(new ReaderVisibilityRunnable(this, flag));
        }
    }

    /**
     * Uses id 118, so a second delayed runnable posted before the first runs replaces it.
     */
    public void postDelayedRunnable(Runnable r, long delayMillis) {
        postMessage(118, null, r, delayMillis);
    }

    /**
     * Runs on the engine thread, not the main thread; non-Runnable objects are ignored.
     */
    public void runPendingRunnable(Bundle extra, Object object) {
        if (object instanceof Runnable) {
            ((Runnable) object).run();
        }
    }

    /**
     * Opens the document and positions the reader. Every failure path shows a toast, sends the
     * delete event and finishes the activity: a native open failure, an empty catalog, or no
     * openable start chapter. bookOpened stays false until the end, so guarded handlers stay idle
     * meanwhile.
     */
    private void openBook(String bookPath, String key, String deviceKeyTag,
                          String bookDecryptRandomTag, int chapterIndex,
                          String chapterId, int paragraph, int offset, String node, long[] limitSec) {
        if (!bookOpened) {
            startRefresh();
        }
        bookOpened = false;
        setShutDown(false);
        OpenBookType type = resolveOpenBookType();
        String doc = bookPath;
        // Online sources first ensure their book is initialized and supply the path actually
        // opened; that path is also used to build the chapter list.
        if (chapterSource instanceof OnlineChapterLoader) {
            OnlineChapterLoader onlineLoader = (OnlineChapterLoader) chapterSource;
            onlineLoader.ensureBookInitialized();
            doc = onlineLoader.getBookPath();
        }

        // The open type's ordinal is passed to native code, together with the key strings from the
        // bundle.
        boolean success = docView.openBook(doc, key, deviceKeyTag, bookDecryptRandomTag, type.ordinal());
        if (!success) {
            ToastUtils.showToast(activity.getApplication(), "书籍无法打开");
            postDeleteFailEvent();
            activity.finish();
            return;
        }
        catalog = docView.getEpubCatalog();
        if (CollectionUtils.isEmptyCollection(catalog)) {
            ToastUtils.showToast(activity.getApplication(), "书籍无法打开");
            postDeleteFailEvent();
            activity.finish();
            return;
        }

        // The chapter source is rebuilt from the native catalog. Network and online sources then
        // pass per-chapter sizes to native code, in catalog order.
        chapterSource.setChapters(BookMarkConverter.toChapterList(doc, catalog));
        if (chapterSource instanceof NetChapterLoader) {
            NetChapterLoader netChapterLoader = (NetChapterLoader) this.chapterSource;
            List<ChapterInfo> catalogChapters = netChapterLoader.getEngine();
            long[] chapterSizes = new long[catalogChapters.size()];
            for (int i = 0; i < chapterSizes.length; i++) {
                chapterSizes[i] = catalogChapters.get(i).getSize();
            }
            // limitSec is used only with exactly three values: limit, start and end times. The
            // remaining-time toast appears only inside the free window, with more than 60 s left,
            // while the activity is open, and only when consumeFirstCheck returns true. For
            // example end - now = 3,600,000 ms gives a toast with that duration formatted.
            if (limitSec != null && limitSec.length == 3) {
                long limit = limitSec[0];
                long startTime = limitSec[1];
                long endTime = limitSec[2];
                netChapterLoader.setFreeWindow(limit, startTime, endTime);
                if (netChapterLoader.isInFreeWindow()) {
                    long difference = endTime - System.currentTimeMillis();
                    if (difference > 60 * 1000L) {
                        if (activity != null && !activity.isClosing()) {
                            if (netChapterLoader.consumeFirstCheck()) {
                                String timeDiff = DateParser.formatDuration(difference);
                                ToastUtils.showToast(activity.getApplication(), "限免剩余时间：" + timeDiff);
                            }
                        }
                    }
                }
            }
            docView.setNetCatalogListSize(chapterSizes);
        } else if (chapterSource instanceof OnlineChapterLoader) {
            OnlineChapterLoader onlineLoader = (OnlineChapterLoader) this.chapterSource;
            ArrayList<CatalogChapter> catalogChapters = onlineLoader.getCatalogChapters();
            long[] chapterSizes = new long[catalogChapters.size()];
            for (int i = 0; i < chapterSizes.length; i++) {
                chapterSizes[i] = catalogChapters.get(i).getFileSize();
            }
            docView.setNetCatalogListSize(chapterSizes);
        }

        // Network books use percent mode. Otherwise, when every chapter has its file, 400 or more
        // chapters give percent mode and fewer give total-page mode; any missing file gives
        // single-page mode.
        if (type == OpenBookType.OET_NET_BOOK) {
            docView.setPercentPageMode();
        } else {
            boolean allDownloaded = true;
            for (int i = catalog.size() - 1; i >= 0; --i) {
                if (!catalog.get(i).isHaveFile) {
                    allDownloaded = false;
                    break;
                }
            }
            if (allDownloaded) {
                if (catalog.size() >= 400) {
                    docView.setPercentPageMode();
                } else {
                    docView.setTotalPageMode();
                }
            } else {
                docView.setSinglePageMode();
            }
        }

        boolean skipChapterFallback = false;
        ChapterInfo targetChapter = null;
        // Without a chapter id, or with offset -1, reading starts at chapter 0. A chapter index of
        // -1 is resolved from the id. A bookmark jump is tried only when that chapter exists
        // locally.
        if (TextUtils.isEmpty(chapterId) || offset == -1) {
            success = docView.openChapterByIndex(0);
            chapterIndex = 0;
            skipChapterFallback = true;
        } else {
            if (chapterIndex == -1) {
                chapterIndex = chapterSource.getFirstIndex(chapterId);
            }
            ChapterInfo chapterInfo = chapterSource.getChapterAt(chapterIndex);
            if (chapterInfo != null && chapterInfo.isExists()) {
                BookmarkInfo bookmarkInfo = new BookmarkInfo();
                bookmarkInfo.iChapterIndex = chapterIndex;
                bookmarkInfo.strsectionName = chapterId;
                bookmarkInfo.iparagraph = paragraph;
                bookmarkInfo.iWordFirst = offset;
                bookmarkInfo.strStartNodePath = node;
                bookmarkInfo.iType = EngineBookmarkType.BK_AUTOBOOKMARK.ordinal();
                success = docView.gotoBookmark(bookmarkInfo);
                // For network books, a successful jump into an unlocked chapter keeps that chapter
                // as targetChapter, which restoreReadPosition may reopen after opening finishes.
                if (success && chapterSource instanceof NetChapterLoader) {
                    NetChapterLoader netLoader = (NetChapterLoader) this.chapterSource;
                    if (!netLoader.isChapterLocked(chapterInfo.getIndex())) {
                        netLoader.consumeFirstCall();
                        targetChapter = chapterInfo;
                    }
                }
                skipChapterFallback = true;
            }
        }
        // Fall back to the first chapter that exists locally
        if (!skipChapterFallback) {
            for (ChapterInfo chapter : chapterSource.getEngine()) {
                if (chapter.isExists()) {
                    success = docView.openChapterByIndex(chapter.getIndex());
                    chapterIndex = chapter.getIndex();
                    break;
                }
            }
        } else if (!success) {
            for (ChapterInfo chapter : chapterSource.getEngine()) {
                if (chapter.isExists()) {
                    chapterIndex = chapter.getIndex();
                    success = docView.openChapterByIndex(chapterIndex);
                    break;
                }
            }
        }
        if (!success) {
            ToastUtils.showToast(activity.getApplication(), "书籍无法打开");
            postDeleteFailEvent();
            activity.finish();
            return;
        }

        // The three native commands are sent with value 1 only after a start chapter has opened.
        docView.doCommand(ReaderCommand.DCMD_SET_INTERNAL_STYLES.getNativeId(), 1);
        docView.doCommand(ReaderCommand.DCMD_SET_TEXT_FORMAT.getNativeId(), 1);
        docView.doCommand(ReaderCommand.DCMD_TOGGLE_TEXT_AUTOFORMAT.getNativeId(), 1);
        readView.requestRender();
        // Set only here, after every failure check, so renders, catalog updates and bookmark jumps
        // run only for a fully opened book.
        bookOpened = true;
        lastRenderTime = System.currentTimeMillis();
        // Clears the busy and visible state left by startRefresh at the beginning of opening.
        resetFlags();
        scheduleEpubPrefetch();
        scheduleNetworkCheck();
        scheduleTxtLoad();
        onChapterChanged(chapterIndex);
        // Runs after onChapterChanged, so a target from the activity, or the network target
        // chapter, is applied last.
        restoreReadPosition(targetChapter);
    }

    /**
     * Message 12. Links with no text, and kinds 1 without content, are dropped. The purchase and
     * error prefixes are handled first, as in handleUrlCommand, and then the kinds value decides
     * the action.
     */
    private void handleLinkClick(Bundle bundle) {
        String link = bundle.getString("link");
        String content = bundle.getString("content");
        int kinds = bundle.getInt("kinds");
        int dx = bundle.getInt("x");
        int dy = bundle.getInt("y");
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (kinds == 1 && TextUtils.isEmpty(content)) {
            return;
        }
        if (link.startsWith(NovelEpubWriter.buyPrefix)) {
            String chapterId = link.substring(NovelEpubWriter.buyPrefix.length());
            ChapterInfo chapter = null;
            if (!TextUtils.isEmpty(chapterId)) {
                chapter = chapterSource.getChapterById(chapterId);
            }
            if (chapter == null) {
                int currentChapter = getCurrentChapter();
                chapter = chapterSource.getChapterAt(currentChapter);
            }
            if (chapter == null) {
                return;
            }
            if (chapter instanceof NetNovelChapter) {
                NetNovelChapter novelChapter = (NetNovelChapter) chapter;
                if (novelChapter.isBuy()) {
                    openChapter(novelChapter.getIndex());
                    return;
                }
            }
            String bookId = activity.getBookServerId();
            Bundle buyBundle = new Bundle();
            buyBundle.putLong("ebookId", Long.valueOf(bookId));
            buyBundle.putString("startChapterId", chapter.getChapterId());
            buyBundle.putString("title_name", chapter.getTitle());
            buyBundle.putInt("startChapterIndex", chapter.getIndex());
            buyBundle.putInt("chapterCount", chapterSource.destroy());
            buyBundle.putString("tagPayFrom", "阅读器");
            buyBundle.putString("tagPayFormat", "txt");
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_PAY_NETNOVEL_ACTIVITY, buyBundle);
        } else if (link.startsWith(NovelEpubWriter.errorPrefix)) {
            String chapterId = link.substring(NovelEpubWriter.errorPrefix.length());
            ChapterInfo chapter = null;
            if (!TextUtils.isEmpty(chapterId)) {
                chapter = chapterSource.getChapterById(chapterId);
            }
            if (chapter == null) {
                int currentChapter = getCurrentChapter();
                chapter = chapterSource.getChapterAt(currentChapter);
            }
            if (NetWorkUtils.isNetworkAvailable(activity)) {
                if (chapterSource instanceof NetChapterLoader) {
                    ((NetChapterLoader) chapterSource).consumeFirstCall();
                }
                if (chapter instanceof NetNovelChapter) {
                    openChapter(((NetNovelChapter) chapter).getIndex());
                } else {
                    ToastUtils.showToast(activity.getApplication(), "下载失败！");
                }
            } else {
                ToastUtils.showToast(activity.getApplication(),
                        activity.getResources().getString(R.string.network_connect_error));
            }
        } else {
            // Kinds 1 and 4 post runnables to the UI thread with the link point and content. Kinds
            // 2 navigates through a native LinkInfo. Kinds 3 follows an anchor or a catalog file.
            // Kinds 0 opens only http or https links in the web view activity.
            if (kinds != 0) {
                if (kinds == 1) {
                    activity.runOnUiThread(new ChapterDownloadRunnable(this, dx, dy, content));
                } else if (kinds == 2) {
                    startRefreshDelayed();
                    LinkInfo linkInfo = new LinkInfo();
                    linkInfo.content = content;
                    linkInfo.kinds = kinds;
                    linkInfo.link = link;
                    linkInfo.dx = dx;
                    linkInfo.x = dx;
                    linkInfo.dy = dy;
                    linkInfo.y = dy;
                    if (docView.gotoLink(linkInfo)) {
                        readView.requestRender();
                    }
                    resetFlags();
                } else if (kinds == 3) {
                    startRefreshDelayed();
                    boolean success = false;
                    // Anchors starting with "#" count as followed when goLink returns a positive
                    // result. Other links are matched against catalog hrefs in either direction;
                    // for example "chapter3.html" matches "Text/chapter3.html", and only the first
                    // match is opened.
                    if (link.startsWith("#")) {
                        int result = docView.goLink(link);
                        if (result > 0) {
                            success = true;
                        }
                    } else {
                        for (int i = 0; i < getCatalogSize(); i++) {
                            CatalogNewJ catalogItem = catalog.get(i);
                            if (catalogItem.getHref() != null &&
                                    (catalogItem.getHref().contains(link) || link.contains(catalogItem.getHref()))) {
                                String path = catalogItem.getDirPathFile();
                                success = docView.openChapterByPath(path);
                                onChapterChanged(i);
                                break;
                            }
                        }
                    }
                    if (success) {
                        readView.requestRender();
                    }
                    resetFlags();
                } else if (kinds == 4) {
                    activity.runOnUiThread(new ChapterRedownloadRunnable(this, dx, dy, content));
                }
            } else if (link.startsWith("http://") || link.startsWith("https://")) {
                Bundle linkBundle = new Bundle();
                linkBundle.putString("url", link);
                linkBundle.putBoolean("addCommonParams", false);
                ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, linkBundle);
            }
        }
    }

    /**
     * The busy parameter hides the static field. When it is true, only busy is set; otherwise the
     * delayed render is also scheduled. A pageIndex of 0 or one past the chapter's end stays on
     * the first page; for example page 7 in a 5-page chapter is ignored. Here the lock is released
     * before resetFlags.
     */
    private boolean openChapterSilently(int chapterIndex, int pageIndex, boolean busy) {
        boolean success = false;
        if (chapterIndex < 0 || chapterIndex >= catalog.size()) {
            return false;
        }
        lock.lock();
        if (busy) {
            setBusy(true);
        } else {
            startRefreshDelayed();
        }
        try {
            saveReadPosition();
            if (docView.openChapterByIndex(chapterIndex)) {
                if (pageIndex != 0 && pageIndex < docView.getPageCount()) {
                    docView.goToPageIndex(pageIndex);
                }
                readView.requestRender();
                updateBookmarkState();
                onChapterChanged(chapterIndex);
                success = true;
            }
        } finally {
            lock.unlock();
            resetFlags();
        }
        return success;
    }

    /**
     * Returns true while a later page exists in the chapter, outside the double-page case. At the
     * last chapter it returns false. Otherwise it asks whether chapter (current +
     * preloadChapterCount) is downloaded.
     */
    public boolean canGoForward(int preloadChapterCount) {
        int cur = docView.getCurPage();
        int pageCount = docView.getPageCount();
        int lastPage = pageCount - 1;
        if (cur < lastPage && !isDoublePageAt(pageCount) && (!SpUtils.getBoolean(
                activity, SpKey.READER_SETTING_ANIM_VERTICAL, false) || cur < lastPage)) {
            return true;
        }
        int currentChapter = docView.getCurChapter();
        if (currentChapter >= docView.getChapterCount() - 1) {
            return false;
        } else {
            return chapterSource.isChapterDownloaded(currentChapter + preloadChapterCount);
        }
    }

    /**
     * Message 3 path for stepping back a chapter. On success a Runnable target is posted to the
     * main thread after the redraw request.
     */
    private boolean flipToPrevChapter(Object target) {
        lock.lock();
        setBusy(true);
        try {
            if (prevChapterNative()) {
                onPageChanged(false);
                updateBookmarkState();
                readView.postInvalidate();
                if (target instanceof Runnable) {
                    mainHandler.post((Runnable) target);
                }
                return true;
            } else {
                return false;
            }
        } finally {
            setBusy(false);
            lock.unlock();
        }
    }

    /**
     * Message 14. The conversion type defaults to 2. The render and flag reset run in finally, so
     * they happen even if setConversion throws.
     */
    private void applyConversion(Bundle bundle) {
        int convert = bundle.getInt("type", 2);
        lock.lock();
        startRefreshDelayed();
        try {
            layoutSettings.setConversion(convert);
        } finally {
            readView.requestRender();
            resetFlags();
            lock.unlock();
        }
    }

    /**
     * Synchronized on this instance while it writes the static flag.
     */
    public synchronized void setBusy(boolean flag) {
        busy = flag;
    }

    /**
     * Starts a background query for manual bookmarks of the current section and hands the result
     * callback this engine and the activity.
     */
    private void loadBookmarkNotes(BookmarkInfo bookMark) {
        synchronized (this) {
            bookMarks.clear();
        }
        if (bookMark != null) {
            EngineMarkEvent markEvent = new EngineMarkEvent(activity.getBookRowId(),
                    EngineBookmarkType.BK_MANUALBOOKMARK.ordinal());
            markEvent.setSectionName(bookMark.getStrsectionName());
            markEvent.setCallBack(new BookmarkLoadCallback(this, activity));
            Router.executeBackground(markEvent);
        }
    }

    /**
     * Runs the native full-text search on the caller's thread; returns null before a book opens.
     */
    public ArrayList<SearchFullTextInfo> searchFullText(String keyword) {
        if (isBookOpened()) {
            return this.docView.findTextFullSearch(keyword);
        }
        return null;
    }

    /**
     * isDownLoadOpen jumps only when the chapter exists locally, opening it before the bookmark.
     * isDownLoadForce always requests the chapter with the bookmark as target. Otherwise a ready
     * chapter is jumped to directly and an unready one is requested. True is returned only for a
     * direct successful jump; every other path ends with resetFlags and false.
     */
    private boolean openBookmark(Bundle extra, BookmarkInfo bkInfo) {
        if (!bookOpened || bkInfo == null) {
            return false;
        }
        startRefreshDelayed();
        boolean isDownloadOpen = extra != null && extra.getBoolean("isDownLoadOpen", false);
        boolean isDownloadForce = extra != null && extra.getBoolean("isDownLoadForce", false);
        if (isDownloadOpen) {
            ChapterInfo chapterInfo = chapterSource.getChapterAt(bkInfo.iChapterIndex);
            if (chapterInfo != null && chapterInfo.isExists()) {
                saveReadPosition();
                docView.openChapterByIndex(chapterInfo.getIndex());
                if (docView.gotoBookmark(bkInfo)) {
                    updateBookmarkState();
                    resetFlags();
                    onChapterChanged(bkInfo.iChapterIndex);
                    return true;
                }
            }
        } else if (isDownloadForce) {
            openChapterWithTarget(bkInfo.iChapterIndex, bkInfo);
        } else {
            boolean chapterReady = chapterSource.isChapterReady(bkInfo.iChapterIndex);
            if (!chapterReady) {
                openChapterWithTarget(bkInfo.iChapterIndex, bkInfo);
            } else {
                saveReadPosition();
                if (docView.gotoBookmark(bkInfo)) {
                    updateBookmarkState();
                    resetFlags();
                    onChapterChanged(bkInfo.iChapterIndex);
                    return true;
                }
            }
        }
        resetFlags();
        return false;
    }


    /**
     * Queues the note in newNotes and forces a refresh through message 8 after 100 ms, even while
     * busy.
     */
    public void addNewNote(OtherNote otherNote, int screenId) {
        newNotes.add(otherNote);
        Bundle extra = new Bundle();
        extra.putBoolean("isMandatory", true);
        postMessage(8, extra, 100L);
    }

    /**
     * Collects notes whose id, truncated to int, is in noteIds, searching storedNotes and then
     * newNotes. Each id is matched at most once, duplicates in noteIds collapse, and the scan
     * stops once every id is found. For example ids {3,3,7} with 3 stored and 7 new returns those
     * two notes.
     */
    public synchronized List<OtherNote> findStoredNotes(int[] noteIds) {
        List<OtherNote> findNotes = new ArrayList<>();
        Set<Integer> noteIdSet = new HashSet<>();
        for (int noteId : noteIds) {
            noteIdSet.add(noteId);
        }
        for (OtherNote note : storedNotes) {
            if (noteIdSet.contains(Integer.valueOf((int) note.getId()))) {
                noteIdSet.remove(Integer.valueOf((int) note.getId()));
                findNotes.add(note);
            }
            if (noteIdSet.size() == 0) {
                break;
            }
        }
        for (OtherNote note : newNotes) {
            if (noteIdSet.contains(Integer.valueOf((int) note.getId()))) {
                noteIdSet.remove(Integer.valueOf((int) note.getId()));
                findNotes.add(note);
            }
            if (noteIdSet.size() == 0) {
                break;
            }
        }
        return findNotes;
    }

    /**
     * Sends the link through message 12 using the display offsets dx/dy as the x/y coordinates;
     * null is ignored.
     */
    public void postLinkInfo(LinkInfo linkInfo) {
        if (linkInfo != null) {
            Bundle linkBundle = new Bundle();
            linkBundle.putString("link", linkInfo.link);
            linkBundle.putInt("kinds", linkInfo.kinds);
            linkBundle.putString("content", linkInfo.content);
            linkBundle.putInt("x", linkInfo.dx);
            linkBundle.putInt("y", linkInfo.dy);
            postMessage(12, linkBundle);
        }
    }

    /**
     * Hit radius is densityDpi/3/2 with a floor of 5; for example 480 dpi gives 80, and 20 dpi
     * gives 3, which is raised to 5.
     */
    private boolean checkLink(int x, int y, String footnote, LinkInfo linkInfo) {
        int densityDpi = ScreenUtils.getDisplayMetrics((Context) activity).densityDpi;
        int region = Math.max(densityDpi / 3 / 2, 5);
        boolean fill = docView.checkLinkInfo(x, y, region, footnote, linkInfo);
        return fill;
    }

    /**
     * Comment bookmarks open the editor 25 px up and left of the point; other types start the
     * review at the point itself.
     */
    public void syncNoteView(BookmarkInfo bkInfo, int x, int y, int startY, int endY) {
        if (bkInfo.iType == EngineBookmarkType.BK_COMMENTBOOKMARK.ordinal()) {
            noteController.openNoteEditor(bkInfo, x - 25, y - 25, startY, endY);
        } else {
            noteController.startNoteReview(bkInfo, x, y, startY, endY);
        }
    }

    /**
     * Engine bit 524288: shows the note text in the foot-note popup at the middle of the view.
     */
    void showTextNote(String text) {
        if (!TextUtils.isEmpty(text)) {
            activity.runOnUiThread(new ChapterDownloadRunnable(this, viewWidth / 2, viewHeight / 2, text));
        }
    }

    /**
     * Checks, in order, a link, then an image, then a book note at the tap, and returns whether
     * any was handled. A valid kinds 1 link tapped more than 150 px right of its dx is not
     * handled, and the image and note checks are skipped for that tap.
     */
    public boolean handleTap(int x, int y) {
        boolean result = false;
        LinkInfo linkInfo = new LinkInfo();
        if (checkLink(x, y, "footnote", linkInfo) && isValidLink(linkInfo)) {
            if ((x - linkInfo.dx) > 150 && linkInfo.kinds == 1) {
            } else {
                result = true;
                Bundle bundle = new Bundle();
                bundle.putString("link", linkInfo.link);
                bundle.putInt("kinds", linkInfo.kinds);
                bundle.putString("content", linkInfo.content);
                bundle.putInt("x", linkInfo.dx);
                bundle.putInt("y", linkInfo.dy);
                postMessage(12, bundle);
            }
        } else if (!result) {
            ChapterImageInfo imageInfo = checkImageChapter(x, y);
            if (imageInfo != null) {
                result = true;
                Bundle pageBundle = new Bundle();
                pageBundle.putInt("x", x);
                pageBundle.putInt("y", y);
                postMessage(11, pageBundle, imageInfo);
            } else {
                TextLabel textLabel = new TextLabel();
                BookmarkInfo bookNote = docView.checkBookNote(x, y, textLabel);
                if (bookNote != null) {
                    result = true;
                    if (bookNote.iType == EngineBookmarkType.BK_COMMENTBOOKMARK.ordinal()) {
                        noteController.openNoteEditor(bookNote, x - 25, y - 25, textLabel.startY, textLabel.endY);
                    } else {
                        noteController.startNoteReview(bookNote, x, y, textLabel.startY, textLabel.endY);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same page rule as canGoForward, but at the last chapter it returns true instead of false.
     */
    public boolean canFlipNext(int preloadChapterCount) {
        int curPage = docView.getCurPage();
        int pageCount = docView.getPageCount();
        if (curPage < pageCount - 1 && !isDoublePageAt(pageCount)) {
            return true;
        }
        int currentChapter = docView.getCurChapter();
        if (currentChapter >= docView.getChapterCount() - 1) {
            return true;
        }
        return chapterSource.isChapterDownloaded(currentChapter + preloadChapterCount);
    }

    /**
     * Message 3. It goes to the previous chapter from page 0 or in the double-page case, and to
     * the previous page otherwise.
     */
    private boolean flipBackward(Object target) {
        int curPage = docView.getCurPage();
        int pageCount = docView.getPageCount();
        return curPage == 0 || isDoublePageAt(pageCount) ? flipToPrevChapter(target) : flipToPrevPage();
    }

    // Page-turn hook; currently does nothing.
    private void onPageChanged(boolean isNext) {
    }

    /**
     * The anim mode's ordinal is sent as the native flip type. Only non-scroll modes are saved to
     * preferences, so scroll mode is never stored.
     */
    public void setPageAnimMode(PageAnimMode animMode) {
        docView.setFlipType(animMode.ordinal());
        readView.requestRender();
        boolean isNormal = !animMode.equals(PageAnimMode.PAGE_MODE_SCROLL);
        if (isNormal) {
            SpUtils.putInt(activity, SpKey.READER_SETTING_ANIM, animMode.ordinal());
        }
    }

    /**
     * Without a runnable, it does nothing while busy. From chapter 0 the activity shows its first
     * page. An unready previous chapter is requested; a ready one is stepped to through message 3
     * after 380 ms, with onChapterChanged reported at once for the previous index.
     */
    public void goPrevChapter(Runnable runnable) {
        if (isBusy() && runnable == null) {
            return;
        }
        int currentChapter = docView.getCurChapter();
        boolean success = false;
        if (currentChapter <= 0) {
            activity.showFirstPage();
        } else if (!chapterSource.isChapterReady(currentChapter - 1)) {
            success = openChapter(currentChapter - 1);
        } else {
            saveReadPosition();
            refreshViews();
            postMessage(3, new Bundle(), runnable, 380L);
            onChapterChanged(currentChapter - 1);
            success = true;
        }
        if (success) {
            readView.postInvalidateDelayed(50L);
        }
    }

    /**
     * Without a runnable, it does nothing while busy. Forward at the last chapter hands off to
     * navigateToChapter, and backward at chapter 0 to showFirstPage. An unready neighbor is
     * requested. A ready one posts message 6 going forward or message 5 going back, each after 30
     * ms.
     */
    public void goToChapter(boolean next, Runnable runnable) {
        if (isBusy() && runnable == null) {
            return;
        }
        boolean success = false;
        if (next) {
            int currentChapter = docView.getCurChapter();
            if (currentChapter >= docView.getChapterCount() - 1) {
                activity.navigateToChapter(currentChapter, 0);
            } else if (!chapterSource.isChapterReady(currentChapter + 1)) {
                success = openChapter(currentChapter + 1);
            } else {
                saveReadPosition();
                postMessage(6, new Bundle(), runnable, 30);
                success = true;
            }
        } else {
            int currentChapter = docView.getCurChapter();
            if (currentChapter <= 0) {
                activity.showFirstPage();
            } else if (!chapterSource.isChapterReady(currentChapter - 1)) {
                success = openChapter(currentChapter - 1);
            } else {
                saveReadPosition();
                postMessage(5, new Bundle(), runnable, 30);
                success = true;
            }
        }
        if (success) {
            readView.postInvalidateDelayed(50L);
        }
    }

    /**
     * Forwards the event straight to native code, with no lock and no flags.
     */
    public void onLvEvent(LVEvent event) {
        docView.OnEvent(event);
    }

    /**
     * Synchronized on the class, like isShutDown.
     */
    public static synchronized void setShutDown(boolean shutDown) {
        ReaderEngine.shutDown = shutDown;
    }

    /**
     * Without a current bookmark or a bookmark argument it does nothing. A non-positive noteId is
     * replaced by the id of the loaded note keyed by the bookmark's iId. If the id is still not
     * positive, nothing is loaded; otherwise a background note query runs with a callback bound to
     * this bookmark.
     */
    public void addBookmarkNote(BookmarkInfo bookMarkInfo, long noteId) {
        if (currentBookmark() == null || bookMarkInfo == null) {
            return;
        }
        if (noteId <= 0) {
            EngineBookNote bookNote = getBookNote(bookMarkInfo.iId);
            if (bookNote != null) {
                noteId = bookNote.getId();
            }
        }
        if (noteId <= 0) {
            return;
        }
        long bookRowId = activity.getBookRowId();
        RouterEvent noteEvent = new EngineNoteEvent(Long.valueOf(bookRowId), noteId);
        noteEvent.setCallBack(new BookNoteLoadCallback(this, activity, bookMarkInfo));
        Router.executeBackground(noteEvent);
    }

    /**
     * Clears bookNotes before the background query for the section's notes, so stale notes are
     * gone while the query runs.
     */
    private void loadNotes(BookmarkInfo bookMark) {
        if (bookMark != null) {
            bookNotes.clear();
            long bookRowId = activity.getBookRowId();
            RouterEvent noteEvent = new EngineNoteEvent(Long.valueOf(bookRowId), bookMark.getStrsectionName());
            noteEvent.setCallBack(new NoteLoadCallback(this, activity));
            Router.executeBackground(noteEvent);
        }
    }

    /**
     * Records the note, draws it on the given screen through native code, then forces a refresh
     * through message 8 after 100 ms.
     */
    public void addNoteToView(OtherNote note, int screenId) {
        addedNotes.add(note);
        BookmarkInfo bookmarkInfo = BookMarkConverter.toBookmarkInfo(note);
        docView.setBookNoteByPageIndex(bookmarkInfo, screenId, bookmarkInfo.getStrContent(), bookmarkInfo.getStrNote());
        Bundle extra = new Bundle();
        extra.putBoolean("isMandatory", true);
        postMessage(8, extra, 100L);
    }

    /**
     * Same matching rules as findStoredNotes, over noteList and then addedNotes.
     */
    public synchronized List<OtherNote> findNotesByIds(int[] noteIds) {
        List<OtherNote> findNotes = new ArrayList<>();
        Set<Integer> noteIdSet = new HashSet<>();
        for (int noteId : noteIds) {
            noteIdSet.add(noteId);
        }
        for (OtherNote note : noteList) {
            if (noteIdSet.contains(Integer.valueOf((int) note.getId()))) {
                noteIdSet.remove(Integer.valueOf((int) note.getId()));
                findNotes.add(note);
            }
            if (noteIdSet.size() == 0) {
                break;
            }
        }
        for (OtherNote note : addedNotes) {
            if (noteIdSet.contains(Integer.valueOf((int) note.getId()))) {
                noteIdSet.remove(Integer.valueOf((int) note.getId()));
                findNotes.add(note);
            }
            if (noteIdSet.size() == 0) {
                break;
            }
        }
        return findNotes;
    }

    /**
     * When the activity has no complete target (chapter id, paragraph and offset all set), the
     * given chapter is opened if present. Otherwise an auto bookmark for the target is built and
     * sent as message 2 after 800 ms, which goes through openBookmark with an empty bundle, so a
     * ready chapter is jumped to and an unready one is requested first.
     */
    public void restoreReadPosition(ChapterInfo chapterInfo) {
        String chapterId = activity.getTargetChapterId();
        int paragraph = activity.getTargetParagraph();
        int offset = activity.getTargetOffset();
        if (chapterId == null || paragraph == -1 || offset == -1) {
            if (chapterInfo != null) {
                openChapter(chapterInfo.getIndex());
            }
        } else {
            ChapterInfo targetChapter = chapterSource.getChapterById(chapterId);
            if (targetChapter != null) {
                BookmarkInfo bookmarkInfo = new BookmarkInfo();
                bookmarkInfo.iChapterIndex = targetChapter.getIndex();
                bookmarkInfo.strsectionName = chapterId;
                bookmarkInfo.iparagraph = paragraph;
                bookmarkInfo.iWordFirst = offset;
                bookmarkInfo.iType = EngineBookmarkType.BK_AUTOBOOKMARK.ordinal();
                postMessage(2, new Bundle(), bookmarkInfo, 800L);
            }
        }
    }

    /**
     * Increments under this instance's monitor, so concurrent callers never get the same id.
     */
    public int generateId() {
        int currentId;
        synchronized (this) {
            currentId = nextNoteId++;
        }
        return currentId;
    }

    /**
     * Runs on the engine thread. Each id maps to one handler, and unknown ids are ignored. Id 117
     * is handled by RenderHandler, not here.
     */
    private class EngineMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    openBookFromBundle(msg.getData());
                    break;
                case 1:
                    handleOpenChapter(msg.getData());
                    break;
                case 2:
                    handleBookmarkOpen(msg.getData(), msg.obj);
                    break;
                case 3:
                    flipBackward(msg.obj);
                    break;
                case 4:
                    flipForward();
                    break;
                case 5:
                    sendPageNextPost(msg.obj);
                    break;
                case 6:
                    layoutAndPost(msg.obj);
                    break;
                case 7:
                    restoreBookmark();
                    break;
                case 8:
                    handleRefreshRequest(msg.getData());
                    break;
                case 9:
                    invalidateView(msg.getData());
                    break;
                case 10:
                    handleCatalogUpdate(msg.getData());
                    break;
                case 11:
                    showImagePreview(msg.getData(), msg.obj);
                    break;
                case 12:
                    handleLinkClick(msg.getData());
                    break;
                case 13:
                    openChapterFromBundle(msg.getData());
                    break;
                case 14:
                    applyConversion(msg.getData());
                    break;
                case 15:
                    handleSearch(msg.getData(), msg.obj);
                    break;
                case 16:
                    renderFrame();
                    break;
                case 17:
                    loadChapterMessage(msg.getData(), msg.obj);
                    break;
                case 18:
                    updateResFile(msg.getData());
                    break;
                case 118:
                    runPendingRunnable(msg.getData(), msg.obj);
                    break;
                default:
                    break;
            }
        }

        private EngineMessageHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * Main-thread handler whose only message is the delayed render 117 from startRefreshDelayed,
     * which resetFlags removes when the work finishes first.
     */
    private class RenderHandler extends Handler {
        private RenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 117) {
                readView.requestRender();
            }
        }
    }
}
