package com.jd.read.engine;

import static com.weltetia.app.reader.main.MainJobsTest.off;
import static com.weltetia.app.reader.main.MainJobsTest.send;
import static com.weltetia.app.reader.main.MainJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.support.RestReminderManager;

import com.jd.app.reader.stubserver.StubServer;
import com.jd.read.engine.activity.DictionarySearchActivity;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.entity.OtherNote;
import com.jd.read.engine.reader.note.WordLookup;
import com.jd.read.engine.ui.WordMeansView;
import com.kingsoft.iciba.sdk2.KSCibaEngine;
import com.kingsoft.iciba.sdk2.interfaces.IKSCibaQueryResult;
import com.weltetia.app.reader.main.MainJobsTest;
import com.weltetia.app.reader.router.event.read.GetOtherNotesEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.router.event.main.EngineNoteEvent;
import com.weltetia.app.reader.data.database.dao.dict.JDDictionary;
import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;
import com.weltetia.app.reader.router.event.main.EngineMarkEvent;
import com.weltetia.app.reader.router.event.main.JdDictEvent;
import com.weltetia.app.reader.router.event.main.SaveBookMarkEvent;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.pdf.ui.PDFActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** EPUB/TXT/PDF reading jobs (25, 31), opened the way /main/OpenBook opens a shelf book. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    /** A shelf book (from 1 = local import, 0 = store) with the stand-in's data file, if any, copied in place. */
    public static JDBook shelfBook(long bookId, String file, String format, int from) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dest = new File(app.getFilesDir(), file == null ? "none" : file);
        if (file != null && new File("stubs/com/jd/app/reader/stubserver/data", file).isFile()) {   // else the test wrote it
            Files.copy(new File("stubs/com/jd/app/reader/stubserver/data", file).toPath(), dest.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        JDBook b = new JDBook();
        b.setBookId(bookId);
        b.setBookName(file);
        b.setFormat(format);
        b.setFrom(from);
        b.setSource(from == 0 ? 666 : 0);
        b.setUserId(UserManager.getInstance().getPin());
        b.setTeamId(UserManager.getInstance().getTeamId());
        b.setFolderRowId(-1);
        b.setBookPath(dest.getAbsolutePath());
        b.setSize(dest.length());
        b.setFileState(2);
        off(() -> {
            new BookRepository(app).insertAll(java.util.Collections.singletonList(b));
            return null;
        });
        return b;
    }

    /** Sends /main/OpenBook for the row and returns the screen it settled on. */
    public static RouteResult open(JDBook book) throws Exception {
        Thread.sleep(900);   // OpenBookAction drops taps within 800 ms of the last one
        Object r = send(new EbookInfoRequest(book.getId()));
        assertTrue("open gave " + r, r instanceof RouteResult);
        return (RouteResult) r;
    }

    /** Starts the screen through ActivityRouter as the shelf does, and builds the activity it started. */
    public static Activity start(RouteResult result) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.startActivity(host, result.getActivityTag(), result.getBundle());
        Intent started = shadowOf(host).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, started).setup();
        OPENED.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** Closes the screens a test opened, so no engine or player thread outlives its test, and lets what they queued end. */
    @After
    public void closeScreens() throws Exception {
        closeAll();
        MainJobsTest.settle();
    }

    public static void closeAll() {
        for (ActivityController<? extends Activity> c : OPENED) {
            c.pause().stop();
            if (c.get() instanceof EngineReaderActivity) {
                ((EngineReaderActivity) c.get()).getReadViewManager().destroy();   // ends the engine thread
            }
        }
        OPENED.clear();
    }

    static EngineReaderActivity waitOpened(Activity a) throws Exception {
        EngineReaderActivity reader = (EngineReaderActivity) a;
        for (int i = 0; i < 100 && (reader.getReadViewManager() == null || !reader.getReadViewManager().isBookOpened()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(reader.getReadViewManager().isBookOpened());
        return reader;
    }

    /**
     * A local EPUB opens in the reader; the engine lays out pages and gives the table of contents.
     * Rule: turning the page on a chapter's last page opens the next chapter at its first page.
     */
    @Test
    public void epubOpensAndPageTurnCrossesChapterEnd() throws Exception {
        RouteResult r = open(shelfBook(1001, "book1.epub", "epub", 1));
        assertEquals(ActivityTag.JD_EPUB_READER_ACTIVITY, r.getActivityTag());
        ReaderEngine engine = waitOpened(start(r)).getReadViewManager();
        assertEquals(2, engine.getCatalogSize());
        assertEquals(0, engine.getCurrentChapter());
        int pages = engine.getPageCount();
        assertTrue(pages > 0);
        for (int i = 0; i < pages; i++) {
            engine.postMessage(4, new Bundle());   // next page
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, engine.getCurrentChapter());
        assertEquals(0, engine.getCurPage());
    }

    /**
     * A local TXT opens in the same reader with its chapters, written into the book's package as
     * they are reached: paging on from chapter 1 shows chapter 2's text.
     */
    @Test
    public void txtOpens() throws Exception {
        RouteResult r = open(shelfBook(1002, "book2.txt", "txt", 1));
        assertEquals(ActivityTag.JD_EPUB_READER_ACTIVITY, r.getActivityTag());
        ReaderEngine engine = waitOpened(start(r)).getReadViewManager();
        assertTrue(engine.getPageCount() > 0);
        for (int i = 0; i < 10 && engine.getCurrentChapter() == 0; i++) {
            engine.postMessage(4, new Bundle());   // next page; chapter 2 is loaded on the way
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals(1, engine.getCurrentChapter());
        assertEquals(1, engine.getDocView().findTextFullSearch("crossing").size());
    }

    /** The PDF reader and its plugin check: without the PDF library the open goes to the plugin screen; with it, PDFActivity shows the file's pages. */
    @Test
    public void pdfNeedsPluginThenOpens() throws Exception {
        JDBook book = shelfBook(1003, "book3.pdf", "pdf", 1);
        RouteResult r = open(book);
        assertEquals(ActivityTag.JD_PLUGIN_ACTIVITY, r.getActivityTag());

        Application app = RuntimeEnvironment.getApplication();
        File so = new File(StoragePaths.getPdfLibPath(JDPluginTag.getPdfSoVersion(app)));
        so.getParentFile().mkdirs();
        Files.write(so.toPath(), new byte[]{1});
        r = open(book);
        assertEquals(ActivityTag.JD_PDF_ACTIVITY, r.getActivityTag());
        PDFActivity pdf = (PDFActivity) start(r);
        assertTrue(pdf.getPageCount() > 0);
        pdf.setDrawerOpen(true);   // the menu's catalogue button
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("共2章", ((TextView) pdf.findViewById(R.id.menu_catalog_count)).getText().toString());   // the file's outline
        int lock = SpUtils.getInt(app, SpKey.READER_SETTING_SCREEN_LOCK_TIME, -1);
        pdf.getRestReminderManager().setSelectedIndex(4);   // a rest-reminder pick leaves the screen-lock setting as it was
        assertEquals(lock, SpUtils.getInt(app, SpKey.READER_SETTING_SCREEN_LOCK_TIME, -1));
    }

    /**
     * Trial end in the EPUB reader: a store book not bought is read from its trial package, opened with
     * bookTryReadTag as the detail page's OpenBookCallbackImpl opens it. Turning past the last trial chapter
     * asks the backend for the next one, which it holds back (download_type 3), and the reader opens the pay
     * screen for the book instead of the chapter.
     */
    @Test
    public void trialEpubEndOpensPayScreen() throws Exception {
        JDBook book = shelfBook(1004, "book1.epub", "epub", 0);
        try (InputStream in = new URL(StubServer.start() + "/files/try_1004.epub").openStream()) {   // the trial package
            Files.copy(in, new File(book.getBookPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        RouteResult r = open(book);
        r.getBundle().putBoolean("bookTryReadTag", true);
        EngineReaderActivity reader = waitOpened(start(r));
        ReaderEngine engine = reader.getReadViewManager();
        assertEquals(2, engine.getCatalogSize());
        assertFalse(engine.getChapterSource().isChapterReady(1));
        for (int i = engine.getPageCount(); i > 0; i--) {
            engine.postMessage(4, new Bundle());   // next page; the last one runs into the missing chapter
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        Intent pay = null;
        for (int i = 0; i < 100 && pay == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pay = shadowOf(reader).getNextStartedActivity();
        }
        assertTrue(pay != null && pay.getComponent().getClassName().endsWith("PayActivity"));
        assertEquals(1004, pay.getLongArrayExtra("ids")[0]);
        assertEquals(0, engine.getCurrentChapter());
    }

    /**
     * Trial end in the PDF reader: paging on from the last page of a store PDF opens the book's end page
     * (buy, review, similar books); an imported PDF only says it is the last page.
     */
    @Test
    public void pdfLastPageOpensEndPageForStoreBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File so = new File(StoragePaths.getPdfLibPath(JDPluginTag.getPdfSoVersion(app)));
        so.getParentFile().mkdirs();
        Files.write(so.toPath(), new byte[]{1});
        for (int from : new int[]{1, 0}) {
            PDFActivity pdf = (PDFActivity) start(open(shelfBook(1003, "book3.pdf", "pdf", from)));
            for (int i = pdf.getPageCount(); i > 0; i--) {
                pdf.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
            }
            assertEquals(pdf.getPageCount() - 1, pdf.getCurrentPage());
            Intent end = shadowOf(pdf).getNextStartedActivity();
            if (from == 1) {
                assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
                assertTrue(end == null);
            } else {
                assertTrue(end != null && end.getComponent().getClassName().endsWith("BookEndPageActivity"));
                assertEquals(1003, end.getLongExtra("bookServerIdTag", -1));
            }
        }
    }

    /** Shows the reader's main menu and taps the given view in it (taps in a row are 600 ms apart). */
    static void tap(EngineReaderActivity reader, int id, boolean mainMenu) throws Exception {
        if (mainMenu) {
            reader.popAllBackStack();
            reader.getReadViewManager().showMainMenu();
            shadowOf(Looper.getMainLooper()).idle();
        }
        reader.findViewById(id).performClick();
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        settle();
    }

    /**
     * The reader's menus: the catalogue jumps to a chapter, the progress bar seeks back; the font size steps up
     * the size table; the spacing, page animation and light menus save their setting and
     * hand it to the engine; the rest-reminder interval is saved too.
     */
    @Test
    public void readerMenusJumpAndApplySettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EngineReaderActivity reader = waitOpened(start(open(shelfBook(1001, "book1.epub", "epub", 1))));
        ReaderEngine engine = reader.getReadViewManager();
        tap(reader, R.id.menu_main_bottom_catalog, true);
        android.widget.ListView catalog = reader.findViewById(R.id.menu_catalog_list);
        catalog.performItemClick(null, catalog.getHeaderViewsCount() + 1, 1);
        settle();
        assertEquals(1, engine.getCurrentChapter());

        tap(reader, R.id.menu_main_header_line, true);   // just the main menu
        View bar = reader.findViewById(R.id.reader_progress_bar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        bar.layout(0, 0, 1000, bar.getMeasuredHeight());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
        assertEquals(0, engine.getCurrentChapter());

        int row = engine.getDocView().getRowSpacing();
        tap(reader, R.id.menu_main_bottom_font, true);
        int index = reader.getPageInfo().getFontSize();
        tap(reader, R.id.menu_font_size_increase, false);   // one step up the size table (its index is 1-based)
        assertEquals(reader.getPageInfo().getLayoutConfig().getFontSize(index), engine.getDocView().getFontSize());
        tap(reader, R.id.menu_font_space_custom, false);
        tap(reader, R.id.menu_space_line_height_add, false);
        assertEquals(row + 5, engine.getDocView().getRowSpacing());
        assertEquals(row + 5, com.weltetia.app.reader.tools.sp.SpUtils.getInt(app, com.weltetia.app.reader.tools.sp.SpKey.READER_LAYOUT_LINE, 0));

        tap(reader, R.id.menu_main_bottom_font, true);
        ((androidx.viewpager.widget.ViewPager) reader.findViewById(R.id.menu_epub_page_view)).setCurrentItem(2);   // the anim tab
        settle();
        tap(reader, R.id.menu_anim_slide, false);
        assertEquals(com.jd.read.engine.reader.animation.PageAnimMode.PAGE_MODE_SLIDE.ordinal(), engine.getDocView().getFlipType());

        int bg = engine.getDocView().getPageBackgroundColor();
        tap(reader, R.id.menu_main_bottom_light, true);
        tap(reader, R.id.menu_light_bg_3, false);
        assertTrue(bg != engine.getDocView().getPageBackgroundColor());

        reader.getRestReminder().setSelectedIndex(1);   // the rest-reminder pick is kept for the next reader
        assertEquals(1, new RestReminderManager(reader, SpKey.READER_SETTING_REST_REMINDER_TIME).getSelectedIndex());
    }

    /**
     * Auto page-turn, started from the page menu, turns pages as time passes (into the next
     * chapter); the more menu's search finds text in the book and a tap on the hit jumps to its page.
     */
    @Test
    public void autoPageTurnThenSearchJumps() throws Exception {
        EngineReaderActivity reader = waitOpened(start(open(shelfBook(1001, "book1.epub", "epub", 1))));
        ReaderEngine engine = reader.getReadViewManager();
        tap(reader, R.id.menu_main_bottom_font, true);
        ((androidx.viewpager.widget.ViewPager) reader.findViewById(R.id.menu_epub_page_view)).setCurrentItem(2);
        settle();
        tap(reader, R.id.menu_anim_auto_read, false);
        assertEquals(0, engine.getCurrentChapter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        settle();
        assertEquals(1, engine.getCurrentChapter());
        engine.getAutoScroller().exitIfActive();

        tap(reader, R.id.menu_main_header_more, true);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menu_header_more_search).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        android.widget.EditText edit = reader.findViewById(R.id.menu_search_edit_text);
        edit.setText("dusk");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        android.widget.ListView hits = reader.findViewById(R.id.menu_search_content_list);
        for (int i = 0; i < 40 && (hits.getAdapter() == null || hits.getAdapter().getCount() == 0); i++) {
            settle();
        }
        assertEquals(1, hits.getAdapter().getCount());
        hits.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
        assertEquals(0, engine.getCurrentChapter());
    }

    /** A bookmark is saved in the local DB, listed for its book and deleted. */
    @Test
    @SuppressWarnings("unchecked")
    public void bookmarkSavedListedDeleted() throws Exception {
        JDBook book = shelfBook(1001, "book1.epub", "epub", 1);
        long id = (Long) send(new SaveBookMarkEvent(book.getId(), 1, 0, "Chapter 1", "c1", 3, 5, "The harbour", 0.1f, ""));
        List<JDBookMark> marks = (List<JDBookMark>) send(new EngineMarkEvent(book.getId(), 1));
        assertEquals(1, marks.size());
        assertEquals("The harbour", marks.get(0).getDigest());
        send(new DeleteBookMarkEventParams(id));
        assertTrue(((List<JDBookMark>) send(new EngineMarkEvent(book.getId(), 1))).isEmpty());
    }

    /**
     * A long press on the page selects a line; the note menu's highlight saves it in the local DB,
     * listed for the book, and the menu's delete removes it again.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void highlightMadeListedDeleted() throws Exception {
        JDBook book = shelfBook(1001, "book1.epub", "epub", 1);
        EngineReaderActivity reader = waitOpened(start(open(book)));
        View page = ((ViewGroup) reader.findViewById(R.id.read_view_layout)).getChildAt(0);
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 120, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 300, 120, 0));
        shadowOf(Looper.getMainLooper()).idle();
        reader.findViewById(R.id.note_new_select_text).performClick();
        List<JDBookNote> notes = null;
        for (int i = 0; i < 40 && (notes == null || notes.isEmpty()); i++) {
            notes = (List<JDBookNote>) send(new EngineNoteEvent(book.getId()));
        }
        assertEquals(1, notes.size());
        assertTrue(notes.get(0).getDigest().length() > 0);
        settle();   // the reader reloads the saved note into its map before it can delete it
        reader.findViewById(R.id.note_delete_text).performClick();
        for (int i = 0; i < 40 && !notes.isEmpty(); i++) {
            notes = (List<JDBookNote>) send(new EngineNoteEvent(book.getId()));
        }
        assertTrue(notes.isEmpty());
    }

    /** A long press on the page at height y selects that line and shows the note menu. */
    static void select(EngineReaderActivity reader, int y) {
        View page = ((ViewGroup) reader.findViewById(R.id.read_view_layout)).getChildAt(0);
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 300, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static List<JDBookNote> notes(JDBook book, int count) throws Exception {
        List<JDBookNote> notes = null;
        for (int i = 0; i < 40 && (notes == null || notes.size() != count); i++) {
            notes = (List<JDBookNote>) send(new EngineNoteEvent(book.getId()));
        }
        assertEquals(count, notes.size());
        return notes;
    }

    /**
     * Sync and other readers' notes: a public note written in the reader and a highlight (private)
     * made while signed in are uploaded when the reader closes, and their sync entries cleared; another
     * reader of that chapter is shown the public note only.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void notesUploadedThenPublicOneShownToOthers() throws Exception {
        ReaderMoreJobsTest.signIn("notes01");
        JDBook book = shelfBook(1001, "book1.epub", "epub", 0);
        EngineReaderActivity reader = waitOpened(start(open(book)));
        select(reader, 120);
        reader.findViewById(R.id.note_new_comment_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.EditText) reader.findViewById(R.id.menu_write_note_comment)).setText("A public thought");
        ((android.widget.CheckBox) reader.findViewById(R.id.menu_write_note_permission)).setChecked(true);
        reader.findViewById(R.id.menu_write_note_finish).performClick();
        settle();
        select(reader, 200);
        reader.findViewById(R.id.note_new_select_text).performClick();
        String chapter = notes(book, 2).get(0).getChapterId();
        settle();

        ActivityController<? extends Activity> c = OPENED.remove(0);
        c.pause().stop().destroy();   // the reader uploads the book's notes as it closes
        reader.getReadViewManager().destroy();
        Application app = RuntimeEnvironment.getApplication();
        long queued = 2;
        for (int i = 0; i < 40 && queued > 0; i++) {
            settle();
            queued = off(() -> new com.weltetia.app.reader.data.cache.SyncBookNoteCache(app).countWhere(
                    com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNoteDao.Properties.BookRowId.eq(book.getId())));
        }
        assertEquals(0, queued);
        for (JDBookNote n : notes(book, 2)) {
            assertTrue(n.getServerId() > 0);
        }

        ReaderMoreJobsTest.signIn("notes02");
        List<OtherNote> others = (List<OtherNote>) send(new GetOtherNotesEvent(0, 1001, chapter));
        assertEquals(1, others.size());
        assertEquals("A public thought", others.get(0).getContent());
    }

    /** Export: the notes picked in the reader's note list are saved as a text file (the export's first choice). */
    @Test
    public void notesExportedToTextFile() throws Exception {
        JDBook book = shelfBook(1001, "book1.epub", "epub", 1);
        EngineReaderActivity reader = waitOpened(start(open(book)));
        select(reader, 120);
        reader.findViewById(R.id.note_new_select_text).performClick();
        String digest = notes(book, 1).get(0).getDigest();
        settle();
        tap(reader, R.id.menu_main_bottom_catalog, true);
        ((androidx.viewpager.widget.ViewPager) reader.findViewById(R.id.menu_sidebar_view_pager)).setCurrentItem(2);
        settle();
        tap(reader, R.id.menu_book_note_edit_layout, false);
        tap(reader, R.id.menu_book_note_selected_img, false);   // select all
        tap(reader, R.id.menu_book_note_export, false);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.export_note_text_file).performClick();
        settle();
        File out = new File(android.os.Environment.getExternalStorageDirectory(), "Qingyou/NoteBook/《" + reader.getBookName() + "》的青柚笔记.txt");
        assertTrue(out + " written", out.isFile());
        assertTrue(new String(Files.readAllBytes(out.toPath()), "UTF-8").contains(digest));
    }

    /** Closes the reader as the user leaves it (pause first, so it saves its position), and waits for its mark uploads. */
    static void closeAndSync(EngineReaderActivity reader, JDBook book) throws Exception {
        ActivityController<? extends Activity> c = OPENED.remove(OPENED.size() - 1);
        c.pause();
        settle();
        c.stop().destroy();
        reader.getReadViewManager().destroy();
        Application app = RuntimeEnvironment.getApplication();
        long queued = 1;
        for (int i = 0; i < 40 && queued > 0; i++) {
            settle();
            queued = off(() -> new com.weltetia.app.reader.data.cache.SyncBookMarkCache(app).countWhere(
                    com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMarkDao.Properties.BookRowId.eq(book.getId())));
        }
        assertEquals(0, queued);
    }

    /** The "jump to the cloud position" offer once it shows (within about 8 s of reader time), or null. */
    static android.app.Dialog cloudOffer() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            android.widget.TextView text = d == null ? null : d.findViewById(R.id.common_dialog_content_tv);
            if (text != null && d.isShowing() && text.getText().toString().startsWith("是否跳转到云端进度")) {
                return d;
            }
        }
        return null;
    }

    /**
     * Progress and bookmark sync: the position and a bookmark in chapter 2, made on one device while
     * signed in, reach the server as the reader closes (the bookmark gets its server id). On another device (no
     * local marks nor sync version) opening the book offers the cloud position and accepting jumps there; with
     * progress sync switched off in the reading settings there is no offer.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void cloudProgressOfferedUnlessSyncOff() throws Exception {
        ReaderMoreJobsTest.signIn("marks01");
        Application app = RuntimeEnvironment.getApplication();
        off(() -> {   // one shelf row for the book: earlier tests' rows went to this reader as it signed in
            new BookRepository(app).deleteAll();
            return null;
        });
        JDBook book = shelfBook(1001, "book1.epub", "epub", 0);
        EngineReaderActivity reader = waitOpened(start(open(book)));
        tap(reader, R.id.menu_main_bottom_catalog, true);
        android.widget.ListView catalog = reader.findViewById(R.id.menu_catalog_list);
        catalog.performItemClick(null, catalog.getHeaderViewsCount() + 1, 1);
        settle();
        tap(reader, R.id.menu_main_header_more, true);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.menu_header_more_mark).performClick();
        settle();
        closeAndSync(reader, book);
        List<JDBookMark> marks = (List<JDBookMark>) send(new EngineMarkEvent(book.getId(), 1));
        assertEquals(1, marks.size());
        assertTrue(marks.get(0).getServerId() > 0);

        for (boolean syncOn : new boolean[]{true, false}) {
            off(() -> {   // this device has never read the book
                new com.weltetia.app.reader.data.cache.BookMarkRepository(app).deleteAll();
                new com.weltetia.app.reader.data.cache.SyncVersionDaoProvider(app).deleteAll();
                return null;
            });
            reader = waitOpened(start(open(book)));
            android.app.Dialog offer = cloudOffer();
            assertEquals(syncOn, offer != null);
            if (syncOn) {
                assertEquals(0, reader.getReadViewManager().getCurrentChapter());
                offer.findViewById(R.id.common_dialog_positive_tv).performClick();
                settle();
                assertEquals(1, reader.getReadViewManager().getCurrentChapter());
                closeAndSync(reader, book);
                android.app.Activity settings = Robolectric.buildActivity(
                        com.weltetia.app.reader.psersonalcenter.setting.ReadSettingActivity.class).setup().get();
                settings.findViewById(R.id.mSyncReadProgressSwitchBtn).performClick();   // progress sync off
            }
        }
    }

    /**
     * Without the local dictionary a word is looked up in the backend's word list; a nonsense word finds nothing.
     * The word look-up shows the dictionary's meaning when the online engine answers empty.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void wordLookedUpOnline() throws Exception {
        assertEquals(0, send(new JdDictEvent("harbour", true)));
        List<JDDictionary> found = (List<JDDictionary>) send(new JdDictEvent("harbour", false));
        assertEquals("ˈhɑːbə(r)", found.get(0).getPronounce());
        assertTrue(((List<JDDictionary>) send(new JdDictEvent("qwzx", false))).isEmpty());

        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setField(app, "mKsCibaEngine", new KSCibaEngine(app) {   // the online engine finds nothing
            @Override
            public void startSearchWord(String word, int type, IKSCibaQueryResult callback) {
                callback.searchResult("");
            }
        });
        ActivityController<DictionarySearchActivity> screen = Robolectric.buildActivity(DictionarySearchActivity.class).setup();
        OPENED.add(screen);
        WordMeansView view = screen.get().findViewById(R.id.dictionaryResult);
        new WordLookup(screen.get(), view).lookupWord("harbour");
        ArrayList<View> shown = new ArrayList<>();
        MainJobsTest.await(() -> {
            view.findViewsWithText(shown, "ˈhɑːbə(r)", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        assertFalse(shown.isEmpty());
    }
}
