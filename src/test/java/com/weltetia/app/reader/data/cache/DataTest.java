package com.weltetia.app.reader.data.cache;

import static com.weltetia.app.reader.main.MainJobsTest.off;
import static com.weltetia.app.reader.main.MainJobsTest.send;
import static com.weltetia.app.reader.main.MainJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.CreateFolderEvent;
import com.weltetia.app.reader.bookshelf.event.DeleteFolderEvent;
import com.weltetia.app.reader.bookshelf.event.GetShelfDataEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.migrate.MigrateDBDataEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The book database on Robolectric's SQLite, through the repositories and the shelf's actions. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    private static JDBook book(long bookId, String name, String user) {
        JDBook b = new JDBook();
        b.setBookId(bookId);
        b.setBookName(name);
        b.setFormat("epub");
        b.setUserId(user);
        b.setTeamId(UserManager.getInstance().getTeamId());
        b.setFolderRowId(-1);
        b.setModTime(bookId);
        return b;
    }

    /** Books go into a new folder and show inside it; deleting the folder puts them back on the shelf. */
    @Test
    @SuppressWarnings("unchecked")
    public void shelfFolderCreateAndDelete() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final String user = UserManager.getInstance().getPin();
        final List<JDBook> books = Arrays.asList(book(1, "A", user), book(2, "B", user), book(3, "C", user));
        off(() -> {
            new BookRepository(app).insertAll(books);
            return null;
        });

        JDFolder folder = (JDFolder) send(new CreateFolderEvent("Novels", user, books.subList(0, 2)));
        List<ShelfItem> shelf = (List<ShelfItem>) send(new GetShelfDataEvent(user));
        assertEquals(2, shelf.size());
        ShelfItem folderItem = shelf.get(0).isFolder() ? shelf.get(0) : shelf.get(1);
        assertEquals("Novels", folderItem.getShelfItemFolder().getJdFolder().getFolderName());
        assertEquals(2, folderItem.getShelfItemFolder().size());

        Router.executeBackground(new DeleteFolderEvent(folder.getId()));   // answers nothing
        settle();
        shelf = (List<ShelfItem>) send(new GetShelfDataEvent(user));
        assertEquals(3, shelf.size());
        for (ShelfItem item : shelf) {
            assertFalse(item.isFolder());
        }
    }

    /** Insert, the shelf's key query (book id, user, team), the given field update SQL, delete by key. */
    @Test
    public void bookRepositoryRoundTrip() throws Exception {
        final BookRepository repo = off(() -> new BookRepository(RuntimeEnvironment.getApplication()));
        final String team = UserManager.getInstance().getTeamId();
        final JDBook b = book(30001, "Title", "pin1");
        final long id = off(() -> repo.insert(b));

        JDBook found = off(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(30001L),
                JDBookDao.Properties.TeamId.eq(team), JDBookDao.Properties.UserId.eq("pin1")));
        assertEquals("Title", found.getBookName());
        assertNull(off(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(30001L),
                JDBookDao.Properties.TeamId.eq(team), JDBookDao.Properties.UserId.eq("other"))));

        found.setFolderRowId(7);
        found.setModTime(99);
        found.setCategoryServerId("12");
        off(() -> {
            repo.updateBookFields(Arrays.asList(found));
            return null;
        });
        JDBook updated = off(() -> repo.findFirst(JDBookDao.Properties.Id.eq(id)));
        assertEquals(7, updated.getFolderRowId());
        assertEquals(99, updated.getModTime());
        assertEquals("12", updated.getCategoryServerId());

        off(() -> {
            repo.deleteByKey(id);
            return null;
        });
        assertNull(off(() -> repo.findFirst(JDBookDao.Properties.Id.eq(id))));
    }

    /** The old books.db is copied into book.db by MigrateDBDataEvent, then removed. */
    @Test
    public void migrationFromOldSchema() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        off(() -> {
            com.weltetia.app.reader.data.database.dao.book.JDBook old =
                    new com.weltetia.app.reader.data.database.dao.book.JDBook();
            old.setBookId(40001);
            old.setBookName("Old");
            old.setUserId("pin1");
            old.setTeamId("");
            new BooksBookRepository(app).insert(old);
            com.weltetia.app.reader.data.database.dao.book.JDFolder oldFolder =
                    new com.weltetia.app.reader.data.database.dao.book.JDFolder();
            oldFolder.setFolderName("Old folder");
            oldFolder.setUserId("pin1");
            new BooksFolderRepository(app).insert(oldFolder);
            return null;
        });
        assertTrue(app.getDatabasePath("books.db").exists());

        Router.executeBackground(new MigrateDBDataEvent());   // answers nothing
        settle();

        JDBook moved = off(() -> new BookRepository(app).findFirst(JDBookDao.Properties.BookId.eq(40001L)));
        assertEquals("Old", moved.getBookName());
        assertEquals("Old folder", off(() -> new FolderRepository(app).loadAll()).get(0).getFolderName());
        assertFalse(app.getDatabasePath("books.db").exists());
    }
}
