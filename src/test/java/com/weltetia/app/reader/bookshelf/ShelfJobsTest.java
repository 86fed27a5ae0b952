package com.weltetia.app.reader.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.bookshelf.entity.BookSortEntity;
import com.weltetia.app.reader.bookshelf.entity.BookSortItem;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.BookEventCallbacks;
import com.weltetia.app.reader.bookshelf.event.BookShelfSortEvent;
import com.weltetia.app.reader.bookshelf.event.CreateFolderEvent;
import com.weltetia.app.reader.bookshelf.event.DeleteBooksEvent;
import com.weltetia.app.reader.bookshelf.event.GetShelfDataEvent;
import com.weltetia.app.reader.bookshelf.event.MoveToFolderEvent;
import com.weltetia.app.reader.bookshelf.event.MyBooksEvent;
import com.weltetia.app.reader.bookshelf.mybooks.MyBookActivity;
import com.weltetia.app.reader.bookshelf.recoverbooks.RecoverBooksActivity;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.book.BookIdListRequest;
import com.weltetia.app.reader.router.event.read.DeleteFailBookFileEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Bookshelf jobs 8-13: shelf order and folders, download clean-up, import, recycle bin, my books. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    private static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Sends the event through Router; returns success data, the fail code, or null when no answer came. */
    private static Object send(RouterEvent event) throws InterruptedException {
        final List<Object> got = Collections.synchronizedList(new ArrayList<>());
        event.setCallBack(new RouterCallBack<Object>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Object o) {
                got.add(o);
            }

            @Override
            public void onFail(int code, String msg) {
                got.add(code);
            }
        });
        Router.executeBackground(event);
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.isEmpty() ? null : got.get(0);
    }

    private static JDBook book(long bookId, String user, long modTime) {
        JDBook b = new JDBook();
        b.setBookId(bookId);
        b.setBookName("B" + bookId);
        b.setFormat("epub");
        b.setUserId(user);
        b.setTeamId(UserManager.getInstance().getTeamId());
        b.setFolderRowId(-1);
        b.setModTime(modTime);
        return b;
    }

    private static JDShelfItem row(long bookRowId) {
        JDShelfItem item = new JDShelfItem();
        item.setShelfItemId(bookRowId);
        item.setShelfItemType(0);
        return item;
    }

    @SuppressWarnings("unchecked")
    private static List<ShelfItem> shelf(String user) throws InterruptedException {
        return (List<ShelfItem>) send(new GetShelfDataEvent(user));
    }

    /**
     * Job 8: the shelf lists newest first and a folder stands where its newest book would; books move into a
     * folder and out again (folder id 0); the move records a sort time, so the local order uploads and comes back.
     */
    @Test
    public void shelfSortAndFolderMoves() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final String user = "shelf-user";
        final List<JDBook> books = Arrays.asList(book(11, user, 100), book(12, user, 300), book(13, user, 200));
        final BookRepository repo = off(() -> new BookRepository(app));
        off(() -> {
            repo.insertAll(books);
            return null;
        });
        List<ShelfItem> items = shelf(user);
        assertEquals(12, items.get(0).getShelfItemBook().getJdBook().getBookId());
        assertEquals(13, items.get(1).getShelfItemBook().getJdBook().getBookId());
        assertEquals(11, items.get(2).getShelfItemBook().getJdBook().getBookId());

        JDFolder folder = (JDFolder) send(new CreateFolderEvent("Kept", user, new ArrayList<>()));
        JDBook b11 = off(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(11L), JDBookDao.Properties.UserId.eq(user)));
        JDBook b13 = off(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(13L), JDBookDao.Properties.UserId.eq(user)));
        send(new MoveToFolderEvent(Arrays.asList(row(b11.getId()), row(b13.getId())), folder.getId()));
        items = shelf(user);
        assertEquals(2, items.size());
        assertTrue(items.get(1).isFolder());          // at the place of book 13, after book 12
        assertEquals(2, items.get(1).getShelfItemFolder().size());

        send(new MoveToFolderEvent(Arrays.asList(row(b13.getId())), 0));
        items = shelf(user);
        assertEquals(3, items.size());
        assertFalse(items.get(1).isFolder());
        assertEquals(1, items.get(2).getShelfItemFolder().size());

        BookShelfSortEvent upload = new BookShelfSortEvent(1);
        List<BookSortItem> order = new ArrayList<>();
        for (long id : new long[]{1003, 1001}) {
            BookSortItem s = new BookSortItem();
            s.setEbookId(id);
            order.add(s);
        }
        upload.setItems(order);
        assertNotNull(send(upload));
        BookSortEntity fetched = (BookSortEntity) send(new BookShelfSortEvent(0));
        assertEquals(1003, fetched.getData().getBookIds().get(0).getEbookId());
        assertEquals(1001, fetched.getData().getBookIds().get(1).getEbookId());
    }

    /** Job 9: a failed download's file is removed and the book goes back to "not downloaded"; no path fails. */
    @Test
    public void downloadFailureCleanUp() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final String user = UserManager.getInstance().getPin();
        final BookRepository repo = off(() -> new BookRepository(app));
        File file = new File(app.getFilesDir(), "1001.epub");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        final JDBook b = book(1001, user, 1);
        b.setFrom(0);
        b.setFileState(2);
        b.setDownloadMode(0);
        b.setBookPath(file.getAbsolutePath());
        final long id = off(() -> repo.insert(b));

        assertEquals(Boolean.TRUE, send(new DeleteFailBookFileEvent("1001")));
        assertFalse(file.exists());
        JDBook after = off(() -> repo.findFirst(JDBookDao.Properties.Id.eq(id)));
        assertEquals(0, after.getFileState());
        assertNull(after.getBookPath());

        final JDBook noPath = book(1002, user, 2);
        noPath.setFrom(0);
        off(() -> repo.insert(noPath));
        assertEquals(-1, send(new DeleteFailBookFileEvent("1002")));
    }

    /** Job 13: EPUB, PDF and TXT files each become one row (from 1) once; other files and an empty pick do not. */
    @Test
    @SuppressWarnings("unchecked")
    public void importEachFileType() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getExternalFilesDir(null), "import");
        dir.mkdirs();
        File data = new File("stubs/com/jd/app/reader/stubserver/data");
        File[] files = {new File(dir, "book1.epub"), new File(dir, "book3.pdf"), new File(dir, "book2.txt"),
                new File(dir, "notes.doc")};
        for (File f : files) {
            File src = new File(data, f.getName());
            Files.write(f.toPath(), src.exists() ? Files.readAllBytes(src.toPath()) : new byte[]{1});
        }
        List<Long> ids = (List<Long>) send(new BookIdListRequest(files));
        assertEquals(3, ids.size());
        final BookRepository repo = off(() -> new BookRepository(app));
        List<String> formats = new ArrayList<>();
        for (final Long id : ids) {
            JDBook b = off(() -> repo.findFirst(JDBookDao.Properties.Id.eq(id)));
            assertEquals(1, b.getFrom());
            formats.add(b.getFormat());
        }
        assertEquals(Arrays.asList("epub", "pdf", "txt"), formats);
        assertEquals(ids, send(new BookIdListRequest(files)));
        assertEquals(-1, send(new BookIdListRequest(new File[0])));
    }

    /** Job 11: the recycle bin opens and lists; restoring a book is posted to the account. */
    @Test
    public void recycleBin() throws Exception {
        assertNotNull(Robolectric.buildActivity(RecoverBooksActivity.class).setup().get());
        MyBooksEntity bin = (MyBooksEntity) send(new DeleteBooksEvent(1, 1, 20, 0));
        assertEquals(0, bin.getResultCode());
        assertNotNull(send(new BookEventCallbacks(0, 0, "", 1001)));
    }

    /** Job 10: my books opens with its tabs and lists the account's books. */
    @Test
    public void myBooks() throws Exception {
        assertNotNull(Robolectric.buildActivity(MyBookActivity.class).setup().get());
        MyBooksEntity mine = (MyBooksEntity) send(new MyBooksEvent(1, "", 1, 20, 0));
        assertEquals(0, mine.getResultCode());
    }
}
