package com.jd.read.engine;

import static com.weltetia.app.reader.main.MainJobsTest.off;
import static com.weltetia.app.reader.main.MainJobsTest.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.jd.app.reader.stubserver.StubServer;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.reader.EngineManager;
import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.note.WordLookup;
import com.jd.read.engine.reader.tts.TTSMode;
import com.jd.read.engine.reader.tts.TTSReaderManager;
import com.jd.read.engine.reader.tts.TtsUtils;
import com.jd.read.engine.reader.tts.factory.SpeechEngineHolder;
import com.jd.read.engine.reader.tts.factory.SpeechKeyMap;
import com.jd.read.engine.reader.tts.service.TTSBookService;
import com.weltetia.app.reader.data.cache.FontTypefaceRepository;
import com.weltetia.app.reader.data.cache.PluginModelCache;
import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModelDao;
import com.weltetia.app.reader.main.MainJobsTest;
import com.weltetia.app.reader.router.event.main.LoadPluginListEvent;
import com.weltetia.app.reader.router.event.plugin.DownloadPluginEvent;
import com.weltetia.app.reader.data.database.dao.dict.JDDictionary;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.router.event.main.JdDictEvent;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.read.DownLoadFontFaceEvent;
import com.weltetia.app.reader.router.action.common.InitStartupEvent;
import com.weltetia.app.reader.router.event.read.GetFontFaceEvent;
import com.jd.app.reader.login.callback.ResultCallback;
import com.jd.app.reader.login.session.A2LoginManager;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.weltetia.app.reader.router.action.buy.BuyChapterEvent;
import com.weltetia.app.reader.router.event.pay.AutoBuyDataParams;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.router.event.book.NetNovelChapterEvent;
import com.weltetia.app.reader.router.event.main.NetNovelCatalogEvent;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.util.MD5;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reader jobs 27-30 (dictionary, web novels, fonts, read-aloud) and the reader menu's night skin. */
@RunWith(RobolectricTestRunner.class)
public class ReaderMoreJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    @After
    public void closeScreens() throws Exception {
        ReaderJobsTest.closeAll();
        MainJobsTest.settle();
    }

    /** The dictionary plugin, installed from the plugin list, finds a word of its list locally and no nonsense word. */
    @Test
    @SuppressWarnings("unchecked")
    public void wordFoundInInstalledDictionary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        send(new LoadPluginListEvent());
        Object dict = send(new DownloadPluginEvent(JDPluginTag.plugin_Dictionary_Type));
        assertTrue(dict instanceof JDPluginModel);
        assertTrue(WordLookup.isDictInstalled(app));
        assertEquals(1, (long) off(() -> new PluginModelCache(app).countWhere(   // stored for the next start
                JDPluginModelDao.Properties.ServerId.eq(JDPluginTag.plugin_Dictionary_Type), JDPluginModelDao.Properties.IsInstall.eq(true))));
        List<JDDictionary> found = (List<JDDictionary>) send(new JdDictEvent("harbour", true));
        assertEquals("ˈhɑːbə(r)", found.get(0).getPronounce());
        assertEquals(0, send(new JdDictEvent("qwzx", true)));
    }

    /**
     * The reader asks chapters of a shelf web novel (NetNovelChapterEvent); the stand-in seals their
     * text with the key the app rebuilds from the request. A free chapter is readable, a paid one is to be
     * bought (unpaid), and inside a limited-free window the paid one reads as limited free.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void webNovelChaptersFreePaidLimitFree() throws Exception {
        ReaderJobsTest.shelfBook(2001, null, "txt", 0);
        assertEquals(3, ((List<NetNovelChapter>) send(new NetNovelCatalogEvent(2001L, true))).size());   // the catalogue
        Map<String, Integer> types = (Map<String, Integer>) send(new NetNovelChapterEvent(2001L, "200101", "200103"));
        assertEquals(NetNovelChapter.CONTENT_NORMAL, (int) types.get("200101"));
        assertEquals(NetNovelChapter.CONTENT_BUY, (int) types.get("200103"));
        long now = System.currentTimeMillis();
        StubServer.setLimitFree(2001L, now - 60000, now + 3600000);
        try {
            types = (Map<String, Integer>) send(new NetNovelChapterEvent(2001L, "200103"));
        } finally {
            StubServer.setLimitFree(2001L, 0, 0);
        }
        assertEquals(NetNovelChapter.CONTENT_LIMIT, (int) types.get("200103"));
    }

    /** Signs the account in through the sign-in SDK stand-in and the app's credential check. */
    public static void signIn(String account) throws Exception {
        final List<String> done = new ArrayList<>();
        LoginHelperHolder.getLoginHelper().JDLoginWithPasswordNew(account, MD5.encrypt32("pw"), "", "", new OnCommonCallback() {
            @Override
            public void onSuccess() {
                done.add("sdk");
            }

            @Override
            public void onError(ErrorResult e) {
            }

            @Override
            public void onFail(FailResult f) {
            }
        });
        for (int i = 0; i < 100 && done.isEmpty(); i++) {
            MainJobsTest.settle();
        }
        new A2LoginManager().onCheck(new ResultCallback() {
            @Override
            public void onSuccess() {
                done.add("ok");
            }

            @Override
            public void onFail(String code, String message) {
                done.add(code);
            }
        }, false);
        for (int i = 0; i < 40 && done.size() < 2; i++) {
            MainJobsTest.settle();
        }
        assertTrue(account + " signed in", com.weltetia.app.reader.data.user.UserManager.getInstance().hasValidToken());
    }

    /**
     * Auto-buy: the reader's BuyChapterEvent buys the next chapter only for a book on the user's
     * auto-buy list; the purchase stays unpaid (no coins) until the order is paid, then the chapter reads.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void autoBuyNextChapterUnpaidUntilPaid() throws Exception {
        signIn("novel01");
        ReaderJobsTest.shelfBook(2001, null, "txt", 0);
        assertEquals(0, send(new BuyChapterEvent(2001L, "200102")));   // not on the auto-buy list
        send(new AutoBuyDataParams(2001L, true));
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 40 && !SpUtils.getStringSet(app, SpKey.AUTO_BUY_BOOK_LIST, new java.util.HashSet<>()).contains("2001"); i++) {
            MainJobsTest.settle();
        }
        assertEquals(1, send(new BuyChapterEvent(2001L, "200102")));   // pay/done answered unpaid
        Map<String, Integer> types = (Map<String, Integer>) send(new NetNovelChapterEvent(2001L, "200102"));
        assertEquals(NetNovelChapter.CONTENT_BUY, (int) types.get("200102"));
        StubServer.setOrderPaid("ch:2001:200102:1");
        assertEquals("null", send(new BuyChapterEvent(2001L, "200102")));
        types = (Map<String, Integer>) send(new NetNovelChapterEvent(2001L, "200102"));
        assertEquals(NetNovelChapter.CONTENT_NORMAL, (int) types.get("200102"));
    }

    /**
     * In the reader: a shelf web novel opens at its free chapter 1; paging on shows chapter 2 (not
     * bought) as its buy page, and a tap on the page's buy link offers that chapter for purchase.
     */
    @Test
    public void webNovelLockedChapterOffersPurchase() throws Exception {
        signIn("novel02");   // a reader who has bought no chapter of it
        off(() -> {   // one shelf row for the book: the web novel's download looks it up by its id
            new com.weltetia.app.reader.data.cache.BookRepository(RuntimeEnvironment.getApplication()).deleteAll();
            return null;
        });
        EngineReaderActivity reader = ReaderJobsTest.waitOpened(ReaderJobsTest.start(
                ReaderJobsTest.open(ReaderJobsTest.shelfBook(2001, null, "txt", 0))));
        ReaderEngine engine = reader.getReadViewManager();
        for (int i = 0; i < 20 && engine.getCurrentChapter() == 0; i++) {
            engine.postMessage(4, new Bundle());   // next page
            pass(Duration.ofMillis(300));
        }
        assertEquals(1, engine.getCurrentChapter());
        View page = ((android.view.ViewGroup) reader.findViewById(R.id.read_view_layout)).getChildAt(0);
        int line = engine.getDocView().getFontSize() * (100 + engine.getDocView().getRowSpacing()) / 100;
        Intent pay = null;
        for (int row = 2; row < 5 && pay == null; row++) {   // title, the price text (one or two lines), the link
            int y = engine.getDocView().getPageMargins().top + row * line + line / 2;
            long t = android.os.SystemClock.uptimeMillis();
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, page.getWidth() / 2, y, 0));
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, page.getWidth() / 2, y, 0));
            pass(Duration.ofMillis(300));
            MainJobsTest.settle();
            pay = shadowOf(reader).getNextStartedActivity();
        }
        assertTrue(pay != null && pay.getComponent().getClassName().endsWith("PayNetNovelActivity"));
        assertEquals("200102", pay.getStringExtra("startChapterId"));
    }

    /** The machine font the backend stand-in serves under every font name. */
    private static final File MACHINE_FONT = new File("stubs/com/jd/app/reader/stubserver/data/DejaVuSans.ttf");

    @SuppressWarnings("unchecked")
    private static JDFontTypeface font(String typefaceId) throws Exception {
        for (JDFontTypeface f : (List<JDFontTypeface>) send(new GetFontFaceEvent())) {
            if (typefaceId.equals(f.getFontTypefaceId())) {
                return f;
            }
        }
        return null;
    }

    /** A listed store font is downloaded (from the image host the app names) and becomes usable. */
    @Test
    public void storeFontDownloaded() throws Exception {
        // the device has free storage (Robolectric's file systems report none until told)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Router.executeBackground(new InitStartupEvent());   // the start screen registers the store fonts
        JDFontTypeface f = null;
        for (int i = 0; i < 20 && f == null; i++) {
            MainJobsTest.settle();
            f = font("FONT_FZMWH");
        }
        assertTrue(f != null && !f.getFontEnable());
        Router.executeBackground(new DownLoadFontFaceEvent(f.getId()));
        for (int i = 0; i < 20 && !f.getFontEnable(); i++) {
            MainJobsTest.settle();
            f = font("FONT_FZMWH");
        }
        assertTrue(f.getFontEnable());
        assertArrayEquals(Files.readAllBytes(MACHINE_FONT.toPath()), Files.readAllBytes(new File(f.getFontFilePath()).toPath()));
    }

    /** The row of a reader list that shows the text, laid out and bound; null while it is not listed. */
    private static View row(EngineReaderActivity reader, int listId, String text) throws Exception {
        for (int i = 0; i < 20; i++) {
            MainJobsTest.settle();
            RecyclerView list = reader.findViewById(listId);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int c = 0; c < list.getChildCount(); c++) {
                ArrayList<View> found = new ArrayList<>();
                list.getChildAt(c).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return list.getChildAt(c);
                }
            }
        }
        return null;
    }

    /**
     * Fonts through the reader's font menu: a store font listed by its image address shows that image; a
     * .ttf on the device is offered by the import screen and
     * imported (ImportFontFaceEvent's action); chosen in the typeface list, its file goes to the engine; a long
     * press removes it from the list again and the reader goes back to the default font.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void fontImportedChosenRemovedInMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File ttf = new File(Environment.getExternalStorageDirectory(), "Fonts/Song.ttf");
        ttf.getParentFile().mkdirs();
        Files.copy(MACHINE_FONT.toPath(), ttf.toPath());   // the import screen offers files over 512 KB
        JDFontTypeface pic = new JDFontTypeface();   // a store font shown by its image address alone
        pic.setFontTypefaceId("FONT_PIC");
        pic.setFontImageUrl(StubServer.start() + "/files/cover.png");
        pic.setFontFilePath(new File(app.getFilesDir(), "FONT_PIC.TTF").getPath());
        off(() -> new FontTypefaceRepository(app).insert(pic));
        EngineReaderActivity reader = ReaderJobsTest.waitOpened(ReaderJobsTest.start(
                ReaderJobsTest.open(ReaderJobsTest.shelfBook(1001, "book1.epub", "epub", 1))));
        reader.getReadViewManager().showMainMenu();
        shadowOf(Looper.getMainLooper()).idle();
        reader.findViewById(R.id.menu_main_bottom_font).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        reader.findViewById(R.id.menu_font_typeface).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView picImage = row(reader, R.id.reader_font_recycler_view, "下载").findViewById(R.id.reader_font_typeface_name_img);
        MainJobsTest.await(() -> picImage.getDrawable() != null);
        assertTrue(picImage.getDrawable() != null);
        reader.findViewById(R.id.reader_font_add_typeface_layout).performClick();
        row(reader, R.id.menu_font__input_smart_recycler_view, "Song.ttf").performClick();
        MainJobsTest.settle();
        reader.onBackPressed();
        row(reader, R.id.reader_font_recycler_view, "Song").performClick();
        Map<String, String> engineFonts = EngineManager.getInstance(app).getEngine().getFontPathKeyNameMap();
        for (int i = 0; i < 20 && !engineFonts.containsKey(ttf.getAbsolutePath()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));   // the menu applies the font 280 ms later
            MainJobsTest.settle();
        }
        assertTrue(engineFonts.containsKey(ttf.getAbsolutePath()));
        assertEquals(ttf.getAbsolutePath(), SpUtils.getString(app, SpKey.READER_FONT_STYLE_PATH, "default"));

        row(reader, R.id.reader_font_recycler_view, "Song").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MainJobsTest.settle();
        assertEquals("default", SpUtils.getString(app, SpKey.READER_FONT_STYLE_PATH, "default"));
        for (JDFontTypeface f : (List<JDFontTypeface>) send(new GetFontFaceEvent())) {
            assertTrue(!ttf.getAbsolutePath().equals(f.getFontFilePath()));
        }
        assertTrue(ttf.isFile());   // an imported font leaves the list, its file stays on the device
    }

    /** The sentences the read-aloud service has handed to the speech engine so far. */
    private static String spoken() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("dev_TTSBookService")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    /** Installs the read-aloud plugin from the plugin list, binds the speaking service and opens book1. */
    private static EngineReaderActivity readerWithTts() throws Exception {
        return readerWithTts(ReaderJobsTest.shelfBook(1001, "book1.epub", "epub", 1));
    }

    private static EngineReaderActivity readerWithTts(com.weltetia.app.reader.data.database.dao.book.JDBook book) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        send(new LoadPluginListEvent());
        Object tts = send(new DownloadPluginEvent(JDPluginTag.plugin_TTS_Type));
        assertTrue(tts instanceof JDPluginModel);
        // the router keeps its actions from the first test, with that test's Application: note the version here
        JDPluginTag.setTTSSoVersion(app, ((JDPluginModel) tts).getVersion());
        Intent svc = new Intent(app, TTSBookService.class);   // the reader binds its speaking service
        TTSBookService service = Robolectric.buildService(TTSBookService.class, svc).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(svc.getComponent(), service.onBind(svc));
        return ReaderJobsTest.waitOpened(ReaderJobsTest.start(ReaderJobsTest.open(book)));
    }

    /** The main menu's read-aloud button (the menu opens on a tap in the page's middle). */
    private static void tapReadAloud(EngineReaderActivity reader) throws Exception {
        reader.getReadViewManager().showMainMenu();
        shadowOf(Looper.getMainLooper()).idle();
        reader.findViewById(R.id.menu_main_header_tts).performClick();
        MainJobsTest.settle();
    }

    /** The settings the read-aloud has handed to the speech engine so far. */
    private static String engineSettings() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaiduTTS")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    /** Lets the given time pass on the main looper (and the taps' double-tap guard run out). */
    private static void pass(Duration d) throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /**
     * With the read-aloud plugin installed from the plugin list, the menu's read-aloud button (guide
     * answered with the general voice) hands the page's sentences to the speech engine; when the page is
     * read out the reader turns to the next one and goes on speaking there.
     */
    @Test
    public void readAloudSpeaksPageThenTurnsIt() throws Exception {
        EngineReaderActivity reader = readerWithTts();
        ReaderEngine engine = reader.getReadViewManager();
        assertTrue(reader.getReaderPermission().isCanRead());   // CheckTTSEvent answered by the backend
        tapReadAloud(reader);
        ShadowDialog.getLatestDialog().findViewById(R.id.reader_tts_tip_cancel).performClick();
        for (int i = 0; i < 100 && !spoken().contains("[Chapter 2]"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(spoken(), spoken().contains("[The boats came in at dusk.]\n"));
        assertEquals(1, engine.getCurrentChapter());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, engine.getTtsManager().getPlayState());
        engine.getTtsManager().exit();
    }

    /**
     * Read-aloud rules, through the read-aloud menu: the speed and the voice chosen there go to the speech engine
     * at once and are kept, so the next read-aloud starts with them.
     */
    @Test
    public void readAloudSpeedAndVoiceGoToEngineAndAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EngineReaderActivity reader = readerWithTts();
        TTSReaderManager tts = reader.getReadViewManager().getTtsManager();
        File voice = new File(StoragePaths.getTtsDir(JDPluginTag.getTTSSoVersion(app)), "miduo");   // from the plugin
        File text = new File(voice.getParentFile(), "comm");
        tapReadAloud(reader);
        ShadowDialog.getLatestDialog().findViewById(R.id.reader_tts_tip_cancel).performClick();
        reader.getReadViewManager().showTtsMenu();   // what a tap on the page does while reading aloud
        shadowOf(Looper.getMainLooper()).idle();
        reader.findViewById(R.id.iv_setting).performClick();
        pass(Duration.ofMillis(310));   // taps closer than 300 ms are dropped; the short book is read out in ~2 s
        reader.findViewById(R.id.menu_epub_tts_speed_faster).performClick();
        pass(Duration.ofMillis(310));
        reader.findViewById(R.id.menu_epub_tts_timbre_other).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int miduo = SpeechKeyMap.offlineVoiceNames.indexOf("miduo");
        ((ListView) reader.findViewById(R.id.menu_epub_tts_list_view)).performItemClick(null, miduo, miduo);
        assertTrue(engineSettings(), engineSettings().contains("spd=9\n"));
        assertTrue(engineSettings(), engineSettings().contains("tts_speech_model_file=" + voice.getAbsolutePath() + "\n"));
        assertTrue(engineSettings(), engineSettings().contains("tts_text_model_file=" + text.getAbsolutePath() + "\n"));
        tts.exit();   // as the notification's exit does
        pass(Duration.ofMillis(600));

        ShadowLog.clear();
        tapReadAloud(reader);   // the guide shows only once
        pass(Duration.ofMillis(600));
        assertTrue(engineSettings(), engineSettings().contains("spd=9\n"));
        assertTrue(engineSettings(), engineSettings().contains("tts_speech_model_file=" + voice.getAbsolutePath() + "\n"));
        tts.exit();
    }

    /** A speed set on the speaking service before its engine is up is kept, and the engine starts with it. */
    @Test
    public void readAloudSpeedSetBeforeEngineStartsIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTSBookService service = Robolectric.buildService(TTSBookService.class).create().get();
        SpUtils.putString(app, SpKey.READER_TTS_MODE, TTSMode.BAIDU_TTS_OFF.getKey());
        SpeechEngineHolder.releaseEngine();
        service.setVoice(-3);
        ShadowLog.clear();
        service.initEngine();
        assertTrue(engineSettings(), engineSettings().contains("spd=7\n"));

        SpUtils.putString(app, SpKey.READER_TTS_MODE, TTSMode.XF_OFFLINE.getKey());
        SpUtils.putString(app, SpKey.READER_TTS_OFFLINE_LANGUAGE, "xiaofeng");
        SpUtils.putString(app, SpKey.READER_TTS_JD_LANGUAGE, "1");
        service.setVoice(-4);   // a new iFlytek engine, not up yet
        assertEquals(-4, TtsUtils.getSpeedLevel());
        assertEquals("xiaofeng", SpUtils.getString(app, SpKey.READER_TTS_OFFLINE_LANGUAGE, ""));
        assertEquals("1", SpUtils.getString(app, SpKey.READER_TTS_JD_LANGUAGE, ""));   // the online voice stays
        SpeechEngineHolder.releaseEngine();
    }

    /**
     * The read-aloud sleep timer: the read-aloud menu's shortest option (15 min) lets a long book be read on
     * until the time is up, then stops the read-aloud.
     */
    @Test
    public void sleepTimerStopsReadAloud() throws Exception {
        StringBuilder text = new StringBuilder("Chapter 1\n");
        for (int i = 0; i < 2000; i++) {
            text.append("The tide rose slowly over the grey stones. ");   // ~15 min of speech at 20 ms a character
        }
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "tide.txt").toPath(), text.toString().getBytes());
        EngineReaderActivity reader = readerWithTts(ReaderJobsTest.shelfBook(1005, "tide.txt", "txt", 1));
        TTSReaderManager tts = reader.getReadViewManager().getTtsManager();
        tapReadAloud(reader);
        ShadowDialog.getLatestDialog().findViewById(R.id.reader_tts_tip_cancel).performClick();
        reader.getReadViewManager().showTtsMenu();
        for (int i = 0; i < 5 && reader.findViewById(R.id.menu_epub_tts_timing_15) == null; i++) {
            pass(Duration.ofMillis(600));   // taps within 500 ms of the last are dropped
            reader.findViewById(R.id.iv_setting).performClick();
            pass(Duration.ofMillis(310));
        }
        reader.findViewById(R.id.menu_epub_tts_timing_15).performClick();
        for (int s = 0; s < 14 * 60; s += 10) {
            pass(Duration.ofSeconds(10));
        }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, tts.getPlayState());
        for (int s = 0; s < 90; s += 10) {
            pass(Duration.ofSeconds(10));
        }
        assertTrue(tts.getPlayState() != PlaybackStateCompat.STATE_PLAYING);
    }

    /** A read-aloud paused by a short loss of audio focus (a notification sound) goes on once focus is back. */
    @Test
    public void readAloudGoesOnAfterShortFocusLoss() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EngineReaderActivity reader = readerWithTts();
        TTSReaderManager tts = reader.getReadViewManager().getTtsManager();
        tapReadAloud(reader);
        ShadowDialog.getLatestDialog().findViewById(R.id.reader_tts_tip_cancel).performClick();
        pass(Duration.ofMillis(200));
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        pass(Duration.ofMillis(200));
        assertEquals(PlaybackStateCompat.STATE_PAUSED, tts.getPlayState());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        pass(Duration.ofMillis(200));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, tts.getPlayState());
        tts.exit();
    }

    /** Reader night mode: the light menu's night switch re-skins the main menu's bars with their night colours. */
    @Test
    public void nightSwitchReskinsReaderMenu() throws Exception {
        EngineReaderActivity reader = ReaderJobsTest.waitOpened(ReaderJobsTest.start(
                ReaderJobsTest.open(ReaderJobsTest.shelfBook(1001, "book1.epub", "epub", 1))));
        reader.getReadViewManager().showMainMenu();
        shadowOf(Looper.getMainLooper()).idle();
        View header = reader.findViewById(R.id.menu_main_header_layout);
        int day = reader.getColor(R.color.reader4_menu_bar);
        assertEquals(day, ((ColorDrawable) header.getBackground()).getColor());
        reader.findViewById(R.id.menu_main_bottom_light).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the light panel is drawn over the bottom bar's progress row, not hidden under it
        assertTrue(((android.view.ViewGroup) header.getParent()).indexOfChild(reader.findViewById(R.id.menu_main_content_layout))
                > ((android.view.ViewGroup) header.getParent()).indexOfChild(reader.findViewById(R.id.menu_main_bottom_layout)));
        reader.findViewById(R.id.menu_light_night).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int night = reader.getColor(R.color.reader4_menu_bar_night);
        assertEquals(night, ((ColorDrawable) header.getBackground()).getColor());
    }
}
