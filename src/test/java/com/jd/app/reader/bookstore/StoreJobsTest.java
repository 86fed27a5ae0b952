package com.jd.app.reader.bookstore;

import static com.weltetia.app.reader.main.MainJobsTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.bookstore.entity.BSSecoundSortListInfoEntity;
import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.jd.app.reader.bookstore.events.SearchHistoryEvent;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.audio.BookAudioFragment;
import com.jd.app.reader.bookstore.channel.BSChannelEditorActivity;
import com.jd.app.reader.bookstore.channel.BSWebChannelPageFragment;
import com.jd.app.reader.bookstore.search.SearchActivity;
import com.jd.app.reader.bookstore.search.SearchResuleBookListFragment;
import com.jd.app.reader.stubserver.StubServer;
import androidx.viewpager.widget.ViewPager;
import com.jd.app.reader.bookstore.ranking.BSRankingActivity;
import com.jd.app.reader.bookstore.sort.BSSecoundSortActivity;
import com.jd.app.reader.bookstore.sort.BSSortActivity;
import com.jd.app.reader.login.callback.ResultCallback;
import com.jd.app.reader.login.event.GetVerificationCodeEvent;
import com.jd.app.reader.login.event.LoginCampusEvent;
import com.jd.app.reader.login.event.TodoSignUpEvent;
import com.jd.app.reader.login.session.LoginManager;
import com.weltetia.app.reader.data.entity.login.LoginInfoResultEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.main.MainJobsTest;
import com.weltetia.app.reader.res.company.TeamDialog;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;
import com.weltetia.app.reader.router.command2.InitSdkEvent;
import com.weltetia.app.reader.router.command.main.BuiltInBookEvent;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.weltetia.app.reader.data.entity.bookstore.BSChannelEntity;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListEntity;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListInfoEntity;
import com.weltetia.app.reader.main.ui.JdMainActivity;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.request.bookstore.BSGetChannelDataEvent;
import com.weltetia.app.reader.router.request.bookstore.BSUpSelectedChannelDataEvent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Bookstore jobs 15-20 against the backend stand-in: channels, team library, categories, rankings, search, magazines. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    /** What a screen or a sign-out queued ends before the next test. */
    @After
    public void settle() throws Exception {
        MainJobsTest.settle();
    }

    /** History keeps the newest first, moves a repeat to the front and holds at most ten. */
    @Test
    @SuppressWarnings("unchecked")
    public void searchHistoryOrderAndLimit() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (int i = 1; i <= 11; i++) {
            search.saveSearchHistory("k" + i);
        }
        search.saveSearchHistory("k5");
        List<String> history = (List<String>) send(new SearchHistoryEvent());
        assertEquals(10, history.size());
        assertEquals("k5", history.get(0));
        assertEquals("k11", history.get(1));
        assertEquals("k2", history.get(9));
    }

    private static void turn(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** The editor adds an unselected channel; closing uploads the new choice, which the next load returns. */
    @Test
    public void channelEditorSavesChoice() throws Exception {
        send(new BSUpSelectedChannelDataEvent(0, new int[]{100, 101}));
        BSChannelEntity channels = (BSChannelEntity) send(new BSGetChannelDataEvent(2));
        List<Integer> before = new ArrayList<>(channels.getData().getUserChannel());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BSChannelEditorActivity.class);
        intent.putExtra("extra_store_type", 0);
        intent.putExtra("channelData", channels);
        BSChannelEditorActivity editor = Robolectric.buildActivity(BSChannelEditorActivity.class, intent).setup().get();
        RecyclerView grid = editor.findViewById(editor.getResources().getIdentifier("selected_channels_rv", "id", editor.getPackageName()));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // the first unselected channel: after the header, the selected title, the selected ones and the unselected title
        int first = 3 + before.size();
        View item = grid.findViewHolderForAdapterPosition(first).itemView;
        item.findViewById(editor.getResources().getIdentifier("channelName", "id", editor.getPackageName())).performClick();
        turn(500);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(editor.getResources().getIdentifier("mCloseBtn", "id", editor.getPackageName())).performClick();
        MainJobsTest.settle();   // the closing screen's upload answered before the next load asks
        List<Integer> after = ((BSChannelEntity) send(new BSGetChannelDataEvent(2))).getData().getUserChannel();
        assertEquals(before.size() + 1, after.size());
        assertEquals(before, after.subList(0, before.size()));
    }

    /**
     * An empty input searches the stand-in's suggested word (saved to history); typing shows suggestions;
     * searching shows results and saves the keyword; a result opens the book detail; the audio and VIP tabs
     * narrow the results to their books.
     */
    @Test
    public void searchScreen() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        turn(1000);
        EditText input = search.findViewById(search.getResources().getIdentifier("mSearchKeyInput", "id", search.getPackageName()));
        View button = search.findViewById(search.getResources().getIdentifier("mSearchBtn", "id", search.getPackageName()));
        assertEquals("Harbour", input.getHint().toString()); // the first hot word of search/recommend
        assertEquals(3, ((RecyclerView) search.findViewById(R.id.recyclerView)).getChildCount());   // each hot word has its row
        button.performClick();
        turn(300);
        assertEquals("Harbour", input.getText().toString());   // the word is searched (jump type 29)
        assertEquals("Harbour", ((List<?>) send(new SearchHistoryEvent())).get(0));
        input.setText("harbour");
        turn(1500);
        Fragment suggest = search.getSupportFragmentManager().findFragmentByTag("suggest");
        assertTrue(suggest != null && suggest.isVisible());
        button.performClick();
        turn(2000);
        Fragment result = search.getSupportFragmentManager().findFragmentByTag("result");
        RecyclerView list = result.getView().findViewById(search.getResources().getIdentifier("mSearchBookListView", "id", search.getPackageName()));
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            turn(100);
        }
        assertTrue(list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // 0 is the header
        turn(300);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("BookDetailActivity"));
        assertNotEquals(-1L, next.getLongExtra("ebookId", -1L));
        assertEquals("harbour", ((List<?>) send(new SearchHistoryEvent())).get(0));

        input.setText("e");
        button.performClick();
        turn(2000);
        assertEquals(7, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        result.getView().findViewById(R.id.mAudioTv).performClick();
        until(() -> "Evening Tales".equals(found(result)));
        result.getView().findViewById(R.id.mVipTv).performClick();
        until(() -> "The Quiet Harbour".equals(found(result)));

        // the book-list page asks for the word it is given
        SearchResuleBookListFragment books = new SearchResuleBookListFragment();
        search.getSupportFragmentManager().beginTransaction().add(books, "books").commitNow();
        books.search("harbour");
        java.lang.reflect.Field entity = SearchResuleBookListFragment.class.getDeclaredField("bookListEntity");
        entity.setAccessible(true);
        for (int i = 0; i < 100 && entity.get(books) == null; i++) {
            turn(100);
        }
        SearchBookListEntity page = (SearchBookListEntity) entity.get(books);
        assertEquals(1, page.getData().getProductSearchInfos().size());
        assertEquals("The Quiet Harbour", page.getData().getProductSearchInfos().get(0).getProductName());

        // a rebuilt screen (rotation) shows the restored history page, not a second one over it
        SearchActivity rotated = Robolectric.buildActivity(SearchActivity.class).setup().recreate().get();
        assertEquals(1, tagged(rotated, "history"));
    }

    /** The titles the search results list, joined by commas. */
    private static String found(Fragment result) {
        RecyclerView list = result.getView().findViewById(R.id.mSearchBookListView);
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((SearchBookListInfoEntity) o).getProductName());
        }
        return String.join(",", names);
    }

    /** The store tab shows the channel tabs, opens on the saved channel and loads its h5 page from the stand-in; the audio tab shows its channels. */
    @Test
    public void storeTabChannelPages() throws Exception {
        JdMainActivity main = Robolectric.buildActivity(JdMainActivity.class).setup().get();
        turn(300);
        SpUtils.putInt(main, SpKey.STORE_CHANNEL_ID, 101); // the channel last shown, not the first one
        main.findViewById(R.id.main_tab_bookcity).performClick();
        turn(1500);
        BookStoreFragment store = (BookStoreFragment) main.getSupportFragmentManager().findFragmentByTag("bookstore");
        assertTrue(store.channelList.size() > 1);
        assertEquals(101, store.currentChannelId);
        assertEquals(101, store.channelList.get(store.viewPager.getCurrentItem()).getCid());
        assertEquals(store.channelList.size(), store.viewPager.getAdapter().getCount());
        BSWebChannelPageFragment page = (BSWebChannelPageFragment) store.bookStoreAdapter.instantiateItem(store.viewPager, store.viewPager.getCurrentItem());
        String url = shadowOf((android.webkit.WebView) page.getView().findViewById(R.id.mJdWebView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StubServer.start() + "/") && url.contains("/p_book_store?cid=" + store.currentChannelId));
        main.findViewById(R.id.main_tab_audio).performClick();
        turn(1500);
        BookAudioFragment audio = (BookAudioFragment) main.getSupportFragmentManager().findFragmentByTag("audio");
        assertTrue(((ViewPager) audio.getView().findViewById(R.id.mViewPager)).getAdapter().getCount() > 0);
    }

    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        assertTrue(MainJobsTest.await(done));
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Publishing, net-novel and audio category pages each open a category's book list, the audio one its audiobooks only. */
    @Test
    public void categoriesOnScreen() throws Exception {
        BSSortActivity sort = Robolectric.buildActivity(BSSortActivity.class).setup().get();
        ViewPager pager = sort.findViewById(R.id.mViewPager);
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        for (int page : new int[]{0, 1, 3}) { // types 0 (publishing), 1 (net novels), 2 (audio)
            Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, page);
            row(f.getView().findViewById(R.id.mSortGridView), 0).performClick();
            Intent next = shadowOf(sort).getNextStartedActivity();
            BSSecoundSortActivity list = Robolectric.buildActivity(BSSecoundSortActivity.class, next).setup().get();
            RecyclerView books = list.findViewById(R.id.mBookList);
            until(() -> books.getAdapter() != null && books.getAdapter().getItemCount() > 1); // header + books
            if (page == 3) { // the audio category (故事) lists its audiobook, not the ebook 1004 beside it
                List<?> items = ((BaseQuickAdapter<?, ?>) books.getAdapter()).getData();
                assertEquals(1, items.size());
                assertEquals(4001L, ((BSSecoundSortListInfoEntity) items.get(0)).getEbookId());
            }
            if (page == 0) { // 价格 (sequencing 3) disables 免费 (pagType 3); going back to 热门 enables it again
                ViewGroup sequencing = list.findViewById(R.id.mSeqencingTypeTagLayout);
                sequencing.getChildAt(3).performClick();
                sequencing.getChildAt(0).performClick();
                ViewGroup pagType = list.findViewById(R.id.mPagTypeTagLayout).findViewById(R.id.tagFlowLayout);
                assertTrue(pagType.getChildAt(3).isEnabled());
            }
        }
        // a category jump naming only a first-level category (one id) ends in the no-data page
        Intent jump = new Intent(sort, BSSecoundSortActivity.class).putExtra("BOOKDETAIL_BOOK_CATEGORY_INFO_KEY", new int[]{1000});
        BSSecoundSortActivity first = Robolectric.buildActivity(BSSecoundSortActivity.class, jump).setup().get();
        TextView empty = first.findViewById(R.id.mPageEmptyLayout).findViewById(R.id.mDefaultText);
        until(() -> "去看看其它分类吧".equals(empty.getText().toString()));
        // a rebuilt screen (rotation) keeps one category page, not a new one over the restored one
        BSSortActivity rotated = Robolectric.buildActivity(BSSortActivity.class).setup().recreate().get();
        assertEquals(1, tagged(rotated, "booksort"));
    }

    /** A category page rebuilt by the system (rotation) still lists its sub-categories. */
    @Test
    public void categoryPageAfterRotation() throws Exception {
        ActivityController<BSSortActivity> controller = Robolectric.buildActivity(BSSortActivity.class).setup();
        ViewPager before = controller.get().findViewById(R.id.mViewPager);
        until(() -> before.getAdapter() != null && before.getAdapter().getCount() == 4);
        ViewPager pager = controller.recreate().get().findViewById(R.id.mViewPager);
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(((RecyclerView) page.getView().findViewById(R.id.mSortGridView)).getAdapter().getItemCount() > 0);
    }

    /** How many fragments of the screen carry the tag. */
    private static long tagged(androidx.fragment.app.FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> tag.equals(f.getTag())).count();
    }

    /** For a team member: main opens on the team library, whose one channel (333) loads the team h5 page; the category tab loads the team's categories. */
    @Test
    public void teamLibraryAndCategories() throws Exception {
        signInTeamMember("13900007171");
        try {
            // the member picks the team card (team dialog): the team edition reopens main
            JdMainActivity personal = Robolectric.buildActivity(JdMainActivity.class).setup().get();
            TeamDialog.show(personal, 1, UserManager.getInstance().getUserDetailInfo().getTobTeam().get(0));
            until(() -> shadowOf(personal).peekNextStartedActivity() != null);
            assertTrue(UserManager.getInstance().isTeamUser());
            JdMainActivity main = Robolectric.buildActivity(JdMainActivity.class, shadowOf(personal).getNextStartedActivity()).setup().get();
            until(() -> main.getSupportFragmentManager().findFragmentByTag("bookstore") != null
                    && ((BookStoreFragment) main.getSupportFragmentManager().findFragmentByTag("bookstore")).channelList.size() > 0);
            BookStoreFragment library = (BookStoreFragment) main.getSupportFragmentManager().findFragmentByTag("bookstore");
            assertEquals(1, library.channelList.size());
            assertEquals(333, library.currentChannelId);
            turn(500);
            BSWebChannelPageFragment page = (BSWebChannelPageFragment) library.bookStoreAdapter.instantiateItem(library.viewPager, 0);
            String url = shadowOf((android.webkit.WebView) page.getView().findViewById(R.id.mJdWebView)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(StubServer.start() + "/h5/tob/p_book_store?cid=333"));
            main.findViewById(R.id.main_tab_category).performClick();
            turn(300);
            ViewPager team = main.getSupportFragmentManager().findFragmentByTag("category").getView().findViewById(R.id.mViewPager);
            until(() -> team.getAdapter() != null && team.getAdapter().getCount() > 0);
        } finally {
            Router.executeBackground(new ExitLoginGetStateEvent());
            until(() -> !UserManager.getInstance().isLogin());
        }
    }

    /** Registers a campus (team) member and signs in through the sign-in events and the session check. */
    public static void signInTeamMember(String phone) throws Exception {
        send(new GetVerificationCodeEvent(phone, "3", 1));
        send(new TodoSignUpEvent(phone, StubServer.collegeCode(phone), "3", "", "Li Lei"));
        send(new GetVerificationCodeEvent(phone, 2));
        Object info = send(new LoginCampusEvent(phone, StubServer.collegeCode(phone)));
        UserManager.getInstance().setGhostPin(((LoginInfoResultEntity.LoginInfoEntity) info).getGhostPin());
        List<Object> done = new ArrayList<>();
        new LoginManager().onCheck(new ResultCallback() {
            @Override
            public void onSuccess() {
                done.add("ok");
            }

            @Override
            public void onFail(String code, String message) {
                done.add(message);
            }
        }, false);
        until(() -> !done.isEmpty());
    }

    /** The ranking screen lists the first ranking's books (rank/{kind} with one slash: the stand-in answers no other); a tapped book opens its detail. */
    @Test
    public void rankingOnScreen() throws Exception {
        BSRankingActivity ranking = Robolectric.buildActivity(BSRankingActivity.class).setup().get();
        ViewPager pager = ranking.findViewById(R.id.mViewPager);
        until(() -> pager.getAdapter() != null);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        until(() -> page.getView().findViewById(R.id.mRankingBookList) != null);
        RecyclerView books = page.getView().findViewById(R.id.mRankingBookList);
        until(() -> books.getAdapter() != null && books.getAdapter().getItemCount() > 1);
        row(books, 0).performClick();
        Intent next = shadowOf(ranking).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("BookDetailActivity"));
        assertNotEquals(-1L, next.getLongExtra("ebookId", -1L));
    }

    /**
     * The team-library magazine list shows a module's magazines, a row as tall as its content; download fetches the file; once
     * downloaded the button opens the book, also for a team member who has the magazine (1001) on the own shelf
     * as a starter book.
     */
    @Test
    public void magazinesListDownloadOpen() throws Exception {
        signInTeamMember("13900007474");
        try {
            Router.executeBackground(new BuiltInBookEvent(new int[]{5278}));   // the starter books of 小说: 1001
            MainJobsTest.settle();
            JdMainActivity personal = Robolectric.buildActivity(JdMainActivity.class).setup().get();
            TeamDialog.show(personal, 1, UserManager.getInstance().getUserDetailInfo().getTobTeam().get(0));
            until(() -> shadowOf(personal).peekNextStartedActivity() != null);
            assertTrue(UserManager.getInstance().isTeamUser());
            shadowOf(personal).getNextStartedActivity();   // the team edition's main, not opened here
            send(new InitSdkEvent()); // the SDK set-up (downloader) the start runs once the privacy dialog is accepted
            // the system binds the downloader's service (Robolectric binds none by itself)
            android.app.Application app = RuntimeEnvironment.getApplication();
            Class<? extends android.app.Service> cls = FileDownloadService.SeparateProcessService.class;
            shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, cls),
                    Robolectric.buildService(cls).create().get().onBind(new Intent(app, cls)));
            Intent intent = new Intent(app, InnerMagazineListActivity.class);
            intent.putExtra("moduleId", 101);
            intent.putExtra("dataType", 0);
            InnerMagazineListActivity magazines = Robolectric.buildActivity(InnerMagazineListActivity.class, intent).setup().get();
            RecyclerView list = magazines.findViewById(R.id.recyclerView);
            until(() -> magazines.adapter.getData().size() > 0);
            assertTrue(row(list, 0).getHeight() < list.getHeight());   // a row is as tall as its content, not the list
            InnerMagazineResultEntity.DataBean.ItemBean item = magazines.adapter.getData().get(0);
            row(list, 0).findViewById(R.id.add_bookshelf_textview).performClick();
            until(() -> item.getButtonStatus() == 1);
            turn(600);
            row(list, 0).findViewById(R.id.add_bookshelf_textview).performClick();
            until(() -> shadowOf(magazines).peekNextStartedActivity() != null);
            Intent next = shadowOf(magazines).getNextStartedActivity();
            assertTrue(next.getComponent().getClassName().endsWith("EngineReaderActivity"));
            assertTrue(new java.io.File(next.getStringExtra("bookPathTag")).length() > 0); // the downloaded file
        } finally {
            Router.executeBackground(new ExitLoginGetStateEvent());
            until(() -> !UserManager.getInstance().isLogin());
        }
    }
}
