/*
 * Shows an audiobook's detail screen from the BookDetailInfoEntity its host BookDetailActivity
 * supplies, and turns the screen's buttons into shelf, purchase, playback and navigation requests.
 * onCreate takes bookInfo from the host and finishes the activity when there is none; onCreateView
 * binds the views; onViewCreated fills each section and sends the shelf-status, app-info and
 * recommendation requests through Router.executeBackground. Small listener and callback classes in
 * this package hold the fragment and call its package-private members (onShelf, tryRead,
 * addToShelf, buyBook, openChapter, openBookDetail) or write its views directly. EventBus events,
 * all on the main thread, either patch one view or ask the host to reload the detail;
 * updateBookInfo and showComments are the public entry points for refreshed data.
 */
package com.weltetia.app.reader.bookdetail.audio;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.weltetia.app.reader.bookdetail.BookDetailActivity;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.event.RecommendBooksRequest;
import com.weltetia.app.reader.bookdetail.audio.view.AudioDetailCatalogView;
import com.weltetia.app.reader.bookdetail.audio.view.AudioDetailCoverView;
import com.weltetia.app.reader.bookdetail.audio.view.AudioDetailHeaderView;
import com.weltetia.app.reader.bookdetail.audio.view.AudioDetailPaymentView;
import com.weltetia.app.reader.bookdetail.audio.view.AudioDetailReView;
import com.weltetia.app.reader.bookdetail.audio.view.AudioDetailRelationView;
import com.weltetia.app.reader.bookdetail.audio.view.AudioDetailSalesView;
import com.weltetia.app.reader.bookdetail.audio.view.AudioDetailSimilarView;
import com.weltetia.app.reader.bookdetail.audio.view.AudioDetailSummaryView;
import com.weltetia.app.reader.bookdetail.base.BaseCoverView;
import com.weltetia.app.reader.bookdetail.utils.BookUtils;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.bookdetail.entity.EbookCommentResult;
import com.weltetia.app.reader.bookdetail.review.BookDetailCoverHelper;
import com.weltetia.app.reader.bookdetail.review.CommentController;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.views.blur.BlurringView;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.command.app.AppInfoRequest;
import com.weltetia.app.reader.router.command.GetBookIsInBookshelfEvent;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.event.AudioInfoChangedEvent;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.event.BookOrderEvent;
import com.weltetia.app.reader.tools.event.BookShelfEvent;
import com.weltetia.app.reader.tools.event.CartCountEvent;
import com.weltetia.app.reader.tools.event.CommentLikeEvent;
import com.weltetia.app.reader.tools.event.CommentPublishedEvent;
import com.weltetia.app.reader.tools.event.LoginStateEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.PaymentStatusEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.DefaultLoader;
import com.weltetia.app.reader.tools.util.Loader;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 听书详情页
 */
public class AudioDetailFragment extends BaseFragment {
    protected AppBarLayout appBarLayout;
    protected CollapsingToolbarLayout collapsingToolbar;
    protected BlurringView headerBlurring;
    protected Toolbar toolbar;
    protected TextView headerTitle;
    protected AudioDetailHeaderView headerView;
    protected AudioDetailCoverView coverView;
    protected NestedScrollView nestedScrollView;
    protected AudioDetailSalesView salesView;
    protected AudioDetailSummaryView summaryView;
    protected View summarySeparator;
    protected AudioDetailCatalogView catalogView;
    protected View catalogSeparator;
    protected AudioDetailRelationView relationView;
    protected AudioDetailReView reviewView;
    protected View reviewSeparator;
    protected AudioDetailSimilarView similarView;
    protected AudioDetailPaymentView paymentView;

    // 是否是试读进来的
    boolean tryRead = true;
    /**
     * Last known shelf membership. ShelfStatusHandler sets it from the status query, and
     * AddShelfHandler sets it after a non-silent success. addToShelf reads it to choose between
     * sending a request and toasting, and ChapterOpenHandler reads it to decide the try-read flag.
     */
    boolean onShelf = false;

    /**
     * Taken from the host in onCreate and replaced by updateBookInfo. Every setup method called
     * from onViewCreated dereferences it directly, so it must be non-null by then.
     */
    BookDetailInfoEntity bookInfo;
    protected Loader toaster = new DefaultLoader();
    /**
     * Created lazily by whichever of showComments, the CommentLikeEvent handler or the
     * CommentPublishedEvent handler runs first; bindListeners is called only when showComments is
     * the one creating it.
     */
    private CommentController commentHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the caller attaches the returned view; bindViews
        // must fill every field before onViewCreated runs its setup steps.
        View view = inflater.inflate(R.layout.audio_detail_fragment_layout, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each step below reads bookInfo from onCreate and the views bound in onCreateView;
        // setupHeader, loadRecommendBooks and setupPayment also send background requests whose
        // callbacks write views later.
        setupCover();
        salesView.setBookDetailInfo(bookInfo);
        summaryView.setSummaryText(bookInfo.getInfo());
        setupChapters();
        setupHeader();
        restoreComments();
        setupRelation();
        loadRecommendBooks();
        setupPayment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is the host reference inherited from BaseFragment; only a BookDetailActivity
        // can supply the detail entity, so any other host leaves bookInfo null.
        if (activity instanceof BookDetailActivity) {
            bookInfo = ((BookDetailActivity) activity).getDetailInfo();
        }
        // Without detail data nothing can be shown, so the host is finished, unless it is missing
        // or already being destroyed.
        if (bookInfo == null) {
            if (activity != null && !activity.isActivityDestroyed()) {
                activity.finish();
            }
        }
    }

    private void loadShelfStatus() {
        // Called from setupPayment and again from updateBookInfo; ShelfStatusHandler then writes
        // onShelf, clears tryRead when the book is on the shelf, and sets the join button.
        RouterEvent gse = new GetBookIsInBookshelfEvent(bookInfo.getEbookId());
        gse.setCallBack(new ShelfStatusHandler(this, this));
        Router.executeBackground(gse);
    }

    private void setupPayment() {
        loadShelfStatus();
        paymentView.setPaymentView(bookInfo);
        // The join button calls addToShelf(false), which shows toasts; the pay button calls
        // buyBook; the read area calls openChapter with an empty chapter id.
        paymentView.getDetailPaymentJoinShelf().setOnClickListener(new ShelfAddClickListener(this));
        paymentView.getDetailPaymentPay().setOnClickListener(new BuyClickListener(this));
        paymentView.getDetailPaymentReadLayout().setOnClickListener(new ReadClickListener(this));
    }

    private void setupChapters() {
        // A book with no audio chapters hides both the catalog and its separator instead of
        // showing an empty list.
        if (bookInfo.getAudioChapters().size() > 0) {
            catalogView.setChapterCountTxt(bookInfo);
            String chapter = null;
            // The playing chapter is marked only when the global audio info is for this same
            // ebook. For example, audio info with ebook 42 and chapter "c7" passes "c7" for book
            // 42 but null for book 43.
            if (BaseApplication.getAudioInfo().getEbookId() == bookInfo.getEbookId()) {
                chapter = BaseApplication.getAudioInfo().getChapterId();
            }
            catalogView.setChapters(bookInfo.getAudioChapters(), chapter);
            catalogView.setOnAllChapterClickListener(new CatalogClickListener(this));
            catalogView.setRecyclerViewOnItemClickListener(new ChapterItemClickListener(this));
        } else {
            ViewUtils.setVisible(catalogSeparator, false);
            ViewUtils.setVisible(catalogView, false);
        }
    }

    private void setupRelation() {
        relationView.setRelationInfo(bookInfo.getRelated());
        relationView.setRelationMoreOnListener(new RelatedClickListener(this));
        relationView.setRelationOnListener(new RelatedBookClickListener(this));
    }

    private void setupHeader() {
        headerView.bindScrollTitle(appBarLayout, toolbar, bookInfo.getName());
        headerView.setBackListener(new BackClickListener(this));
        headerView.setShoppingCarListener(new ShoppingCartClickListener(this));
        headerView.setShareBookListener(new ShareClickListener(this));
        // Sent with no callback attached, so nothing in this fragment reads its result.
        Router.executeBackground(new AppInfoRequest());
    }

    private void setupCover() {
        // Only on SDK levels above 16 is the cover loaded with a blur callback; older devices skip
        // loadCover and hide the blurring view instead.
        if (Build.VERSION.SDK_INT > 16) {
            coverView.loadCover(bookInfo.getImageUrl(), new BlurBackgroundCallback(this));
        } else {
            headerBlurring.setVisibility(View.GONE);
        }
        coverView.setBookCoverListener(new PlayClickListener(this));
        coverView.setAudioCoverInfo(bookInfo);
        BookDetailCoverHelper helper = new BookDetailCoverHelper();
        helper.showSource(activity, coverView, bookInfo);
        helper.showCategory(activity, coverView, bookInfo);
    }

    private void loadRecommendBooks() {
        // The item listener is set before the request goes out, so the list is clickable as soon
        // as RecommendBooksHandler fills it.
        similarView.setDataItemListener(new RecommendItemClickListener(this));
        RouterEvent rre = new RecommendBooksRequest(bookInfo.getEbookId());
        rre.setCallBack(new RecommendBooksHandler(this, this));
        Router.executeBackground(rre);
    }

    private void bindViews(View view) {
        appBarLayout = view.findViewById(R.id.audio_detail_app_bar_layout);
        collapsingToolbar = view.findViewById(R.id.audio_detail_tool_bar_layout);
        headerBlurring = view.findViewById(R.id.audio_detail_header_blurring);
        coverView = view.findViewById(R.id.audio_detail_cover_view);
        toolbar = view.findViewById(R.id.audio_detail_tool_bar);
        headerView = view.findViewById(R.id.audio_detail_header_view);
        headerTitle = view.findViewById(R.id.audio_detail_header_title);
        nestedScrollView = view.findViewById(R.id.audio_detail_nested_scroll);
        salesView = view.findViewById(R.id.audio_detail_sales_view);
        catalogView = view.findViewById(R.id.audio_detail_catalog_view);
        catalogSeparator = view.findViewById(R.id.audio_detail_catalog_view_seperator);
        summaryView = view.findViewById(R.id.audio_detail_summary_view);
        summarySeparator = view.findViewById(R.id.audio_detail_summary_view_seperator);
        relationView = view.findViewById(R.id.audio_detail_relation_view);
        reviewView = view.findViewById(R.id.audio_detail_review);
        reviewSeparator = view.findViewById(R.id.audio_detail_review_seperator);
        similarView = view.findViewById(R.id.audio_detail_similar_view);
        paymentView = view.findViewById(R.id.audio_detail_payment_view);
        // The host receives the header, toolbar and cover views only when it is a
        // BookDetailActivity; other hosts get nothing.
        if (activity instanceof BookDetailActivity) {
            ((BookDetailActivity) activity).bindHeaderViews(headerView, toolbar, coverView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartCountEvent e) {
        int count = e.getCount();
        headerView.setShoppingCarAmount(count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOrderEvent event) {
        // Only an order for this book's id triggers a reload; orders for other books are ignored.
        if (event.getBookId() == bookInfo.getEbookId()) {
            reloadDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookShelfEvent event) {
        // Ignores the event when the id list is empty or lacks this book; the ids are text.
        if (bookInfo == null || !java.util.Arrays.asList(event.getIds()).contains(String.valueOf(bookInfo.getEbookId()))) {
            return;
        }
        reloadDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOffShelfEvent event) {
        // isNotThisBookInList also returns true for a null or empty list, so such events never
        // reload. For example, ids [5, 9] reload the detail of book 9 but not of book 7.
        if (isNotThisBookInList(event.getEbookIds())) {
            return;
        }
        reloadDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaymentStatusEvent event) {
        // A successful payment passes true to the join-shelf button and a failed one passes false;
        // onShelf itself is left as it was.
        boolean join = event.isSuccess();
        paymentView.setJoinShelfState(join);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent event) {
        // Login changes and note changes both reload the whole detail through the host rather than
        // patching single views.
        reloadDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event) {
        reloadDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentLikeEvent event) {
        // The controller may be created here before showComments has run, in which case
        // showComments later skips bindListeners.
        if (commentHelper == null) {
            commentHelper = new CommentController(activity, reviewView);
        }
        commentHelper.updateCommentFromEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentPublishedEvent event) {
        if (commentHelper == null) {
            commentHelper = new CommentController(activity, reviewView);
        }
        commentHelper.onPublishResult(event.getFrom());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioInfoChangedEvent event) {
        // catalogView is null until onCreateView binds it, so events that arrive earlier are
        // dropped.
        if (catalogView == null) {
            return;
        }
        int result = event.getState();
        // States 1, 2 and 3 clear the catalog; any other state leaves it unchanged.
        if (result == 1 || result == 2 || result == 3) {
            catalogView.clearCatalog();
        }
    }

    /**
     * outSide false is the join button's call and shows the already-on-shelf toast; true
     * suppresses that toast and becomes AddShelfHandler's silent flag.
     */
    void addToShelf(boolean outSide) {
        // A book with status 2 that was not bought is reported as off sale and is not added,
        // whatever outSide is.
        if (bookInfo.getStatus() == 2 && !bookInfo.isAlreadyBuy()) {
            ToastUtils.showToast(application, "此书已下柜");
            return;
        }
        if (!onShelf) {
            // The converted book is used only as a null gate and for its source value; when
            // conversion yields null, no request is sent and tryRead stays as it was.
            JDBook book = BookUtils.toJDBook(bookInfo);
            if (book != null) {
                RouterEvent event = new JoinEBookToBookShelfEvent(bookInfo.getEbookId());
                event.setCallBack(new AddShelfHandler(this, this, outSide));
                Router.executeBackground(event);
                // tryRead is set right after the request is sent, before its result arrives. It
                // stays true only for a silent add by a non-team user of a book whose source is
                // 666; every other sent add clears it, so ChapterOpenHandler then opens without
                // the try-read flag.
                if (!UserManager.getInstance().isTeamUser() && book.getSource() == 666 && outSide) {
                    tryRead = true;
                } else {
                    tryRead = false;
                }
            }
        } else {
            if (!outSide) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication().getString(R.string.res_already_addbookshelf));
            }
        }
    }

    final void buyBook() {
        // Without a network connection a toast is shown and neither the pay screen nor the login
        // screen opens.
        boolean network = NetWorkUtils.isNetworkConnected(activity);
        if (!network) {
            ToastUtils.showToast(activity.getApplication(), "暂时连接不到服务器，请稍后再试");
            return;
        }
        // A valid token opens the pay screen; otherwise the login screen opens, and this method
        // does nothing further after login.
        if (UserManager.getInstance().hasValidToken()) {
            // The pay screen gets a one-element id array holding this book, plus fixed values for
            // paySourceType, tagPayFrom and tagPayFormat.
            long[] ids = new long[]{bookInfo.getEbookId()};
            Bundle bundle = new Bundle();
            bundle.putLongArray("ids", ids);
            bundle.putInt("paySourceType", 0);
            bundle.putString("tagPayFrom", "书籍详情");
            bundle.putString("tagPayFormat", "mp3");
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_PAY_PUBLISH_ACTIVITY, bundle);
        } else {
            ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cover's limit-free timers are resumed here and stopped in onStop, so they run only
        // between those two calls; the null check covers a fragment whose view was never bound.
        BaseCoverView cover = coverView;
        if (cover != null) {
            cover.resumeLimitFreeTimers();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BaseCoverView cover = coverView;
        if (cover != null) {
            cover.stopLimitFreeTimers();
        }
    }

    private void reloadDetail() {
        // Reloading is delegated to the host with false; with any other host type the event has no
        // effect.
        if (activity instanceof BookDetailActivity) {
            ((BookDetailActivity) activity).loadDetailInfo(false);
        }
    }

    private boolean isNotThisBook(String[] arr) {
        if (arr != null && arr.length > 0 && bookInfo != null) {
            for (String s : arr) {
                if (s.equals(bookInfo.getEbookId() + "")) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isNotThisBookInList(List<Long> arr) {
        // Returns false only when the list is non-empty, bookInfo is set and the list holds this
        // ebook id; the id is autoboxed, so contains compares values.
        if (arr != null && arr.size() > 0 && bookInfo != null) {
            return !arr.contains(bookInfo.getEbookId());
        }
        return true;
    }

    void openBookDetail(long id) {
        // Starts a new BookDetailActivity with the id under the ebookId extra;
        // RecommendItemClickListener uses it for recommended books.
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("ebookId", id);
        startActivity(intent);
    }

    void openChapter(final String chapterId) {
        // Same off-sale guard as addToShelf: status 2 without a purchase toasts and opens nothing.
        if (bookInfo.getStatus() == 2 && !bookInfo.isAlreadyBuy()) {
            ToastUtils.showToast(application, "此书已下柜");
            return;
        }
        // The ebook id is sent as text. ChapterOpenHandler adds the chapter id and the try-read
        // flag to the returned bundle, and its lifecycle owner is the activity, not the fragment.
        RouterEvent oe = new EbookInfoRequest(bookInfo.getEbookId() + "");
        oe.setCallBack(new ChapterOpenHandler(this, getActivity(), chapterId));
        Router.executeBackground(oe);
    }

    /**
     * Comments the host loaded before the view existed are taken over through getCommentResult.
     */
    private void restoreComments() {
        if (activity instanceof BookDetailActivity) {
            EbookCommentResult comment = ((BookDetailActivity) activity).getCommentResult();
            if (comment != null) {
                showComments(comment);
            }
        }
    }

    public void showComments(EbookCommentResult result) {
        // Results that arrive before reviewView is bound, or while bookInfo is null, are dropped
        // without being stored.
        if (reviewView != null && bookInfo != null) {
            if (commentHelper == null) {
                commentHelper = new CommentController(activity, reviewView);
                commentHelper.bindListeners(bookInfo);
            }
            List<CommentsEntity> list = commentHelper.buildCommentList(result, bookInfo);
            // The view receives the list built from the result and this book, together with the
            // result's total count.
            reviewView.setReviewData(list, result.getTotal());
        }
    }

    public void updateBookInfo(BookDetailInfoEntity bookInfo) {
        // Ignored until coverView is bound, so data passed before onCreateView neither replaces
        // bookInfo nor updates any view.
        if (bookInfo != null && coverView != null) {
            this.bookInfo = bookInfo;
            coverView.setAudioCoverInfo(this.bookInfo);
            // Unlike setupChapters, an empty chapter list leaves the catalog as it was instead of
            // hiding it, and the catalog listeners are not attached again.
            if (bookInfo.getAudioChapters().size() > 0) {
                catalogView.setChapterCountTxt(bookInfo);
                String chapter = null;
                if (BaseApplication.getAudioInfo().getEbookId() == bookInfo.getEbookId()) {
                    chapter = BaseApplication.getAudioInfo().getChapterId();
                }
                catalogView.setChapters(bookInfo.getAudioChapters(), chapter);
            }
            paymentView.setPaymentView(bookInfo);
            // Shelf status is queried again so that onShelf, tryRead and the join button follow
            // the new data.
            loadShelfStatus();
        }
    }
}
