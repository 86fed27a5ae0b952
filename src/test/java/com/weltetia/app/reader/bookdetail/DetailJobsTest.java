package com.weltetia.app.reader.bookdetail;

import static com.weltetia.app.reader.main.MainJobsTest.await;
import static com.weltetia.app.reader.main.MainJobsTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.stubserver.StubServer;
import com.jd.read.engine.ReaderMoreJobsTest;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.weltetia.app.reader.bookdetail.activity.AudioBookDetailCatalogListActivity;
import com.weltetia.app.reader.bookdetail.activity.BookDetailBookReviewDetailActivity;
import com.weltetia.app.reader.bookdetail.activity.BookReviewShareActivity;
import com.weltetia.app.reader.bookdetail.activity.ComicBookDetailCatalogListActivity;
import com.weltetia.app.reader.bookdetail.activity.DetailGetOneByGivingActivity;
import com.weltetia.app.reader.bookdetail.audio.AudioDetailFragment;
import com.weltetia.app.reader.bookdetail.comics.BookComicsDetailFragment;
import com.weltetia.app.reader.bookdetail.comment.limitfree.LimitFreeTimeView;
import com.weltetia.app.reader.bookdetail.ebook.BookDetailFragment;
import com.weltetia.app.reader.bookdetail.entity.BookCommentReplyResultEntity;
import com.weltetia.app.reader.bookdetail.entity.EbookCommentResult;
import com.weltetia.app.reader.bookdetail.event.BookCommentReplyRequest;
import com.weltetia.app.reader.bookdetail.event.BookReviewListRequest;
import com.weltetia.app.reader.bookdetail.event.SubmitCommentRequest;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.dialog.ShareDialog;
import com.weltetia.app.reader.main.MainJobsTest;
import com.weltetia.app.reader.main.ui.JdMainActivity;
import com.weltetia.app.reader.psersonalcenter.activity.PersonalCenterBookCommentActivity;
import com.weltetia.app.reader.router.command.bookdetail.BookDetailToLikeEvent;
import com.weltetia.app.reader.router.command.bookdetail.DeleteCommentEvent;
import com.weltetia.app.reader.router.event.login.AutoLoginEvent;
import com.weltetia.app.reader.router.command2.InitSdkEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The book detail page, catalogues, reviews, give one get one; against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    /** No work a test started runs on into the next test or its tear-down, nor does a test's sign-in. */
    @After
    public void appWorkEnds() throws Exception {
        MainJobsTest.settle();
        if (UserManager.getInstance().isLogin()) {
            send(new com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent());
        }
    }

    /**
     * The detail page of an ebook shows the ebook fragment with its author, price and the give-one-get-one
     * entry; a comic's page lists its chapters; an audiobook gets the audio page; an unknown id closes with 书籍暂无详情.
     */
    @Test
    public void detailPageShowsTheBook() throws Exception {
        FragmentActivity a = open(BookDetailActivity.class, 1001L);
        await(() -> a.findViewById(R.id.detail_get_one_by_giving_layout) != null && a.findViewById(R.id.detail_get_one_by_giving_layout).isShown());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(BookDetailFragment.class.getName()));
        assertEquals("Ann Lee[著]", ((TextView) a.findViewById(R.id.detail_cover_source_text)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.detail_full_purchase_original_price_text)).getText().toString().contains("9.9"));
        assertTrue(a.findViewById(R.id.detail_get_one_by_giving_layout).isShown());
        assertFalse(a.findViewById(R.id.player_suspended).isShown());   // nothing playing: no floating player

        FragmentActivity comic = open(BookDetailActivity.class, 3001L);
        await(() -> comic.getSupportFragmentManager().findFragmentByTag(BookComicsDetailFragment.class.getName()) != null);
        RecyclerView chapters = comic.findViewById(R.id.comics_detail_catalog_view).findViewById(R.id.recyclerview_bookdetail_book_chapter);
        await(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 2);
        assertEquals(2, chapters.getAdapter().getItemCount());

        FragmentActivity audio = open(BookDetailActivity.class, 4001L);
        await(() -> audio.getSupportFragmentManager().findFragmentByTag(AudioDetailFragment.class.getName()) != null);
        assertNotNull(audio.getSupportFragmentManager().findFragmentByTag(AudioDetailFragment.class.getName()));

        // the cart's shelf event names its books as text; each of the three pages reloads its book
        BookDetailActivity[] pages = {(BookDetailActivity) a, (BookDetailActivity) comic, (BookDetailActivity) audio};
        Object[] before = {pages[0].getDetailInfo(), pages[1].getDetailInfo(), pages[2].getDetailInfo()};
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.weltetia.app.reader.tools.event.BookShelfEvent(new Object[]{"1001", "3001", "4001"}));
        assertTrue(await(() -> pages[0].getDetailInfo() != before[0] && pages[1].getDetailInfo() != before[1] && pages[2].getDetailInfo() != before[2]));

        FragmentActivity unknown = open(BookDetailActivity.class, 9999L);
        await(unknown::isFinishing);
        assertEquals("书籍暂无详情", ShadowToast.getTextOfLatestToast());
    }

    /** The cover's limited-free countdown on the comic and audio pages ticks again once the page is back in view. */
    @Test
    public void limitFreeCountdownRunsWhileThePageShows() throws Exception {
        for (long id : new long[]{3001L, 4001L}) {
            ActivityController<BookDetailActivity> c = Robolectric.buildActivity(BookDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("ebookId", id)).setup();
            await(() -> c.get().findViewById(R.id.detail_cover_branch_purchase_public_limit_free_time_text) != null);
            MainJobsTest.settle();
            LimitFreeTimeView time = c.get().findViewById(R.id.detail_cover_branch_purchase_public_limit_free_time_text);
            time.setVisibility(View.VISIBLE);   // the stand-in's books have no limited-free window; one starts here
            time.startCountdown(3 * 3600 * 1000L + 30 * 1000L);
            c.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals("2小时59分钟", time.getText().toString());
        }
    }

    /** The detail page's actions: the book joins the shelf and the cart. */
    @Test
    public void detailPageAddsToShelfAndCart() throws Exception {
        appToken();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("ebookId", 1003L);
        FragmentActivity a = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        await(() -> a.findViewById(R.id.detail_payment_join_shelf) != null);
        assertTrue(a.findViewById(R.id.detail_payment_root_layout).getGlobalVisibleRect(new Rect()));   // the bar is on screen
        String shelved = a.getString(R.string.res_already_addbookshelf);
        a.findViewById(R.id.detail_payment_join_shelf).performClick();
        await(() -> shelved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shelved, ShadowToast.getTextOfLatestToast());

        String inCart = a.getString(R.string.res_already_addshoppingcart);
        a.findViewById(R.id.detail_payment_join_shopping_car).performClick();
        await(() -> inCart.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(inCart, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reading from the page: a free book is shelved, downloads whole and opens in the reader, not in trial mode;
     * an unbought book with free chapters downloads its trial package and opens in trial mode.
     */
    @Test
    public void readButtonDownloadsAndOpensTheBook() throws Exception {
        appToken();
        send(new InitSdkEvent()); // the downloader set-up the start runs; the system binds its service
        android.app.Application app = RuntimeEnvironment.getApplication();
        Class<? extends android.app.Service> cls = FileDownloadService.SeparateProcessService.class;
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, cls),
                Robolectric.buildService(cls).create().get().onBind(new Intent(app, cls)));

        Intent whole = readFromDetail(1002L);
        assertFalse(whole.getBooleanExtra("bookTryReadTag", false));
        assertTrue(new File(whole.getStringExtra("bookPathTag")).length() > 0);

        // the main screen under the detail page marks a finished download as a local file (file state 2)
        ActivityController<JdMainActivity> main = Robolectric.buildActivity(JdMainActivity.class).setup();
        Intent trial = readFromDetail(1004L);
        main.destroy();
        assertTrue(trial.getBooleanExtra("bookTryReadTag", false));
        assertTrue(new File(trial.getStringExtra("bookPathTag")).length() > 0);
    }

    /** Taps the detail page's read button (again once the download info is in) until a reader starts. */
    private static Intent readFromDetail(long ebookId) throws Exception {
        FragmentActivity a = open(BookDetailActivity.class, ebookId);
        await(() -> a.findViewById(R.id.detail_payment_read_layout) != null);
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            a.findViewById(R.id.detail_payment_read_layout).performClick();
            for (int j = 0; j < 20 && next == null; j++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(a).getNextStartedActivity();
            }
        }
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        return next;
    }

    private static <T extends Activity> T open(Class<T> screen, long ebookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ebookId", ebookId)
                .putExtra("ebookName", "Book " + ebookId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<?> rows(Activity a) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    /** The app's start check (AutoLoginEvent): a user not signed in gets the default app token. */
    private static void appToken() throws Exception {
        send(new AutoLoginEvent());
        await(() -> UserManager.getInstance().hasValidToken());
        assertTrue(UserManager.getInstance().hasValidToken());
    }

    /** Text of the latest toast the screen shows inside its content view (ToastUtils.showInActivity). */
    private static String inScreenToast(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View v = content.getChildAt(i);
            if ("jd_toast_tag".equals(v.getTag())) {
                return ((TextView) v.findViewById(R.id.toast_message)).getText().toString();
            }
        }
        return null;
    }

    /** The published, web-fiction, comic and audio catalogues list the book's chapters. */
    @Test
    public void cataloguesListTheChapters() throws Exception {
        BookDetailBookCatalogListActivity published = open(BookDetailBookCatalogListActivity.class, 1001L);
        await(() -> !published.getChapterList().isEmpty());
        assertEquals(2, published.getChapterList().size());
        assertEquals("Chapter 1", published.getChapterList().get(0).getChapterName());

        BookDetailWebFictionCatalogActivity web = open(BookDetailWebFictionCatalogActivity.class, 2001L);
        await(() -> !web.getChapterList().isEmpty());
        assertEquals(3, web.getChapterList().size());

        ComicBookDetailCatalogListActivity comic = open(ComicBookDetailCatalogListActivity.class, 3001L);
        await(() -> !rows(comic).isEmpty());
        assertEquals(2, rows(comic).size());

        AudioBookDetailCatalogListActivity audio = open(AudioBookDetailCatalogListActivity.class, 4001L);
        await(() -> !rows(audio).isEmpty());
        assertEquals(2, rows(audio).size());
    }

    /**
     * An empty review is refused (send button off, the check's toast, nothing sent); a guest's
     * review and reply are refused; a review written signed in is listed next; a reply and a like count
     * on it; deleted, it leaves the list.
     */
    @Test
    public void reviewWrittenIsListedRepliedLikedAndDeleted() throws Exception {
        appToken();   // a guest: the app's token, no profile
        BookReviewToWriteActivity write = open(BookReviewToWriteActivity.class, 1002L);
        RatingBar rating = write.findViewById(R.id.mRatingbar);
        EditText text = write.findViewById(R.id.mMaterialEditText);
        View sendButton = write.findViewById(R.id.bookdetail_book_review_send_txt);
        assertTrue(sendButton.getGlobalVisibleRect(new Rect()));   // the publish button is on screen
        rating.setRating(4);
        text.setText("   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sendButton.isEnabled());
        sendButton.performClick();
        assertEquals("抱歉，您输入的书评字符不符合要求，书评内容5-2000字", ShadowToast.getTextOfLatestToast());

        text.setText("A calm and kind story.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(sendButton.isEnabled());
        sendButton.performClick();
        String refused = write.getString(R.string.server_error);
        await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        ReaderMoreJobsTest.signIn("review23a");   // reviews are written signed in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        sendButton.performClick();
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        BookReviewListActivity list = open(BookReviewListActivity.class, 1002L);
        await(() -> !list.commentAdapter.getData().isEmpty());
        assertEquals(1, list.commentAdapter.getData().size());
        CommentsEntity review = (CommentsEntity) list.commentAdapter.getData().get(0);
        assertEquals("A calm and kind story.", review.getComment());
        RecyclerView rows = list.findViewById(R.id.rv_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        TextView date = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_comments_create_time_tv);
        assertEquals("刚刚", date.getText().toString());   // the list's date, not 1970-01-01

        Object reply = send(new BookCommentReplyRequest(review.getId(), "Thanks for this."));
        assertEquals("1", ((BookCommentReplyResultEntity.DataBean) reply).getReplyCount());
        assertTrue(send(new BookDetailToLikeEvent(1002L, review.getId())) != null);
        send(new com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent());
        appToken();
        assertEquals(3, send(new BookCommentReplyRequest(review.getId(), "Me too.")));
        assertEquals("请先登录", MainJobsTest.failMessage);
        ReaderMoreJobsTest.signIn("review23a");
        EbookCommentResult after = (EbookCommentResult) send(new BookReviewListRequest(1002L, 1, 20, 0));
        assertEquals("1", after.getEbookCommentInfos().get(0).getLikeCount());
        assertEquals("1", after.getEbookCommentInfos().get(0).getReplyCount());

        assertFalse(send(new DeleteCommentEvent(review.getId())) instanceof Integer);
        after = (EbookCommentResult) send(new BookReviewListRequest(1002L, 1, 20, 0));
        assertTrue(after.getEbookCommentInfos().isEmpty());
    }

    /**
     * Give one, get one: the giver's name comes from the campaign; an empty message is
     * refused; a paid book gets a gift link handed to sharing; a free book is refused.
     */
    @Test
    public void givingAPaidBookGetsAShareLink() throws Exception {
        appToken();
        DetailGetOneByGivingActivity paid = give("1001");
        TextView userName = paid.findViewById(R.id.tv_user_name);
        await(() -> userName.getText().length() > 0);
        assertEquals("Reader", userName.getText().toString());

        paid.findViewById(R.id.iv_wechat).performClick();
        assertEquals("您还没有写寄语～", inScreenToast(paid));
        ((EditText) paid.findViewById(R.id.et_write_share_content)).setText("For you");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        paid.findViewById(R.id.iv_wechat).performClick();
        String noClient = paid.getString(com.jd.app.reader.R.string.share_no_weixin_client);
        await(() -> noClient.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(noClient, ShadowToast.getTextOfLatestToast());

        DetailGetOneByGivingActivity free = give("1002");
        ((EditText) free.findViewById(R.id.et_write_share_content)).setText("For you");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        free.findViewById(R.id.iv_wechat).performClick();
        await(() -> "免费书不能参加该活动".equals(inScreenToast(free)));
        assertEquals("免费书不能参加该活动", inScreenToast(free));
    }

    /**
     * The review detail and the low-rated list: a two-star review is folded out of the list and its
     * footer opens the low-rated list; a review opened from the list shows its text, stars and book and takes a
     * reply from its editor (closed until asked for, and by a backdrop tap; back then leaves) and offers deleting to its writer only; the user's reviews list in
     * the personal centre; replies past the first 20 are fetched at the list's end.
     */
    @Test
    public void reviewDetailTakesAReplyAndLowRatedAreFolded() throws Exception {
        ReaderMoreJobsTest.signIn("review23b");
        send(new SubmitCommentRequest(1003L, new JSONObject().put("comment_rate", 4).put("comment", "Good field notes.")));
        send(new SubmitCommentRequest(1003L, new JSONObject().put("comment_rate", 2).put("comment", "Not for me.")));
        BookReviewListActivity list = open(BookReviewListActivity.class, 1003L);
        await(() -> list.commentAdapter.getFooterLayoutCount() > 0);
        assertEquals(1, list.commentAdapter.getData().size());
        View footer = list.commentAdapter.getFooterLayout().getChildAt(0);
        assertEquals(String.format(list.getString(R.string.review_spam_format_str), 1),
                ((TextView) footer.findViewById(R.id.gotoSpamCOmment)).getText().toString());
        footer.performClick();
        BookReviewListActivity low = (BookReviewListActivity) follow();
        await(() -> !low.commentAdapter.getData().isEmpty());
        assertEquals("Not for me.", ((CommentsEntity) low.commentAdapter.getData().get(0)).getComment());

        list.commentAdapter.getOnItemClickListener().onItemClick(list.commentAdapter, null, 0);
        BookDetailBookReviewDetailActivity detail = (BookDetailBookReviewDetailActivity) follow();
        TextView content = detail.findViewById(R.id.book_review_detail_review_content_tv);
        await(() -> content.length() > 0);
        assertEquals("Good field notes.", content.getText().toString());
        assertTrue(content.isShown());
        assertEquals(4f, ((RatingBar) detail.findViewById(R.id.mRatingbar)).getRating(), 0f);   // its four stars
        assertEquals("Field Notes", ((TextView) detail.findViewById(R.id.books_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.item_bookdetail_book_review_delete_txt).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.sendReplyLayout).getVisibility());   // no editor before a reply is asked for
        detail.findViewById(R.id.send_to_reply).performClick();
        ((EditText) detail.findViewById(R.id.replyContentEt)).setText("Agreed.");
        detail.findViewById(R.id.sendReplyBtn).performClick();
        await(() -> !rows(detail, R.id.rv_list).isEmpty());
        assertEquals("Agreed.", ((CommentsEntity) rows(detail, R.id.rv_list).get(0)).getComment());
        detail.findViewById(R.id.send_to_reply).performClick();   // with no keyboard up, a backdrop tap closes the editor
        detail.findViewById(R.id.sendReplyLayout).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.sendReplyLayout).getVisibility());
        detail.onBackPressed();   // and back leaves the page
        assertTrue(detail.isFinishing());
        EbookCommentResult after = (EbookCommentResult) send(new BookReviewListRequest(1003L, 1, 20, 0));
        assertEquals("1", after.getEbookCommentInfos().get(0).getReplyCount());

        Activity mine = Robolectric.buildActivity(PersonalCenterBookCommentActivity.class).setup().get();
        await(() -> mine.findViewById(R.id.book_comment_recycler_view) != null
                && rows(mine, R.id.book_comment_recycler_view).size() >= 2);
        assertTrue(rows(mine, R.id.book_comment_recycler_view).size() >= 2);

        for (int k = 0; k < 20; k++) {   // 21 replies: more than the first page of 20
            send(new BookCommentReplyRequest(detail.getBookCommentId(), "Reply " + k));
        }
        ReaderMoreJobsTest.signIn("review23d");   // another reader sees the review without its delete
        BookDetailBookReviewDetailActivity seen = Robolectric.buildActivity(BookDetailBookReviewDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailBookReviewDetailActivity.class)
                        .putExtra("ebookId", 1003L).putExtra("TAG_BOOK_COMMENT_ID", detail.getBookCommentId())).setup().get();
        await(() -> ((TextView) seen.findViewById(R.id.book_review_detail_review_content_tv)).length() > 0);
        assertEquals(View.INVISIBLE, seen.findViewById(R.id.item_bookdetail_book_review_delete_txt).getVisibility());
        RecyclerView replies = seen.findViewById(R.id.rv_list);   // scrolled to the end, the list fetches the 21st
        await(() -> {
            replies.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
            replies.layout(0, 0, 1080, 60000);
            return rows(seen, R.id.rv_list).size() == 21;
        });
        assertEquals(21, rows(seen, R.id.rv_list).size());
    }

    /**
     * The local draft and sharing: text left with "save" is offered back on the next visit; the
     * published review opens the share card, which gets a QR code and is saved as an image when shared.
     */
    @Test
    public void draftIsOfferedBackAndTheReviewSharedAsAnImage() throws Exception {
        ReaderMoreJobsTest.signIn("review23c");
        BookReviewToWriteActivity write = open(BookReviewToWriteActivity.class, 1001L);
        ((RatingBar) write.findViewById(R.id.mRatingbar)).setRating(3);
        ((EditText) write.findViewById(R.id.mMaterialEditText)).setText("Half a thought");
        write.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(write::isFinishing);
        assertTrue(write.isFinishing());

        BookReviewToWriteActivity again = open(BookReviewToWriteActivity.class, 1001L);
        EditText text = again.findViewById(R.id.mMaterialEditText);
        await(() -> text.length() > 0);
        assertEquals("Half a thought", text.getText().toString());
        assertEquals(3, ((RatingBar) again.findViewById(R.id.mRatingbar)).getProgress());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        again.findViewById(R.id.bookdetail_book_review_send_txt).performClick();
        BookReviewShareActivity share = (BookReviewShareActivity) follow();
        ImageView qr = share.findViewById(R.id.qr_code_image);
        await(() -> qr.getDrawable() != null);
        assertNotNull(qr.getDrawable());
        assertEquals(3f, ((RatingBar) share.findViewById(R.id.mRatingbar)).getRating(), 0f);
        share.findViewById(R.id.weibo_layout).performClick();
        File[] cards = new File(Environment.getExternalStorageDirectory(), "JDReader/cache").listFiles();
        assertEquals(1, cards.length);
        Bitmap card = BitmapFactory.decodeFile(cards[0].getPath());
        assertEquals(share.findViewById(R.id.main_info_layout).getHeight(), card.getHeight());
    }

    /** The next screen the app started, opened with the app's intent (about 10 s). */
    private static Activity follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static List<?> rows(Activity a, int list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(list)).getAdapter()).getData();
    }

    private static DetailGetOneByGivingActivity give(String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailGetOneByGivingActivity.class)
                .putExtra("extra_string_book_id", bookId).putExtra("extra_string_book_name", "Book " + bookId);
        return Robolectric.buildActivity(DetailGetOneByGivingActivity.class, intent).setup().get();
    }

    /**
     * The page's other actions: the header's share button hands the book's share link to the share
     * dialog; the related-audiobook card hides (none in its category), and on an ebook whose category has one it
     * shows it and a tap opens it, whose related-ebook card opens the ebook; the recommended books are listed and a
     * tap opens that book's page; a web novel's cover gives its price per thousand words and its word count.
     */
    @Test
    public void detailPageSharesAndOpensRelatedBooks() throws Exception {
        appToken();
        FragmentActivity a = open(BookDetailActivity.class, 1001L);
        await(() -> a.findViewById(R.id.detail_header_share) != null);
        a.findViewById(R.id.detail_header_share).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Object callback = field(ShadowDialog.getLatestDialog(), "callback");
        String link = ((ShareEntity) field(callback, "entity")).getLinkUrl();
        assertTrue(link, link.startsWith("http://127.0.0.1") && link.contains("ebookId=1001&"));

        assertEquals(View.GONE, a.findViewById(R.id.book_detail_relation_view).getVisibility());
        RecyclerView similar = a.findViewById(R.id.detail_similar_recycler_view);
        await(() -> similar.getAdapter().getItemCount() > 0);
        BaseQuickAdapter<?, ?> books = (BaseQuickAdapter<?, ?>) similar.getAdapter();
        books.getOnItemChildClickListener().onItemChildClick(books, similar, 0);
        long first = ((com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksEntity) books.getData().get(0)).getEbookId();
        assertEquals(first, shadowOf(a).getNextStartedActivity().getLongExtra("ebookId", 0));

        FragmentActivity ebook = open(BookDetailActivity.class, 1004L);
        await(() -> ebook.findViewById(R.id.book_detail_relation_view) != null && ebook.findViewById(R.id.book_detail_relation_view).isShown());
        assertEquals("Evening Tales", ((TextView) ebook.findViewById(R.id.detail_relation_name)).getText().toString());
        ebook.findViewById(R.id.detail_relation_content_layout).performClick();
        FragmentActivity audio = open(BookDetailActivity.class, shadowOf(ebook).getNextStartedActivity().getLongExtra("ebookId", 0));
        await(() -> audio.findViewById(R.id.audio_detail_relation_view) != null && audio.findViewById(R.id.audio_detail_relation_view).isShown());
        assertEquals("Tide Tables", ((TextView) audio.findViewById(R.id.detail_relation_name)).getText().toString());
        audio.findViewById(R.id.detail_relation_content_layout).performClick();
        assertEquals(1004L, shadowOf(audio).getNextStartedActivity().getLongExtra("ebookId", 0));

        FragmentActivity web = open(BookDetailActivity.class, 2001L);
        await(() -> web.findViewById(R.id.detail_cover_branch_purchase_price) != null
                && ((TextView) web.findViewById(R.id.detail_cover_branch_purchase_price)).getText().length() > 0);
        assertEquals("10阅豆/千字，共860字", ((TextView) web.findViewById(R.id.detail_cover_branch_purchase_price)).getText().toString());
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Team reading reminder: a member with recommend permission reminds the team of a book recommended to a column. */
    @Test
    public void teamMemberRemindsTheTeamToRead() throws Exception {
        String phone = "13900007373";
        send(new com.jd.app.reader.login.event.GetVerificationCodeEvent(phone, "1", 1));
        send(new com.jd.app.reader.login.event.TodoSignUpEvent(phone, StubServer.collegeCode(phone), "1", "", "Han Mei"));
        send(new com.jd.app.reader.login.event.GetVerificationCodeEvent(phone, 2));
        Object info = send(new com.jd.app.reader.login.event.LoginCampusEvent(phone, StubServer.collegeCode(phone)));
        UserManager.getInstance().setGhostPin(((com.weltetia.app.reader.data.entity.login.LoginInfoResultEntity.LoginInfoEntity) info).getGhostPin());
        List<Object> checked = new ArrayList<>();
        new com.jd.app.reader.login.session.LoginManager().onCheck(new com.jd.app.reader.login.callback.ResultCallback() {
            @Override
            public void onSuccess() {
                checked.add("ok");
            }

            @Override
            public void onFail(String code, String message) {
                checked.add(message);
            }
        }, false);
        await(() -> !checked.isEmpty());
        try {
            JdMainActivity personal = Robolectric.buildActivity(JdMainActivity.class).setup().get();
            com.weltetia.app.reader.res.company.TeamDialog.show(personal, 1, UserManager.getInstance().getUserDetailInfo().getTobTeam().get(0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));   // the switch animation
            assertTrue(UserManager.getInstance().isTeamUser() && UserManager.getInstance().isRecommend());
            send(new com.jd.app.reader.tob.recommend.action.OperateRecommendColumnsEvent(1002L, 1L, "Read this"));
            FragmentActivity a = open(BookDetailActivity.class, 1002L);
            await(() -> a.findViewById(R.id.book_detail_tob_recommend_remind_layout) != null
                    && a.findViewById(R.id.book_detail_tob_recommend_remind_layout).isShown());
            View remind = a.findViewById(R.id.book_detail_tob_recommend_remind_layout);
            assertTrue(remind.hasOnClickListeners());
            remind.performClick();
            await(() -> "提醒成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("提醒成功", ShadowToast.getTextOfLatestToast());
            FragmentActivity again = open(BookDetailActivity.class, 1002L);   // the next detail answer: read_remind_status 2
            await(() -> again.findViewById(R.id.book_detail_tob_recommend_remind_layout) != null
                    && again.findViewById(R.id.book_detail_tob_recommend_remind_layout).isSelected());
            assertTrue(again.findViewById(R.id.book_detail_tob_recommend_remind_layout).isSelected());
        } finally {
            MainJobsTest.settle();   // no sign-in work lands after the sign-out
            send(new com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent());
            await(() -> !UserManager.getInstance().isLogin());
        }
    }
}
