package com.weltetia.app.reader.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.BSPreferenceSettingActivity;
import com.jd.app.reader.downloader.core.FileDownloadInitializeUtil;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.jd.app.reader.stubserver.StubServer;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.weltetia.app.reader.appupdate.AppUpdateManager;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.FontTypefaceRepository;
import com.weltetia.app.reader.data.cache.SyncBookCache;
import com.weltetia.app.reader.data.cache.SyncBookMarkCache;
import com.weltetia.app.reader.data.cache.SyncBookNoteCache;
import com.weltetia.app.reader.data.cache.SyncVersionDaoProvider;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNoteDao;
import com.weltetia.app.reader.data.entity.appupdate.AppUpdateInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.main.ui.JdMainActivity;
import com.weltetia.app.reader.main.ui.PromoteWindowDialog;
import com.weltetia.app.reader.appupdate.AppUpdateDialog;
import com.weltetia.app.reader.psersonalcenter.activity.PersonalCenterAppAboutActivity;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.router.action.common.InitStartupEvent;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.router.command.SyncDataEvent;
import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;
import com.weltetia.app.reader.router.command.note.DeleteBookNoteEventParams;
import com.weltetia.app.reader.router.command.app.CheckAppVersionUpdateEvent;
import com.weltetia.app.reader.router.command.main.FixErrorDownloadEvent;
import com.weltetia.app.reader.router.command2.InitSdkEvent;
import com.weltetia.app.reader.router.command.book.UserInfoRequest;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.logs.LogsUploadEvent;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;
import com.weltetia.app.reader.router.event.main.GetServerTimeDataEvent;
import com.weltetia.app.reader.router.event.main.PromoteWindowDataEvent;
import com.weltetia.app.reader.router.event.main.SaveBookMarkEvent;
import com.weltetia.app.reader.router.event.read.SaveBookNoteEvent;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.http.HttpClient;
import com.weltetia.app.reader.tools.http.cookie.CookieUtils;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.sign.RequestSigner;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.thread.ThreadPoolHolder;
import com.weltetia.app.reader.tools.util.StoragePaths;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Start-up and the main screen: main tabs, opening books, update check, housekeeping. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    /** No work a test started runs on into the next test or its tear-down. */
    @After
    public void appWorkEnds() throws Exception {
        settle();
    }

    /**
     * Lets the app's background work end: the router's one worker, the shelf sync's worker, the calls of the
     * app's HTTP client, the handler threads (the reader engine's) and the main looper their answers post to,
     * until two rounds in a row find them all idle (about 10 s at most).
     */
    public static void settle() throws Exception {
        for (int i = 0, quiet = 0; i < 200 && quiet < 2; i++) {
            CountDownLatch drained = new CountDownLatch(1);
            Router.execute(drained::countDown);
            List<CountDownLatch> handlers = new ArrayList<>();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                CountDownLatch h = new CountDownLatch(1);
                if (t instanceof HandlerThread && t.isAlive() && new Handler(((HandlerThread) t).getLooper()).post(h::countDown)) {
                    handlers.add(h);
                }
            }
            HttpClient http = ReflectionHelpers.getStaticField(RequestHelper.class, "httpClient");
            ThreadPoolHolder sync = ReflectionHelpers.getStaticField(
                    Class.forName("com.weltetia.app.reader.main.action.SyncDataAction$SyncTask"), "executor");
            boolean busy = !drained.await(50, TimeUnit.MILLISECONDS) || !shadowOf(Looper.getMainLooper()).isIdle()
                    || http != null && http.getDispatcher().runningCallsCount() + http.getDispatcher().queuedCallsCount() > 0
                    || sync != null && sync.getExecutor().getActiveCount() + sync.getExecutor().getQueue().size() > 0;
            for (CountDownLatch h : handlers) {
                busy |= !h.await(50, TimeUnit.MILLISECONDS);
            }
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            if (busy) {
                Thread.sleep(50);
            }
        }
    }

    /** Runs the work on a worker thread (repositories refuse the main thread) and returns its result. */
    public static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void turn(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Turns the main looper (its clock too) until the condition holds, or about 10 s; returns the condition. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }

    /** off, for a condition's work: a failure is thrown unchecked. */
    public static <T> T quietly(Callable<T> work) {
        try {
            return off(work);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a screen of that class was started (within about 10 s). */
    private static boolean started(String className) throws InterruptedException {
        final Application app = RuntimeEnvironment.getApplication();
        final boolean[] seen = {false};
        return await(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                seen[0] |= i.getComponent() != null && i.getComponent().getClassName().endsWith("." + className);
            }
            return seen[0];
        });
    }

    /** The row ids of the books the reader was started for once the app's work has ended, and within about 3 s more. */
    private static List<Long> readerOpened() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        List<Long> rows = new ArrayList<>();
        settle();
        for (int n = 0; n < 60; n++) {
            turn(50);
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().endsWith(".EngineReaderActivity")) {
                    rows.add(i.getLongExtra("bookRowIdTag", 0));
                }
            }
        }
        return rows;
    }

    private static View cell(Activity a, int position) {
        RecyclerView grid = a.findViewById(R.id.mRecyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The fail message of the last send that failed (send returns its code), else null. */
    public static String failMessage;

    /**
     * Sends the event and returns its success data ("null" for none) or its fail code, waiting up to ~10 s,
     * then lets the work it started end.
     */
    public static Object send(RouterEvent event) throws Exception {
        final List<Object> got = Collections.synchronizedList(new ArrayList<>());
        failMessage = null;
        event.setCallBack(new RouterCallBack<Object>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Object o) {
                got.add(o == null ? "null" : o);
            }

            @Override
            public void onFail(int code, String msg) {
                failMessage = msg;
                got.add(code);
            }
        });
        Router.executeBackground(event);
        await(() -> !got.isEmpty());
        settle();
        return got.isEmpty() ? null : got.get(0);
    }

    /** OpenBook drops calls within 800 ms of the last, so each open waits that out first. */
    private static ActivityTag open(EbookInfoRequest request) throws Exception {
        Thread.sleep(850);
        Object got = send(request);
        assertTrue("open answered " + got, got instanceof RouteResult);
        return ((RouteResult) got).getTag();
    }

    private static File file(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "Books/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("content".getBytes());
        }
        return f;
    }

    private static long shelve(String format, int from, int source) throws Exception {
        final JDBook b = new JDBook();
        b.setBookId(System.nanoTime() % 1000000);
        b.setBookName("Book " + format);
        b.setFormat(format);
        b.setFrom(from);
        b.setSource(source);
        b.setFileState(2);
        b.setBookPath(file("b" + b.getBookId() + "." + format).getPath());
        // another user's book: opened by row id, it stays off the shelf main shows
        b.setUserId("other");
        b.setTeamId(UserManager.getInstance().getTeamId());
        b.setFolderRowId(-1);
        return off(() -> new BookRepository(RuntimeEnvironment.getApplication()).insert(b));
    }

    private static JdMainActivity main(Intent intent) throws Exception {
        // the shelf main shows starts empty (books joined by other tests are removed)
        off(() -> {
            new BookRepository(RuntimeEnvironment.getApplication()).deleteAll();
            return null;
        });
        JdMainActivity a = Robolectric.buildActivity(JdMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static boolean selected(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).isSelected();
    }

    /** Main builds the shelf tab through FragmentRouter and selects it (no saved tab). */
    @Test
    public void mainScreenBuildsShelfTab() throws Exception {
        JdMainActivity a = main(new Intent(RuntimeEnvironment.getApplication(), JdMainActivity.class));
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("bookshelf"));
        assertTrue(selected(a, "main_tab_bookshelf_icon"));
    }

    /** selectInitialTab (personal user): online a saved "mine" tab opens the store; a last-read book or no network opens the shelf. */
    @Test
    public void initialTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, JdMainActivity.class);
        SpUtils.putInt(app, SpKey.MAIN_TAB_INDEX, 3);
        assertTrue(selected(main(intent), "main_tab_bookcity_icon"));

        SpUtils.putInt(app, SpKey.MAIN_TAB_INDEX, 3);
        SpUtils.putLong(app, SpKey.READ_BOOK_ID, shelve("epub", 1, 0));
        assertTrue(selected(main(intent), "main_tab_bookshelf_icon"));
        SpUtils.remove(app, SpKey.READ_BOOK_ID);

        SpUtils.putInt(app, SpKey.MAIN_TAB_INDEX, 3);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        JdMainActivity offline = main(intent);
        assertTrue(selected(offline, "main_tab_bookshelf_icon"));
        assertFalse(selected(offline, "main_tab_bookcity_icon"));
    }

    /** /main/OpenBook picks the reader by format; a book not on the shelf (the store's comic, audiobook, web novel) is joined first. */
    @Test
    public void openBookDispatchesByFormat() throws Exception {
        assertEquals(ActivityTag.JD_EPUB_READER_ACTIVITY, open(new EbookInfoRequest(shelve("epub", 1, 0))));
        // without the PDF plugin the plugin screen comes first
        assertEquals(ActivityTag.JD_PLUGIN_ACTIVITY, open(new EbookInfoRequest(shelve("pdf", 1, 0))));
        assertEquals(ActivityTag.JD_MEDIAPLAYER_ACTIVITY, open(new EbookInfoRequest(shelve("mp3", 1, 0))));

        assertEquals(ActivityTag.JD_COMICS_ACTIVITY, open(new EbookInfoRequest("3001")));
        assertEquals(ActivityTag.JD_MEDIAPLAYER_ACTIVITY, open(new EbookInfoRequest("4001")));   // the store's audiobook (mp3)
        assertEquals(ActivityTag.JD_EPUB_READER_ACTIVITY, open(new EbookInfoRequest("2001")));   // its web novel (txt)
        Thread.sleep(850);
        assertEquals(-1, send(new EbookInfoRequest("1001")));   // its epub, joined but not yet downloaded, is answered
        assertNotNull(off(() -> new BookRepository(RuntimeEnvironment.getApplication())
                .findFirst(JDBookDao.Properties.BookId.eq(3001L))));
    }

    /** The user's cached info with a VIP expiry (encrypted, as user/info carries it). */
    private static void vipUntil(long expiry) {
        UserManager.getInstance().saveUserInfoJson("{\"result_code\":0,\"data\":{\"vip\":true,\"vip_expire_time\":\""
                + RequestSigner.getInstance(RuntimeEnvironment.getApplication()).encrypt(String.valueOf(expiry)) + "\"}}");
    }

    /**
     * Expiry check once the server time is known: a time-limited book (from 0, source 2) opens for a
     * VIP within the expiry; after it, it goes to the exception screen.
     */
    @Test
    public void expiredBookGoesToExceptionScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.executeBackground(new GetServerTimeDataEvent());
        assertTrue(await(() -> !SpUtils.getString(app, SpKey.CURRENT_SERVER_TIME, "").isEmpty()));
        vipUntil(System.currentTimeMillis() + 86400000L);
        assertEquals(ActivityTag.JD_EPUB_READER_ACTIVITY, open(new EbookInfoRequest(shelve("epub", 0, 2))));
        vipUntil(System.currentTimeMillis() - 86400000L);
        assertEquals(ActivityTag.JD_BOOKSHELF_OPENBOOK_EXCEPTION_ACTIVITY, open(new EbookInfoRequest(shelve("epub", 0, 2))));
    }

    /**
     * This build is told it is the latest; an older build is offered the served version, whose APK downloads
     * with its md5; on the about screen the check offers it, "update" downloads it and its notice hands it to the installer.
     */
    @Test
    public void updateCheck() throws Exception {
        assertFalse(((AppUpdateInfoEntity) send(new CheckAppVersionUpdateEvent(true))).getData().isLaster());
        int build = AppConfig.versionCode;
        AppConfig.versionCode = 3020000;   // an older install
        try {
            AppUpdateInfoEntity info = (AppUpdateInfoEntity) send(new CheckAppVersionUpdateEvent(true));
            AppUpdateInfoEntity.Data offer = info.getData();
            assertTrue(offer.isLaster() && Long.parseLong(offer.getVersionCode()) > 3020000);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);   // free storage
            Activity about = Robolectric.buildActivity(PersonalCenterAppAboutActivity.class).setup().get();
            about.findViewById(R.id.mCheckUpdateLayout).performClick();
            assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog));
            ShadowDialog.getLatestDialog().findViewById(R.id.mRightBtn).performClick();
            Application app = RuntimeEnvironment.getApplication();
            NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertTrue(await(() -> shadowOf(notices).getNotification(0) != null && shadowOf(notices).getNotification(0).contentIntent != null));
            shadowOf(notices).getNotification(0).contentIntent.send();   // "下载完成，请点击安装" tapped
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://" + app.getPackageName() + ".fileProvider", install.getData().getScheme() + "://" + install.getData().getAuthority());   // the APK's content link
            assertTrue(AppUpdateManager.isApkReady(info));   // the app's md5 check passes its download
        } finally {
            AppConfig.versionCode = build;
        }
    }

    /**
     * The start-up housekeeping event installs the built-in fonts (FONT.TTF copied from the assets, the
     * zipped FZLTXH.ttf downloaded and unpacked) and unpacks the note images of note_img.zip; the fix of
     * stuck downloads marks a book left "in progress" whose file the download service finished as completed.
     */
    @Test
    public void startupHousekeepingInstallsFonts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);   // free storage
        Router.executeBackground(new InitStartupEvent());
        File noteImage = new File(StoragePaths.getNoteImgDir(), "drawable-mdpi/biaozhu_red.png");   // the test device's density
        await(() -> noteImage.isFile() && new File(StoragePaths.getLTXHFontPath()).isFile());
        assertFalse(off(() -> new FontTypefaceRepository(app).loadAll()).isEmpty());
        assertTrue(new File(StoragePaths.getFontFilePath()).isFile());
        assertTrue(noteImage.isFile());
        assertTrue(new File(StoragePaths.getLTXHFontPath()).isFile());

        com.jd.read.engine.ReaderMoreJobsTest.signIn("fix01");   // stuck downloads are fixed per signed-in user
        try {
            FileDownloadInitializeUtil.getImpl().initFileDownloader(app);   // the downloader set-up of the start
            FileDownloadUtils.markConverted(app);   // its service has run on this device
            File done = new File(app.getFilesDir(), "4711.epub");
            Files.write(done.toPath(), new byte[]{1});
            String pin = UserManager.getInstance().getPin();
            JDTheWholeBookStoreModel stuck = new JDTheWholeBookStoreModel();
            stuck.setEbookId(4711);
            stuck.setUserId(pin);
            stuck.setDownloadId(4711);
            stuck.setFileDownloadSavePath(done.getPath());
            stuck.setFileDownloadState(FileDownloadStatus.progress);
            JDTheWholeBookStoreData.getImpl(app).insertOrReplace(stuck);
            Router.executeBackground(new FixErrorDownloadEvent());
            settle();
            assertEquals(FileDownloadStatus.completed, JDTheWholeBookStoreData.getImpl(app).getJDTheWholeBookStoreModel(4711, pin).getFileDownloadState());
        } finally {
            settle();
            Router.executeBackground(new ExitLoginGetStateEvent());
            await(() -> !UserManager.getInstance().isLogin());
        }
    }

    /**
     * On first run the chosen preference is uploaded, the starter books of its categories
     * (ebook/internal: fiction for 小说) join the shelf and main opens; opened again from the settings
     * the screen shows the uploaded choice.
     */
    @Test
    public void firstRunPreferencesAddStarterBooks() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final BookRepository books = off(() -> new BookRepository(app));
        off(() -> {
            books.deleteAll();
            return null;
        });
        BSPreferenceSettingActivity first = Robolectric.buildActivity(BSPreferenceSettingActivity.class).setup().get();
        settle();   // the channel list answers first (no choice yet)
        assertEquals(1, ((RecyclerView) first.findViewById(R.id.mRecyclerView)).getItemDecorationCount());   // the grid rebuilt, its spacing not doubled
        cell(first, 0).performClick();
        first.findViewById(R.id.mOkBtn).performClick();
        assertTrue(started("JdMainActivity"));
        assertTrue(await(() -> quietly(() -> books.query(JDBookDao.Properties.Source.eq(666))).size() == 1));
        assertEquals(1001L, quietly(() -> books.query(JDBookDao.Properties.Source.eq(666))).get(0).getBookId());

        Intent fromSetting = new Intent(app, BSPreferenceSettingActivity.class).putExtra("fromSetting", true);
        BSPreferenceSettingActivity again = Robolectric.buildActivity(BSPreferenceSettingActivity.class, fromSetting).setup().get();
        assertTrue(await(() -> ((CompoundButton) cell(again, 0).findViewById(R.id.mCheckBox)).isChecked()));
        assertFalse(((CompoundButton) cell(again, 1).findViewById(R.id.mCheckBox)).isChecked());
    }

    /**
     * A shelf change waits in the local Sync* table while there is no token; with a token the
     * next sync sends it, and the backend hands it back, with the catalogue's author, to a new device; a queued
     * log event is written to a file when the app goes to the background.
     */
    @Test
    public void backgroundSyncSendsQueuedChangesOnceSignedIn() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final BookRepository books = off(() -> new BookRepository(app));
        final SyncBookCache queue = off(() -> new SyncBookCache(app));
        final String pin = UserManager.getInstance().getPin();
        final JDBook b = new JDBook();
        b.setBookId(1002);
        b.setBookName("Road North");
        b.setFormat("txt");
        b.setUserId(pin);
        b.setTeamId(UserManager.getInstance().getTeamId());
        b.setFolderRowId(-1);
        b.setId(off(() -> books.insert(b)));
        CookieUtils.clearCookies();   // no token yet (as before user/info)
        Router.executeBackground(new SyncBookShelfEvent(0, b));
        BooleanSupplier queued = () -> quietly(() -> queue.findFirst(SyncJDBookDao.Properties.BookRowId.eq(b.getId()))) != null;
        assertTrue(await(queued));
        Thread.sleep(1100);
        Router.executeBackground(new SyncDataEvent());
        settle();
        assertTrue(queued.getAsBoolean());

        send(new UserInfoRequest());
        assertTrue(UserManager.getInstance().hasValidToken());
        Router.executeBackground(new SyncDataEvent());
        assertTrue(await(() -> !queued.getAsBoolean()));

        off(() -> {
            books.deleteAll();
            new SyncVersionDaoProvider(app).deleteAll();
            return null;
        });
        Thread.sleep(1100);
        Router.executeBackground(new SyncDataEvent());
        assertTrue(await(() -> quietly(() -> books.findFirstWhere(JDBookDao.Properties.BookId.eq(1002L),
                JDBookDao.Properties.UserId.eq(pin))) != null));
        assertEquals("Ben Ortiz", quietly(() -> books.findFirstWhere(JDBookDao.Properties.BookId.eq(1002L),
                JDBookDao.Properties.UserId.eq(pin))).getAuthor());

        // a reader's log event waits in the queue until the app goes to the background
        send(new InitSdkEvent());   // the start's SDK set-up, which watches the app's screens
        LogsUploadEvent opened = new LogsUploadEvent();
        opened.setLogType(2);
        opened.setClickType(12);
        opened.setTimestamp(1002L);
        Router.executeBackground(opened);
        Robolectric.buildActivity(Activity.class).setup().stop();   // the last screen stops
        settle();
        File logs = new File(StoragePaths.getLogsDir(), "jdReadLogs");
        assertTrue(logs.list() != null && logs.list().length == 1);
    }

    /**
     * A file handed to the app from outside (a file URI reaching main) is imported and opens in the
     * reader instead of the last-read book; a plain start reopens the last-read book.
     */
    @Test
    public void openFileFromOutside() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File f = new File(Environment.getExternalStorageDirectory(), "Download/outside.epub");
        f.getParentFile().mkdirs();
        Files.copy(new File("stubs/com/jd/app/reader/stubserver/data/book1.epub").toPath(), f.toPath());
        SpUtils.putLong(app, SpKey.READ_BOOK_ID, shelve("epub", 1, 0));
        Thread.sleep(850);
        Robolectric.buildActivity(JdMainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(f), app, JdMainActivity.class)).setup();
        List<Long> opened = readerOpened();
        JDBook b = off(() -> new BookRepository(app).findFirst(JDBookDao.Properties.BookPath.eq(f.getPath())));
        assertEquals(1, b.getFrom());
        assertEquals(java.util.Collections.singletonList(b.getId()), opened);

        long lastRead = shelve("epub", 1, 0);
        SpUtils.putLong(app, SpKey.READ_BOOK_ID, lastRead);
        Thread.sleep(850);
        Robolectric.buildActivity(JdMainActivity.class, new Intent(app, JdMainActivity.class)).setup();
        assertEquals(java.util.Collections.singletonList(lastRead), readerOpened());
    }

    /** The promote window on screen, if any. */
    private static PromoteWindowDialog promote() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof PromoteWindowDialog && d.isShowing() ? (PromoteWindowDialog) d : null;
    }

    /** As a start asks (JdLogoActivity): a new start may show one promote window, the start's own first. */
    private static void newStart() throws Exception {
        BaseApplication.isShowPromoteDialog = false;
        off(() -> {
            new BookRepository(RuntimeEnvironment.getApplication()).deleteAll();
            return null;
        });
        Router.executeBackground(new PromoteWindowDataEvent(1, 1));
        settle();
    }

    /**
     * Promote windows (stand-in: one per business type and page, until answered): the start's
     * window shows on main after the update check, and no tab's window in the same start; next start the
     * closed window is not offered again, and a tab's first tap shows its own.
     */
    @Test
    public void promoteWindowShownOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JdMainActivity.class);
        newStart();
        org.robolectric.android.controller.ActivityController<JdMainActivity> first =
                Robolectric.buildActivity(JdMainActivity.class, intent).setup();
        JdMainActivity a = first.get();
        assertTrue(await(() -> promote() != null));
        PromoteWindowDialog shown = promote();
        shown.findViewById(R.id.promote_window_close).performClick();
        turn(600);
        a.findViewById(R.id.main_tab_bookcity).performClick();
        turn(1000);
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertFalse(shown.isShowing());

        first.pause().stop().destroy();
        newStart();
        JdMainActivity b = main(intent);
        turn(1000);
        assertSame(shown, ShadowDialog.getLatestDialog());
        b.findViewById(R.id.main_tab_bookcity).performClick();
        assertTrue(await(() -> promote() != null));
    }

    /** Floating player: hidden while nothing plays; shown while the player has a book. */
    @Test
    public void floatingAudioPlayer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JdMainActivity.class);
        assertNotEquals(View.VISIBLE, main(intent).findViewById(R.id.player_suspended).getVisibility());
        BaseApplication.setVoiceInfo(4001, null);
        BaseApplication.setVoiceStatus("1", true);
        try {
            assertEquals(View.VISIBLE, main(intent).findViewById(R.id.player_suspended).getVisibility());
        } finally {
            BaseApplication.setVoiceInfo(0, null);
            BaseApplication.setVoiceStatus(null, false);
        }
    }

    /** Whether main started a sign-in screen (the flavour's: LoginActivity or LoginCampusActivity). */
    private static boolean signInStarted() {
        Application app = RuntimeEnvironment.getApplication();
        boolean seen = false;
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            seen |= i.getComponent() != null && i.getComponent().getShortClassName().matches(".*\\.Login\\w*Activity");
        }
        return seen;
    }

    /** Sign-in on top: with no token main opens the sign-in screen; with the token user/info hands out it does not. */
    @Test
    public void signInOnTopWithoutToken() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JdMainActivity.class);
        CookieUtils.clearCookies();
        main(intent);
        assertTrue(signInStarted());

        send(new UserInfoRequest());
        assertTrue(UserManager.getInstance().hasValidToken());
        main(intent);
        assertFalse(signInStarted());
    }

    /**
     * Queued mark and note changes: deleting a mark or note that never reached the server drops its own
     * queued change, not an earlier one's; a mark sync sends 30 changes and keeps the rest queued.
     */
    @Test
    public void queuedMarkAndNoteChangesKeptUntilSent() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        com.jd.read.engine.ReaderMoreJobsTest.signIn("marks01");
        final JDBook b = new JDBook();
        b.setBookId(1003);
        b.setFormat("pdf");
        b.setUserId(UserManager.getInstance().getPin());
        b.setTeamId(UserManager.getInstance().getTeamId());
        b.setId(off(() -> new BookRepository(app).insert(b)));
        final SyncBookMarkCache marks = off(() -> new SyncBookMarkCache(app));
        long first = (Long) send(new SaveBookMarkEvent(b.getId(), 1, 0, "One", 1, "a", 0f));
        for (int page = 2; page <= 31; page++) {
            Router.executeBackground(new SaveBookMarkEvent(b.getId(), 1, 0, "One", page, "a", 0f));
        }
        long last = (Long) send(new SaveBookMarkEvent(b.getId(), 1, 0, "One", 32, "a", 0f));
        send(new DeleteBookMarkEventParams(last));
        assertNotNull(off(() -> marks.findFirst(SyncJDBookMarkDao.Properties.BookMarkRowId.eq(first))));
        final BooleanSupplier sent = () -> quietly(() -> marks.countWhere(SyncJDBookMarkDao.Properties.BookRowId.eq(b.getId()))) < 31;
        Router.executeBackground(new SyncBookMarkEvent(b.getId()));
        assertTrue(await(sent));
        settle();
        assertEquals(1, (long) off(() -> marks.countWhere(SyncJDBookMarkDao.Properties.BookRowId.eq(b.getId()))));

        long[] notes = new long[2];
        for (int i = 0; i < 2; i++) {
            SaveBookNoteEvent note = new SaveBookNoteEvent(b.getId(), 3);
            note.setChapterId("c1");
            note.setStartParagraph(i);
            notes[i] = (Long) send(note);
        }
        send(new DeleteBookNoteEventParams(new Long[]{notes[1]}));
        assertNotNull(off(() -> new SyncBookNoteCache(app).findFirst(SyncJDBookNoteDao.Properties.BookNoteRowId.eq(notes[0]))));
    }
}
