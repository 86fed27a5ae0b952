package com.jd.app.reader.webview;

import com.jd.app.reader.bookstore.StoreJobsTest;
import static com.weltetia.app.reader.main.MainJobsTest.await;
import static com.weltetia.app.reader.main.MainJobsTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.jd.app.reader.push.EmptyActivity;
import com.jd.app.reader.push.JDMessageReceiver;
import com.jd.app.reader.push.JDTagMessageReceiver;
import com.jd.app.reader.push.PushTagManager;
import com.jd.app.reader.push.OpenClickActivity;
import com.jd.app.reader.stubserver.StubServer;
import com.jd.app.reader.R;
import com.jd.app.reader.TestActivity;
import com.jd.app.reader.login.campus.LoginCampusActivity;
import com.weltetia.app.reader.bookshelf.ContentActivity;
import com.jd.app.reader.tob.recommend.RecommendColumnsActivity;
import com.jd.app.reader.tob.recommend.RecommendEditFragment;
import com.jd.app.reader.tob.recommend.activity.SelectBookForWriteCommentActivity;
import com.jd.app.reader.tob.recommend.model.ColumnsBean;
import com.weltetia.app.reader.bookdetail.event.BookDetailToRemindReadRequest;
import com.jd.app.reader.webview.bridge.WebViewBridge;
import com.jd.app.reader.wxapi.WXEntryActivity;
import com.jd.app.reader.wxapi.WXEventCallback;
import com.jd.app.reader.wxapi.WXPayEntryActivity;
import com.jd.app.reader.wxapi.WXPayLauncher;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weltetia.app.reader.data.cache.PluginModelCache;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModelDao;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.data.entity.tob.TobCommentInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.main.MainJobsTest;
import com.weltetia.app.reader.plugin.activity.JdReaderPluginActivity;
import com.weltetia.app.reader.psersonalcenter.setting.SettingActivity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;
import com.weltetia.app.reader.router.event.plugin.DownloadPluginEvent;
import com.weltetia.app.reader.router.event.scanner.GenerateQRCodeEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.router.ui.FragmentRouter;
import com.weltetia.app.reader.router.ui.FragmentTag;
import com.weltetia.app.reader.scanner.dialog.ScanResultDispatcher;
import com.weltetia.app.reader.scanner.ui.ScannerCodeActivity;
import com.weltetia.app.reader.tools.event.AccountEvent;
import com.weltetia.app.reader.tools.event.RechargeSuccessEvent;
import com.zbar.lib.CameraManager;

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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Web pages and bridge, scanner, plugins, team community and recommendations, push, share, WeChat callbacks. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {
    private static String host;

    @BeforeClass
    public static void backend() throws Exception {
        host = StubServer.start();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T> RouterCallBack<T> into(final List<Object> done, FragmentActivity owner) {
        return new RouterCallBack<T>(owner) {
            @Override
            public void onSuccess(T t) {
                done.add(t);
            }

            @Override
            public void onFail(int code, String msg) {
                done.add("fail " + code + " " + msg);
            }
        };
    }

    private static FragmentActivity owner() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The next activity started from a or from the application, or null. */
    private static Intent next(Activity a) {
        Intent i = a == null ? null : shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf(app()).getNextStartedActivity();
    }

    private static String target(Intent i) {
        return i == null || i.getComponent() == null ? String.valueOf(i) : i.getComponent().getClassName();
    }

    private static JdWebViewActivity openWeb(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ActivityRouter.startActivityWithBundle(host, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(JdWebViewActivity.class, started).setup().get();
    }

    private static WebView webViewOf(Activity a) {
        return find((android.view.ViewGroup) a.getWindow().getDecorView());
    }

    private static WebView find(android.view.ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            android.view.View v = g.getChildAt(i);
            if (v instanceof WebView) {
                return (WebView) v;
            }
            if (v instanceof android.view.ViewGroup) {
                WebView w = find((android.view.ViewGroup) v);
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private static void js(WebView web, String json) {
        ((WebViewBridge) shadowOf(web).getJavascriptInterface("bridge")).goToAppPage(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page loads from the stand-in with the session cookie; bridge actions open the app's screens. */
    @Test
    public void webPageLoadsAndBridgeOpensBookDetail() {
        CookieManager.getInstance().setCookie("https://chat.example", "sid=7;Path=/;");
        JdWebViewActivity page = openWeb(com.weltetia.app.reader.tools.network.ApiUrls.signInUrl);
        WebView web = webViewOf(page);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(host));
        String cookie = CookieManager.getInstance().getCookie(com.weltetia.app.reader.tools.network.ApiUrls.baseUrl);
        assertTrue(String.valueOf(cookie), cookie != null && (cookie.contains("wskey=") || cookie.contains("jdread_token=")));
        // the session cookie is set without dropping another site's cookies
        assertEquals("sid=7", CookieManager.getInstance().getCookie("https://chat.example"));

        js(web, "{\"pageType\":\"bookDetail\",\"parameter\":{\"ebookId\":30001}}");
        Intent detail = next(page);
        assertTrue(target(detail), target(detail).contains("BookDetail"));
        assertEquals(30001L, detail.getLongExtra("ebookId", 0));
    }

    /** Bridge dispatch: each pageType reaches its own handling; unknown types and bad JSON do nothing. */
    @Test
    public void bridgeDispatchesByPageType() {
        JdWebViewActivity page = openWeb("https://m.jd.com/h5/vip");
        WebView web = webViewOf(page);
        next(page);

        js(web, "{\"pageType\":\"login\"}");
        assertTrue(target(next(page)).contains("Login"));
        js(web, "{\"pageType\":\"openBrowser\",\"parameter\":{\"url\":\"https://m.jd.com/a\"}}");
        Intent web2 = next(page);
        assertEquals(JdWebViewActivity.class.getName(), target(web2));
        assertEquals("https://m.jd.com/a", web2.getStringExtra("url"));
        js(web, "{\"pageType\":\"toast\",\"parameter\":{\"message\":\"hello\"}}");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        js(web, "{\"pageType\":\"noSuchPage\"}");
        js(web, "not json");
        assertNull(next(page));
        js(web, "{\"pageType\":\"dismiss\"}");
        assertTrue(page.isFinishing());
    }

    /** GenerateQRCodeEvent makes an image; the scanner screen, shown it through the camera, decodes and dispatches it. */
    @Test
    public void qrCodeMadeThenScannedOpensItsPage() throws Exception {
        final List<Object> made = new ArrayList<>();
        RouterEvent event = new GenerateQRCodeEvent("https://item.m.jd.com/30001.html", false);
        event.setCallBack(new GenerateQRCodeEvent.GenerateQRCodeCallback(app()) {
            @Override
            public void onSuccess(Bitmap bitmap) {
                made.add(bitmap);
            }

            @Override
            public void onFail(int code, String msg) {
                made.add(msg);
            }
        });
        Router.executeBackground(event);
        await(() -> !made.isEmpty());
        Bitmap qr = (Bitmap) made.get(0);
        assertEquals(300, qr.getWidth());

        CameraManager.init(app());
        CameraManager.get().setFrame(qr);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.startActivity(host, ActivityTag.JD_SCANNER_CODE_ACTIVITY);
        Intent scan = shadowOf(host).getNextStartedActivity();
        ScannerCodeActivity scanner = Robolectric.buildActivity(ScannerCodeActivity.class, scan).setup().get();
        scanner.surfaceCreated(null);
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(scanner).getNextStartedActivity();
        }
        CameraManager.get().setFrame((Bitmap) null);
        assertEquals(JdWebViewActivity.class.getName(), target(opened));
        assertEquals("https://item.m.jd.com/30001.html", opened.getStringExtra("url"));
    }

    /** Scan dispatch by content type: phone, SMS, JD link, other link, digits, login QR without a session. */
    @Test
    public void scanResultDispatchedByContentType() throws Exception {
        ScannerCodeActivity scanner = Robolectric.buildActivity(ScannerCodeActivity.class).setup().get();
        ScanResultDispatcher dispatcher = new ScanResultDispatcher(scanner);

        dispatcher.handleScanResult("TEL:10086");
        Intent tel = shadowOf(scanner).getNextStartedActivity();
        assertEquals("tel:10086", tel.getDataString());
        dispatcher.handleScanResult("SMSTO:10086:hi");
        Intent sms = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("hi", sms.getStringExtra("sms_body"));
        assertEquals("smsto:10086", sms.getDataString());
        dispatcher.handleScanResult("https://jd.com.evil.example/x");
        assertNull(shadowOf(scanner).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dispatcher.handleScanResult("https://qr.m.jd.com/p?k=abc");
        assertTrue(target(shadowOf(scanner).getNextStartedActivity()).contains("Login"));
        dispatcher.handleScanResult("https://storage.jd.com/app.apk");
        assertNull(shadowOf(scanner).getNextStartedActivity());
        dispatcher.handleScanResult("https://m.jd.com/s");
        assertEquals(JdWebViewActivity.class.getName(), target(shadowOf(scanner).getNextStartedActivity()));
    }

    /** The position of the plugin list's row of this part. */
    private static int pluginRow(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (name.equals(((TextView) row(rows, i, R.id.plugin_item_name)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static String pluginState(RecyclerView rows, int position) {
        return ((TextView) row(rows, position, R.id.plugin_item_state)).getText().toString();
    }

    /**
     * Settings open the plugin list (version/plugins), where a never-installed PDF part offers its
     * download; a tap installs it and the row reads installed, also when the download's start and progress
     * reach the main thread only after the install; a wrong md5 is refused.
     */
    @Test
    public void pluginListedDownloadedAndMd5Checked() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.mPluginManageLayout));
        Activity plugins = Robolectric.buildActivity(JdReaderPluginActivity.class, next(settings)).setup().get();
        RecyclerView rows = plugins.findViewById(R.id.plugin_main_recycler_view);
        await(() -> rows.getAdapter().getItemCount() > 1);
        int pdf = pluginRow(rows, "PDF");
        assertEquals("下载", pluginState(rows, pdf));

        tap(row(rows, pdf, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_connitune_confirm_txt));   // on mobile data
        java.util.concurrent.Callable<Boolean> installed = () -> new PluginModelCache(app())
                .findFirst(JDPluginModelDao.Properties.ServerId.eq(JDPluginTag.plugin_PDF_Type)).getIsInstall();
        java.util.concurrent.ExecutorService off = java.util.concurrent.Executors.newSingleThreadExecutor();
        for (int i = 0; i < 200 && !off.submit(installed).get(); i++) {
            Thread.sleep(50);   // the main thread waits: what the download posted is handled after the install
        }
        await(() -> "已安装".equals(pluginState(rows, pdf)));
        assertEquals("已安装", pluginState(rows, pdf));

        FragmentActivity owner = owner();
        List<Object> done = new ArrayList<>();
        // a TTS part whose listed md5 the file does not have (the store is used off the main thread)
        Thread edit = new Thread(() -> {
            PluginModelCache store = new PluginModelCache(app());
            for (JDPluginModel m : store.loadAll()) {
                if (m.getServerId() == JDPluginTag.plugin_TTS_Type) {
                    m.setMd5("00000000000000000000000000000000");
                    store.insertOrReplace(m);
                }
            }
        });
        edit.start();
        edit.join();
        DownloadPluginEvent download = new DownloadPluginEvent(JDPluginTag.plugin_TTS_Type);
        download.setCallBack(MiscJobsTest.<JDPluginModel>into(done, owner));
        Router.executeBackground(download);
        await(() -> !done.isEmpty());
        assertEquals("fail -1 check md5 failure", done.get(0));
    }

    /** Fake time of the last tap: ClickUtils and the click filters drop taps within 500 ms, and each test restarts the clock. */
    private static long tapClock = 10_000;

    private static void tap(android.view.View v) {
        tapClock += 1000;
        android.os.SystemClock.setCurrentTimeMillis(tapClock);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each test leaves the app signed out, with what it queued ended. */
    @After
    public void signOut() throws Exception {
        if (UserManager.getInstance().isLogin()) {
            Router.executeBackground(new ExitLoginGetStateEvent());
            await(() -> !UserManager.getInstance().isLogin());
        }
        MainJobsTest.settle();
    }

    private static android.view.View row(RecyclerView list, int position, int id) {
        int exactly = android.view.View.MeasureSpec.EXACTLY;
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, exactly), android.view.View.MeasureSpec.makeMeasureSpec(4000, exactly));
        list.layout(0, 0, 1080, 4000);
        android.view.View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /**
     * The community tab's write button picks a book (search/ebook/comment) for a review; the
     * published review shows in the team feed (team/feelings) with the summary; like and delete act on its row.
     */
    @Test
    public void communityReviewOnChosenBookLikedAndDeleted() throws Exception {
        StoreJobsTest.signInTeamMember("13900005858");
        assertTrue(UserManager.getInstance().hasValidToken());
        FragmentActivity main = Robolectric.buildActivity(com.weltetia.app.reader.tools.base.CoreActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentRouter.getFragment(FragmentTag.JD_COMMUNITY_FRAGMENT)).commitNow();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) feed.getAdapter();
        TextView readBooks = rows.getHeaderLayout().findViewById(R.id.teamReadBooksQuantityTv);
        await(() -> readBooks.getText().length() > 0);
        assertEquals("0", readBooks.getText().toString());

        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.writeToComment).getVisibility());
        tap(main.findViewById(R.id.writeToComment));
        SelectBookForWriteCommentActivity picker = Robolectric.buildActivity(SelectBookForWriteCommentActivity.class, next(main)).setup().get();
        RecyclerView books = picker.findViewById(R.id.recyclerView);
        await(() -> books.getAdapter().getItemCount() > 1);
        tap(row(books, 1, 0));
        Intent write = next(picker);
        assertTrue(target(write), target(write).contains("BookReviewToWrite"));
        assertEquals(3, write.getIntExtra("FROM_WRITE_BOOK_REVIEW", 0));
        long bookId = write.getLongExtra("ebookId", 0);
        assertTrue(picker.isFinishing());

        Activity review = Robolectric.buildActivity(com.weltetia.app.reader.bookdetail.BookReviewToWriteActivity.class, write).setup().get();
        ((android.widget.RatingBar) review.findViewById(R.id.mRatingbar)).setProgress(4);
        ((android.widget.EditText) review.findViewById(R.id.mMaterialEditText)).setText("a fine read");
        tap(review.findViewById(R.id.bookdetail_book_review_send_txt));
        await(() -> rows.getData().size() == 1);
        TobCommentInfoEntity mine = (TobCommentInfoEntity) rows.getData().get(0);
        assertEquals("a fine read", mine.getComment());
        assertEquals(bookId, mine.getEbookInfo().getEbookId());

        tap(row(feed, 1, R.id.item_book_comment_like_layout));
        await(() -> "1".equals(mine.getLikeCount()));
        assertEquals(1, mine.getLike());

        // A like answered after a refresh emptied the list is dropped, not read at its old row.
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<TobCommentInfoEntity, ?> comments = (BaseQuickAdapter<TobCommentInfoEntity, ?>) rows;
        List<TobCommentInfoEntity> shown = new ArrayList<>(comments.getData());
        android.os.SystemClock.setCurrentTimeMillis(tapClock += 1000);
        row(feed, 1, R.id.item_book_comment_like_layout).performClick();
        comments.setNewData(new ArrayList<>());
        MainJobsTest.settle();
        comments.setNewData(shown);

        tap(row(feed, 1, R.id.comment_delete_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        await(() -> rows.getData().isEmpty());
        assertTrue(rows.getData().isEmpty());
    }

    private static int columnStatus(ListView columns, int position) {
        return ((ColumnsBean.Data) columns.getAdapter().getItem(position)).getInfo_status();
    }

    /**
     * From a book, a team member recommends it to a column with a message (RecommendColumnsActivity,
     * RecommendEditFragment, T:recommend/operate); the column then shows it as theirs, and confirming the
     * duplicate notice removes it; the read reminder goes to the team (T:jpush).
     */
    @Test
    public void bookRecommendedToColumnThenRemovedAndReminded() throws Exception {
        StoreJobsTest.signInTeamMember("13900005959");
        assertTrue(UserManager.getInstance().hasValidToken());
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putLong("bookServerIdTag", 1001L);
        ActivityRouter.startActivityWithBundle(detail, ActivityTag.JD_TEAM_RECOMMEND_COLUMNS_ACTIVITY, bundle);
        RecommendColumnsActivity page = Robolectric.buildActivity(RecommendColumnsActivity.class, next(detail)).setup().get();
        ListView columns = page.findViewById(R.id.recommend_company_list);
        await(() -> columns.getAdapter().getCount() == 2);
        assertEquals(0, columnStatus(columns, 0));

        columns.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View edit = page.getSupportFragmentManager().findFragmentByTag(RecommendEditFragment.class.getName()).getView();
        ((EditText) edit.findViewById(R.id.recommend_edit_text)).setText("worth a read");
        ((EditText) edit.findViewById(R.id.recommend_sign_edit_text)).setText("Li Lei");
        tap(edit.findViewById(R.id.recommend_edit_ok));
        await(() -> columnStatus(columns, 0) == 2);
        assertEquals(2, columnStatus(columns, 0));
        assertEquals("推荐成功！", ShadowToast.getTextOfLatestToast());
        assertNull(page.getSupportFragmentManager().findFragmentByTag(RecommendEditFragment.class.getName()));

        columns.performItemClick(null, 0, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        await(() -> columnStatus(columns, 0) == 0);
        assertEquals(0, columnStatus(columns, 0));

        assertEquals(Boolean.TRUE, send(new BookDetailToRemindReadRequest(1001L)));
        assertTrue(send(new BookDetailToRemindReadRequest(99999L)) instanceof Integer);
    }

    /**
     * Team recommendation, a mate's side: a member recommends team book 1002 with a message; another member of the team
     * reads it from its detail page, and before the reader opens recommend/msg/ebook/ brings that message,
     * which the reader's guide layer shows.
     */
    @Test
    public void recommendMessageShownWhenMateOpensTheBook() throws Exception {
        StoreJobsTest.signInTeamMember("13900005961");
        com.jd.app.reader.tob.recommend.action.OperateRecommendColumnsEvent recommend =
                new com.jd.app.reader.tob.recommend.action.OperateRecommendColumnsEvent(1002L, 1L, "北方之路，值得一读");
        recommend.setRecoSign("王老师");
        send(recommend);
        signOut();
        StoreJobsTest.signInTeamMember("13900005962");
        com.weltetia.app.reader.res.company.TeamDialog.show(owner(), 1, UserManager.getInstance().getUserDetailInfo().getTobTeam().get(0));
        await(() -> UserManager.getInstance().isTeamUser());
        send(new com.weltetia.app.reader.router.command2.InitSdkEvent());   // the downloader the start sets up
        Class<? extends android.app.Service> service = com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        shadowOf(app()).setComponentNameAndServiceForBindService(new android.content.ComponentName(app(), service),
                Robolectric.buildService(service).create().get().onBind(new Intent(app(), service)));

        Activity detail = Robolectric.buildActivity(com.weltetia.app.reader.bookdetail.BookDetailActivity.class,
                new Intent(app(), com.weltetia.app.reader.bookdetail.BookDetailActivity.class).putExtra("ebookId", 1002L)).setup().get();
        await(() -> detail.findViewById(R.id.detail_payment_read_layout) != null);
        Intent read = null;
        for (int i = 0; i < 20 && read == null; i++) {   // again once the download info is in
            tap(detail.findViewById(R.id.detail_payment_read_layout));
            for (int j = 0; j < 20 && read == null; j++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Intent next = shadowOf(detail).getNextStartedActivity();
                read = next != null && target(next).endsWith("EngineReaderActivity") ? next : null;   // not the team edition's main
            }
        }
        Activity reader = Robolectric.buildActivity(com.jd.read.engine.activity.EngineReaderActivity.class, read).setup().get();
        await(() -> reader.findViewById(R.id.reader_recommendation_content) != null);
        assertEquals("北方之路，值得一读", ((TextView) reader.findViewById(R.id.reader_recommendation_content)).getText().toString());
    }

    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void on(AccountEvent e) {
        posted.add(e);
    }

    @Subscribe
    public void on(RechargeSuccessEvent e) {
        posted.add(e);
    }

    private static void push(Context c, String extra) {
        Intent i = new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).putExtra(JPushInterface.EXTRA_KIND, JPushInterface.KIND_MESSAGE)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m1").putExtra(JPushInterface.EXTRA_TITLE, "title")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "text").putExtra(JPushInterface.EXTRA_EXTRA, extra);
        new JDMessageReceiver().onReceive(c, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each push_type reaches its handling; others become a notification whose tap jumps through JumpRouter. */
    @Test
    public void pushMessagesHandledAndTapOpensTarget() throws Exception {
        Application app = app();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        EventBus.getDefault().register(this);
        try {
            push(app, "{\"push_type\":4}");
            push(app, "{\"push_type\":5,\"recharge_result\":\"{\\\"order_id\\\":77,\\\"success\\\":true}\"}");
            push(app, "{\"push_type\":3}");
            push(app, "{\"push_type\":1}");
            assertEquals(2, posted.size());
            assertTrue(posted.get(0) instanceof AccountEvent);
            assertTrue(posted.get(1) instanceof RechargeSuccessEvent);
            assertEquals(0, shadowOf(nm).getAllNotifications().size());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        push(app, "{\"push_type\":9,\"jumpType\":1,\"jumpParam\":\"30001\"}");
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        new JDMessageReceiver().onReceive(app, tap);
        Intent home = next(null);
        assertTrue(target(home), target(home).contains("Logo") || target(home).contains("JdMainActivity"));
        assertEquals(1, home.getIntExtra("jumpType", 0));
        assertEquals("30001", home.getStringExtra("jumpParam"));

        Intent click = new Intent(app, OpenClickActivity.class).putExtra("JMessageExtra",
                "{\"msg_id\":\"m2\",\"n_extras\":\"{\\\"jumpType\\\":12}\"}");
        OpenClickActivity opened = Robolectric.buildActivity(OpenClickActivity.class, click).setup().get();
        assertEquals(12, next(opened).getIntExtra("jumpType", 0));
        assertTrue(opened.isFinishing());
    }

    /** The alias or tags of the last result of that kind JPush answered with. */
    private static Object lastPush(String kind) {
        Object last = null;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if (kind.equals(i.getStringExtra(JPushInterface.EXTRA_KIND))) {
                last = JPushInterface.KIND_TAGS.equals(kind) ? i.getStringArrayListExtra(JPushInterface.EXTRA_TAGS)
                        : String.valueOf(i.getStringExtra(JPushInterface.EXTRA_ALIAS));
            }
        }
        return last;
    }

    private static int tagResults() {
        int n = 0;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            n += JPushInterface.KIND_TAGS.equals(i.getStringExtra(JPushInterface.EXTRA_KIND)) ? 1 : 0;
        }
        return n;
    }

    /**
     * Push alias and tags: PushTagManager gives JPush the member's alias and tags, and only device tags once a
     * kicked-offline push (type 2) has EmptyActivity sign out and open sign-in; a failed tag result at
     * JDTagMessageReceiver retries after 15 s (codes JPush calls final do not); EmptyActivity opens a jump's page.
     */
    @Test
    public void pushAliasAndTagsFollowSessionAndRetry() throws Exception {
        StoreJobsTest.signInTeamMember("13900006060");
        assertTrue(UserManager.getInstance().hasValidToken());
        PushTagManager.initPush(app());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("college_13900006060", lastPush(JPushInterface.KIND_ALIAS));
        List<?> tags = (List<?>) lastPush(JPushInterface.KIND_TAGS);
        assertTrue(String.valueOf(tags), tags.contains("college_13900006060") && tags.contains("college_3") && tags.size() >= 3);

        Intent failed = new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).putExtra(JPushInterface.EXTRA_KIND, JPushInterface.KIND_TAGS);
        int results = tagResults();
        new JDTagMessageReceiver().onReceive(app(), new Intent(failed).putExtra(JPushInterface.EXTRA_ERROR_CODE, 6012));
        new JDTagMessageReceiver().onReceive(app(), new Intent(failed).putExtra(JPushInterface.EXTRA_ERROR_CODE, 6002));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(14));
        assertEquals(results, tagResults());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(results + 1, tagResults());
        assertEquals(1, JDTagMessageReceiver.retryCount);

        EmptyActivity kicked = Robolectric.buildActivity(EmptyActivity.class, new Intent().putExtra("push_type", 2)).setup().get();
        await(() -> kicked.isFinishing());
        assertTrue(target(next(kicked)).contains("Login"));
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("null", lastPush(JPushInterface.KIND_ALIAS));
        assertFalse(((List<?>) lastPush(JPushInterface.KIND_TAGS)).contains("college_13900006060"));

        EmptyActivity jump = Robolectric.buildActivity(EmptyActivity.class, new Intent().putExtra("jumpType", 1).putExtra("jumpParam", "1001")).setup().get();
        Intent book = next(jump);
        assertTrue(target(book), target(book).contains("BookDetail"));
        assertEquals(1001L, book.getLongExtra("ebookId", 0));
    }

    /** A book's share content is built (/main/ShareBookEvent) and handed on (Weibo; WeChat needs its client). */
    @Test
    public void bookShareBuiltAndHandedOn() throws Exception {
        JDBook book = new JDBook();
        book.setBookId(30001L);
        book.setBookName("Sample");
        book.setAuthor("Author");
        book.setFormat("epub");
        List<Object> done = new ArrayList<>();
        BookShareRequest request = new BookShareRequest(book);
        request.setDescription("about");
        request.setCallBack(MiscJobsTest.<Object>into(done, owner()));
        Router.executeBackground(request);
        await(() -> !done.isEmpty());
        ShareEntity entity = (ShareEntity) done.get(0);
        assertEquals("Sample", entity.getWxTitle());
        assertTrue(entity.getLinkUrl(), entity.getLinkUrl().contains("30001"));

        // WeChat answers only to its signed client: without one the share stops with a toast
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> shared = new ArrayList<>();
        ShareResultListener listener = new ShareResultListener() {
            @Override
            public boolean onComplete(int code) {
                shared.add(code);
                return true;
            }
        };
        ShareHelper.dispatchShare(activity, 1, entity, listener);
        assertEquals(app().getString(com.jd.app.reader.R.string.share_no_weixin_client), ShadowToast.getTextOfLatestToast());
        // Weibo takes the built text with the link
        shadowOf(app().getPackageManager()).installPackage(packageInfo("com.sina.weibo"));
        com.weltetia.app.reader.jdreadershare.weibo.WeiboShare.getInstance().share(activity, entity, listener);
        await(() -> !shared.isEmpty());
        assertEquals(1, shared.get(0));
        assertTrue(entity.getWbContent(), entity.getWbContent().endsWith(entity.getLinkUrl()));
    }

    /** A note becomes a card image (with the book's QR) handed to the share dialog; save-as-image writes it to the gallery folder. */
    @Test
    public void noteSharedAsImageAndSaved() throws Exception {
        FragmentActivity activity = owner();
        java.io.File cache = new java.io.File(Environment.getExternalStorageDirectory(), "BookApp/cache");
        new com.weltetia.app.reader.jdreadershare.util.NoteShareView(activity).shareNote(true, 0, 30001L, "Sample", "Author",
                null, "label", "a thought", System.currentTimeMillis(), null);
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof com.weltetia.app.reader.jdreadershare.dialog.ShareDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.weltetia.app.reader.jdreadershare.dialog.ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String[] images = cache.list();
        assertTrue(images != null && images.length == 1 && images[0].endsWith(".jpg"));

        Bitmap card = android.graphics.BitmapFactory.decodeFile(new java.io.File(cache, images[0]).getPath());
        com.weltetia.app.reader.jdreadershare.util.NoteShareView.saveImage(activity, card, "note30001");
        assertTrue(new java.io.File(Environment.getExternalStorageDirectory(), "DCIM/BOOKAPP/note30001.png").isFile());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("note30001.png"));
        com.weltetia.app.reader.jdreadershare.util.NoteShareView.saveImage(activity, null, "none");
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
    }

    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    /** WeChat auth, share and pay answers reach their handlers and close the entry screens. */
    @Test
    public void weChatCallbacksDeliverAndClose() throws Exception {
        final List<String> auth = new ArrayList<>();
        WXEventCallback.AuthCallback authCallback = new WXEventCallback.AuthCallback() {
            @Override
            public void onAuthCode(String code) {
                auth.add(code);
            }

            @Override
            public void onError(String reason) {
                auth.add(reason);
            }
        };
        WXEventCallback.getInstance().setAuthCallback(authCallback);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "code1";
        WXEventCallback.getInstance().onResp(ok);
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEventCallback.getInstance().onResp(cancel);
        assertEquals("code1", auth.get(0));
        assertEquals("\u53d6\u6d88\u767b\u5f55:-2", auth.get(1));
        assertTrue(entry.isFinishing());

        WXPayLauncher.payUrl = null;
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        BaseResp paid = new SendAuth.Resp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        pay.onResp(paid);
        assertEquals("\u652f\u4ed8\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    /** The debug screen, opened by an explicit intent as a debug build starts it: its buttons open their screens. */
    @Test
    public void debugScreenButtonsOpenTheirScreens() throws Exception {
        TestActivity debug = Robolectric.buildActivity(TestActivity.class, new Intent(app(), TestActivity.class)).setup().get();
        tap(debug.findViewById(R.id.enter7));   // 书架
        assertEquals(ContentActivity.class.getName(), target(next(debug)));
        tap(debug.findViewById(R.id.login));   // 登录
        assertEquals(LoginCampusActivity.class.getName(), target(next(debug)));
        tap(debug.findViewById(R.id.enter10));   // 个人中心
        assertEquals("com.weltetia.app.reader.psersonalcenter.activity.PersonalCenterActivity", target(next(debug)));
    }
}
