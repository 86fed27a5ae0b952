/*
 * Builds the detail page for a comic book from the entity that BookDetailActivity supplies. It
 * binds the layout's views and fills the cover, sales, summary, catalog, header, comment,
 * recommendation and payment sections, then wires their clicks to the small listener and callback
 * classes in this package. Those helpers read and write the package-private fields bookDetailInfo,
 * alreadyOnShelf and canTryRead, and they update paymentView. Requests go out through
 * Router.executeBackground. EventBus subscribers on the main thread ask the host to reload the
 * details after shelf, login, note or order changes. The calls must come in the order onCreate
 * (entity), onCreateView (bindViews), onViewCreated (sections).
 */
package com.weltetia.app.reader.bookdetail.comics;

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
import com.weltetia.app.reader.bookdetail.comics.model.ComicChapterInfo;
import com.weltetia.app.reader.bookdetail.comics.view.ComicsDetailCatalogView;
import com.weltetia.app.reader.bookdetail.comics.view.ComicsDetailCoverView;
import com.weltetia.app.reader.bookdetail.comics.view.ComicsDetailHeaderView;
import com.weltetia.app.reader.bookdetail.comics.view.ComicsDetailPaymentView;
import com.weltetia.app.reader.bookdetail.comics.view.ComicsDetailReView;
import com.weltetia.app.reader.bookdetail.comics.view.ComicsDetailSalesView;
import com.weltetia.app.reader.bookdetail.comics.view.ComicsDetailSimilarView;
import com.weltetia.app.reader.bookdetail.comics.view.ComicsDetailSummaryView;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.bookdetail.entity.EbookCommentResult;
import com.weltetia.app.reader.bookdetail.review.BookDetailCoverHelper;
import com.weltetia.app.reader.bookdetail.review.CommentController;
import com.weltetia.app.reader.bookdetail.event.RecommendBooksRequest;
import com.weltetia.app.reader.bookdetail.utils.BookUtils;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.res.views.blur.BlurringView;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.event.pay.AddToCartRequest;
import com.weltetia.app.reader.router.command.app.AppInfoRequest;
import com.weltetia.app.reader.router.command.GetBookIsInBookshelfEvent;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.event.LoginStateEvent;
import com.weltetia.app.reader.tools.event.CommentPublishedEvent;
import com.weltetia.app.reader.tools.event.CommentLikeEvent;
import com.weltetia.app.reader.tools.event.BookOrderEvent;
import com.weltetia.app.reader.tools.event.BookShelfEvent;
import com.weltetia.app.reader.tools.event.PaymentStatusEvent;
import com.weltetia.app.reader.tools.event.CartCountEvent;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookComicsDetailFragment extends BaseFragment {

    /**
     * The detail entity shared with the helper classes. It is set in onCreate and replaced by
     * updateBookInfo, and onViewCreated reads it without a null check, which is why onCreate
     * finishes the host when none is available.
     */
    BookDetailInfoEntity bookDetailInfo;
    /**
     * Whether the next successful reader open may add the try-read flag. It starts true.
     * ShelfStatusCallback clears it for books already on the shelf and ReadChapterCallback clears
     * it after each open. addToBookshelf sets it to true or false each time it sends a request.
     */
    boolean canTryRead = true;
    /**
     * The last known shelf state, written by ShelfStatusCallback and by a non-silent
     * AddShelfCallback success. While it is true, addToBookshelf sends no request.
     */
    boolean alreadyOnShelf = false;

    protected AppBarLayout appBarLayout;
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    protected BlurringView blurringView;
    protected ComicsDetailCoverView coverView;
    protected Toolbar toolbar;
    protected RoundedImageView coverAnimationView;
    protected ComicsDetailHeaderView headerView;
    protected TextView headerTitle;
    protected NestedScrollView nestedScrollView;
    protected ComicsDetailSalesView salesView;
    protected ComicsDetailCatalogView catalogView;
    protected View catalogSeparator;
    protected ComicsDetailSummaryView summaryView;
    protected View summarySeparator;
    protected ComicsDetailReView reviewView;
    protected View reviewSeparator;
    protected ComicsDetailSimilarView similarView;
    protected ComicsDetailPaymentView paymentView;

    /**
     * Created lazily by whichever comes first: showComments or one of the two comment events.
     * bindListeners is called only when showComments is the one that creates it.
     */
    private CommentController commentPresenter;

    /**
     * Looks up every section view in the inflated layout; every method that fills or updates a
     * section depends on this. It also hands the header, toolbar and cover to the host when the
     * host is a BookDetailActivity.
     */
    private void bindViews(View view) {
        appBarLayout = view.findViewById(R.id.comics_detail_app_bar_layout);
        collapsingToolbarLayout = view.findViewById(R.id.comics_detail_tool_bar_layout);
        blurringView = view.findViewById(R.id.comics_detail_header_blurring);
        coverView = view.findViewById(R.id.comics_detail_cover_view);
        toolbar = view.findViewById(R.id.comics_detail_tool_bar);
        coverAnimationView = view.findViewById(R.id.comics_detail_cover_animation_view);
        headerView = view.findViewById(R.id.comics_detail_header_view);
        headerTitle = view.findViewById(R.id.comics_detail_header_title);
        nestedScrollView = view.findViewById(R.id.comics_detail_nested_scroll);
        salesView = view.findViewById(R.id.comics_detail_sales_view);
        catalogView = view.findViewById(R.id.comics_detail_catalog_view);
        catalogSeparator = view.findViewById(R.id.comics_detail_catalog_view_seperator);
        summaryView = view.findViewById(R.id.comics_detail_summary_view);
        summarySeparator = view.findViewById(R.id.comics_detail_summary_view_seperator);
        reviewView = view.findViewById(R.id.comics_detail_review);
        reviewSeparator = view.findViewById(R.id.comics_detail_review_seperator);
        similarView = view.findViewById(R.id.comics_detail_similar_view);
        paymentView = view.findViewById(R.id.comics_detail_payment_view);

        if (activity instanceof BookDetailActivity) {
            ((BookDetailActivity) activity).bindHeaderViews(headerView, toolbar, coverView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDetailInfo hands back the detail entity that the whole fragment works on.
        if (activity instanceof BookDetailActivity) {
            bookDetailInfo = ((BookDetailActivity) activity).getDetailInfo();
        }
        // Without an entity the page cannot be filled, so the host is finished, unless it is
        // already closing.
        if (bookDetailInfo == null && activity != null && !activity.isClosing()) {
            activity.finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comics_detail_fragment_layout, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // coverView stays null until bindViews runs, so both timer calls are skipped before the
        // view exists.
        if (coverView != null) {
            coverView.resumeLimitFreeTimers();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (coverView != null) {
            coverView.stopLimitFreeTimers();
        }
    }

    /**
     * Runs after bindViews, so every view field is set. applyActivityComments takes the comments
     * the host preloaded when getCommentResult is called, so it runs once here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCoverView();
        salesView.setBookDetailInfo(bookDetailInfo);
        summaryView.setSummaryText(bookDetailInfo.getInfo());
        initCatalog();
        initHeader();
        applyActivityComments();
        // loadComments requests recommended books for the similar view, not comments. Comments
        // arrive only through applyActivityComments, showComments and the comment events.
        loadComments();
        // Runs last. It starts the shelf-status query and attaches the four payment-button
        // listeners.
        initPaymentView();
    }

    private void initCoverView() {
        // The blurred cover is loaded only above API 16 (JELLY_BEAN). On API 16 and below the blur
        // view is hidden instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            coverView.loadCover(bookDetailInfo.getImageUrl(), new BlurCoverLoadListener(this));
        } else {
            blurringView.setVisibility(View.GONE);
        }

        coverView.setBookCoverListener(new ChapterClickListener(this));
        coverView.setComicsCoverInfo(bookDetailInfo);
        BookDetailCoverHelper coverHelper = new BookDetailCoverHelper();
        coverHelper.showSource(activity, coverView, bookDetailInfo);
        coverHelper.showCategory(activity, coverView, bookDetailInfo);
    }

    private void initCatalog() {
        // With no chapters, both the catalog and its separator are hidden and no chapter click
        // listeners are attached.
        if (bookDetailInfo.getComicChapters().size() > 0) {
            catalogView.setChapterCountTxt(bookDetailInfo);
            catalogView.setCatalogChapter(bookDetailInfo.getComicChapters());
            catalogView.setOnAllChapterClickListener(new CatalogClickListener(this));
            catalogView.setRecyclerViewOnItemClickListener(new ChapterItemClickListener(this));
        } else {
            ViewUtils.setVisible(catalogSeparator, false);
            ViewUtils.setVisible(catalogView, false);
        }
    }

    private void initHeader() {
        headerView.bindScrollTitle(appBarLayout, toolbar, bookDetailInfo.getName());
        headerView.setBackListener(new BackClickListener(this));
        headerView.setShoppingCarListener(new ShoppingCartClickListener(this));
        headerView.setShareBookListener(new ShareClickListener(this));
        // No callback is attached, so nothing here handles the reply.
        Router.executeBackground(new AppInfoRequest());
        ImageLoader.load(coverAnimationView, bookDetailInfo.getImageUrl(),
                DefaultImageConfigs.getDefaultCoverConfig(), null);
        // The animation copy of the cover is loaded now but kept hidden. AddCartCallback later
        // passes it to playAddToCartAnimation.
        coverAnimationView.setVisibility(View.GONE);
    }

    private void initPaymentView() {
        // Calls ShelfStatusCallback with the answer, which sets alreadyOnShelf, may clear
        // canTryRead and updates the join-shelf button.
        loadShelfStatus();
        paymentView.setPaymentView(bookDetailInfo);
        paymentView.getDetailPaymentJoinShelf().setOnClickListener(new AddShelfClickListener(this));
        paymentView.getDetailPaymentJoinShoppingCar().setOnClickListener(new AddCartClickListener(this));
        paymentView.getDetailPaymentPay().setOnClickListener(new PayClickListener(this));
        paymentView.getDetailPaymentReadLayout().setOnClickListener(new ReadClickListener(this));
    }

    /**
     * Shows comments the host has already fetched. Nothing is shown when the host is not a
     * BookDetailActivity or holds no result.
     */
    private void applyActivityComments() {
        if (activity instanceof BookDetailActivity) {
            EbookCommentResult ebookCommentResult = ((BookDetailActivity) activity).getCommentResult();
            if (ebookCommentResult != null) {
                showComments(ebookCommentResult);
            }
        }
    }

    private void loadComments() {
        similarView.setDataItemListener(new RecommendItemChildClickListener(this));
        RouterEvent request = new RecommendBooksRequest(bookDetailInfo.getEbookId());
        // The fragment serves as both the target and the lifecycle owner of the callback.
        request.setCallBack(new RecommendBooksCallback(this, this));
        Router.executeBackground(request);
    }

    private void loadShelfStatus() {
        // Also run by updateBookInfo, so a reloaded entity gets a fresh shelf state.
        RouterEvent request = new GetBookIsInBookshelfEvent(bookDetailInfo.getEbookId());
        request.setCallBack(new ShelfStatusCallback(this, this));
        Router.executeBackground(request);
    }

    /**
     * Both id-change events refresh only when this book's id is in the list (the shelf event's ids
     * are text). A null or empty list counts as not matching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOffShelfEvent event) {
        if (isEbookAbsentFromList(event.getEbookIds())) {
            return;
        }
        refreshBookDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookShelfEvent event) {
        // The ids are compared as text. A book id of 123 matches only the string "123", and a null
        // entity returns early.
        if (bookDetailInfo == null || !Arrays.asList(event.getIds()).contains(String.valueOf(bookDetailInfo.getEbookId()))) {
            return;
        }
        refreshBookDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent event) {
        // Every login change reloads, with no id check.
        refreshBookDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentLikeEvent event) {
        if (commentPresenter == null) {
            commentPresenter = new CommentController(activity, reviewView);
        }
        commentPresenter.updateCommentFromEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event) {
        refreshBookDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOrderEvent event) {
        // Only order events carrying this book's id trigger a reload.
        if (event.getBookId() == bookDetailInfo.getEbookId()) {
            refreshBookDetail();
        }
    }

    private void refreshBookDetail(){
        if (activity instanceof BookDetailActivity){
            ((BookDetailActivity) activity).loadDetailInfo(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartCountEvent event) {
        int count = event.getCount();
        // The count goes straight to the header's cart badge.
        headerView.setShoppingCarAmount(count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaymentStatusEvent event) {
        boolean isJoinShelf = event.isSuccess();
        // The payment result's success flag drives the join-shelf button; alreadyOnShelf is left
        // unchanged.
        paymentView.setJoinShelfState(isJoinShelf);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentPublishedEvent event) {
        if (commentPresenter == null) {
            commentPresenter = new CommentController(activity, reviewView);
        }
        commentPresenter.onPublishResult(event.getFrom());
    }

    /**
     * Public so the host can push later results. It does nothing until both the review view and
     * the entity exist. The first call creates the controller and binds its listeners to this
     * book.
     */
    public void showComments(EbookCommentResult commentResult) {
        if (reviewView != null && bookDetailInfo != null) {
            if (commentPresenter == null) {
                commentPresenter = new CommentController(activity, reviewView);
                commentPresenter.bindListeners(bookDetailInfo);
            }
            List<CommentsEntity> commentsEntities = commentPresenter.buildCommentList(commentResult, bookDetailInfo);
            reviewView.setReviewData(commentsEntities, commentResult.getTotal());
        }
    }

    void addToBookshelf(boolean fromOpenReader) {
        // Status 2 blocks the add unless the entity says the book is already bought; openReader
        // applies the same check.
        if (bookDetailInfo.getStatus() == 2 && !(bookDetailInfo.isAlreadyBuy())) {
            ToastUtils.showToast(application, "此书已下柜");
            return;
        }

        if (!alreadyOnShelf) {
            JDBook jdBook = BookUtils.toJDBook(bookDetailInfo);
            if (null != jdBook) {
                RouterEvent que = new JoinEBookToBookShelfEvent(bookDetailInfo.getEbookId());
                // The callback receives fromOpenReader as its silent flag.
                que.setCallBack(new AddShelfCallback(this, this, fromOpenReader));

                Router.executeBackground(que);

                // canTryRead ends up true only when isTeamUser is false, the converted book's
                // source is 666 and the call came from the reader path. Any other request, such as
                // a tap on the shelf button, sets it false. When toJDBook returns null, no request
                // is sent and canTryRead is left unchanged.
                if (!UserManager.getInstance().isTeamUser() && jdBook.getSource() == 666 && fromOpenReader) {
                    canTryRead = true;
                } else {
                    canTryRead = false;
                }
            }
        } else {
            // When the book is already on the shelf, only the button path shows the toast; the
            // reader path stays quiet.
            if (!fromOpenReader) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication().getString(
                        R.string.res_already_addbookshelf));
            }
        }
    }

    final void addToShoppingCart() {
        // The entity's cart flag, which AddCartCallback also sets, is checked before the login
        // state. Without a valid token, the login screen opens and no request is sent.
        if (bookDetailInfo.getIsAddCart()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication().getString(
                    R.string.res_already_addshoppingcart));
        } else if (UserManager.getInstance().hasValidToken()) {
            RouterEvent que = new AddToCartRequest(bookDetailInfo.getEbookId());
            que.setCallBack(new AddCartCallback(this, this));

            Router.executeBackground(que);

        } else {
            ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }

    void payForChapter(ComicChapterInfo chapterInfo) {
        // The network is checked before the login token.
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(activity.getApplication(), "暂时连接不到服务器，请稍后再试");
            return;
        }
        if (UserManager.getInstance().hasValidToken()) {
            // Buy type 2 pays for the whole book: its id goes in a one-element array to the
            // publish payment screen, and chapterInfo is ignored. Other buy types need a chapter
            // and open the chapter payment screen starting there. With a null chapter, as
            // PayClickListener passes, nothing opens.
            if (bookDetailInfo.getBuyType() == 2) {
                long[] ebookIds = {bookDetailInfo.getEbookId()};

                Bundle bundle = new Bundle();
                bundle.putLongArray("ids", ebookIds);
                bundle.putInt("paySourceType", 0);
                bundle.putString("tagPayFrom", "漫画阅读器");
                bundle.putString("tagPayFormat", "comic");

                ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_PAY_PUBLISH_ACTIVITY, bundle);
            } else if (chapterInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("ebookId", bookDetailInfo.getEbookId());
                bundle.putString("startChapterId", chapterInfo.getChapterId());
                bundle.putString("title_name", chapterInfo.getChapterName());
                bundle.putInt("startChapterIndex", chapterInfo.getChapterIndex());
                bundle.putInt("chapterCount", bookDetailInfo.getChapterCount());
                bundle.putString("tagPayFrom", "漫画阅读器");
                bundle.putString("tagPayFormat", "comic");

                ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_PAY_NETNOVEL_ACTIVITY, bundle);
            }
        } else {

            com.weltetia.app.reader.router.ui.ActivityRouter.startActivity(activity,
                    com.weltetia.app.reader.router.ui.ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }

    void openBookDetail(long ebookId) {
        // Starts a new BookDetailActivity with the given id in the "ebookId" extra. The current
        // host is left open.
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("ebookId", ebookId);
        startActivity(intent);
    }

    // Returns true when the current book is not among the given ids.
    private boolean isEbookAbsentFromArray(String[] ebookIds) {
        if (ebookIds != null && ebookIds.length > 0 && bookDetailInfo != null) {
            for (String id : ebookIds) {
                if (id.equals(bookDetailInfo.getEbookId() + "")) {
                    return false;
                }
            }
        }
        return true;
    }

    // Returns true when the current book is not among the given ids.
    private boolean isEbookAbsentFromList(List<Long> ebookIds) {
        if (ebookIds != null && ebookIds.size() > 0 && bookDetailInfo != null) {
            // contains compares boxed Long values with the primitive id. For example, with the
            // list [5, 9] and an id of 9 it returns false, so the page reloads.
            return !ebookIds.contains(bookDetailInfo.getEbookId());
        }
        return true;
    }

    /**
     * Applies a newer entity only once the views exist. An empty chapter list leaves the catalog
     * showing what it had rather than hiding it. Sales, summary, header and comments are not
     * refreshed here; the payment view and shelf status are.
     */
    public void updateBookInfo(BookDetailInfoEntity infoEntity) {
        if (infoEntity != null && coverView != null) {
            bookDetailInfo = infoEntity;

            coverView.setComicsCoverInfo(bookDetailInfo);

            if (bookDetailInfo.getComicChapters().size() > 0) {
                catalogView.setChapterCountTxt(bookDetailInfo);
                catalogView.setCatalogChapter(bookDetailInfo.getComicChapters());
            }
            paymentView.setPaymentView(bookDetailInfo);
            loadShelfStatus();
        }
    }

    void openReader(String chapterId) {
        if (bookDetailInfo.getStatus() == 2 && !(bookDetailInfo.isAlreadyBuy())) {
            ToastUtils.showToast(application, "此书已下柜");
            return;
        }
        // The id is sent as text. ReadChapterCallback gets the host activity as its lifecycle
        // owner, along with the chapter to open.
        RouterEvent request = new EbookInfoRequest(bookDetailInfo.getEbookId() + "");
        request.setCallBack(new ReadChapterCallback(this, getActivity(), chapterId));
        Router.executeBackground(request);
    }
}
