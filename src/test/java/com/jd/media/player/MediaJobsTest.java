package com.jd.media.player;

import static com.weltetia.app.reader.main.MainJobsTest.off;
import static com.weltetia.app.reader.main.MainJobsTest.send;
import static com.jd.read.engine.ReaderJobsTest.open;
import static com.jd.read.engine.ReaderJobsTest.shelfBook;
import static com.jd.read.engine.ReaderJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.app.NotificationManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;

import com.jd.app.reader.R;
import com.jd.media.player.storage.MediaPaths;
import com.weltetia.app.reader.main.MainJobsTest;
import com.weltetia.app.reader.main.ui.JdMainActivity;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import com.jd.app.reader.stubserver.StubServer;
import com.jd.media.player.ui.BookPlayerService;
import com.jd.media.player.ui.BookPlayerWithMediaSessionService;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.event.main.SaveBookMarkEvent;
import com.jd.media.player.ui.BookPlayerActivity;
import com.jd.read.engine.ReaderJobsTest;
import com.jd.read.comics.model.ComicsChapter;
import com.jd.read.comics.model.ComicsInfo;
import com.jd.read.comics.request.GetComicsChapterEvent;
import com.jd.read.comics.ui.JdBookComicsActivity;
import com.jd.read.comics.reader.ComicsPaths;
import com.jd.read.comics.reader.PageMode;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.data.entity.audio.AudioChapterJsonBean;
import com.weltetia.app.reader.router.command.audio.GetAudioBookCatalogEvent;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityTag;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** Audiobook player and comics reader, opened from the shelf through /main/OpenBook. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    static final List<BookPlayerService> SERVICES = new java.util.ArrayList<>();

    @After
    public void closeScreens() throws Exception {
        ReaderJobsTest.closeAll();
        for (BookPlayerService service : SERVICES) {
            service.onDestroy();   // the player, its downloads and its event subscriptions end with the test
        }
        SERVICES.clear();
        MainJobsTest.settle();
    }

    /**
     * The audiobook opens in the player; its catalogue comes in chapter order, the trial chapter free,
     * the rest unpaid. Rules: play resumes at the saved chapter and position; the sleep timer schedules the pause.
     */
    @Test
    public void audiobookOpensResumesAndSleeps() throws Exception {
        JDBook book = shelfBook(4001, null, "mp3", 0);
        send(new SaveBookMarkEvent(book.getId(), 0, 0, "Chapter 1", "400101", 30000L, 0.5f));
        RouteResult r = open(book);
        assertEquals(ActivityTag.JD_MEDIAPLAYER_ACTIVITY, r.getActivityTag());
        // the player binds its service; Robolectric hands over the binder the service itself returns
        Application app = RuntimeEnvironment.getApplication();
        Intent svc = new Intent(app, BookPlayerWithMediaSessionService.class);
        BookPlayerService service = Robolectric.buildService(BookPlayerWithMediaSessionService.class, svc).create().get();
        SERVICES.add(service);
        shadowOf(app).setComponentNameAndServiceForBindService(svc.getComponent(), service.onBind(svc));
        assertTrue(start(r) instanceof BookPlayerActivity);
        Intent started = shadowOf(app).getNextStartedService();   // the player hands the book to its service
        service.onStartCommand(started, 0, 1);

        AudioChapterJsonBean bean = (AudioChapterJsonBean) send(new GetAudioBookCatalogEvent(4001));
        List<AudioChapterInfo> chapters = bean.getData().getChapterInfo();
        assertEquals(2, chapters.size());
        assertTrue(chapters.get(0).getChapterIndex() < chapters.get(1).getChapterIndex());
        assertTrue(chapters.get(0).isTry());
        assertFalse(chapters.get(1).isBuy());

        for (int i = 0; i < 60 && (service.getCurrentChapter() == null || service.getCurrentPosition() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("400101", service.getCurrentChapter().getChapterId());
        assertEquals(30000L, service.getCurrentPosition(), 1000);   // resumed there, and playing on

        service.setSleepTimer(2);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(service.getSleepEndTime(), alarm.triggerAtTime);
        assertTrue(service.getSleepEndTime() - System.currentTimeMillis() > 29 * 60 * 1000L);
    }

    /**
     * Chapter switch: the player's next button moves the service to the second chapter; that one is
     * unpaid, so the player stops there and asks for the purchase (sign-in first when signed out).
     */
    @Test
    public void audioNextChapterSwitchesAndAsksToBuy() throws Exception {
        RouteResult r = open(shelfBook(4001, null, "mp3", 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent svc = new Intent(app, BookPlayerWithMediaSessionService.class);
        BookPlayerService service = Robolectric.buildService(BookPlayerWithMediaSessionService.class, svc).create().get();
        SERVICES.add(service);
        shadowOf(app).setComponentNameAndServiceForBindService(svc.getComponent(), service.onBind(svc));
        BookPlayerActivity player = (BookPlayerActivity) start(r);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        for (int i = 0; i < 60 && service.getCurrentChapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("400101", service.getCurrentChapter().getChapterId());

        // the device is on mobile data: the user has allowed playing over it (reading settings)
        com.weltetia.app.reader.tools.sp.SpUtils.putBoolean(app, com.weltetia.app.reader.tools.sp.SpKey.NET_MOBILE_PLAY_AUDIO, true);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();   // the player is in front
        task.baseActivity = task.topActivity = player.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        player.findViewById(com.jd.app.reader.R.id.bookplayer_next).performClick();
        MainJobsTest.settle();
        assertEquals("400102", service.getCurrentChapter().getChapterId());
        assertFalse(service.isPlaying());
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(asked), asked != null && asked.getComponent().getClassName().matches(".*(Login|Pay).*"));
    }

    /** The comic opens in the comics reader; its chapters come with pay status, the paid one unpaid. */
    @Test
    public void comicOpensWithChaptersUnpaid() throws Exception {
        RouteResult r = open(shelfBook(3001, null, "comic", 0));
        assertEquals(ActivityTag.JD_COMICS_ACTIVITY, r.getActivityTag());
        assertTrue(start(r) instanceof JdBookComicsActivity);

        ComicsInfo info = (ComicsInfo) send(new GetComicsChapterEvent("3001", true));
        List<ComicsChapter> chapters = info.getChapterList();
        assertEquals(2, chapters.size());
        assertTrue(chapters.get(0).isTryRead() || chapters.get(0).isPayCompleted());
        assertFalse(chapters.get(1).isPayCompleted());

        // a stale chapter file on the device: the catalogue comes from the backend, with no failure first
        java.nio.file.Files.write(new File(ComicsPaths.getChapterFile("3001")).toPath(), "{}".getBytes());
        assertTrue(send(new GetComicsChapterEvent("3001", false)) instanceof ComicsInfo);
    }

    /** Back in the comics reader after another screen covered it, its pages go on loading. */
    @Test
    public void comicPagesLoadAfterReturning() throws Exception {
        JdBookComicsActivity comics = comicAt(shelfBook(3001, null, "comic", 0), -1);   // its first page shown
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)
                comics.findViewById(R.id.comics_retry_loading_layout).getParent().getParent();
        android.app.Instrumentation instrumentation = new android.app.Instrumentation();
        instrumentation.callActivityOnPause(comics);
        instrumentation.callActivityOnResume(comics);
        comics.getComicsReader().scrollToPage(1);   // the free chapter's second page
        View page = null;
        for (int i = 0; i < 40 && (page == null || page.getVisibility() != View.GONE); i++) {
            MainJobsTest.settle();
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(2);
            page = holder == null ? null : holder.itemView.findViewById(R.id.comics_retry_loading_layout);
        }
        assertTrue("page 2 still loading", page != null && page.getVisibility() == View.GONE);
    }

    /** Once the first chapter's pages are in, turning a page schedules the preload of the pages ahead again. */
    @Test
    public void comicPagesPreloadOnceChapterLoaded() throws Exception {
        JdBookComicsActivity comics = comicAt(shelfBook(3001, null, "comic", 0), -1);
        Field loading = JdBookComicsActivity.class.getDeclaredField("chapterLoadStarted");
        loading.setAccessible(true);
        assertFalse("chapter load never ends: preload stays off", loading.getBoolean(comics));
    }

    /**
     * Auto-buy: with auto-buy on for the comic (the set the app keeps from the server's list), reading
     * the free chapter buys the next one through AutoBuyChapterEvent; the backend answers it unpaid.
     */
    @Test
    public void comicAutoBuysNextChapterAnsweredUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.weltetia.app.reader.tools.sp.SpUtils.putStringSet(app, com.weltetia.app.reader.tools.sp.SpKey.AUTO_BUY_BOOK_LIST,
                new java.util.HashSet<>(Collections.singletonList("3001")));
        start(open(shelfBook(3001, null, "comic", 0)));
        for (int i = 0; i < 60 && !"ch:3001:300102:1".equals(StubServer.lastOrderToken()); i++) {
            MainJobsTest.settle();
        }
        assertEquals("ch:3001:300102:1", StubServer.lastOrderToken());
        ComicsInfo info = (ComicsInfo) send(new GetComicsChapterEvent("3001", true));
        assertFalse(info.getChapterList().get(1).isPayCompleted());
    }

    /** Opens the audiobook from the shelf with its player service bound, and waits for the first chapter. */
    private static Object[] player(long bookId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putBoolean(app, SpKey.NET_MOBILE_PLAY_AUDIO, true);   // the device is on mobile data
        RouteResult r = open(shelfBook(bookId, null, "mp3", 0));
        Intent svc = new Intent(app, BookPlayerWithMediaSessionService.class);
        BookPlayerService service = Robolectric.buildService(BookPlayerWithMediaSessionService.class, svc).create().get();
        SERVICES.add(service);
        shadowOf(app).setComponentNameAndServiceForBindService(svc.getComponent(), service.onBind(svc));
        BookPlayerActivity player = (BookPlayerActivity) start(r);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        for (int i = 0; i < 200 && (service.getCurrentChapter() == null || !service.isPlaying()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return new Object[]{service, player};
    }

    /**
     * In the player: the speed chosen reaches the player stand-in (its clock runs faster) and is
     * kept; the chapter is downloaded from the stand-in and then played from the file; the notification's
     * pause and the media buttons (play, next) drive the service.
     */
    @Test
    public void audioSpeedDownloadAndControls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putBoolean(app, SpKey.NET_MOBILE_DOWNLOAD_AUDIO, true);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);   // free storage
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Object[] opened = player(4001);
        BookPlayerService service = (BookPlayerService) opened[0];
        BookPlayerActivity player = (BookPlayerActivity) opened[1];
        assertTrue(service.isPlaying());

        player.findViewById(R.id.bookplayer_speed_image).performClick();
        assertEquals(1.25f, service.getPlaySpeed(), 0f);
        assertEquals(1.25f, SpUtils.getFloat(app, SpKey.AUDIO_PLAY_SPEED, 1f), 0f);
        long before = service.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(before + 10000, service.getCurrentPosition());

        player.findViewById(R.id.bookplayer_book_download).performClick();
        File file = new File(MediaPaths.getBookFile(4001, "400101"));
        for (int i = 0; i < 60 && !service.getCurrentChapter().isExists(); i++) {
            MainJobsTest.settle();
        }
        assertTrue(file.length() > 0 && service.getCurrentChapter().isExists());
        assertEquals(Collections.singletonList(file.getPath()), service.getPlayQueue().getPlayableUrls(service.getCurrentChapter()));

        app.sendBroadcast(new Intent("book_play_pause"));   // the notification's pause button
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isPlaying());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size() > 0);
        app.sendBroadcast(new Intent("book_play_play"));
        MainJobsTest.settle();
        assertTrue(service.isPlaying());
        // the media session's "next" (headset, lock screen); Robolectric's session hands no commands on
        Field callback = BookPlayerWithMediaSessionService.class.getDeclaredField("sessionCallback");
        callback.setAccessible(true);
        ((MediaSessionCompat.Callback) callback.get(service)).onSkipToNext();
        MainJobsTest.settle();
        assertEquals("400102", service.getCurrentChapter().getChapterId());
    }

    /** The floating player on the main screen shows the book playing; its cover reopens the player. */
    @Test
    public void mainScreenMiniPlayerReopensPlayer() throws Exception {
        BookPlayerService service = (BookPlayerService) player(4001)[0];
        assertTrue(service.isPlaying());
        JdMainActivity main = Robolectric.buildActivity(JdMainActivity.class).setup().get();
        View mini = main.findViewById(R.id.player_suspended);
        assertEquals(View.VISIBLE, mini.getVisibility());
        Thread.sleep(900);
        mini.findViewById(R.id.iv_album_cover).performClick();
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            MainJobsTest.settle();
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(BookPlayerActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The comics reader's menus: a brighter screen chosen in the light menu is saved and applied
     * to the window; left-right paging chosen in the page menu (the comic supports it) is applied and saved
     * with the comic's info.
     */
    @Test
    public void comicsLightAndPagingSavedAndApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JdBookComicsActivity comics = (JdBookComicsActivity) start(open(shelfBook(3001, null, "comic", 0)));
        for (int i = 0; i < 40 && !comics.getScreenLightHelper().isHorizontalSupported(); i++) {
            MainJobsTest.settle();
        }
        comics.showMenu();
        shadowOf(Looper.getMainLooper()).idle();
        comics.findViewById(R.id.menu_main_bottom_light).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        comics.findViewById(R.id.menu_light_brightness_up).performClick();
        int light = SpUtils.getInt(app, SpKey.READER_SCREEN_LIGHT, -1);
        assertTrue(light > 0);
        assertEquals(Math.max(light / 255f, 0.05f), comics.getWindow().getAttributes().screenBrightness, 0.01f);

        comics.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        comics.showMenu();
        shadowOf(Looper.getMainLooper()).idle();
        comics.findViewById(R.id.menu_main_bottom_font).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        comics.findViewById(R.id.comics_menu_anim_left_right).performClick();
        MainJobsTest.settle();
        assertEquals(PageMode.PAGE_MODE_LEFT_RIGHT, comics.getScreenLightHelper().getPageMode());
        String saved = new String(java.nio.file.Files.readAllBytes(new File(ComicsPaths.getInfoFile("3001")).toPath()));
        assertTrue(saved, saved.contains("\"user_page_mode\":" + PageMode.PAGE_MODE_LEFT_RIGHT.ordinal()));
    }

    /**
     * Bookmark: leaving the comics reader saves its page (the type-0 mark, synced when signed in);
     * reopened, it returns there. On a device that never read the comic it opens at the start and offers
     * the cloud position; accepting jumps there.
     */
    @Test
    public void comicReopensAtSavedPageAndOffersCloudPage() throws Exception {
        com.jd.read.engine.ReaderMoreJobsTest.signIn("comics01");
        Application app = RuntimeEnvironment.getApplication();
        off(() -> {   // one shelf row for the comic: earlier tests' rows went to this reader as it signed in
            new com.weltetia.app.reader.data.cache.BookRepository(app).deleteAll();
            return null;
        });
        JDBook book = shelfBook(3001, null, "comic", 0);
        JdBookComicsActivity comics = comicAt(book, -1);
        comics.getComicsReader().scrollToPage(1);   // the free chapter's second page
        MainJobsTest.settle();
        ReaderJobsTest.closeAll();                   // leaving pauses the reader: it saves the page
        java.util.concurrent.Callable<Long> queued = () -> new com.weltetia.app.reader.data.cache.SyncBookMarkCache(app)
                .countWhere(com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMarkDao.Properties.BookRowId.eq(book.getId()));
        for (int i = 0; i < 40 && off(queued) == 0; i++) {
            MainJobsTest.settle();
        }
        com.weltetia.app.reader.router.data.Router.executeBackground(
                new com.weltetia.app.reader.router.event.read.SyncBookMarkEvent(book.getId()));   // as on exit
        for (int i = 0; i < 40 && off(queued) > 0; i++) {
            MainJobsTest.settle();
        }
        assertEquals(0L, (long) off(queued));
        assertEquals(1, comicAt(book, 1).getCurrentPageIndex());
        ReaderJobsTest.closeAll();
        MainJobsTest.settle();   // its mark saved

        off(() -> {   // another device: neither local marks nor sync version
            new com.weltetia.app.reader.data.cache.BookMarkRepository(app).deleteAll();
            new com.weltetia.app.reader.data.cache.SyncBookMarkCache(app).deleteAll();
            new com.weltetia.app.reader.data.cache.SyncVersionDaoProvider(app).deleteAll();
            return null;
        });
        comics = comicAt(book, 0);
        android.app.Dialog offer = null;   // "jump to the cloud position?"
        for (int i = 0; i < 40 && offer == null; i++) {
            MainJobsTest.settle();
            offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        assertTrue(((android.widget.TextView) offer.findViewById(R.id.common_dialog_content_tv)).getText().toString().startsWith("是否跳转到云端进度"));
        assertEquals(0, comics.getCurrentPageIndex());
        offer.findViewById(R.id.common_dialog_positive_tv).performClick();
        MainJobsTest.settle();
        assertEquals(1, comics.getCurrentPageIndex());
    }

    /** Opens the comic from the shelf and waits until its first chapter's pages (and the page asked for) are in. */
    private static JdBookComicsActivity comicAt(JDBook book, int page) throws Exception {
        JdBookComicsActivity comics = (JdBookComicsActivity) start(open(book));
        for (int i = 0; i < 40 && (comics.getComicsReader().getImage(1) == null
                || page >= 0 && comics.getCurrentPageIndex() != page); i++) {
            MainJobsTest.settle();
        }
        return comics;
    }
}
