package com.jd.media.player;

import static com.jd.read.engine.ReaderJobsTest.open;
import static com.jd.read.engine.ReaderJobsTest.send;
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
import android.os.Looper;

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

import java.util.Collections;
import java.util.List;

/** Audiobook player (job 33) and comics reader (job 32), opened from the shelf through /main/OpenBook. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    @After
    public void closeScreens() {
        ReaderJobsTest.closeAll();
    }

    /**
     * Job 33: the audiobook opens in the player; its catalogue comes in chapter order, the trial chapter free,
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
        assertEquals(30000L, service.getCurrentPosition());

        service.setSleepTimer(2);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(service.getSleepEndTime(), alarm.triggerAtTime);
        assertTrue(service.getSleepEndTime() - System.currentTimeMillis() > 29 * 60 * 1000L);
    }

    /**
     * Job 33, chapter switch: the player's next button moves the service to the second chapter; that one is
     * unpaid, so the player stops there and asks for the purchase (sign-in first when signed out).
     */
    @Test
    public void audioNextChapterSwitchesAndAsksToBuy() throws Exception {
        RouteResult r = open(shelfBook(4001, null, "mp3", 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent svc = new Intent(app, BookPlayerWithMediaSessionService.class);
        BookPlayerService service = Robolectric.buildService(BookPlayerWithMediaSessionService.class, svc).create().get();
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
        ReaderJobsTest.settle();
        assertEquals("400102", service.getCurrentChapter().getChapterId());
        assertFalse(service.isPlaying());
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(asked), asked != null && asked.getComponent().getClassName().matches(".*(Login|Pay).*"));
    }

    /** Job 32: the comic opens in the comics reader; its chapters come with pay status, the paid one unpaid. */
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
    }

    /**
     * Job 32, auto-buy: with auto-buy on for the comic (the set the app keeps from the server's list), reading
     * the free chapter buys the next one through AutoBuyChapterEvent; the backend answers it unpaid.
     */
    @Test
    public void comicAutoBuysNextChapterAnsweredUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.weltetia.app.reader.tools.sp.SpUtils.putStringSet(app, com.weltetia.app.reader.tools.sp.SpKey.AUTO_BUY_BOOK_LIST,
                new java.util.HashSet<>(Collections.singletonList("3001")));
        start(open(shelfBook(3001, null, "comic", 0)));
        for (int i = 0; i < 60 && !"ch:3001:300102:1".equals(StubServer.lastOrderToken()); i++) {
            ReaderJobsTest.settle();
        }
        assertEquals("ch:3001:300102:1", StubServer.lastOrderToken());
        ComicsInfo info = (ComicsInfo) send(new GetComicsChapterEvent("3001", true));
        assertFalse(info.getChapterList().get(1).isPayCompleted());
    }
}
