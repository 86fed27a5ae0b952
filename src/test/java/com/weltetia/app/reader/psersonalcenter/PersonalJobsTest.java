package com.weltetia.app.reader.psersonalcenter;

import com.jd.read.engine.ReaderJobsTest;
import com.jd.read.engine.ReaderMoreJobsTest;
import static com.weltetia.app.reader.main.MainJobsTest.await;
import static com.weltetia.app.reader.main.MainJobsTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.StoreJobsTest;
import com.jd.app.reader.jdreadernotebook.activity.NoteBookListActivity;
import com.jd.app.reader.jdreadernotebook.activity.NoteBookCreateActivity;
import com.jd.app.reader.jdreadernotebook.event.GetNoteBooksListEvent;
import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.bookdetail.event.BookCommentReplyRequest;
import com.weltetia.app.reader.bookdetail.event.SubmitCommentRequest;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.cache.SyncReadingTimeCache;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTime;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTimeDao;
import com.weltetia.app.reader.data.entity.personalcenter.PersonCenterBookCommentEntity;
import com.weltetia.app.reader.data.entity.pay.AutoBuyBookInfoEntity;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.main.MainJobsTest;
import com.weltetia.app.reader.main.ui.JdMainActivity;
import com.weltetia.app.reader.psersonalcenter.activity.PersonalCenterActivity;
import com.weltetia.app.reader.psersonalcenter.activity.PersonalCenterEditProfileActivity;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNoteDetailResultEntity;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterRecentlyReadListResultEntity;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListResultEntity;
import com.weltetia.app.reader.psersonalcenter.event.DeleteNotesRequest;
import com.weltetia.app.reader.psersonalcenter.event.DeleteRecentlyReadRequest;
import com.weltetia.app.reader.psersonalcenter.event.NoteAttributeParams;
import com.weltetia.app.reader.psersonalcenter.event.NotesListRequest;
import com.weltetia.app.reader.psersonalcenter.request.GetNoteDetailEvent;
import com.weltetia.app.reader.psersonalcenter.request.SendEmailRequest;
import com.weltetia.app.reader.psersonalcenter.setting.BuySettingActivity;
import com.weltetia.app.reader.psersonalcenter.setting.PluginManageActivity;
import com.weltetia.app.reader.psersonalcenter.setting.ReadSettingActivity;
import com.weltetia.app.reader.psersonalcenter.setting.SettingActivity;
import com.weltetia.app.reader.psersonalcenter.view.MineToBLayout;
import com.weltetia.app.reader.res.company.TeamDialog;
import com.weltetia.app.reader.router.command.book.UserInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;
import com.weltetia.app.reader.router.event.personalcenter.BookCommentEvent;
import com.weltetia.app.reader.router.event.personalcenter.PersonalMessageCountEvent;
import com.weltetia.app.reader.router.event.main.SaveBookMarkEvent;
import com.weltetia.app.reader.router.event.pay.AutoBuyDataParams;
import com.weltetia.app.reader.router.event.pay.PayForPublishRequest;
import com.weltetia.app.reader.router.event.read.SaveBookNoteEvent;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;
import com.weltetia.app.reader.router.event.read.SyncPostBookNoteEvent;
import com.weltetia.app.reader.router.event.read.SyncReadingTimeEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;


import com.weltetia.app.reader.tools.event.RedPointEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.io.File;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Personal-centre jobs 44-54: mine tab, profile, notes, recently read, reviews, messages, settings, notebook. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    /** No work a test started runs on into the next test or its tear-down. */
    @After
    public void appWorkEnds() throws Exception {
        MainJobsTest.settle();
    }

    /** Main-looper turns for ms (the clock goes on with them), then the app's work that they started ends. */
    private static void turn(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        MainJobsTest.settle();
    }

    /** Opens the screen of this route as ActivityRouter starts it. */
    private static Activity open(ActivityTag tag, Bundle extras) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.startActivityWithBundle(host, tag, extras == null ? new Bundle() : extras);
        return start(host);
    }

    /** The intent of the activity the host started last. */
    private static Intent started(Activity host) {
        Intent i = shadowOf(host).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity the host started last. */
    private static Activity start(Activity host) throws Exception {
        Intent i = started(host);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, i).setup().get();
        turn(1500);
        return a;
    }

    private static List<?> rows(Activity a, String listId) {
        RecyclerView list = a.findViewById(a.getResources().getIdentifier(listId, "id", a.getPackageName()));
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Taps (or long-presses) the list row of this data index, as a user would. */
    private static void tap(Activity a, int index, boolean longPress) {
        RecyclerView list = a.findViewById(a.getResources().getIdentifier("recyclerView", "id", a.getPackageName()));
        int position = index + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (longPress) {
            row.performLongClick();
        } else {
            row.performClick();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * For a guest (the token user/info hands out, no profile) the mine tab offers sign-in; signed in
     * it shows the profile, and its settings entry opens the settings screen.
     */
    @Test
    public void mineTabShowsProfileAndOpensSettings() throws Exception {
        UserManager.getInstance().logout();
        send(new UserInfoRequest());
        JdMainActivity guest = Robolectric.buildActivity(JdMainActivity.class).setup().get();
        guest.findViewById(R.id.main_tab_mine).performClick();
        turn(1000);
        assertTrue(guest.findViewById(R.id.personalcenter_click_to_login_txt).isShown());
        guest.findViewById(R.id.personalcenter_click_to_login_txt).performClick();
        assertTrue(started(guest).getComponent().getShortClassName().matches(".*\\.Login\\w*Activity"));

        ReaderMoreJobsTest.signIn("mine01");
        JdMainActivity main = Robolectric.buildActivity(JdMainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        turn(1000);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("mine"));
        assertEquals(UserManager.getInstance().getUserDetailInfo().getNickname(), text(main, R.id.personalcenter_username_txt));
        long now = System.currentTimeMillis() / 1000;
        read(new long[]{1001, now - 86400, 100}, new long[]{1002, now, 50});
        main.findViewById(R.id.main_tab_bookshelf).performClick();
        main.findViewById(R.id.main_tab_mine).performClick();
        turn(1000);
        assertEquals("阅历(分) 2", text(main, R.id.personalcenter_my_read_tip) + " " + text(main, R.id.personalcenter_my_read_num));   // 150 s read
        main.findViewById(R.id.personalcenter_my_settings_layout).performClick();
        assertTrue(start(main) instanceof SettingActivity);
    }

    /**
     * For a team member: the mine screen shows the team section, and after the screen turns
     * it still holds one mine page.
     */
    @Test
    public void teamMemberMineScreen() throws Exception {
        signOut();   // the last test's user leaves first
        StoreJobsTest.signInTeamMember("13900004401");
        try {
            TeamDialog.show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), 1,
                    UserManager.getInstance().getUserDetailInfo().getTobTeam().get(0));
            assertTrue(await(() -> UserManager.getInstance().isTeamUser()));
            ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
            turn(1000);
            c.recreate();
            turn(1000);
            List<Fragment> mine = new ArrayList<>();
            for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
                if ("personalcenter".equals(f.getTag())) {
                    mine.add(f);
                }
            }
            assertEquals(1, mine.size());
            android.view.ViewGroup settings = mine.get(0).getView().findViewById(R.id.mine_settings_list_layout);
            assertTrue(settings.getChildAt(0) instanceof MineToBLayout);
        } finally {
            signOut();
        }
    }

    private static void signOut() throws Exception {
        Router.executeBackground(new ExitLoginGetStateEvent());
        await(() -> !UserManager.getInstance().isLogin());
        MainJobsTest.settle();
    }

    /**
     * A changed signature, "男" chosen on the gender sheet and the birthday from the date
     * picker are saved to user/info and come back in the profile; an emptied name is refused.
     * A birthday alone, with none stored, offers saving; a full-length signature can be replaced.
     */
    @Test
    public void editProfileSavesSignature() throws Exception {
        ReaderMoreJobsTest.signIn("profile01");
        Activity a = open(ActivityTag.JD_PERSONALCENTER_EDIT_PROFILE_ACTIVITY, null);
        a.findViewById(R.id.personalcenter_edit_profile_edit_birthday_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.toolBar_save_tv).getVisibility());
        EditText signature = a.findViewById(R.id.personalcenter_edit_profile_edit_personalized_signature_et);
        signature.setText("0123456789".repeat(6));   // the field's limit, 60
        signature.getText().replace(0, 60, "Reads at night");   // all selected, then pasted over
        assertEquals("Reads at night", signature.getText().toString());
        EditText name = a.findViewById(R.id.personalcenter_edit_profile_edit_realname_et);
        String old = name.getText().toString();
        name.setText("");
        a.findViewById(R.id.toolBar_save_tv).performClick();
        turn(600);   // a second tap within 500 ms is ignored
        assertEquals("用户名不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        name.setText(old);
        a.findViewById(R.id.personalcenter_edit_profile_edit_sex_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_personal_center_edit_profile_get_sex_male_tv).performClick();
        a.findViewById(R.id.toolBar_save_tv).performClick();
        turn(1500);
        PersonalCenterUserDetailInfoEntity info = (PersonalCenterUserDetailInfoEntity) send(new UserInfoRequest());
        assertEquals("Reads at night", info.getSignature());
        assertEquals(0, info.getGender());
        assertEquals(text(a, R.id.personalcenter_edit_profile_edit_birthday_tv), info.getBirthday());

        // With no crop app for the camera's photo a toast says so; a crop app gets content uris.
        File photo = new File(a.getExternalCacheDir(), "photo.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((PersonalCenterEditProfileActivity) a).cropImage(Uri.fromFile(photo));
        assertEquals(a.getString(R.string.no_image_cropper), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ComponentName crop = new ComponentName("com.android.gallery3d", "com.android.gallery3d.CropActivity");
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(crop);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(crop, filter);
        ((PersonalCenterEditProfileActivity) a).cropImage(Uri.fromFile(photo));
        Intent cropping = started(a);
        assertEquals("content", cropping.getData().getScheme());
        assertEquals("content", ((Uri) cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    /** A note taken in the reader on book 1001 and uploaded; returns its server id. */
    private static long noteOnBook1001(String text) throws Exception {
        final JDBook b = new JDBook();
        b.setBookId(1001);
        b.setBookName("The Quiet Harbour");
        b.setFormat("epub");
        b.setUserId(UserManager.getInstance().getPin());
        b.setTeamId(UserManager.getInstance().getTeamId());
        long row = Executors.newSingleThreadExecutor().submit(() -> new BookRepository(RuntimeEnvironment.getApplication()).insert(b)).get();
        SaveBookNoteEvent save = new SaveBookNoteEvent(row, 2);
        save.setChapterId("c1");
        save.setContent("The harbour was quiet.");
        save.setNote(text);
        send(save);
        Router.executeBackground(new SyncPostBookNoteEvent(row));
        turn(1500);
        Object list = send(new NotesListRequest(1, 20, 1001, 0, 0));
        for (PersonalCenterNotesListResultEntity.DataBean.ItemsBean n : ((PersonalCenterNotesListResultEntity.DataBean) list).getItems()) {
            return n.getId();
        }
        return -1;
    }

    /**
     * The notes centre lists the book with notes; its row opens the book's notes, and a note
     * opens its detail; the detail screen's event and the mail export reach the backend.
     */
    @Test
    public void notesCentreListsDetailAndExports() throws Exception {
        ReaderMoreJobsTest.signIn("notes01");
        long id = noteOnBook1001("calm");
        assertTrue(id > 0);
        Activity books = open(ActivityTag.JD_PERSONALCENTER_NOTE_LIST_ACTIVITY, null);
        assertEquals(1, rows(books, "recyclerView").size());
        tap(books, 0, false);
        Activity notes = start(books);
        List<?> items = rows(notes, "recyclerView");
        int note = items.size() - 1;
        assertEquals(id, ((PersonalCenterNotesListResultEntity.DataBean.ItemsBean) items.get(note)).getId());
        tap(notes, note, false);
        assertEquals(id, started(notes).getLongExtra("noteId", -1));

        Object detail = send(new GetNoteDetailEvent(id));
        assertEquals("calm", ((PersonalCenterNoteDetailResultEntity.DataBean) detail).getContent());
        Object mailed = send(new SendEmailRequest("The Quiet Harbour", "calm", "me@example.org"));
        assertFalse("mail export answered " + mailed, mailed instanceof Integer);
    }

    /** Notes rules: a note made private stays listed as private; a deleted note leaves the list; an unknown note has no detail. */
    @Test
    public void notePrivateAndDelete() throws Exception {
        ReaderMoreJobsTest.signIn("notes02");
        long id = noteOnBook1001("secret");
        assertEquals("null", send(new NoteAttributeParams(id, 1)));
        PersonalCenterNotesListResultEntity.DataBean list =
                (PersonalCenterNotesListResultEntity.DataBean) send(new NotesListRequest(1, 20, 1001, 0, 0));
        assertEquals(1, list.getItems().get(0).getCanPrivate());

        assertEquals("null", send(new DeleteNotesRequest(1001, 0, Collections.singletonList(id))));
        list = (PersonalCenterNotesListResultEntity.DataBean) send(new NotesListRequest(1, 20, 1001, 0, 0));
        assertTrue(list.getItems().isEmpty());
        assertTrue(send(new GetNoteDetailEvent(id)) instanceof Integer);
    }

    /**
     * The recently-read list and its rule: a book read joins the recently-read list; "读完" lists the one read to its end;
     * its row opens the book, a long press deletes it; deleting it again fails.
     */
    @Test
    public void recentlyReadListedAndDeleted() throws Exception {
        ReaderMoreJobsTest.signIn("recent01");
        SyncJDReadingTime t = new SyncJDReadingTime();
        t.setBookServerId(1002);
        t.setFrom(0);
        t.setUserId(UserManager.getInstance().getPin());
        t.setTeamId(UserManager.getInstance().getTeamId());
        t.setStartTime(System.currentTimeMillis() - 60000);
        t.setEndTime(System.currentTimeMillis());
        t.setLength(60);
        Router.executeBackground(new SyncReadingTimeEvent(t, true));
        turn(1500);
        JDBook end = ReaderJobsTest.shelfBook(1001, "book1.epub", "epub", 0);   // read to its end: synced position 100%
        send(new SaveBookMarkEvent(end.getId(), 0, 1, "Chapter 2", "c2", 0, 0, "", 1f, ""));
        send(new SyncBookMarkEvent(end.getId()));
        t.setBookServerId(1001);
        Router.executeBackground(new SyncReadingTimeEvent(t, true));
        turn(1500);
        Activity a = open(ActivityTag.JD_PERSONALCENTER_RECENTLY_READ_ACTIVITY, null);
        assertEquals(2, rows(a, "recyclerView").size());
        a.findViewById(R.id.ll_book_filter).performClick();
        ListPopupWindow filter = ReflectionHelpers.getField(a, "filterPopup");
        filter.getListView().getAdapter().getView(1, null, filter.getListView()).performClick();   // 读完
        turn(1500);
        assertEquals(1, rows(a, "recyclerView").size());
        assertEquals(1001, ((PersonalCenterRecentlyReadListResultEntity.DataBean.ItemsBean) rows(a, "recyclerView").get(0)).getEbookId());

        a = open(ActivityTag.JD_PERSONALCENTER_RECENTLY_READ_ACTIVITY, null);
        tap(a, 0, false);
        assertEquals(1002, started(a).getLongExtra("ebookId", -1));

        tap(a, 0, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        turn(1500);
        assertEquals(1, rows(a, "recyclerView").size());
        assertTrue(send(new DeleteRecentlyReadRequest(1002, 0)) instanceof Integer);
        a = open(ActivityTag.JD_PERSONALCENTER_RECENTLY_READ_ACTIVITY, null);
        assertEquals(1, rows(a, "recyclerView").size());
    }

    /** Writes a review as the review screen does; returns the id of the user's newest review. */
    private static long review(long ebookId, String text) throws Exception {
        JSONObject body = new JSONObject();
        body.put("comment_rate", 5);
        body.put("comment", text);
        send(new SubmitCommentRequest(ebookId, body));
        PersonCenterBookCommentEntity.DataBean mine = (PersonCenterBookCommentEntity.DataBean) send(new BookCommentEvent(1, 20));
        return mine.getItems().get(mine.getItems().size() - 1).getId();
    }

    /** The user's own book review is listed on the my-reviews screen. */
    @Test
    public void myReviewsListed() throws Exception {
        ReaderMoreJobsTest.signIn("review01");
        review(1001, "A calm, good read.");
        Activity a = open(ActivityTag.JD_MY_BOOKCOMMENT_ACTIVITY, null);
        turn(1000);
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = f.getView().findViewById(R.id.book_comment_recycler_view);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    /** The message badge: the RedPointEvent the message count posts. */
    public static class Badge {
        final List<Boolean> shown = new ArrayList<>();

        @Subscribe
        public void on(RedPointEvent e) {
            shown.add(e.isShow());
        }
    }

    private static Boolean badge() throws Exception {
        Badge b = new Badge();
        EventBus.getDefault().register(b);
        Router.executeBackground(new PersonalMessageCountEvent());
        await(() -> !b.shown.isEmpty());
        EventBus.getDefault().unregister(b);
        return b.shown.isEmpty() ? null : b.shown.get(0);
    }

    /**
     * A reply to the user's review is a new message: counted and marked on Mine, listed on the
     * message screen, then seen; its tap opens the review.
     */
    @Test
    public void replyBecomesMessage() throws Exception {
        ReaderMoreJobsTest.signIn("writer01");
        long comment = review(1003, "Good diagrams.");
        ReaderMoreJobsTest.signIn("replier01");
        send(new BookCommentReplyRequest(comment, "Agreed!"));
        ReaderMoreJobsTest.signIn("writer01");
        assertEquals(true, badge());
        // the badge swings the icon beside it again and again: frames then run only as the clock moves
        ShadowChoreographer.setPaused(true);
        JdMainActivity main = Robolectric.buildActivity(JdMainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        turn(1000);
        assertTrue(main.findViewById(R.id.mRedPoint).isShown());
        Activity a = open(ActivityTag.JD_PERSONALCENTER_MESSAGE_ACTIVITY, null);
        assertEquals(1, rows(a, "recyclerView").size());
        Object message = rows(a, "recyclerView").get(0);
        String iconUrl = ReflectionHelpers.getField(message, "icon");
        iconGoesWithItsRow(a);
        tap(a, 0, false);
        assertEquals(comment, started(a).getLongExtra("TAG_BOOK_COMMENT_ID", 0));
        assertEquals(false, badge());
        Activity notices = open(ActivityTag.JD_PERSONALCENTER_NOTIFICATION_ACTIVITY, null);
        assertEquals(0, rows(notices, "recyclerView").size());
        ReflectionHelpers.setField(message, "icon", iconUrl);
        ((BaseQuickAdapter<Object, ?>) ((RecyclerView) notices.findViewById(R.id.recyclerView)).getAdapter()).setNewData(new ArrayList<>(Collections.singletonList(message)));
        turn(1500);
        iconGoesWithItsRow(notices);

        // the next page of messages fails offline: pull-to-refresh comes back and the adapter offers a retry
        for (android.net.NetworkInfo info : ((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        }
        ReflectionHelpers.callInstanceMethod(a, "reloadCurrentPage");
        turn(500);
        assertTrue(a.findViewById(R.id.swipeRefreshLayout).isEnabled());
    }

    /** The first row of the list shows its item's icon; bound again to the item without one, it shows none. */
    private static void iconGoesWithItsRow(Activity a) throws Exception {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        android.widget.ImageView icon = row.itemView.findViewById(R.id.item_notification_list_mark_iv);
        assertNotNull(icon.getDrawable());
        ReflectionHelpers.setField(rows(a, "recyclerView").get(0), "icon", "");
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, 1);
        turn(500);
        assertEquals(null, icon.getDrawable());
    }

    /** Settings show the signed-in device count (GetDeviceCountEvent); the auto-buy screen lists the auto-buy books; the plugin screen its plugins. */
    @Test
    public void settingsShowDeviceCountAndAutoBuyList() throws Exception {
        ReaderMoreJobsTest.signIn("settings01");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        turn(1500);
        assertTrue(text(s, R.id.mDeviceManageTextView), text(s, R.id.mDeviceManageTextView).contains("1"));
        send(new AutoBuyDataParams(1001, true));
        BuySettingActivity buy = Robolectric.buildActivity(BuySettingActivity.class).setup().get();
        turn(1500);
        List<?> books = rows(buy, "mRecyclerView");
        assertEquals(1, books.size());
        assertEquals("The Quiet Harbour", ((AutoBuyBookInfoEntity) books.get(0)).getEbookName());
        assertEquals(4, rows(Robolectric.buildActivity(PluginManageActivity.class).setup().get(), "mRecyclerView").size());
    }

    /**
     * Settings on screen: the version is shown here and on the about screen; clearing the cache empties
     * the cache folder; a sync switch in the reading settings is saved, and their auto-buy row opens the
     * signed-in user's auto-buy list; logging out signs out and closes.
     */
    @Test
    public void settingsClearCacheSyncAboutAndLogout() throws Exception {
        ReaderMoreJobsTest.signIn("settings02");
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pics/a.bin");
        junk.getParentFile().mkdirs();
        java.nio.file.Files.write(junk.toPath(), new byte[4096]);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        turn(500);
        String version = "V" + com.weltetia.app.reader.tools.util.AppInfoUtils.getVersionName();
        assertTrue(version.length() > 1);
        assertEquals(version, text(s, R.id.mVersionTextView));
        s.findViewById(R.id.mAboutLayout).performClick();
        assertEquals(version, text(start(s), R.id.person_app_about_version));

        s.findViewById(R.id.mClearCacheLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertFalse(junk.getParentFile().exists());

        s.findViewById(R.id.mReadSettingLayout).performClick();
        Activity read = start(s);
        ((CheckBox) read.findViewById(R.id.mSyncBookShelfSwitchBtn)).performClick();
        read = Robolectric.buildActivity(ReadSettingActivity.class).setup().get();
        assertFalse(((CheckBox) read.findViewById(R.id.mSyncBookShelfSwitchBtn)).isChecked());
        read.findViewById(R.id.mAutoBuyLayout).performClick();
        assertTrue(start(read) instanceof BuySettingActivity);

        s.findViewById(R.id.mLoginBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        turn(1000);
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(s.isFinishing());
    }

    /**
     * The service screen lists the user's order with its book and date; "skip" opens the chat
     * page, signed in through the jump link the stand-in serves.
     */
    @Test
    public void serviceChatOpens() throws Exception {
        ReaderMoreJobsTest.signIn("chat01");
        send(new PayForPublishRequest(new long[]{1001L}, null));   // the settlement sheet makes the order
        Activity a = open(ActivityTag.JD_DONGDONG_SERVICE_ACTIVITY, null);
        RecyclerView list = a.findViewById(a.getResources().getIdentifier("recyclerView", "id", a.getPackageName()));
        android.view.View row = list.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount()).itemView;
        assertEquals("The Quiet Harbour", ((TextView) row.findViewById(R.id.item_my_notes_book_name_txt)).getText().toString());
        String date = ((TextView) row.findViewById(R.id.order_date_tv)).getText().toString();   // made by the order just now
        assertTrue(date, Math.abs(System.currentTimeMillis() - new java.text.SimpleDateFormat("下单时间：yyyy-MM-dd HH:mm:ss").parse(date).getTime()) < 60000);
        a.findViewById(R.id.skip_tv).performClick();
        turn(500);
        Intent web = shadowOf(a).getNextStartedActivity();
        String url = web.getExtras().getString("url");
        assertTrue(url, url.startsWith(StubServer.start() + "/passport/jump?wjmpkey="));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("shop 1"));
    }

    /** The diagnosis screen writes device and network info, pings, and resolves the hosts through HTTP-DNS. */
    @Test
    public void networkDiagnosisRuns() throws Exception {
        // the device's network has a DNS server (Robolectric's networks have no link properties)
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties lp = ReflectionHelpers.callConstructor(LinkProperties.class);
        ReflectionHelpers.callInstanceMethod(lp, "setDnsServers",
                ReflectionHelpers.ClassParameter.from(java.util.Collection.class, Collections.singletonList(InetAddress.getByName("127.0.0.53"))));
        // with none, the screen still opens and takes the DNS from the other sources
        Activity bare = open(ActivityTag.JD_DIAGNOSIS_NETWORK_ACTIVITY, null);
        assertTrue(((com.weltetia.app.reader.psersonalcenter.activity.PersonalCenterNetworkDiagnosisActivity) bare).getOutputBuilder().toString().contains("网络信息"));
        for (Network n : cm.getAllNetworks()) {
            shadowOf(cm).setLinkProperties(n, lp);
        }
        Activity a = open(ActivityTag.JD_DIAGNOSIS_NETWORK_ACTIVITY, null);
        turn(3000);
        StringBuilder out = ((com.weltetia.app.reader.psersonalcenter.activity.PersonalCenterNetworkDiagnosisActivity) a).getOutputBuilder();
        assertTrue(out.toString(), out.toString().contains("网络信息"));
        assertTrue(out.toString(), out.toString().contains("127.0.0.53"));
        assertTrue(out.toString(), out.toString().contains("ping:127.0.0.1"));
    }

    /**
     * The today's-reading card shows the user's name, the time read today and the days read, at all
     * and in a row with their words, from the synced reading time (TodayReadDataRequest), and the books read
     * today, each once (not one read only on an earlier day).
     */
    @Test
    public void todayReadCard() throws Exception {
        ReaderMoreJobsTest.signIn("today01");
        long now = System.currentTimeMillis() / 1000;
        read(new long[]{1003, now - 86400, 60}, new long[]{1003, now, 0}, new long[]{1001, now - 3 * 86400, 600},
                new long[]{1001, now - 86400, 600}, new long[]{1002, now, 60}, new long[]{1002, now, 30}, new long[]{1001, now, 60});
        Activity a = open(ActivityTag.JD_PERSONALCENTER_TODAY_READ_ACTIVITY, null);
        assertEquals(UserManager.getInstance().getUserDetailInfo().getNickname(), text(a, R.id.today_share_user_name));
        assertEquals("3", text(a, R.id.today_share_read_time));   // 150 s today, in minutes rounded up
        assertEquals("3", text(a, R.id.today_share_all_read_time));
        assertEquals("2  天 连续阅读", text(a, R.id.today_share_day_num) + text(a, R.id.today_share_day_num_tip));
        assertEquals("《Road North》  《The Quiet Harbour》  ", text(a, R.id.today_share_read_tag1) + text(a, R.id.today_share_read_tag2));
    }

    /** Reading as the reader records it ({book, start s, length s} each), queued and then synced. */
    private static void read(long[]... reads) throws Exception {
        for (long[] e : reads) {
            SyncJDReadingTime t = new SyncJDReadingTime();
            t.setBookServerId(e[0]);
            t.setStartTime(e[1]);
            t.setEndTime(e[1] + e[2]);
            t.setLength(e[2]);
            t.setUserId(UserManager.getInstance().getPin());
            t.setTeamId(UserManager.getInstance().getTeamId());
            Router.executeBackground(new SyncReadingTimeEvent(t, false));
        }
        Callable<Long> queued = () -> new SyncReadingTimeCache(RuntimeEnvironment.getApplication())
                .countWhere(SyncJDReadingTimeDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        assertTrue(await(() -> MainJobsTest.quietly(queued) == reads.length));
        Router.executeBackground(new SyncReadingTimeEvent(true));
        assertTrue(await(() -> MainJobsTest.quietly(queued) == 0));
    }

    private static void write(String title, String content) throws InterruptedException {
        ActivityController<NoteBookCreateActivity> c = Robolectric.buildActivity(NoteBookCreateActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.noteBookTitleEt)).setText(title);
        ((EditText) c.get().findViewById(R.id.noteBookContentEt)).setText(content);
        c.pause().stop();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Leaving the editor saves the notebook locally; one with a title keeps it, one with an
     * empty title is titled from the first 10 characters of its text; both are listed.
     */
    @Test
    public void notebookSavedWithAndWithoutTitle() throws Exception {
        write("Plan", "read two chapters");
        write("", "Shopping list for Sunday");
        final List<List<NoteBook>> done = new ArrayList<>();
        GetNoteBooksListEvent event = new GetNoteBooksListEvent();
        event.setCallBack(new GetNoteBooksListEvent.GetNoteBooksListCallback(null) {
            @Override
            public void onSuccess(List<NoteBook> list) {
                done.add(list);
            }

            @Override
            public void onFail(int code, String msg) {
                done.add(new ArrayList<NoteBook>());
            }
        });
        Router.executeBackground(event);
        await(() -> !done.isEmpty());
        List<String> titles = new ArrayList<>();
        for (NoteBook n : done.get(0)) {
            titles.add(n.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Plan"));
        assertTrue(titles.toString(), titles.contains("Shopping l"));
    }

    /** A notebook written, then edited after the screen turns, stays one notebook with the new text. */
    @Test
    public void notebookEditedAfterScreenTurnIsNotDuplicated() throws Exception {
        ReaderMoreJobsTest.signIn("nbturn01");
        ActivityController<NoteBookCreateActivity> c = Robolectric.buildActivity(NoteBookCreateActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.noteBookTitleEt)).setText("Trip");
        ((EditText) c.get().findViewById(R.id.noteBookContentEt)).setText("pack the tent");
        Bundle state = new Bundle();
        c.pause().stop().saveInstanceState(state).destroy();
        turn(500);
        ActivityController<NoteBookCreateActivity> again = Robolectric.buildActivity(NoteBookCreateActivity.class).setup(state);
        turn(500);
        ((EditText) again.get().findViewById(R.id.noteBookContentEt)).setText("pack the tent and a lamp");
        again.pause().stop();
        turn(500);
        List<NoteBook> all = notebooks();
        assertEquals(1, all.size());
        assertEquals("pack the tent and a lamp", all.get(0).getContent());
    }

    /** The notebooks of the signed-in user on this device. */
    /** Drops the local notebooks as a second device would lack them, writes one there, and syncs on leaving the list. */
    private static void onSecondDevice(List<NoteBook> mine, String title, String content) throws Exception {
        Executors.newSingleThreadExecutor().submit(() -> new NoteBookRepository(RuntimeEnvironment.getApplication()).deleteItems(mine)).get();
        write(title, content);
        NoteBookListActivity list = Robolectric.buildActivity(NoteBookListActivity.class).setup().get();
        turn(1500);
        list.onBackPressed();
        turn(2000);
    }

    private static List<NoteBook> notebooks() throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> new NoteBookRepository(RuntimeEnvironment.getApplication())
                .findActiveNotes(UserManager.getInstance().getPin(), UserManager.getInstance().getTeamId())).get();
    }

    /**
     * Notebook sync (SyncNoteBooksEvent sent by the list screen): signed in, a local notebook is sent and
     * gets a server id; on a second device with a notebook of its own, that one is sent and, on leaving
     * the list, the first comes back with its text.
     */
    @Test
    public void notebookSyncsWhenSignedIn() throws Exception {
        ReaderMoreJobsTest.signIn("nbsync01");
        write("Trip", "pack the tent");
        Robolectric.buildActivity(NoteBookListActivity.class).setup();
        turn(1500);
        assertTrue(notebooks().get(0).getServerId() > 0);

        onSecondDevice(notebooks(), "Recipe", "two eggs");
        List<String> got = new ArrayList<>();
        for (NoteBook n : notebooks()) {
            got.add(n.getTitle() + ":" + n.getContent() + ":" + (n.getServerId() != null && n.getServerId() > 0));
        }
        assertTrue(got.toString(), got.contains("Trip:pack the tent:true") && got.contains("Recipe:two eggs:true"));
    }

    /** Eleven notebooks synced to a second device all come back with their text, ten per contents request. */
    @Test
    public void notebookContentsFetchedBeyondTheFirstTen() throws Exception {
        ReaderMoreJobsTest.signIn("nbmany01");
        for (int i = 1; i <= 11; i++) {
            ActivityController<NoteBookCreateActivity> c = Robolectric.buildActivity(NoteBookCreateActivity.class).setup();
            ((EditText) c.get().findViewById(R.id.noteBookTitleEt)).setText("Day " + i);
            ((EditText) c.get().findViewById(R.id.noteBookContentEt)).setText("note " + i);
            c.pause().stop().destroy();
            turn(100);
        }
        Robolectric.buildActivity(NoteBookListActivity.class).setup();
        turn(1500);
        final List<NoteBook> mine = notebooks();
        assertEquals(11, mine.size());
        onSecondDevice(mine, "Day 12", "note 12");
        List<String> got = new ArrayList<>();
        for (NoteBook n : notebooks()) {
            got.add(n.getTitle() + ":" + n.getContent());
        }
        for (int i = 1; i <= 12; i++) {
            assertTrue(got.toString(), got.contains("Day " + i + ":note " + i));
        }
    }
}
