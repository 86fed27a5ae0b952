/*
 * Shows one book review, the book it belongs to and a paged list of its replies, and lets the user
 * like, share, delete or reply to the review or to a listed reply. onCreate reads the intent
 * extras, binds the views, builds the sort popup and reply list, then calls reloadComments, which
 * runs a BookReviewDetailRequest through Router in the background. renderReviewDetail binds a
 * loaded result, and loadNextPage asks for the next page starting at the current list size. The
 * reply editor's target is kept in replyTargetId and chosen by showReplyEditor. Unsent text is
 * kept in ReplyDraftCache under a key built from the user's pin and that target.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.event.BookCommentReplyRequest;
import com.weltetia.app.reader.bookdetail.event.BookReviewDetailRequest;
import com.weltetia.app.reader.bookdetail.business.ToastDialogHelper;
import com.weltetia.app.reader.bookdetail.cache.ReplyDraftCache;
import com.weltetia.app.reader.bookdetail.comment.BookCommentAdapter;
import com.weltetia.app.reader.bookdetail.comment.listener.CommentActionHelper;
import com.weltetia.app.reader.bookdetail.entity.BookCommentReplyResultEntity;
import com.weltetia.app.reader.bookdetail.entity.BookReviewDetailAndReplyListResult;
import com.weltetia.app.reader.data.entity.bookdetail.BookReviewShareEntity;
import com.weltetia.app.reader.data.entity.bookdetail.ToastEntity;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.res.views.AnimatedPopupWindow;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.loadmore.CustomLoadMoreView;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.command.bookdetail.BookDetailToLikeEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sign.TeamUtils;
import com.weltetia.app.reader.tools.event.CommentDeletedEvent;
import com.weltetia.app.reader.tools.event.CommentLikeEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.KeyboardUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书评详情页面
 */
@Route(path = "/bookdetail/BookDetailBookReviewDetailActivity")
public class BookDetailBookReviewDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used by renderReviewDetail: it stays 0 until a refresh scrolls to the located reply, so
     * later refreshes skip that jump. If the server index is itself 0, the field stays 0 and each
     * refresh scrolls to position 0 again.
     */
    private int scrolledReplyIndex;
    private long ebookId;
    /**
     * Sent back as the first argument of CommentLikeEvent in postLikeEvent. It is read from
     * TAG_BOOK_COMMENT_POSITION and defaults to 0.
     */
    private int commentPosition; //书评的位置
    /**
     * Read from TAG_COMMENT_DETAIL_FROM. A value of 5 makes a tap on the book block do nothing
     * instead of opening the book detail page.
     */
    private int detailFrom;//代表从哪儿跳转过来的
    /**
     * 每页的数量
     */
    private int pageSize = 20;
    /**
     * Set to 0 by reloadComments and to the adapter's item count by loadNextPage, then sent as the
     * request's start position.
     */
    private int pageOffset; // 向后台拉取数据的起始位置
    /**
     * The server's total reply count. bindReplyList compares it with the number of loaded items:
     * 45 total with 40 loaded keeps paging on, while 45 loaded ends it.
     */
    private int totalCount;//回复总数，用于判断是否还有更多
    private RelativeLayout mainInfoLayout;// 主图和主要信息区 的 最外层的相对布局
    private ConstraintLayout userInfoLayout;//书评头部
    private LinearLayout topInfoLayout;
    private TextView wordCountTv;//字数计数
    private RoundedImageView avatarImg;//评论用户头像
    private TextView nicknameTv;//评论的用户名称
    private ImageView vipMarkImg;//黄钻
    private TextView levelMarkTv;//等级
    private TextView reviewContentTv;//评论内容
    private ImageView coverImg;//书本图
    private TextView bookNameTv;//书本标题
    private TextView authorTv;//作者
    private TextView daysBeforeTv;//评论时间
    private TextView deleteTv;//删除按钮
    private RatingBar ratingBar;//评分条
    private TextView reviewCountsTv;//回复
    private LinearLayout reviewCountsLayout;
    private TextView likeTv;//赞
    private LinearLayout likeLayout;
    private ImageView reviewCountsImg;
    private ImageView likeImg;

    /**
     * Read from TAG_BOOK_COMMENT_ID, where -1 means missing. It is also the reply target when the
     * review itself is answered.
     */
    private long bookCommentId;

    private RelativeLayout commentLayout;

    private RelativeLayout bookLayout;

    /**
     * Defaults to 1 when the extra is absent. A value of 2 swaps the share icon and blocks sharing
     * with a toast.
     */
    private int ebookStatus;

    /**
     * toolBar 和回复
     */
    private ImageView backButton;
    private ImageView shareButton;
    private Toolbar toolbar;
    private TextView sendToReplyTv;//底部回复框，点击之前的。
    private ConstraintLayout sendToReplyLayout;
    private LinearLayout mainInfoLinear;
    private CollapsingToolbarLayout collapsingToolbar;
    private RelativeLayout getAllReviewLayout;//点击获取全部回复的按钮

    AppBarLayout appBar;
    RecyclerView recyclerView;
    FloatingActionButton toTopButton; //回到顶部按钮
    SwipeRefreshLayout swipeLayout;
    EmptyLayout emptyLayout; //占位，切换开启、关闭状态。

    private RelativeLayout contentLayout;

    /**
     * Read from TAG_BOOK_COMMENT_REPLY_ID and sent with each detail request. When it is above 0,
     * renderReviewDetail scrolls to the server's reply index and may show the all-replies bar.
     */
    private long replyId; //需要定位的回复 id
    private long replyTargetId; //当前回复的目标 id
    /**
     * The target the editor was last opened for. openReplyEditorAt compares it with the new target
     * and clears typed text only when they differ.
     */
    private long lastReplyTargetId;
    /**
     * Once renderReviewDetail has shown the all-replies bar, this stays true, so no later refresh
     * shows the bar again.
     */
    private boolean getAllShown;
    private int replyFrom;//-1 表示回复书评，否则为回复列表中的下标
    private int pageNum = 0;
    private boolean showReplyOnly;

    private BookReviewDetailAndReplyListResult.DataBean.EbookInfoBean ebookInfo;
    private BookReviewDetailAndReplyListResult.DataBean.CommentInfoBean commentInfo;

    private RelativeLayout sendReplyLayout;//回复输入的ui
    private EditText replyEditText;//回复输入框
    private CoordinatorLayout allLayout;
    BaseQuickAdapter commentAdapter;

    /**
     * 回复列表顶部栏（回复数、排序）
     */
    private LinearLayout topbarLayout;
    private CommentActionHelper commentChildHelper;
    private TextView replyCountsTv; //全部回复(d)
    TextView sortSelectionTv; //当前排序，点击弹出排序窗口

    private TextView sendReplyButton; //发布button
    private TextView getAllReviewTv;// 查看全部回复

    int sortType; //1 按顺序，0 按倒序
    PopupWindow sortPopup;

    private TextView sortByChapterTv;//排序，正序
    private TextView sortByTimeTv;//排序，倒序

    boolean sortPopupShown;
    int selectedPosition = -1;
    // Whether the last load of the review and its replies succeeded.
    boolean loadSuccess;

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished screen reachable.
     */
    MessageHandler mHandler = new MessageHandler(this);

    /**
     * Message 10001 carries the reply text as a String and updates the word counter. Any other
     * what value is ignored, and so is every message that arrives after the activity has been
     * collected.
     */
    static class MessageHandler extends Handler {
        WeakReference<BookDetailBookReviewDetailActivity> mWeakReference;

        MessageHandler(BookDetailBookReviewDetailActivity baseActivity) {
            mWeakReference = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message message) {
            BookDetailBookReviewDetailActivity reviewDetailActivity = mWeakReference.get();
            if (reviewDetailActivity != null) {
                switch (message.what) {
                    case 10001:
                        String content = (String) message.obj;
                        reviewDetailActivity.updateWordCount(content);
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(message);
        }
    }

    /**
     * Called at the end of bindViews, after sortSelectionTv has been found, because it attaches
     * the dropdown listener to that view. Each option and the dropdown get listener objects that
     * hold this activity.
     */
    private void initSortPopup() {
        View sortView = LayoutInflater.from(this).inflate(R.layout.common_notes_list_sort_layout, null, false);
        sortByChapterTv = (TextView) sortView.findViewById(R.id.sort_type_by_chapter);
        sortByTimeTv = (TextView) sortView.findViewById(R.id.sort_type_by_time);
        sortByChapterTv.setText("按顺序");
        sortByTimeTv.setText("按倒序");

        // The width is fixed to the dimen_100 resource and the height wraps the two options.
        sortPopup = new AnimatedPopupWindow(getResources().getDimensionPixelSize(R.dimen.dimen_100), ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setTouchable(true);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setContentView(sortView);
        sortPopup.setBackgroundDrawable(new ColorDrawable(0xffffff));
        sortPopup.setOnDismissListener(new PopupDismissListener(this));

        sortByChapterTv.setOnClickListener(new ReviewSortFirstClickListener(this));
        sortByTimeTv.setOnClickListener(new ReviewSortSecondClickListener(this));
        sortSelectionTv.setOnClickListener(new SortDropdownClickListener(this));
        // Starts in order (1) before updateSortSelection runs, so "按顺序" is highlighted and made
        // non-clickable.
        sortType = 1;
        updateSortSelection();
    }

    /**
     * Relies on readIntentExtras having run first, because getEbookStatus is read here. The word
     * counter and send button must be found before updateWordCount("") runs, and the list and
     * popup are set up only after all views exist. The review block stays hidden until the first
     * render.
     */
    private void bindViews() {
        //tool bar
        backButton = (ImageView) findViewById(R.id.backToolsBar);
        shareButton = (ImageView) findViewById(R.id.shareToolsBar);

        //toolbar_layout
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        //user info
        avatarImg = (RoundedImageView) findViewById(R.id.photo_iv);
        nicknameTv = (TextView) findViewById(R.id.user_nikename_tv);
        vipMarkImg = (ImageView) findViewById(R.id.vip_mark_iv);
        levelMarkTv = (TextView) findViewById(R.id.level_mark_tv);
        topInfoLayout = (LinearLayout) findViewById(R.id.top_info_layout);

        //rating bar
        ratingBar = (RatingBar) findViewById(R.id.mRatingbar);
        userInfoLayout = (ConstraintLayout) findViewById(R.id.book_review_detail_user_info_layout);

        reviewContentTv = (TextView) findViewById(R.id.book_review_detail_review_content_tv);
        coverImg = (ImageView) findViewById(R.id.books_cover_iv);
        bookTypeImg = (ImageView) findViewById(R.id.books_type_iv);
        bookNameTv = (TextView) findViewById(R.id.books_name_tv);
        authorTv = (TextView) findViewById(R.id.author_tv);
        bookLayout = (RelativeLayout) findViewById(R.id.book_layout);

        //time,delete
        daysBeforeTv = (TextView) findViewById(R.id.item_bookdetail_book_review_before_days);
        deleteTv = (TextView) findViewById(R.id.item_bookdetail_book_review_delete_txt);

        //comment like
        reviewCountsImg = (ImageView) findViewById(R.id.item_bookdetail_book_review_reviewCounts_img);
        reviewCountsTv = (TextView) findViewById(R.id.item_bookdetail_book_review_reviewCounts_txt);
        reviewCountsLayout = (LinearLayout) findViewById(R.id.item_bookdetail_book_review_reviewCounts_layout);
        likeImg = (ImageView) findViewById(R.id.item_bookdetail_book_review_like_img);
        likeTv = (TextView) findViewById(R.id.item_bookdetail_book_review_like_txt);
        likeLayout = (LinearLayout) findViewById(R.id.item_bookdetail_book_review_like_layout);

        commentLayout = (RelativeLayout) findViewById(R.id.comment_layout);

        mainInfoLayout = (RelativeLayout) findViewById(R.id.book_review_detail_main_info_layout);
//获取id
        replyCountsTv = (TextView) findViewById(R.id.book_review_reply_counts_tag);
        sortSelectionTv = (TextView) findViewById(R.id.book_review_list_sort_show_selection_tv);
        topbarLayout = (LinearLayout) findViewById(R.id.book_review_topbar_layout);
        getAllReviewTv = (TextView) findViewById(R.id.bookdetail_get_all_review_tv);
        getAllReviewLayout = (RelativeLayout) findViewById(R.id.bookdetail_get_all_review_layout);

        //滚动的 框架，悬浮区域
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

        //swipe 容器
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

        //下拉时，默认布局显示
        swipeLayout.setProgressViewOffset(true, 20, 200);
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));

        //emptyLayout
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        contentLayout = (RelativeLayout) findViewById(R.id.mRelativeLayout);

        toTopButton = (FloatingActionButton) findViewById(R.id.toTop);

        sendToReplyTv = (TextView) findViewById(R.id.send_to_reply);
        sendReplyLayout = (RelativeLayout) findViewById(R.id.sendReplyLayout);
        replyEditText = (EditText) findViewById(R.id.replyContentEt);
        allLayout = (CoordinatorLayout) findViewById(R.id.allLayout);
        sendReplyButton = (TextView) findViewById(R.id.sendReplyBtn);
        // The button starts enabled by default. The updateWordCount("") call below sees length 0
        // while the button is enabled and disables it, so an empty reply cannot be sent.
        sendReplyButton.setClickable(false);
        wordCountTv = (TextView) findViewById(R.id.inputContentWordCountTv);

        watchReplyInput(replyEditText);
        // With empty text this hides the counter if it is visible, disables the send button and
        // leaves the counter text unchanged.
        updateWordCount("");

        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        emptyLayout.setErrorClickListener(new EmptyLayoutReloadListener(this));
        toTopButton.hide();
        toTopButton.setOnClickListener(new ExpandAppBarClickListener(this));

        sendToReplyLayout = (ConstraintLayout) findViewById(R.id.send_to_reply_layout);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        ratingBar.setOnClickListener(this);
        bookLayout.setOnClickListener(this);
        sendToReplyTv.setOnClickListener(this);
        sendReplyLayout.setOnClickListener(this);
        getAllReviewTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        getAllReviewLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        sendReplyButton.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        reviewCountsLayout.setOnClickListener(this);

        mainInfoLinear = (LinearLayout) findViewById(R.id.book_review_detail_main_info_linearLayout);

        //已下柜的书不可分享
        if(getEbookStatus()==2){
            shareButton.setBackgroundResource(R.mipmap.icon_navbar_share_off);
        }
        setReviewContentVisible(false);
        initRecyclerView();
        initSortPopup();
        updateReplyBarVisibility();
    }

    /**
     * @Description recyclerView 初始化
     */
    private void initRecyclerView() {
        // Turns off change animations, so updated rows are redrawn in place without the default
        // cross-fade.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        //关闭条目变化动画
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        commentAdapter = new BookCommentAdapter(R.layout.item_book_comment, 1);
        ((BookCommentAdapter) commentAdapter).setFullContent(true);
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Item child clicks in the list are routed through CommentActionHelper, and the delete
        // callback object holds this activity.
        commentChildHelper = new CommentActionHelper(commentAdapter, this, new CommentDeleteCallback(this));
        commentChildHelper.setLoading(true);
        commentAdapter.setOnItemChildClickListener(commentChildHelper.getItemChildClickListener());
        commentAdapter.setOnLoadMoreListener(new LoadMoreListener(this));
        recyclerView.setAdapter(commentAdapter);
    }

    /**
     * @Description swipeLayout 下拉刷新数据
     */
    private void initSwipeRefresh() {
        swipeLayout.setEnabled(true);
        swipeLayout.setOnRefreshListener(new ReviewRefreshListener(this));
    }

    @Override
    public void onBackPressed() {
        if (!isKeyboardShown() && sendReplyLayout.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        } else {
            sendReplyLayout.setVisibility(View.GONE);
            sendToReplyLayout.setVisibility(View.VISIBLE);
            replyEditText.setHint("");
            saveReplyDraft();
        }
    }

    /**
     * @Description 实现几个控件的点击事件，如，回复条，书评标题等。
     */
    @Override
    public void onClick(View v) {
        // The branches are chosen by view id. The back button finishes the screen, and some ids
        // are matched only to do nothing.
        int vId = v.getId();
        if (vId == R.id.backToolsBar) {
            this.finish();
        } else {
            // The checks run in this order: an off-shelf book shows a toast first, then the
            // network is checked, then ClickGuard drops repeat taps inside its interval (1000 ms,
            // set in readIntentExtras).
            if (vId == R.id.shareToolsBar) {
                if(getEbookStatus()==2){
                    ToastUtils.showToast(this.getApplication(), "此书已下柜，无法分享");
                    return;
                }
                if (!this.checkNetwork()) {
                    return;
                }
                //防止重复点击
                if (!ClickGuard.canClick()) {
                    return;
                }
                shareReview();
            } else if (vId == R.id.allLayout || vId == R.id.photo_iv) {
                // 不做处理
            } else if (vId == R.id.bookdetail_get_all_review_tv) {
                reloadComments();
            } else if (vId == R.id.book_layout) {
                // Opens the book detail page with ebookId unless detailFrom is 5.
                int detailFrom = getDetailFrom();
                if (detailFrom != 5) {
                    Bundle mBundle = new Bundle();
                    mBundle.putLong("ebookId", this.getEbookId());
                    ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_BOOKDETAIL_ACTIVITY, mBundle);
                }
            } else if (vId == R.id.item_bookdetail_book_review_reviewCounts_layout) {
                showReplyEditor(-1);
            } else if (vId == R.id.item_bookdetail_book_review_like_layout) {
                if (!this.checkNetwork()) {
                    return;
                }
                requestLike();
                // requestLike only starts a background call, so this still reads the state shown
                // before the tap. The animation plays only when the review was shown as not liked,
                // and also when requestLike left early for login.
                if (commentInfo != null && commentInfo.getLike() == 0) {
                    ImageView likeImageView = (ImageView) v.findViewById(R.id.item_bookdetail_book_review_like_img);
                    likeImageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.like_anim));
                }
            } else if (vId == R.id.book_review_list_sort_show_selection_tv || vId == R.id.toTop) {
                // 不做处理
            } else if (vId == R.id.sendReplyBtn) {
                if (KeyboardUtils.isSoftInputShown(this)) {
                    KeyboardUtils.hideSoftInput(replyEditText, this);
                }
                // The text is trimmed before sending, so input made only of spaces reaches
                // sendReply as empty and is rejected there.
                String replyContent = replyEditText.getText().toString().trim();
                sendReply(getReplyTargetId(), replyContent, getReplyFrom());
            } else if (vId == R.id.sendReplyLayout) {
                // The first tap on the backdrop only hides the keyboard. A tap with the keyboard
                // down closes the editor and saves the draft.
                if (isKeyboardShown()) {
                    KeyboardUtils.hideSoftInput(replyEditText, this);
                } else {
                    if (sendReplyLayout.getVisibility() == View.VISIBLE) {
                        sendReplyLayout.setVisibility(View.GONE);
                        sendToReplyLayout.setVisibility(View.VISIBLE);
                        replyEditText.setHint("");
                        saveReplyDraft();
                    }
                }
            } else if (vId == R.id.item_bookdetail_book_review_delete_txt) {
                // Uses the id of the review bound by bindCommentInfo.
                confirmDeleteReview(commentInfo.getId());
            } else if (vId == R.id.send_to_reply) {
                showReplyEditor(-1);
            }
        }
    }

    /**
     * Pull-to-refresh is turned off while paging. With 20 replies loaded, the offset becomes 20
     * and the request asks for the next 20 in the current sortType.
     */
    final void loadNextPage() {
        swipeLayout.setEnabled(false);
        int offset = commentAdapter.getData().size();
        setPageOffset(offset);
        RouterEvent request = new BookReviewDetailRequest(getBookCommentId(), getReplyId(), getPageOffset(), pageSize, this.sortType);
        request.setCallBack(new ReviewLoadMoreCallback(this, this));
        Router.executeBackground(request);
    }

    /**
     * Restarts from offset 0 with load-more off until the result comes back. onCreate, a sort
     * change, the all-replies tap and NotesChangedEvent all call it.
     */
    final void reloadComments() {
        setPageOffset(0);
        commentAdapter.setEnableLoadMore(false);
        RouterEvent request = new BookReviewDetailRequest(getBookCommentId(), getReplyId(), getPageOffset(), pageSize, this.sortType);
        request.setCallBack(new ReviewDataCallback(this, this));
        Router.executeBackground(request);
    }

    /**
     * The key is the user's pin joined with replyTargetId, so this must run while replyTargetId
     * still names the target that was just answered.
     */
    final void deleteReplyDraft() {
        ReplyDraftCache.removeValue(ReplyDraftCache.join(UserManager.getInstance().getPin(), getReplyTargetId()));
    }

    /**
     * Empty text is not written, so closing an empty editor leaves any earlier draft for the same
     * target in place.
     */
    private void saveReplyDraft() {
        if (replyEditText != null) {
            String saveContent = replyEditText.getText().toString();
            if (!StringUtils.isEmpty(saveContent)) {
                ReplyDraftCache.saveValue(ReplyDraftCache.join(UserManager.getInstance().getPin(), getReplyTargetId()), saveContent);
            }
        }
    }

    /**
     * Only a non-empty draft replaces the editor text, and the cursor is moved to its end.
     */
    private void restoreReplyDraft() {
        String originContent = ReplyDraftCache.readValue(ReplyDraftCache.join(UserManager.getInstance().getPin(), getReplyTargetId()));
        if (!StringUtils.isEmpty(originContent) && replyEditText != null) {
            replyEditText.setText(originContent);
            replyEditText.setSelection(originContent.length());
        }
    }

    /**
     * The active option turns tomato and becomes non-clickable, so tapping it again cannot reload.
     * Any sortType other than 0 or 1 leaves every view unchanged.
     */
    private void updateSortSelection() {
        if (sortType == 1) {                                                                // 顺序
            sortSelectionTv.setText("按顺序");
            sortByChapterTv.setTextColor(getResources().getColor(R.color.tomato));
            sortByChapterTv.setClickable(false);
            sortByTimeTv.setTextColor(getResources().getColor(R.color.main_text_color));
            sortByTimeTv.setClickable(true);
        } else if (sortType == 0) {                                                        // 倒序
            sortSelectionTv.setText("按倒序");
            sortByTimeTv.setTextColor(getResources().getColor(R.color.tomato));
            sortByTimeTv.setClickable(false);
            sortByChapterTv.setTextColor(getResources().getColor(R.color.main_text_color));
            sortByChapterTv.setClickable(true);
        }
    }

    /**
     * The count label is cleared first, and renderReviewDetail fills it in when the new page
     * arrives. The chosen order is stored under READER_NOTE_SORT before the list is reloaded from
     * offset 0.
     */
    final void onSortChanged() {
        replyCountsTv.setText("");//先清空回复数，加载完成后再更新
        SpUtils.putInt(BaseApplication.getJDApplication(), SpKey.READER_NOTE_SORT, this.sortType);
        updateSortSelection();
        sortPopup.dismiss();
        reloadComments();
    }

    /**
     * 书评已删除时，隐藏内容并显示 “评论已被删除”。
     */
    final void showDeletedState() {
        contentLayout.setVisibility(View.VISIBLE);
        mainInfoLinear.setVisibility(View.GONE);
        topbarLayout.setVisibility(View.GONE);
        commentAdapter.getData().clear();
        recyclerView.setVisibility(View.GONE);
        swipeLayout.setEnabled(false);
        shareButton.setVisibility(View.INVISIBLE);
        sendToReplyLayout.setVisibility(View.GONE);
        emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.nodata_image_review, "评论已被删除");
        EventBus.getDefault().post(new CommentDeletedEvent());
    }

    /**
     * A missing login opens the login screen and sends nothing. Repeat taps within the ClickGuard
     * interval are dropped. The request carries both the ebook id and the review id.
     */
    private void requestLike() {
        if (!UserManager.getInstance().hasValidToken()) {//判断是否登录
            ActivityRouter.startActivity(this, ActivityTag.JD_LOGIN_ACTIVITY);
            return;
        }

        //防止重复点击
        if (!ClickGuard.canClick()) {
            return;
        }

        RouterEvent request = new BookDetailToLikeEvent(getEbookId(), getBookCommentId());
        request.setCallBack(new ReviewLikeCallback(this, this));
        Router.executeBackground(request);
    }

    /**
     * Reports the review's current reply count, like count and like state, so it should run after
     * bindLikeState has written the new values. Nothing is posted before a review is loaded.
     */
    final void postLikeEvent() {
        if (commentInfo != null)
            EventBus.getDefault().post(new CommentLikeEvent(getCommentPosition(),
                    commentInfo.getReplyCount(),
                    commentInfo.getLikeCount(),
                    1,
                    commentInfo.getId(),
                    commentInfo.getLike()));
    }

    /**
     * Both the review and the book must have been loaded, so before the first successful render
     * this only shows "分享失败". A missing login opens the login screen instead.
     */
    private void shareReview() {
        if (commentInfo == null || ebookInfo == null) {
            ToastUtils.showToast(this.getApplication(), "分享失败");
            return;
        }

        if (!UserManager.getInstance().hasValidToken()) {//判断是否登录
            ActivityRouter.startActivity(this, ActivityTag.JD_LOGIN_ACTIVITY);
            return;
        }

        BookReviewShareEntity shareEntity = new BookReviewShareEntity();
        shareEntity.setWriterName(commentInfo.getNickname());
        shareEntity.setWriterAvatar(commentInfo.getAvatar());
        shareEntity.setStar(commentInfo.getCommentRate());
        shareEntity.setBookReview(commentInfo.getComment());
        shareEntity.setWriteTime(commentInfo.getCreated());
        shareEntity.setEbookId(ebookId);
        shareEntity.setBookCover(ebookInfo.getImageUrl());
        shareEntity.setBookName(ebookInfo.getName());
        shareEntity.setAuthor(ebookInfo.getAuthor());
        shareEntity.setFromStore(true);
        shareEntity.setIsFrom(4);

        Bundle mBundle = new Bundle();
        mBundle.putParcelable("KEY_BOOK_REVIEW_SHARE_ENTITY", shareEntity);
        ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_BOOKREVIEW_TO_SHARE_ACTIVITY, mBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail_book_review_detail);
        readIntentExtras();
        bindViews();
        initSwipeRefresh();
        reloadComments();
    }


    /**
     * Delivered on the main thread. Any notes change reloads the first page with the current sort.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event) {
        reloadComments();
    }

    /**
     * An empty or null count is shown as "0" inside the formatted all-replies label.
     */
    private void setReplyCountText(String replyLevel) {
        if (StringUtils.isEmpty(replyLevel)) {
            replyLevel = "0";
        }
        replyCountsTv.setText(String.format(getResources().getString(R.string.bookdetail_review_detail_all_reply_counts_str),
                replyLevel));
    }

    /**
     * @Description 确认删除
     */
    private void confirmDeleteReview(int commentId) {
        BottomDialog dialog = new BottomDialog(this, getResources().getString(
                R.string.dialog_bookdetail_delete_book_riview_prompt_str), "删除", "取消", new DeleteConfirmListener(this, commentId));
        dialog.show();
    }

    /**
     * gravity 为 -1 时回复书评本身，否则回复列表中该位置的回复
     */
    final void showReplyEditor(int gravity) {
        if (UserManager.getInstance().isReplyDisabled()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication().getResources().getString(R.string.unsupported_reply_str));
        } else {
            openReplyEditorAt(gravity);
        }
    }

    /**
     * For -1 the target is the review and the hint is the write-reply string. For a valid list
     * index, the target is that reply's id and its nickname and a colon are added to the hint. An
     * index at or past the list size keeps the old target and sets an empty hint. A missing login
     * opens the login screen after the editor is already shown.
     */
    private void openReplyEditorAt(int replyFrom) {
        this.setReplyFrom(replyFrom);
        StringBuilder replyContent = new StringBuilder();
        String writeReplyStr = getResources().getString(R.string.write_reply_str);
        if (replyFrom == -1) {
            setReplyTargetId(getBookCommentId());//直接回复书评
            replyContent.append(writeReplyStr);
        } else {
            if (commentAdapter.getData() != null && replyFrom < commentAdapter.getData().size()) {
                CommentsEntity commentListBean = (CommentsEntity) commentAdapter.getData().get(replyFrom);
                setReplyTargetId((long) commentListBean.getId());//回复指定评论
                replyContent.append(writeReplyStr);
                replyContent.append(commentListBean.getNickname());
                replyContent.append(":");
            }
        }
        SpannableStringBuilder writeReplyStyleStr = new SpannableStringBuilder(replyContent);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(BaseApplication.getBaseApplication().getResources().getColor(R.color.sub_text_color));
        writeReplyStyleStr.setSpan(highlightSpan, 0, replyContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyEditText.setHint(writeReplyStyleStr);
        // Opening for a different target wipes typed text. Reopening for the same target keeps it,
        // and a saved draft then replaces it in restoreReplyDraft.
        if (lastReplyTargetId != getReplyTargetId()) {
            replyEditText.setText("");
        } else {
            replyEditText.setText(replyEditText.getText());
        }
        sendReplyLayout.setVisibility(View.VISIBLE);
        updateWordCount("");
        replyEditText.requestFocus();
        KeyboardUtils.showSoftInput(replyEditText, this);
        if (!UserManager.getInstance().hasValidToken()) {//判断是否登录
            ActivityRouter.startActivity(this, ActivityTag.JD_LOGIN_ACTIVITY);
        }
        // Recorded before the draft is restored, so the next call can tell whether the target
        // changed.
        lastReplyTargetId = getReplyTargetId();
        sendToReplyLayout.setVisibility(View.GONE);
        restoreReplyDraft();
    }

    final void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    /**
     * The editor stays hidden while no target has been chosen (replyTargetId 0). The bottom bar
     * shows unless replies are disabled for the user, in which case both are hidden.
     */
    final void updateReplyBarVisibility() {
        if (UserManager.getInstance().isReplyDisabled()) {
            sendReplyLayout.setVisibility(View.GONE);
            sendToReplyLayout.setVisibility(View.GONE);
        } else {
            // The editor opens only once showReplyEditor has chosen a target.
            if (getReplyTargetId() == 0) {
                sendReplyLayout.setVisibility(View.GONE);
            }
            sendToReplyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the success message with prompts to open system notifications.
     */
    final void showPublishSuccessDialog() {
        ToastDialogHelper helper = new ToastDialogHelper();
        helper.showToast(this, new ToastEntity("回复发布成功", "开启系统通知权限，就能及时看到书友的回复", "去开启", "不再提醒", "取消"));
    }

    /**
     * True while the soft keyboard is up, read from the window's visible area (the reply bar's own
     * height says nothing about the keyboard).
     */
    private boolean isKeyboardShown() {
        return KeyboardUtils.isSoftInputShown(this);
    }

    /**
     * Defaults when extras are missing: ebookId 0, replyId 0, position 0, detailFrom 0,
     * showReplyOnly false, ebookStatus 1. A review id of -1 calls finish. The 1000 ms ClickGuard
     * interval is shared by share and like.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        setEbookId(intent.getLongExtra("ebookId", 0));
        setBookCommentId(intent.getLongExtra("TAG_BOOK_COMMENT_ID", -1));
        if (getBookCommentId() == -1) {
            finish();
        }
        setReplyId(intent.getLongExtra("TAG_BOOK_COMMENT_REPLY_ID", 0));

        setCommentPosition(intent.getIntExtra("TAG_BOOK_COMMENT_POSITION", 0));
        setDetailFrom(intent.getIntExtra("TAG_COMMENT_DETAIL_FROM", 0));
        setShowReplyOnly(intent.getBooleanExtra("TAG_BOOK_COMMENT_SHOW_REPLY", false));
        setEbookStatus(intent.getIntExtra("ebookStatus", 1));
        ClickGuard.setInterval(1000L);
    }

    public void setEbookStatus(int ebookStatus) {
        this.ebookStatus = ebookStatus;
    }

    public void setCommentPosition(int commentPosition) {
        this.commentPosition = commentPosition;
    }

    public void setDetailFrom(int detailFrom) {
        this.detailFrom = detailFrom;
    }

    public void setReplyFrom(int replyFrom) {
        this.replyFrom = replyFrom;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public int getCommentPosition() {
        return commentPosition;
    }

    public long getEbookId() {
        return ebookId;
    }

    public int getDetailFrom() {
        return detailFrom;
    }

    public long getReplyId() {
        return replyId;
    }

    public long getReplyTargetId() {
        return replyTargetId;
    }

    public int getReplyFrom() {
        return replyFrom;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public boolean isShowReplyOnly() {
        return showReplyOnly;
    }

    /**
     * Updates the label and the loaded review's count, so a later postLikeEvent reports the new
     * number.
     */
    private void updateReplyCount(String replyCount) {
        setReplyCountText(replyCount);
        if (commentInfo != null) {
            commentInfo.setReplyCount(replyCount);
        }
    }

    /**
     * Hiding also hides the all-replies bar. Showing leaves that bar alone, because
     * renderReviewDetail sets it right after.
     */
    private void setReviewContentVisible(boolean visible) {
        if (!visible) {
            mainInfoLinear.setVisibility(View.GONE);
            topbarLayout.setVisibility(View.GONE);
            sendToReplyTv.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            getAllReviewLayout.setVisibility(View.GONE);
            sendToReplyLayout.setVisibility(View.GONE);
        } else {
            mainInfoLinear.setVisibility(View.VISIBLE);
            topbarLayout.setVisibility(View.VISIBLE);
            sendToReplyTv.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            swipeLayout.requestLayout();
            sendToReplyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setReplyTargetId(long replyTargetId) {
        this.replyTargetId = replyTargetId;
    }

    public int getEbookStatus() {
        return ebookStatus;
    }

    /**
     * refresh is true for a first page. The all-replies bar appears only for a located reply
     * (replyId > 0) when the bar has never been shown, the list is non-empty and the server index
     * is above 0. In reply-only mode an empty first page opens the editor for the review and
     * leaves the list unbound.
     */
    void renderReviewDetail(boolean refresh, BookReviewDetailAndReplyListResult.DataBean entity) {
        if (refresh) {
            bindCommentInfo(entity.getCommentInfo());
            bindEbookInfo(entity.getEbookInfo());
            setReviewContentVisible(true);
            if (getReplyId() > 0 && getAllReviewLayout.getVisibility() == View.GONE && !getAllShown && entity.getReplyList() != null && entity.getReplyList().size() > 0 && entity.getIndex() > 0) {
                getAllReviewLayout.setVisibility(View.VISIBLE);
                getAllShown = true;
            } else {
                getAllReviewLayout.setVisibility(View.GONE);
            }
        }
        // The server total drives the more-pages check in bindReplyList, so it is set first.
        setTotalCount(entity.getReplyCount());
        List replyList = entity.getReplyList();
        if (refresh && isShowReplyOnly() && (replyList == null || replyList.size() == 0)) {
            showReplyEditor(-1);
        } else {
            bindReplyList(refresh, replyList);
            if (getReplyId() > 0) {
                if (refresh && scrolledReplyIndex == 0) {
                    recyclerView.scrollToPosition(entity.getReplyIndex());
                    scrolledReplyIndex = entity.getReplyIndex();
                }
                if (entity.getIndex() > 0) {
                    // With a located reply and an index above 0, paging is ended after the list is
                    // bound.
                    commentAdapter.loadMoreEnd(false);
                }
            }
        }
        // The server total also drives the "all replies" label.
        setReplyCountText(entity.getReplyCount() + "");
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    /**
     * Counter and send button follow the length. At 135 characters the counter shows "135/140" and
     * send is on. At 150 it shows "-10" in tomato and send is off. At 0, send is off and the
     * counter text is left unchanged. The counter is visible only above 130.
     */
    public void updateWordCount(String content) {
        if (content.length() <= 130 && wordCountTv.getVisibility() == View.VISIBLE) {
            wordCountTv.setVisibility(View.GONE);
        } else if (content.length() > 130 && wordCountTv.getVisibility() == View.GONE) {
            wordCountTv.setVisibility(View.VISIBLE);
        }
        if ((content.length() == 0 || content.length() > 140) && sendReplyButton.isEnabled()) {
            sendReplyButton.setEnabled(false);
        } else if (content.length() > 0 && content.length() <= 140 && !sendReplyButton.isEnabled()) {
            sendReplyButton.setEnabled(true);
        }
        if (content.length() <= 140 && content.length() > 0) {
            wordCountTv.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.main_text_color));
            wordCountTv.setText(String.format("%d/140", content.length()));
        } else if (content.length() > 0) {
            wordCountTv.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.tomato));
            wordCountTv.setText(String.format("%d", 140 - content.length()));
        }
    }

    /**
     * Stores the bean as commentInfo, which later clicks and events read. An empty nickname or
     * comment leaves the previous text. The VIP mark and level are hidden when
     * TeamUtils.isSpecialVersion is true, and a level of 0 is hidden.
     */
    private void bindCommentInfo(BookReviewDetailAndReplyListResult.DataBean.CommentInfoBean commentBean) {
        this.commentInfo = commentBean;
        ImageLoader.load(avatarImg, commentBean.getAvatar(), DefaultImageConfigs.getDefaultHeadConfig(), null);
        if (!TextUtils.isEmpty(commentBean.getNickname())) {
            nicknameTv.setText(commentBean.getNickname());
        }
        //星级有，就显示。
        if (commentBean.getCommentRate() > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setProgress(commentBean.getCommentRate());
        } else {
            ratingBar.setVisibility(View.GONE);
        }

        if (commentBean.isVip() && !TeamUtils.isSpecialVersion()) {
            vipMarkImg.setVisibility(View.VISIBLE);
        } else {
            vipMarkImg.setVisibility(View.GONE);
        }
        if (!TeamUtils.isSpecialVersion() && commentBean.getExpLevel() != 0) {
            levelMarkTv.setVisibility(View.VISIBLE);
            levelMarkTv.setText("LV" + commentBean.getExpLevel());
        } else {
            levelMarkTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(commentBean.getComment())) {
            reviewContentTv.setText(commentBean.getComment());
        }
        if (commentBean.isCanDelete()) {
            deleteTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the hidden button still takes up its space.
            deleteTv.setVisibility(View.INVISIBLE);//不给删除 就不可见
        }
        // The age is measured from the device's current time to the review's creation time.
        daysBeforeTv.setText(DateParser.formatTimeAgo(System.currentTimeMillis(), commentBean.getCreated()));
        bindLikeState(commentBean.getLike(), commentBean.getLikeCount());
    }

    public long getBookCommentId() {
        return bookCommentId;
    }

    public void setEbookId(long ebookId) {
        this.ebookId = ebookId;
    }

    /**
     * Stores the bean for sharing. The badge is shown only for the format "mp3", compared without
     * regard to case.
     */
    private void bindEbookInfo(BookReviewDetailAndReplyListResult.DataBean.EbookInfoBean ebookInfoBean) {
        this.ebookInfo = ebookInfoBean;
        ImageLoader.load(coverImg, ebookInfoBean.getLargeImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(), null);
        if ("mp3".equalsIgnoreCase(ebookInfoBean.getFormat())) {
            bookTypeImg.setVisibility(View.VISIBLE);
        } else {
            bookTypeImg.setVisibility(View.GONE);
        }
        authorTv.setText(ebookInfoBean.getAuthor());
        bookNameTv.setText(ebookInfoBean.getName());
    }

    private ImageView bookTypeImg;

    /**
     * A refresh replaces the list and scrolls to the top. A later page is appended only when it is
     * non-empty. Load-more then stays on while the server total exceeds the loaded count: 45
     * against 40 keeps it on, and 45 against 45 ends it.
     */
    private void bindReplyList(boolean refresh, List list) {
        int size = (list == null) ? 0 : list.size();
        if (refresh) {
            commentAdapter.setNewData(list);
            recyclerView.scrollToPosition(0);
        } else if (size > 0) {
            commentAdapter.addData(list);
        }
        int totalCount = getTotalCount();
        if (totalCount > commentAdapter.getData().size()) {
            commentAdapter.loadMoreComplete();
        } else {
            commentAdapter.loadMoreEnd(false);
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the new state into commentInfo first, so postLikeEvent and the like animation check
     * read it. A count of "0" or empty shows "赞", and state 1 paints the liked look.
     */
    void bindLikeState(int likeState, String likeCount) {
        if (commentInfo != null) {
            commentInfo.setLike(likeState);
            commentInfo.setLikeCount(likeCount);
        }
        if (!StringUtils.isEmpty(likeCount) && !likeCount.equals("0")) {
            likeTv.setText(likeCount);
        } else {
            likeTv.setText("赞");
        }
        // like = 1 已经赞过了
        if (likeState == 1) {
            likeTv.setTextColor(BaseApplication.getBaseApplication().getResources().getColor(R.color.tomato));
            likeImg.setBackgroundResource(R.mipmap.book_review_liked_bg);
        } else {
            likeImg.setBackgroundResource(R.mipmap.book_review_unlike_bg);
            likeTv.setTextColor(BaseApplication.getBaseApplication().getResources().getColor(R.color.main_text_color));
        }
    }

    /**
     * @Description 监听输入框
     */
    private void watchReplyInput(EditText replyInput) {
        if (replyInput != null) {
            replyInput.addTextChangedListener(new ReplyInputWatcher(this));
        }
    }

    /**
     * Empty content shows a toast, and a missing login opens the login screen. The callback
     * receives the text and the list index so the reply can be added locally.
     */
    private void sendReply(long commentId, String content, int index) {
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast(this.getApplication(), "内容不能为空，请重新编辑");
            return;
        }
        if (!UserManager.getInstance().hasValidToken()) {//判断是否登录
            ActivityRouter.startActivity(this, ActivityTag.JD_LOGIN_ACTIVITY);
            return;
        }

        RouterEvent request = new BookCommentReplyRequest(commentId, content);
        request.setCallBack(new BookReviewReplyCallback(this, this, content, index));
        Router.executeBackground(request);
    }

    /**
     * Closes the editor, clears its text and hint, resets the counter and stores the server's new
     * reply count.
     */
    void onReplySent(BookCommentReplyResultEntity.DataBean entity) {
        sendReplyLayout.setVisibility(View.GONE);
        sendToReplyLayout.setVisibility(View.VISIBLE);
        replyEditText.setText("");
        replyEditText.setHint("");
        updateWordCount("");
        updateReplyCount(entity.getReplyCount());
    }

    /**
     * 回复成功后，把本地构造的回复插入到列表顶部，并更新回复数
     */
    void appendLocalReply(BookCommentReplyResultEntity.DataBean bookReviewReplyResult, String replyContent, int replyGravity) {
        CommentsEntity commentBean = new CommentsEntity();
        commentBean.setId(bookReviewReplyResult.getCommentId());
        commentBean.setComment(replyContent);
        if (replyGravity != -1) {
            commentBean.setRepliedNickname(((CommentsEntity) commentAdapter.getData().get(replyGravity)).getNickname());//被回复的评论人
        }
        // The creation time is set one second before now, and the modified time is set equal to
        // it.
        commentBean.setCreated(System.currentTimeMillis() - 1000);
        commentBean.setModified(commentBean.getCreated());
        commentBean.setAvatar(UserManager.getInstance().getUserDetailInfo().getFaceImgUrl());
        commentBean.setCanDelete(true);
        commentBean.setCommentRate(0);
        commentBean.setExpLevel(UserManager.getInstance().getUserDetailInfo().getExpLevel());
        commentBean.setLike(0);
        commentBean.setLikeCount("0");
        commentBean.setNickname(UserManager.getInstance().getDisplayName());
        commentBean.setVip(UserManager.getInstance().isVip());

        commentBean.setReplyCount("0");

        commentAdapter.addData(0, commentBean);
        commentAdapter.notifyDataSetChanged();
        setReplyCountText(bookReviewReplyResult.getReplyCount());
    }

    public void setBookCommentId(long bookCommentId) {
        this.bookCommentId = bookCommentId;
    }

    public void setShowReplyOnly(boolean showReplyOnly) {
        this.showReplyOnly = showReplyOnly;
    }
}
