package com.weltetia.app.reader.bookshelf;

import com.jd.app.reader.bookstore.StoreJobsTest;
import static com.weltetia.app.reader.main.MainJobsTest.await;
import static com.weltetia.app.reader.main.MainJobsTest.off;
import static com.weltetia.app.reader.main.MainJobsTest.quietly;
import static com.weltetia.app.reader.main.MainJobsTest.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.stubserver.StubServer;
import com.jd.app.reader.downloader.core.data.database.dao.downloadFailedRecord.JDDownloadFailedRecordModel;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.jd.app.reader.downloader.core.event.HandleDownloadFailedEvent;
import com.jd.app.reader.downloader.core.interfImpl.OnDownloadParametersImpl;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.weltetia.app.reader.bookshelf.entity.BookSortEntity;
import com.weltetia.app.reader.bookshelf.entity.BookSortItem;
import com.weltetia.app.reader.bookshelf.entity.ImportBookEntity;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.BookEventCallbacks;
import com.weltetia.app.reader.bookshelf.event.BookShelfSortEvent;
import com.weltetia.app.reader.bookshelf.event.CloudBookDownloadUrlEvent;
import com.weltetia.app.reader.bookshelf.event.CreateFolderEvent;
import com.weltetia.app.reader.bookshelf.event.DeleteBooksEvent;
import com.weltetia.app.reader.bookshelf.event.FolderRenameEvent;
import com.weltetia.app.reader.bookshelf.event.GetShelfDataEvent;
import com.weltetia.app.reader.bookshelf.event.MoveToFolderEvent;
import com.weltetia.app.reader.bookshelf.event.MyBooksEvent;
import com.weltetia.app.reader.bookshelf.mybooks.LocalBookFragment;
import com.weltetia.app.reader.bookshelf.mybooks.MyBookActivity;
import com.weltetia.app.reader.bookshelf.mybooks.team.MyTeamBooksActivity;
import com.weltetia.app.reader.bookshelf.widget.BookInfoDialog;
import com.weltetia.app.reader.bookshelf.recoverbooks.RecoverBooksActivity;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.FolderRepository;
import com.weltetia.app.reader.data.cache.SyncBookCache;
import com.weltetia.app.reader.data.cache.SyncVersionDaoProvider;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.database.dao.book.JDFolderDao;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.input.local.activity.LocalFileInputTabActivity;
import com.weltetia.app.reader.input.local.adapter.LocalFileInputListAdapter;
import com.weltetia.app.reader.input.local.adapter.LocalFileInputSmartAdapter;
import com.weltetia.app.reader.input.local.fragment.LocalFileInputListFragment;
import com.weltetia.app.reader.input.local.fragment.LocalFileInputSearchFragment;
import com.weltetia.app.reader.main.MainJobsTest;
import com.weltetia.app.reader.main.ui.JdMainActivity;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.command.SyncDataEvent;
import com.weltetia.app.reader.router.command.UploadImportBookEvent;
import com.weltetia.app.reader.router.command.book.UserInfoRequest;
import com.weltetia.app.reader.router.command2.InitSdkEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.event.book.BookIdListRequest;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;
import com.weltetia.app.reader.router.event.read.DeleteFailBookFileEvent;
import com.weltetia.app.reader.tools.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/** Bookshelf jobs 8-13: shelf order and folders, download clean-up, import, recycle bin, my books. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    /** No work a test started runs on into the next test or its tear-down. */
    @After
    public void appWorkEnds() throws Exception {
        MainJobsTest.settle();
    }

    /** The intent of the next screen of that class started (within about 10 s), or null. */
    private static Intent started(String className) throws InterruptedException {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] seen = {null};
        await(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (seen[0] == null && i.getComponent() != null && i.getComponent().getClassName().endsWith("." + className)) {
                    seen[0] = i;
                }
            }
            return seen[0] != null;
        });
        return seen[0];
    }

    /** The first RecyclerView under the view, laid out at a phone's size. */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView rv = list(((ViewGroup) v).getChildAt(i));
            if (rv != null) {
                return rv;
            }
        }
        return null;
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
    private static List<ShelfItem> shelf(String user) throws Exception {
        return (List<ShelfItem>) send(new GetShelfDataEvent(user));
    }

    /**
     * The shelf lists newest first and a folder stands where its newest book would; books move into a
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
        Router.executeBackground(new MoveToFolderEvent(Arrays.asList(row(b11.getId()), row(b13.getId())), folder.getId()));
        MainJobsTest.settle();   // the move answers nothing; its work ends here
        items = shelf(user);
        assertEquals(2, items.size());
        assertTrue(items.get(1).isFolder());          // at the place of book 13, after book 12
        assertEquals(2, items.get(1).getShelfItemFolder().size());

        Router.executeBackground(new MoveToFolderEvent(Arrays.asList(row(b13.getId())), 0));
        MainJobsTest.settle();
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

    /** The end of a shelf sync: its RefreshEvent. */
    public static class SyncEnd {
        volatile boolean seen;

        @Subscribe
        public void on(RefreshEvent e) {
            seen = true;
        }
    }

    /**
     * Starts a shelf sync (a second apart, as SyncDataAction allows) and waits for its end; a start skipped while
     * another sync runs waits for that one's end, and starts again while book changes are left to send.
     */
    private static void sync(Application app) throws Exception {
        final SyncBookCache books = off(() -> new SyncBookCache(app));
        String pin = UserManager.getInstance().getPin();
        int tries = 0;
        do {
            Thread.sleep(1100);
            SyncEnd end = new SyncEnd();
            EventBus.getDefault().register(end);
            Router.executeBackground(new SyncDataEvent());
            await(() -> end.seen);
            EventBus.getDefault().unregister(end);
        } while (++tries < 5 && off(() -> books.findFirst(SyncJDBookDao.Properties.UserId.eq(pin))) != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two store books (a comic and an ebook) moved into a new folder stay there through the
     * syncs that give the folder its server id; a new device gets the folder with both in it, the comic as a comic.
     */
    @Test
    public void storeBooksStayInNewFolderThroughSync() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final BookRepository repo = off(() -> new BookRepository(app));
        final FolderRepository folders = off(() -> new FolderRepository(app));
        send(new UserInfoRequest());   // the app token
        final String user = UserManager.getInstance().getPin();
        send(new JoinEBookToBookShelfEvent(3001));
        send(new JoinEBookToBookShelfEvent(1001));
        sync(app);   // the added books reach the server before the user moves them
        JDFolder folder = (JDFolder) send(new CreateFolderEvent("Picks", user));
        List<JDShelfItem> rows = new ArrayList<>();
        for (long id : new long[]{3001, 1001}) {
            rows.add(row(off(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(id), JDBookDao.Properties.UserId.eq(user))).getId()));
        }
        Router.executeBackground(new MoveToFolderEvent(rows, folder.getId()));
        MainJobsTest.settle();
        sync(app);
        sync(app);
        for (long id : new long[]{3001, 1001}) {
            assertEquals(folder.getId().longValue(), off(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(id),
                    JDBookDao.Properties.UserId.eq(user))).getFolderRowId());
        }

        off(() -> {   // a new device
            repo.deleteAll();
            folders.deleteAll();
            new SyncVersionDaoProvider(app).deleteAll();
            return null;
        });
        sync(app);
        BooleanSupplier restored = () -> quietly(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(3001L), JDBookDao.Properties.UserId.eq(user))) != null;
        assertTrue(await(restored));
        JDBook comic = off(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(3001L), JDBookDao.Properties.UserId.eq(user)));
        assertEquals("comic", comic.getFormat());
        assertEquals("Picks", off(() -> folders.findFirst(JDFolderDao.Properties.Id.eq(comic.getFolderRowId()))).getFolderName());
        assertEquals(comic.getFolderRowId(), off(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(1001L),
                JDBookDao.Properties.UserId.eq(user))).getFolderRowId());
        off(() -> {   // the shelf the other tests start from
            repo.deleteAll();
            folders.deleteAll();
            return null;
        });
    }

    /**
     * On the shelf screen: an imported book without a cover gets a generated one; a long press starts multi-select; detail shows the book info dialog; move puts the
     * picked books into a new folder, whose title renames it; moving them back home deletes the emptied folder,
     * and a late rename of it fails nothing;
     * two books deleted in edit mode leave the grid.
     */
    @Test
    public void shelfScreenEditing() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final String user = UserManager.getInstance().getPin();
        final BookRepository repo = off(() -> new BookRepository(app));
        final JDBook imported = book(23, user, 1);
        imported.setFrom(1);
        off(() -> {
            repo.deleteAll();
            repo.insertAll(Arrays.asList(book(21, user, 3), book(22, user, 2), imported));
            return null;
        });
        JdMainActivity main = Robolectric.buildActivity(JdMainActivity.class).setup().get();
        final BookShelfFragment shelf = (BookShelfFragment) main.getSupportFragmentManager().findFragmentByTag("bookshelf");
        final View v = shelf.getView();
        assertTrue(await(() -> list(v).getAdapter() != null && list(v).getAdapter().getItemCount() == 3));
        // an imported book without a cover gets one generated, where the cover loader looks for it
        final long importedRow = off(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(23L), JDBookDao.Properties.UserId.eq(user))).getId();
        assertTrue(await(() -> new File(StoragePaths.getBookCoverDir(), Md5Utils.md5("B23" + importedRow)).length() > 0));
        list(v).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        list(v).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(2, shelf.shelfAdapter.getSelectedCount());
        assertTrue(await(() -> shelf.bottomBarView.isShown()));   // the edit bar takes the tab bar's place
        shelf.bottomBarView.findViewById(R.id.container_detail).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BookInfoDialog);
        ShadowDialog.getLatestDialog().dismiss();

        shelf.bottomBarView.findViewById(R.id.container_move).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.new_folder_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive_tv).performClick();
        assertTrue(await(() -> quietly(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(22L),
                JDBookDao.Properties.UserId.eq(user))).getFolderRowId() > 0));
        final long folderRow = off(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(21L),
                JDBookDao.Properties.UserId.eq(user))).getFolderRowId();
        assertTrue(folderRow > 0);
        assertTrue(await(() -> list(v).getAdapter().getItemCount() == 2 && shelf.shelfAdapter.getItems().get(0).isFolder()));
        final FolderRepository folders = off(() -> new FolderRepository(app));

        list(v).findViewHolderForAdapterPosition(0).itemView.performClick();       // opens the folder; its title renames
        android.app.Dialog open = ShadowDialog.getLatestDialog();
        open.findViewById(R.id.text_title).performClick();
        ((android.widget.EditText) open.findViewById(R.id.edit_title)).setText("Novels");
        // a tap outside commits the name (its touch listener needs a window token, which Robolectric's dialogs lack)
        assertTrue(shelf.shelfAdapter.folderDialogHelper.commitRename(false, false, shelf.shelfAdapter.getFolders()));
        assertTrue(await(() -> "Novels".equals(quietly(() -> folders.findFirst(JDFolderDao.Properties.Id.eq(folderRow))).getFolderName())));
        open.dismiss();

        list(v).findViewHolderForAdapterPosition(0).itemView.performLongClick();   // edit mode; a folder picks no book
        list(v).findViewHolderForAdapterPosition(0).itemView.performClick();       // opens the folder
        ShadowDialog.getLatestDialog().findViewById(R.id.text_select_all).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(2, shelf.shelfAdapter.getSelectedCount());
        shelf.bottomBarView.findViewById(R.id.container_move).performClick();
        RecyclerView targets = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();       // shelf home
        assertTrue(await(() -> quietly(() -> folders.findFirst(JDFolderDao.Properties.Id.eq(folderRow))) == null));
        assertTrue(await(() -> quietly(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(21L),
                JDBookDao.Properties.UserId.eq(user))).getFolderRowId() == -1));
        assertEquals(3, list(v).getAdapter().getItemCount());
        final List<Integer> failed = new ArrayList<>();   // a rename of the deleted folder writes nothing
        FolderRenameEvent rename = new FolderRenameEvent(folderRow, "Gone");
        rename.setCallBack(new RouterCallBack<Object>(app) {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(int code, String msg) {
                failed.add(code);
            }
        });
        Router.executeBackground(rename);
        MainJobsTest.settle();
        assertEquals(Collections.emptyList(), failed);

        list(v).findViewHolderForAdapterPosition(2).itemView.performLongClick();
        list(v).findViewHolderForAdapterPosition(1).itemView.performClick();
        final long picked = shelf.shelfAdapter.getSelectedBooks().get(0).getJdBook().getBookId();
        shelf.bottomBarView.findViewById(R.id.container_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(await(() -> quietly(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(picked),
                JDBookDao.Properties.UserId.eq(user))) == null));
        assertTrue(await(() -> list(v).getAdapter().getItemCount() == 1));          // both leave the grid
    }

    /**
     * A failed download's file is removed and the book goes back to "not downloaded"; no path fails.
     * A download that failed twice moves to another URL in the signed-in user's record alone.
     */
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
        MainJobsTest.settle();   // the action reports success before it resets the row
        assertFalse(file.exists());
        JDBook after = off(() -> repo.findFirst(JDBookDao.Properties.Id.eq(id)));
        assertEquals(0, after.getFileState());
        assertNull(after.getBookPath());

        final JDBook noPath = book(1002, user, 2);
        noPath.setFrom(0);
        off(() -> repo.insert(noPath));
        assertEquals(-1, send(new DeleteFailBookFileEvent("1002")));

        JDTheWholeBookStoreData store = JDTheWholeBookStoreData.getImpl(app);
        for (String u : new String[]{user, "other-user"}) {
            JDTheWholeBookStoreModel m = new JDTheWholeBookStoreModel();
            m.setEbookId(1003);
            m.setUserId(u);
            m.setDownloadId(7);
            m.setFileDownloadUrl("http://cdn.example/1003.epub");
            store.insertOrReplace(m);
        }
        JDDownloadFailedRecordModel failed = new JDDownloadFailedRecordModel();
        failed.setEbookId(1003);
        failed.setUserId(user);
        failed.setFileDownloadUrl("http://cdn.example/1003.epub");
        failed.setFilePath(new File(app.getFilesDir(), "1003.epub").getPath());
        Router.executeBackground(new HandleDownloadFailedEvent(Arrays.asList(failed, failed)));
        MainJobsTest.settle();
        assertNotEquals(7, (int) store.getJDTheWholeBookStoreModel(1003, user).getDownloadId());
        assertEquals(7, (int) store.getJDTheWholeBookStoreModel(1003, "other-user").getDownloadId());
        assertEquals("http://cdn.example/1003.epub", store.getJDTheWholeBookStoreModel(1003, "other-user").getFileDownloadUrl());
    }

    /** EPUB (titled from its OPF), PDF and TXT files each become one row (from 1) once; other files and an empty pick do not. */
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
        JDBook epub = off(() -> repo.findFirst(JDBookDao.Properties.Id.eq(ids.get(0))));
        assertEquals("The Quiet Harbour / Ann Lee", epub.getBookName() + " / " + epub.getAuthor());   // from OEBPS/content.opf
        assertEquals(ids, send(new BookIdListRequest(files)));
        assertEquals(-1, send(new BookIdListRequest(new File[0])));
    }

    @SuppressWarnings("unchecked")
    private static List<MyBooksEntity.DataBean.ItemsBean> bin() throws Exception {
        return ((MyBooksEntity) send(new DeleteBooksEvent(1, 1, 20, 0))).getData().getItems();
    }

    /** A book deleted from the account is listed in the recycle bin; restored it leaves the bin, and so it does deleted for good. */
    @Test
    public void recycleBin() throws Exception {
        assertNotNull(Robolectric.buildActivity(RecoverBooksActivity.class).setup().get());
        assertEquals(Boolean.TRUE, send(new BookEventCallbacks(1, 0, null, 1002)));
        assertEquals(1, bin().size());
        assertEquals(1002, bin().get(0).getEbookId());
        assertEquals(Boolean.TRUE, send(new BookEventCallbacks(0, 0, null, 1002)));
        assertTrue(bin().isEmpty());

        send(new BookEventCallbacks(1, 0, null, 1002));
        assertEquals(Boolean.TRUE, send(new BookEventCallbacks(2, 0, null, 1002)));
        assertTrue(bin().isEmpty());
    }

    /**
     * My books has its five tabs (publishing, web novels, audio, comics, imports); the imports tab's device page lists an
     * imported file, whose upload button asks a signed-out user to sign in.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void myBooks() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final File f = new File(app.getExternalFilesDir(null), "mine/book2.txt");
        f.getParentFile().mkdirs();
        Files.copy(new File("stubs/com/jd/app/reader/stubserver/data/book2.txt").toPath(), f.toPath());
        assertEquals(1, ((List<Long>) send(new BookIdListRequest(new File[]{f}))).size());
        MyBookActivity screen = Robolectric.buildActivity(MyBookActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager tabs = screen.findViewById(R.id.book_vp);
        assertEquals(5, tabs.getAdapter().getCount());
        tabs.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment importTab = (Fragment) tabs.getAdapter().instantiateItem(tabs, 4);
        ((ViewGroup) ((ViewGroup) importTab.getView()).getChildAt(0)).getChildAt(1).performClick();   // its "本地" (local) page
        final RecyclerView[] rows = {null};
        assertTrue(await(() -> {
            for (Fragment page : importTab.getChildFragmentManager().getFragments()) {
                if (page instanceof LocalBookFragment && page.getView() != null) {
                    rows[0] = page.getView().findViewById(R.id.recyclerView);
                    List<ImportBookEntity> shown = rows[0].getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter) rows[0].getAdapter()).getData();
                    return shown.stream().anyMatch(b -> f.getPath().equals(b.getJdBook().getBookPath()));
                }
            }
            return false;
        }));
        MyBooksEntity mine = (MyBooksEntity) send(new MyBooksEvent(1, "", 1, 20, 0));
        assertEquals(0, mine.getResultCode());

        // signed out, with the token user/info hands out
        send(new UserInfoRequest());
        list(rows[0]).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.upload_btn).performClick();
        assertEquals("暂未登录，请登录后上传", ShadowToast.getTextOfLatestToast());
        assertNotNull(started("LoginCampusActivity"));

        // long-pressed and confirmed, the imported book leaves the device page
        final BooleanSupplier listed = () -> ((List<ImportBookEntity>) ((BaseQuickAdapter) rows[0].getAdapter()).getData()).stream().anyMatch(b -> f.getPath().equals(b.getJdBook().getBookPath()));
        int row = 0;
        while (!f.getPath().equals(((ImportBookEntity) ((BaseQuickAdapter) rows[0].getAdapter()).getItem(row)).getJdBook().getBookPath())) {
            row++;   // earlier imports may be listed first
        }
        list(rows[0]).findViewHolderForAdapterPosition(row).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_connitune_confirm_txt).performClick();
        assertTrue(await(() -> !listed.getAsBoolean()));
    }

    /**
     * A signed-in team member's books list what the team grants (published
     * books); one is added back to the shelf from there; a granted paid book downloads from its row and
     * its read button hands the file on (a PDF: to the PDF plugin page first, none installed here).
     */
    @Test
    @SuppressWarnings("unchecked")
    public void teamBooks() throws Exception {
        StoreJobsTest.signInTeamMember("13900007272");
        try {
            send(new InitSdkEvent());   // the downloader set-up the start runs; the system binds its service
            Application app = RuntimeEnvironment.getApplication();
            Class<? extends android.app.Service> cls = FileDownloadService.SeparateProcessService.class;
            shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, cls),
                    Robolectric.buildService(cls).create().get().onBind(new Intent(app, cls)));
            MyTeamBooksActivity screen = Robolectric.buildActivity(MyTeamBooksActivity.class).setup().get();
            final RecyclerView rv = screen.findViewById(R.id.recyclerView);
            assertTrue(await(() -> rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 3));
            List<MyBooksEntity.DataBean.ItemsBean> rows = ((BaseQuickAdapter) rv.getAdapter()).getData();
            assertEquals(1002, rows.get(1).getEbookId());           // after the add-publish row
            assertEquals(0, rows.get(1).getButtonStatus());         // not on the shelf yet
            ViewGroup pg = (ViewGroup) rv.getParent();
            await(() -> rv.findViewHolderForAdapterPosition(1) != null);
            touch(rv, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.add_bookshelf_textview));
            final String user = UserManager.getInstance().getPin();
            final BookRepository repo = off(() -> new BookRepository(RuntimeEnvironment.getApplication()));
            assertTrue(await(() -> quietly(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(1002L),
                    JDBookDao.Properties.UserId.eq(user))) != null));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            final List<MyBooksEntity.DataBean.ItemsBean> shown = ((BaseQuickAdapter) rv.getAdapter()).getData();
            int at = 0;   // the granted paid book downloads from its row
            while (shown.get(at).getEbookId() != 1003) {
                at++;
            }
            final int paid = at;
            rv.scrollToPosition(paid);
            assertTrue(await(() -> rv.findViewHolderForAdapterPosition(paid) != null));
            touch(rv, rv.findViewHolderForAdapterPosition(paid).itemView.findViewById(R.id.add_bookshelf_textview));   // to the shelf
            assertTrue(await(() -> shown.get(paid).getButtonStatus() == 2));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            touch(rv, rv.findViewHolderForAdapterPosition(paid).itemView.findViewById(R.id.add_bookshelf_textview));   // download
            assertTrue(await(() -> shown.get(paid).getButtonStatus() == 1));   // the row turns to "read" once the book is stored as downloaded
            JDBook b = off(() -> repo.findFirstWhere(JDBookDao.Properties.BookId.eq(1003L), JDBookDao.Properties.UserId.eq(user)));
            assertEquals(2, b.getFileState());
            assertTrue(new File(b.getBookPath()).length() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            touch(rv, rv.findViewHolderForAdapterPosition(paid).itemView.findViewById(R.id.add_bookshelf_textview));   // read
            assertEquals(b.getBookPath(), started("JdReaderPluginActivity").getStringExtra("bookPathTag"));
        } finally {
            MainJobsTest.settle();   // no sign-in work lands after the sign-out
            Router.executeBackground(new ExitLoginGetStateEvent());
            await(() -> !UserManager.getInstance().isLogin());
        }
    }

    /** A tap on the view as a finger gives it: down and up at its centre, through the list's touch listeners. */
    private static void touch(RecyclerView rv, View target) {
        int[] at = new int[2];
        int[] base = new int[2];
        target.getLocationInWindow(at);
        rv.getLocationInWindow(base);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long t = android.os.SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f, 0);
            e.offsetLocation(-base[0], -base[1]);
            rv.dispatchTouchEvent(e);
        }
    }

    /** Tapping a shelf book whose file is not there asks for its download; not bought (101) opens the pay page for it. */
    @Test
    public void notBoughtDownloadOpensPayPage() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final BookRepository repo = off(() -> new BookRepository(app));
        final JDBook b = book(1001, UserManager.getInstance().getPin(), 5);
        off(() -> {
            repo.deleteAll();
            return repo.insert(b);
        });
        JdMainActivity main = Robolectric.buildActivity(JdMainActivity.class).setup().get();
        final View shelfView = main.getSupportFragmentManager().findFragmentByTag("bookshelf").getView();
        assertTrue(await(() -> list(shelfView).getAdapter() != null && list(shelfView).getAdapter().getItemCount() == 1));
        list(shelfView).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pay = started("PayActivity");
        assertNotNull(pay);
        assertArrayEquals(new long[]{1001}, pay.getLongArrayExtra("ids"));
    }

    /** Adding a book the store does not know answers a failure, so the caller does not wait on. */
    @Test
    public void joinUnknownBookFails() throws Exception {
        Object got = send(new JoinEBookToBookShelfEvent(999999));
        assertTrue("join answered " + got, got instanceof Integer);
    }

    /** The shelf screen and the team books screen, recreated (a rotation), each keep one list. */
    @Test
    public void recreatedScreensKeepOneList() throws Exception {
        for (Class<? extends androidx.fragment.app.FragmentActivity> cls : Arrays.asList(ContentActivity.class, MyTeamBooksActivity.class)) {
            androidx.fragment.app.FragmentActivity screen = Robolectric.buildActivity(cls).setup().recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            // fragments in a container (the image loader's own fragment has none)
            assertEquals(cls.getSimpleName(), 1, screen.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() != 0).count());
        }
    }

    /**
     * An imported file is backed up: it gets a document id, the file goes to the document
     * store (S3), the cloud sync marks the book (from 2), the cloud tab of my books lists it and the
     * cloud check hands back its file at a link ending in its name, which a new device's download is saved under
     * (the document id with the file's extension).
     */
    @Test
    @SuppressWarnings("unchecked")
    public void backupImportedFile() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        File f = new File(app.getExternalFilesDir(null), "cloud/book1.epub");   // its package file is OEBPS/content.opf
        f.getParentFile().mkdirs();
        Files.copy(new File("stubs/com/jd/app/reader/stubserver/data/book1.epub").toPath(), f.toPath());
        final long row = ((List<Long>) send(new BookIdListRequest(new File[]{f}))).get(0);
        final BookRepository repo = off(() -> new BookRepository(app));
        Router.executeBackground(new UploadImportBookEvent(row));
        assertTrue(await(() -> quietly(() -> repo.findFirst(JDBookDao.Properties.Id.eq(row))).getFrom() == 2));

        long document = off(() -> repo.findFirst(JDBookDao.Properties.Id.eq(row))).getBookId();
        List<MyBooksEntity.DataBean.ItemsBean> cloud = ((MyBooksEntity) send(new MyBooksEvent(3, "", 1, 20, 0))).getData().getItems();
        assertTrue(cloud.stream().anyMatch(b -> b.getDocumentId() == document));
        String url = (String) send(new CloudBookDownloadUrlEvent(document));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(f.toPath()), in.readAllBytes());
        }
        assertTrue(url, url.endsWith("/The%20Quiet%20Harbour.epub"));   // the book's name, from its package file
        String saved = new OnDownloadParametersImpl(app, -1, document, "epub", UserManager.getInstance().getPin(), -10, url, "", 830).getSavePath();
        assertTrue(saved, saved.endsWith("/" + document + "/" + document + ".epub"));
    }

    /** In the import screen's folder list, opening a folder and tapping a file imports it (from 1), opens it and the open shelf lists it. */
    @Test
    public void importFromFolderList() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStorageDirectory(), "Imports");
        dir.mkdirs();
        final File f = new File(dir, "book2.txt");
        Files.copy(new File("stubs/com/jd/app/reader/stubserver/data/book2.txt").toPath(), f.toPath());
        JdMainActivity main = Robolectric.buildActivity(JdMainActivity.class).setup().get();
        LocalFileInputTabActivity screen = Robolectric.buildActivity(LocalFileInputTabActivity.class).setup().get();
        Fragment files = screen.getSupportFragmentManager().findFragmentByTag(LocalFileInputListFragment.class.getName());
        tap(files.getView(), dir);
        assertTrue(list(files.getView()).getChildAt(0).getHeight() < 1920);   // a row is as tall as its content
        tap(files.getView(), f);
        Thread.sleep(850);
        assertNotNull(started("EngineReaderActivity"));
        JDBook b = off(() -> new BookRepository(app).findFirst(JDBookDao.Properties.BookPath.eq(f.getPath())));
        assertEquals(1, b.getFrom());
        final BookShelfFragment shelf = (BookShelfFragment) main.getSupportFragmentManager().findFragmentByTag("bookshelf");
        assertTrue(await(() -> shelf.shelfAdapter.getItems() != null && shelf.shelfAdapter.getItems().stream()
                .anyMatch(i -> !i.isFolder() && f.getPath().equals(i.getShelfItemBook().getJdBook().getBookPath()))));
    }

    /** The import screen's smart scan finds the EPUB, PDF and TXT files under storage, no others; search by name narrows them. */
    @Test
    public void importSmartScanAndSearch() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Scan/deep");
        dir.mkdirs();
        final List<File> books = Arrays.asList(new File(dir, "Alpha.epub"), new File(dir, "beta.pdf"), new File(dir, "gamma.txt"));
        for (File f : books) {
            Files.write(f.toPath(), new byte[]{1});
        }
        final File other = new File(dir, "delta.doc");
        Files.write(other.toPath(), new byte[]{1});
        final LocalFileInputTabActivity screen = Robolectric.buildActivity(LocalFileInputTabActivity.class).setup().get();
        assertTrue(await(() -> screen.getSmartSearchFiles() != null && screen.getSmartSearchFiles().containsAll(books)));
        assertFalse(screen.getSmartSearchFiles().contains(other));

        screen.findViewById(R.id.local_file_input_tab_header_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final View search = screen.getSupportFragmentManager().findFragmentByTag(LocalFileInputSearchFragment.class.getName()).getView();
        ((android.widget.EditText) search.findViewById(R.id.local_file_search_input_edit)).setText("ALPHA");
        search.findViewById(R.id.local_file_search_input_search).performClick();
        assertTrue(await(() -> Collections.singletonList(books.get(0)).equals(((LocalFileInputSmartAdapter) list(search).getAdapter()).getData())));
    }

    private static void tap(View fragmentView, File file) {
        RecyclerView rv = list(fragmentView);
        LocalFileInputListAdapter adapter = (LocalFileInputListAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (file.equals(adapter.getItem(i))) {
                rv.scrollToPosition(i);
                list(fragmentView).findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError(file + " not listed");
    }

    /**
     * Shelf notice: reading time synced for yesterday and today (readingdata/sync) shows on the shelf as
     * two days read in a row for the signed-in reader.
     */
    @Test
    public void shelfShowsReadDaysAfterReadingTimeSync() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        StoreJobsTest.signInTeamMember("13900007373");
        long now = System.currentTimeMillis() / 1000;
        for (long start : new long[]{now - 86400, now - 60}) {
            com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTime t = new com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTime();
            t.setBookServerId(1001);
            t.setStartTime(start);
            t.setEndTime(start + 60);
            t.setLength(60);
            t.setUserId(UserManager.getInstance().getPin());
            t.setTeamId(UserManager.getInstance().getTeamId());
            Router.executeBackground(new com.weltetia.app.reader.router.event.read.SyncReadingTimeEvent(t, false));
        }
        final Callable<Long> queued = () -> new com.weltetia.app.reader.data.cache.SyncReadingTimeCache(app).countWhere(
                com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTimeDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        assertTrue(await(() -> quietly(queued) == 2));
        Router.executeBackground(new com.weltetia.app.reader.router.event.read.SyncReadingTimeEvent(true));
        assertTrue(await(() -> quietly(queued) == 0));
        JdMainActivity main = Robolectric.buildActivity(JdMainActivity.class).setup().get();
        final android.widget.TextView days = main.getSupportFragmentManager().findFragmentByTag("bookshelf").getView()
                .findViewById(R.id.tv_bookshelf_read_days);
        assertTrue(await(() -> "2".equals(days.getText().toString())));
    }

    /** The import screen, recreated after a rotation, holds its two fragments once, not twice. */
    @Test
    public void importScreenRecreatedKeepsOneOfEachFragment() throws Exception {
        org.robolectric.android.controller.ActivityController<LocalFileInputTabActivity> screen =
                Robolectric.buildActivity(LocalFileInputTabActivity.class).setup();
        screen.recreate();
        assertEquals(2, screen.get().getSupportFragmentManager().getFragments().size());
    }
}
