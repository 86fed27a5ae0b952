/*
 * Runs an ebook's detail screen. It takes the book entity from the hosting BookDetailActivity,
 * fills the header, cover, sales, summary, catalog, review, recommend and payment views, and wires
 * their clicks to small listener classes that call back into its package-visible methods. Shelf,
 * cart, purchase and download actions go out as RouterEvents run in the background, each with a
 * callback object that holds this fragment. A read tap flows through checkDownloadState and then
 * handleDownloadTap. A registered file-download listener feeds onDownloadStatusChanged, and
 * EventBus handlers reload book or download info when payment, login, notes or shelf state
 * changes.
 */
package com.weltetia.app.reader.bookdetail.ebook;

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
import com.jd.app.reader.downloader.core.FileDownloadInitializeUtil;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.weltetia.app.reader.bookdetail.BookDetailActivity;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.event.BookDownLoadInfoRequest;
import com.weltetia.app.reader.bookdetail.event.RecommendBooksRequest;
import com.weltetia.app.reader.bookdetail.ebook.view.BookDetailCatalogView;
import com.weltetia.app.reader.bookdetail.ebook.view.BookDetailCoverView;
import com.weltetia.app.reader.bookdetail.ebook.view.BookDetailHeaderView;
import com.weltetia.app.reader.bookdetail.ebook.view.BookDetailInfoView;
import com.weltetia.app.reader.bookdetail.ebook.view.BookDetailPaymentView;
import com.weltetia.app.reader.bookdetail.ebook.view.BookDetailReView;
import com.weltetia.app.reader.bookdetail.ebook.view.BookDetailRecommendView;
import com.weltetia.app.reader.bookdetail.ebook.view.BookDetailRelationView;
import com.weltetia.app.reader.bookdetail.ebook.view.BookDetailSalesView;
import com.weltetia.app.reader.bookdetail.ebook.view.BookDetailSimilarView;
import com.weltetia.app.reader.bookdetail.ebook.view.BookDetailSummaryView;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.bookdetail.entity.BookDownLoadInfo;
import com.weltetia.app.reader.bookdetail.entity.EbookCommentResult;
import com.weltetia.app.reader.bookdetail.review.BookDetailCoverHelper;
import com.weltetia.app.reader.bookdetail.review.CommentController;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.res.dialog.LoadingDialog;
import com.weltetia.app.reader.res.dialog.MobileDownloadDialog;
import com.weltetia.app.reader.res.views.blur.BlurringView;
import com.weltetia.app.reader.router.command.local.AddLocalBookRequest;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.event.pay.AddToCartRequest;
import com.weltetia.app.reader.router.command.app.AppInfoRequest;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.sign.TeamUtils;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.event.BookShelfEvent;
import com.weltetia.app.reader.tools.event.CartCountEvent;
import com.weltetia.app.reader.tools.event.CommentLikeEvent;
import com.weltetia.app.reader.tools.event.CommentPublishedEvent;
import com.weltetia.app.reader.tools.event.LoginStateEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.PaymentStatusEvent;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.MathUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailFragment extends BaseFragment {
    private TextView supportPayText;

    CommentController reviewHelper;

    LoadingDialog loadingDialog;

    /**
     * Book shown on this page. It is set from the activity in onCreate and replaced only by
     * updateBookInfo. Most setup paths dereference it without a null check.
     */
    BookDetailInfoEntity bookInfo;
    protected TextView pdfSupportText;

    /**
     * Download record for this book, never assigned in this class. While it is null,
     * checkDownloadState treats the file as absent, handleDownloadTap only requests it through
     * loadBookInfo, and clearDownloadState and onDownloadStatusChanged return at once.
     */
    BookDownLoadInfo downloadInfo;

    boolean downloadCancelled;
    /**
     * Written just before downloadBook or buyBook sends its request. Every assignment in this
     * class yields false when the local file exists or when isLocked is true.
     */
    boolean downloadPending;

    /**
     * Not assigned in this class. When true, it forces downloadPending to false on each path that
     * sets it.
     */
    protected boolean isLocked;

    protected AppBarLayout appBarLayout;
    protected CollapsingToolbarLayout collapsingToolbar;
    protected BlurringView headerBlurring;
    protected Toolbar toolbar;
    protected RoundedImageView coverAnimationView;

    protected BookDetailHeaderView headerView;
    protected BookDetailCoverView coverView;
    protected NestedScrollView nestedScrollView;
    protected BookDetailSalesView salesView;
    protected BookDetailRecommendView recommendView;
    protected BookDetailSummaryView summaryView;
    protected BookDetailCatalogView catalogView;
    protected BookDetailRelationView relationView;
    protected BookDetailReView reviewView;
    View similarSplitter;
    protected BookDetailSimilarView similarView;
    protected BookDetailInfoView infoView;
    protected BookDetailPaymentView paymentView;

    /**
     * Built with this fragment when the fragment is constructed. It is registered in onCreate,
     * unless onCreate finishes early, and unregistered in onDestroy, so download callbacks reach
     * onDownloadStatusChanged.
     */
    private InterfFileDownloadStatusListener downloadStatusListener =
            new FileDownloadStatusListenerImpl(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The book entity comes only from a BookDetailActivity host; any other host leaves
        // bookInfo null.
        if (this.activity instanceof BookDetailActivity) {
            bookInfo = ((BookDetailActivity) activity).getDetailInfo();
        }
        // Without a book the page can't render. A live activity is finished and the method returns
        // before the download listener is registered.
        if (bookInfo == null) {
            if (activity != null && !activity.isActivityFinished()) {
                activity.finish();
                return;
            }
        }
        FileDownloadInitializeUtil.getImpl()
                .resigerDownloadListerCustom(downloadStatusListener);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without being attached. bindViews must run here because
        // onViewCreated and the event handlers read the bound fields.
        View rootView = inflater.inflate(R.layout.book_detail_fragment_layout, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate, and done before super.onDestroy.
        FileDownloadInitializeUtil.getImpl()
                .unresigerDownloadListerCustom(downloadStatusListener);
        super.onDestroy();
    }

    /**
     * A payment status change reloads only the download info, not the book entity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PaymentStatusEvent event) {
        loadBookInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // coverView stays null until onCreateView binds it. The limit-free timers run only between
        // onResume and onStop.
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup order is header, cover, tags, relations, sales, summary, info, catalog, comments,
        // notices, payment, then recommend. Each step reads bookInfo without a null check.
        initHeader();
        coverView.setBookCoverInfo(bookInfo);
        coverView.setBookCoverListener(new InfoClickListener(this));
        //设置图书的标签
        BookDetailCoverHelper bookDetailCoverHelper = new BookDetailCoverHelper();
        bookDetailCoverHelper.showSource(activity, coverView, bookInfo);
        bookDetailCoverHelper.showCategory(activity, coverView, bookInfo);

        initRelationView();

        //销售区
        salesView.setBookDetailInfo(bookInfo);

        //简介
        summaryView.setSummaryText(bookInfo.getInfo());
        infoView.setBookDetailInfo(bookInfo);

        initCatalogView();

        // Fresh comments are requested in the background, while the copy the activity already
        // holds is shown at once below.
        loadEbookComments();

        if (this.activity instanceof BookDetailActivity) {
            EbookCommentResult result = ((BookDetailActivity) activity).getCommentResult();
            if (result != null) {
                showComments(result);
            }
        }

        // Only the exact lower-case value "pdf" shows the PDF notice. Any other format, including
        // null, hides it.
        if ("pdf".equals(bookInfo.getFormat())) {
            pdfSupportText.setVisibility(View.VISIBLE);
        } else {
            pdfSupportText.setVisibility(View.GONE);
        }
        // The notice view may be missing from the layout. Team users get the tob wording and
        // everyone else gets the toc wording.
        if (supportPayText != null) {
            if (UserManager.getInstance().isTeamUser()) {
                supportPayText.setText(BaseApplication
                        .getInstance()
                        .getResources()
                        .getString(R.string.seven_days_return_without_reason_is_not_supported_tob)
                );
            } else {
                supportPayText.setText(BaseApplication
                        .getInstance()
                        .getResources()
                        .getString(R.string.seven_days_return_without_reason_is_not_supported_toc)
                );
            }
        }
        // initPaymentView also calls loadBookInfo, so the download record is requested every time
        // the view is created.
        initPaymentView();

        recommendView.setRecommendInfo(activity, bookInfo);
        // The dialog is only created here and is not shown in this class. Its cancel goes to
        // DownloadLoadingCancelListener.
        loadingDialog = new LoadingDialog(activity, "加载内容，请稍候...");
        loadingDialog.setCancelListener(new DownloadLoadingCancelListener(this));

    }


    /**
     * Entry point for the read button. Without a local file it needs a network: net books go
     * straight to downloadBook, larger books on mobile data with the prompt enabled ask first, and
     * everything else goes through handleDownloadTap's checks. With the file present, it clears
     * downloadPending and calls downloadBook.
     */
    final void checkDownloadState() {
        if (downloadInfo == null || !downloadInfo.isFileExists()) {
            if (!NetWorkUtils.isNetworkConnected(activity)) {
                ToastUtils.showToast(activity.getApp(),
                        activity.getResources().getString(R.string.network_connect_error));
                return;
            }
            if (bookInfo.isNetBook()) {
                // In the special version net books always clear downloadPending; otherwise the
                // flag follows !isLocked.
                if (TeamUtils.isSpecialVersion()) {
                    downloadPending = false;
                } else
                    downloadPending = !isLocked;
                downloadBook();
                return;
            }
            // The value 3 is compared with getFileSize() as stored. A size of 3 or less, a
            // connection that isn't mobile, or a disabled prompt flag skips the dialog.
            // DownloadPromptListenerImpl then handles the user's choice.
            if (NetWorkUtils.isMobileConnected(activity) && bookInfo.getFileSize() > 3 && BaseApplication
                    .isIsShowDownLoadPrompt()) {
                MobileDownloadDialog mobileDownloadDialog = new MobileDownloadDialog(activity,
                        new DownloadPromptListenerImpl(this));
                mobileDownloadDialog.showDownloadPrompt(this.activity);
            } else {
                handleDownloadTap();
            }
        } else {
            downloadPending = false;
            downloadBook();
        }
    }

    /**
     * Forgets a finished download whose file is gone. It resets the book record's download id,
     * file state and path, saves the record through AddLocalBookRequest, drops the store model,
     * then retries handleDownloadTap. Dropping the model first makes the retry read state 0
     * instead of -3, so it continues to the purchase checks instead of calling back here.
     */
    final void clearDownloadState() {
        if (downloadInfo == null) {
            return;
        }
        JDBook jdBook = downloadInfo.getJdBook();
        // The fields are reset before the request, which runs in the background, receives the
        // book object.
        jdBook.setDownLoadId(-1);
        jdBook.setFileState(-10);
        jdBook.setBookPath("");
        Router.executeBackground(new AddLocalBookRequest(jdBook));
        downloadInfo.setWholeBookStoreModel(null);
        handleDownloadTap();
    }

    private void initCatalogView() {
        catalogView.setOnCatalogListener(new CatalogClickListener(this));
        catalogView.setOnReviewListener(new ReviewWriteClickListener(this));
        catalogView.setCatalogAndReviewInfo(bookInfo);
    }

    /**
     * Requests the download info first, then wires the four payment buttons. The read button runs
     * checkDownloadState.
     */
    private void initPaymentView() {
        loadBookInfo();
        paymentView.getDetailPaymentJoinShelf().setOnClickListener(new AddToShelfClickListener(this));
        paymentView.getDetailPaymentJoinShoppingCar()
                .setOnClickListener(new AddToCartClickListener(this));
        paymentView.getDetailPaymentPay().setOnClickListener(new PayClickListener(this));
        paymentView.getDetailPaymentReadLayout().setOnClickListener(new CheckDownloadStateClickListener(this));
        paymentView.setBookPaymentView(bookInfo);
    }


    /**
     * Comments for this ebook id are fetched with RecommendBooksRequest and returned to
     * RecommendBooksCallbackImpl.
     */
    private void loadEbookComments() {
        RouterEvent ebookCommentEvent = new RecommendBooksRequest(bookInfo.getEbookId());
        ebookCommentEvent.setCallBack(new RecommendBooksCallbackImpl(this, this));
        Router.executeBackground(ebookCommentEvent);
    }

    private void initHeader() {
        headerView.setBookDetailInfo(bookInfo);
        headerView.setBackListener(new BackClickListener(this));
        headerView.bindScrollTitle(appBarLayout, toolbar, bookInfo.getName());
        headerView.setShoppingCarListener(new CartOrLoginClickListener(this));
        headerView.setShareBookListener(new ShareClickListener(this));
        // Fired with no callback attached.
        Router.executeBackground(new AppInfoRequest());
        // The blurred header cover is loaded only above API level 16. On older systems the
        // blurring view is hidden instead.
        if (Build.VERSION.SDK_INT > 16) {
            coverView.loadCover(bookInfo.getImageUrl(), new BlurCoverImageListener(this));
        } else {
            headerBlurring.setVisibility(View.GONE);
        }
        // The animation cover gets the same image but starts hidden.
        ImageLoader.load(coverAnimationView, bookInfo.getImageUrl(),
                DefaultImageConfigs.getDefaultCoverConfig(), null);
        coverAnimationView.setVisibility(View.GONE);
    }

    private void initRelationView() {
        relationView.setRelationInfo(bookInfo.getRelated());
        relationView.setRelationOnListener(new RelatedBookClickListener(this));
        relationView.setRelationMoreOnListener(new RelatedListClickListener(this));
    }

    /**
     * A book with status 2 that the user has not already bought stops with a toast saying it is
     * off the shelf. Otherwise the shelf request goes out with AddShelfCallbackImpl.
     */
    final void addToShelf() {
        if (bookInfo.getStatus() == 2 && !bookInfo.isAlreadyBuy()) {
            ToastUtils.showToast(application, "此书已下柜");
            return;
        }
        RouterEvent joinEbookToShelfEvent = new JoinEBookToBookShelfEvent(bookInfo.getEbookId());
        joinEbookToShelfEvent.setCallBack(new AddShelfCallbackImpl(this, this));
        Router.executeBackground(joinEbookToShelfEvent);
    }

    /**
     * There are three outcomes. A book already in the cart only shows a toast. With a valid token,
     * AddToCartRequest is sent with a one-element id array. Without a token, the login screen
     * opens.
     */
    final void addToCart() {
        if (bookInfo.getIsAddCart()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    BaseApplication.getJDApplication().getString(R.string.res_already_addshoppingcart));
            return;
        }
        if (UserManager.getInstance().hasValidToken()) {
            Object[] ids = {bookInfo.getEbookId()};
            RouterEvent addToCartEvent = new AddToCartRequest(ids);
            addToCartEvent.setCallBack(new AddCartCallbackImpl(this, this));
            Router.executeBackground(addToCartEvent);
        } else {
            ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }

    /**
     * Asks a BookDetailActivity host to reload the book entity, passing false. Any other host is
     * ignored.
     */
    private void refreshActivityState() {
        if (activity instanceof BookDetailActivity) {
            ((BookDetailActivity) activity).loadDetailInfo(false);
        }
    }

    final void shareBook() {
        if (activity instanceof BookDetailActivity) {
            ((BookDetailActivity) activity).shareBook();
        }
    }

    /**
     * Sends the same event as addToShelf, but to DownloadStartCallback, and skips the off-shelf
     * check because handleDownloadTap makes it first.
     */
    private void buyBook() {
        RouterEvent joinEbookToShelfEvent = new JoinEBookToBookShelfEvent(bookInfo.getEbookId());
        joinEbookToShelfEvent.setCallBack(new DownloadStartCallback(this, this));
        Router.executeBackground(joinEbookToShelfEvent);
    }

    /**
     * The pay screen receives the ebook id as a one-element long array under "ids", a source tag
     * under "tagPayFrom" and the book format under "tagPayFormat". With no network it only shows a
     * toast; with no token it opens login.
     */
    final void openPayPage() {
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(activity.getApp(), "暂时连接不到服务器，请稍后再试");
            return;
        }
        if (UserManager.getInstance().hasValidToken()) {
            long[] ids = {bookInfo.getEbookId()};
            Bundle bundle = new Bundle();
            bundle.putLongArray("ids", ids);
            bundle.putString("tagPayFrom", "书籍详情");
            bundle.putString("tagPayFormat", bookInfo.getFormat());
            ActivityRouter.startActivityWithBundle(activity,
                    ActivityTag.JD_PAY_PUBLISH_ACTIVITY, bundle);
        } else {
            ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }

    final void downloadBook() {
        // The id is sent as a decimal string, and OpenBookCallbackImpl handles the result.
        RouterEvent ebookInfoEvent = new EbookInfoRequest(bookInfo.getEbookId() + "");
        ebookInfoEvent.setCallBack(new OpenBookCallbackImpl(this, this));
        Router.executeBackground(ebookInfoEvent);

    }

    /**
     * Decides what a read tap does once no usable local file exists. Example: a book that is
     * neither bought nor free, not free for VIPs or team users, but allows chapter download and a
     * trial gets canTry true and downloadPending = !isLocked, then goes to buyBook. Without the
     * trial, a logged-in user goes to openPayPage and anyone else goes to login.
     */
    final void handleDownloadTap() {
        // This tap only starts the fetch and ends there.
        if (downloadInfo == null) {
            loadBookInfo();
            return;
        }
        boolean canTry;
        boolean besFree = false;
        boolean tobFree;
        JDTheWholeBookStoreModel wholeBookStoreModel = downloadInfo.getWholeBookStoreModel();
        JDBook jdBook = downloadInfo.getJdBook();
        if (wholeBookStoreModel != null) {
            int fileDownloadState = wholeBookStoreModel.getFileDownloadState();
            // download already under way
            if (fileDownloadState == 1 ||
                    fileDownloadState == 6 ||
                    fileDownloadState == 2 ||
                    fileDownloadState == 3) {
                return;
            }
        }

        // download finished
        if ((wholeBookStoreModel == null ? 0 : wholeBookStoreModel.getFileDownloadState())
                == -3) {
            // The download is cleared and retried only when the book record exists, its getFrom()
            // differs from 1 and its file is missing. Every other finished case goes to
            // downloadBook.
            if (jdBook != null && jdBook.getFrom() != 1
                    && !FileUtils.isFileExists(jdBook.getBookPath())) {
                clearDownloadState();
            } else {
                downloadBook();
            }
            return;
        }

        if (bookInfo.getStatus() == 2 && !bookInfo.isAlreadyBuy()) {
            ToastUtils.showToast(application, "此书已下柜");
            return;
        }
        // xinyueFree needs both getFreeJoyread() and a VIP user. canTry needs both chapter
        // download and a trial.
        boolean payFree = bookInfo.getIsAlreadyBuy() || bookInfo.getFreeBook();
        boolean xinyueFree = bookInfo.getFreeJoyread() && UserManager.getInstance().isVip();
        if (bookInfo.isCanChapterDownload() && bookInfo.getCanTry()) {
            canTry = true;
        } else {
            canTry = false;
        }

        // besFree and tobFree always hold the same value: true only in the special version for a
        // book flagged getFreeTob().
        besFree = TeamUtils.isSpecialVersion() && bookInfo.getFreeTob();
        tobFree=besFree;

        // downloadPending is true only if no free route applies and isLocked is false. A
        // trial-only book therefore reaches buyBook with the flag set.
        downloadPending = !isLocked && !payFree && !xinyueFree && !tobFree;
        if (payFree || xinyueFree || canTry || tobFree) {
            buyBook();
        } else if (UserManager.getInstance().hasValidToken()) {
            openPayPage();
        } else {
            ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }

    /**
     * Returns silently without a book. Otherwise DownloadInfoCallbackImpl receives the result for
     * this ebook id.
     */
    public void loadBookInfo() {
        if (bookInfo == null) {
            return;
        }
        RouterEvent downloadInfoEvent = new BookDownLoadInfoRequest(bookInfo.getEbookId());
        downloadInfoEvent.setCallBack(new DownloadInfoCallbackImpl(this, this));
        Router.executeBackground(downloadInfoEvent);
    }

    /**
     * Off-shelf events carry Long ids. A null or empty list, or one without this book, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOffShelfEvent event) {
        if (isNotInIdList(event.getEbookIds())) {
            return;
        }
        refreshActivityState();
    }

    final void loadEbookInfo(long id) {
        // Sends the given id with the value 2, and ShelfStatusCallback handles the reply.
        RouterEvent eBookInfo = new UpdateDownloadStateEvent(id, 2);
        eBookInfo.setCallBack(new ShelfStatusCallback(this, this));
        Router.executeBackground(eBookInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookShelfEvent event) {
        // Shelf-event ids are matched against the string form of this book's id.
        if (bookInfo == null || !java.util.Arrays.asList(event.getIds()).contains(String.valueOf(bookInfo.getEbookId()))) {
            return;
        }
        refreshActivityState();
    }

    /**
     * The casts assume the layout holds these view types. The header, toolbar and cover are also
     * handed to a BookDetailActivity host.
     */
    private void bindViews(View view) {
        appBarLayout = (AppBarLayout) view.findViewById(R.id.book_detail_app_bar_layout);
        collapsingToolbar = (CollapsingToolbarLayout) view
                .findViewById(R.id.book_detail_tool_bar_layout);
        headerBlurring = (BlurringView) view.findViewById(R.id.book_detail_header_blurring);
        coverView = (BookDetailCoverView) view.findViewById(R.id.book_detail_cover_view);
        toolbar = (Toolbar) view.findViewById(R.id.book_detail_tool_bar);
        coverAnimationView = (RoundedImageView) view
                .findViewById(R.id.book_detail_cover_animation_view);
        headerView = (BookDetailHeaderView) view.findViewById(R.id.book_detail_header_view);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.book_detail_nested_scroll);
        salesView = (BookDetailSalesView) view.findViewById(R.id.book_detail_sales_view);
        recommendView = (BookDetailRecommendView) view.findViewById(R.id.book_detail_recommend_view);
        catalogView = (BookDetailCatalogView) view.findViewById(R.id.book_detail_catalog_view);
        summaryView = (BookDetailSummaryView) view.findViewById(R.id.book_detail_summary_view);
        relationView = (BookDetailRelationView) view.findViewById(R.id.book_detail_relation_view);
        reviewView = (BookDetailReView) view.findViewById(R.id.book_detail_review);
        similarSplitter = view.findViewById(R.id.book_detail_splite_for_similar);
        similarView = (BookDetailSimilarView) view.findViewById(R.id.book_detail_similar_view);
        infoView = (BookDetailInfoView) view.findViewById(R.id.book_detail_info_view);
        paymentView = (BookDetailPaymentView) view.findViewById(R.id.book_detail_payment_view);
        pdfSupportText = (TextView) view.findViewById(R.id.detail_book_support_pdf_text);
        supportPayText = (TextView) view.findViewById(R.id.detail_book_support_pay_text);

        if (activity instanceof BookDetailActivity) {
            ((BookDetailActivity)activity).bindHeaderViews(headerView, toolbar, coverView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LoginStateEvent event) {
        // A login change reloads the book entity through the activity.
        this.refreshActivityState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final NotesChangedEvent event) {
        refreshActivityState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CartCountEvent event) {
        int count = event.getCount();
        // Called on the main thread, and assumes headerView is already bound.
        headerView.setShoppingCarAmount(count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CommentLikeEvent event) {
        // The comment controller is created lazily by whichever of these handlers or showComments
        // runs first, always with the same activity and reviewView.
        if (reviewHelper == null) {
            reviewHelper = new CommentController(activity, reviewView);
        }
        reviewHelper.updateCommentFromEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CommentPublishedEvent event) {
        if (reviewHelper == null) {
            reviewHelper = new CommentController(activity, reviewView);
        }
        reviewHelper.onPublishResult(event.getFrom());
    }

    public void showComments(EbookCommentResult res) {
        // Returns early until the views are bound and a book is set.
        if (reviewView == null || bookInfo == null) {
            return;
        }
        // bindListeners runs on every call, whichever path created the controller.
        if (reviewHelper == null) {
            reviewHelper = new CommentController(activity, reviewView);
        }
        reviewHelper.bindListeners(bookInfo);
        List<CommentsEntity> comments = reviewHelper.buildCommentList(res, bookInfo);
        // The count shown is res.getTotal(), not the size of the built list.
        reviewView.setReviewData(comments, res.getTotal());
    }

    /**
     * Swaps in the new book only once the views exist; otherwise newInfo is dropped. Only the
     * cover, catalog, payment and recommend views are refreshed, then download info is requested
     * for the new id. The header, sales, summary, info and relation sections keep their old data.
     */
    public void updateBookInfo(BookDetailInfoEntity newInfo) {
        if (newInfo == null || coverView == null) {
            return;
        }
        bookInfo = newInfo;
        coverView.setBookCoverInfo(bookInfo);
        catalogView.setCatalogAndReviewInfo(bookInfo);
        paymentView.setBookPaymentView(bookInfo);
        recommendView.setRecommendInfo(activity, bookInfo);
        loadBookInfo();
    }

    /**
     * Opens another detail page, passing the id as the long extra "ebookId".
     */
    void openBookDetail(long ebookId) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("ebookId", ebookId);
        startActivity(intent);
    }

    private boolean isNotInIdArray(String[] ids) {
        if (ids == null || ids.length <= 0 || bookInfo == null) {
            return true;
        }
        for (String id : ids) {
            if (id.equals(bookInfo.getEbookId() + "")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true, meaning the event is ignored, for a null or empty list or when no book is set.
     */
    private boolean isNotInIdList(List<Long> ids) {
        if (ids == null || ids.size() <= 0 || bookInfo == null) {
            return true;
        }
        return !ids.contains(bookInfo.getEbookId());
    }

    /**
     * Download callback. The store model first takes the bytes so far, the total bytes and the
     * task's own status. Only statuses 3, -3 and -1 refresh the payment view. The model's state is
     * then overwritten, so it ends equal to the callback's status.
     */
    final void onDownloadStatusChanged(int status, BaseDownloadTask task) {
        if (downloadInfo == null) {
            return;
        }
        final JDTheWholeBookStoreModel book = downloadInfo.getWholeBookStoreModel();
        if (book != null) {
            book.setProgress(task.getLargeFileSoFarBytes());
            book.setFileSize(task.getLargeFileTotalBytes());
            book.setFileDownloadState(task.getStatus());
        }
        if (status == 3 ||
                status == -3 ||
                status == -1) {
            updateDownloadProgress(task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes(),
                    status);
        }
        if (book != null) {
            book.setFileDownloadState(status);
        }
    }

    private void updateDownloadProgress(long sofarBytes, long totalBytes, int status) {
        JDTheWholeBookStoreModel book = downloadInfo.getWholeBookStoreModel();
        if (book != null) {
            // Runs only when the task reported a total of 0 or less, since onDownloadStatusChanged
            // just stored that total. The prepared size, or 0, then becomes the model size and
            // stands in for a missing totalBytes.
            if (book.getFileSize() <= 0) {
                long size = book.getPrepareFileSize() > 0 ? book.getPrepareFileSize() : 0;
                book.setFileSize(size);
                totalBytes = totalBytes > 0 ? totalBytes : book.getFileSize();
            }
        }
        int progress;
        // Example: 256 of 1024 bytes gives 0.25, which is passed to MathUtils.round with 2,
        // multiplied by 100 and cast to int, giving 25. When no bytes have arrived yet, progress
        // is 0.
        if (sofarBytes > 0) {
            progress = (int) (MathUtils.round(Float.parseFloat(sofarBytes + "")
                                    / Float.parseFloat(totalBytes + ""), 2) * 100);
        } else {
            progress = 0;
        }
        paymentView.setDownloadState(status, progress);
    }
}
