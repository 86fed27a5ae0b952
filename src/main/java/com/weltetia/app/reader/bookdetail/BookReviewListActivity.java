/*
 * Shows the paged comment list for one ebook whose id arrives in the launching intent, with a
 * hot/time sort popup, pull-to-refresh, load-more and a scroll-to-top button. reloadComments and
 * loadMoreComments build a BookReviewListRequest from shared paging state (currentPage, pageSize,
 * commentCount, sortType and the spam flag) and run it in the background. handleCommentResult then
 * fills the adapter, settles the load-more state and advances currentPage. In spam mode the
 * request carries the spam flag, the title reads as folded comments, the list is time-sorted, and
 * the sort selector and write button are hidden. Event bus handlers reload the list after a
 * comment is published and patch a single row when its like or reply count changes.
 */
package com.weltetia.app.reader.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.business.ToastDialogHelper;
import com.weltetia.app.reader.bookdetail.comment.BookCommentAdapter;
import com.weltetia.app.reader.bookdetail.comment.listener.CommentActionHelper;
import com.weltetia.app.reader.bookdetail.entity.EbookCommentResult;
import com.weltetia.app.reader.bookdetail.event.BookReviewListRequest;
import com.weltetia.app.reader.data.entity.bookdetail.ToastEntity;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.res.views.AnimatedPopupWindow;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.loadmore.CustomLoadMoreView;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.CommentLikeEvent;
import com.weltetia.app.reader.tools.event.CommentPublishedEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bookdetail/BookReviewListActivity")
public class BookReviewListActivity extends BaseActivity {
    /**
     * Starts at -1; saveScrollPosition stores the first visible adapter position here before it
     * reloads.
     */
    int firstVisiblePosition = -1;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    EmptyLayout emptyLayout;
    RoundedImageView toTopView;
    boolean isToTopShown = false;
    TextView sortSelectionTv;
    PopupWindow sortPopupWindow;
    private TextView hotSortTv, timeSortTv;
    private CollapsingToolbarLayout collapsingToolbar;
    private RelativeLayout mainLayout;
    /**
     * Page number of the request in flight: reloadComments resets it to 1 and handleCommentResult
     * increments it once per handled page, so after page 1 it holds 2 for the next load-more.
     */
    private int currentPage = 1;
    AppBarLayout appBarLayout;
    int lastScrollDy;
    /**
     * 2 selects the hot ordering and 0 the time ordering, matching the labels set in
     * updateSortViews; it is passed straight into each request.
     */
    int sortType;
    private CommentActionHelper commentHelper;
    private long ebookId;
    private int pageSize = 20;
    BaseQuickAdapter commentAdapter;
    /**
     * Set only through setTotalPages; handleCommentResult compares it with currentPage to detect
     * the last page.
     */
    private int totalPages;
    /**
     * Reset to 0 on reload and set to the number of rows already in the adapter before a
     * load-more, then sent with the request.
     */
    private int commentCount;
    private int ebookStatus ;
    TextView replyCountTv;
    private TextView titleView;
    boolean sortPopupShown;
    private boolean reviewSpam;

    /**
     * Records where the list was scrolled, then reloads from page 1 so that a newly published
     * comment shows up.
     */
    private void saveScrollPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            //获取最后一个可见view的位置
            ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            this.firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        reloadComments();
    }

    /**
     * Shows the active order in the header label, and marks the active option in the popup red and
     * unclickable so tapping it again does nothing; any sortType other than 0 or 2 leaves the
     * views unchanged.
     */
    private void updateSortViews() {
        if (sortType == 2) {
            sortSelectionTv.setText("按热度");
            hotSortTv.setTextColor(getResources().getColor(R.color.tomato));
            hotSortTv.setClickable(false);
            timeSortTv.setTextColor(getResources().getColor(R.color.main_text_color));
            timeSortTv.setClickable(true);
        } else if (sortType == 0) {
            sortSelectionTv.setText("按时间");
            timeSortTv.setTextColor(getResources().getColor(R.color.tomato));
            timeSortTv.setClickable(false);
            hotSortTv.setTextColor(getResources().getColor(R.color.main_text_color));
            hotSortTv.setClickable(true);
        }
    }


    /**
     * Slides the button back to its laid-out position (translationY 0) and records that it is
     * showing.
     */
    final void showToTopButton() {
        toTopView.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
        isToTopShown = true;
    }

    final void hideToTopButton() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) toTopView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The end action is registered on the same ViewPropertyAnimator before start, so it
            // runs when the slide below finishes; withEndAction needs API 16.
            toTopView.animate().withEndAction(new BookReviewShowToTopRunnable(this));
        }
        // Moving it down by its own height plus its bottom margin puts it fully below its resting
        // place; a 48 px button with a 16 px margin moves 64 px.
        toTopView.animate().translationY(toTopView.getHeight() + layoutParams.bottomMargin).setInterpolator(new LinearInterpolator()).start();
        isToTopShown = false;
    }

    /**
     * Runs after the sort option changes: it persists the new sortType, refreshes the labels,
     * closes the popup, empties the list and requests page 1 in the new order.
     */
    final void applySortType() {
        replyCountTv.setText("");
        SpUtils.putInt(BaseApplication.getJDApplication(), SpKey.READER_NOTE_SORT, sortType);
        updateSortViews();
        sortPopupWindow.dismiss();
        // Clearing the backing list and notifying before the request keeps rows in the old order
        // from showing while the new first page loads.
        commentAdapter.getData().clear();

        commentAdapter.notifyDataSetChanged();
        reloadComments();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_review_list);
        // parseIntent must run first because setupWriteButton and initViews read the spam flag it
        // sets, and initViews must run before setRefreshListener and reloadComments, which use
        // refreshLayout and commentAdapter.
        parseIntent();
        setupWriteButton();
        initViews();
        setRefreshListener();
        reloadComments();
    }

    /**
     * 解析Intent
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Missing extras fall back to 0 for the id, -1 for the status and false for the spam flag.
        this.setEbookId(intent.getLongExtra("ebookId", 0));
        this.setEbookStatus(intent.getIntExtra("ebookStatus", -1));
        this.setReviewSpam(intent.getBooleanExtra("KEY_IS_REVIEW_SPAM", false));

        // finish() does not return from onCreate, so the remaining setup still runs once before
        // the activity closes.
        if (this.getEbookId() == 0) {
            finish();
        }
        loader.setInterval(1000L);

    }

    /**
     * 设置刷新监听事件
     */
    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new BookReviewRefreshListener(this));
    }

    /**
     * 设置写书评按钮
     */
    private void setupWriteButton() {
        Toolbar mToolBar = findViewById(R.id.toolBar);
        TextView writeCommentView = mToolBar.findViewById(R.id.bookdetail_book_review_list_write_book_review_txt);
        // In spam mode the write action is hidden and gets no listener.
        if (isReviewSpam()) {
            writeCommentView.setVisibility(View.GONE);
        } else {
            writeCommentView.setOnClickListener(new BookReviewWriteClickListener(this));
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        findViewById(R.id.backToolsBar).setOnClickListener(new BookReviewBackClickListener(this));
        emptyLayout = this.findViewById(R.id.emptyLayout);
        emptyLayout.setErrorClickListener(new BookReviewEmptyRetryListener(this));
        recyclerView = this.findViewById(R.id.rv_list);
        refreshLayout = this.findViewById(R.id.swipeLayout);
        // 设置刚开始刷新读取数据时的颜色，菊花颜色
        refreshLayout.setColorSchemeColors(Color.BLACK);

        int dp_15 = getResources().getDimensionPixelSize(R.dimen.book_detail_left_margin);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations keeps notifyItemChanged, which like and reply count
        // updates use, from cross-fading the row.
        itemAnimator.setSupportsChangeAnimations(false);

        commentAdapter = new BookCommentAdapter(R.layout.item_book_comment, 1);
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        replyCountTv = findViewById(R.id.book_review_reply_counts_tag);
        sortSelectionTv = findViewById(R.id.book_review_list_sort_show_selection_tv);
        titleView = findViewById(R.id.titleTv);
        toTopView = (RoundedImageView) findViewById(R.id.toTop);
        toTopView.setVisibility(View.INVISIBLE);
        // post defers the runnable until the view has been laid out, so size-dependent work such
        // as the hide offset sees a real height.
        toTopView.post(new BookReviewHideToTopRunnable(this));
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        mainLayout = (RelativeLayout) findViewById(R.id.mRelativeLayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

        toTopView.setOnClickListener(new BookReviewScrollTopClickListener(this));

        recyclerView.addOnScrollListener(new BookReviewScrollListener(this, linearLayoutManager));


        // The helper is given the same adapter the list shows, so row actions work on the
        // displayed data; its default status comes from the intent, which relies on parseIntent
        // having run.
        commentHelper = new CommentActionHelper(commentAdapter, this, new BookReviewDeleteCommentListener(this));
        commentHelper.setDefaultEbookStatus(getEbookStatus());
        commentHelper.setReplyFrom(5);
        commentAdapter.setOnLoadMoreListener(new BookReviewLoadMoreListener(this));
        commentAdapter.setOnItemChildClickListener(commentHelper.getItemChildClickListener());
        commentAdapter.setOnItemClickListener(commentHelper.getItemClickListener());
        recyclerView.setAdapter(commentAdapter);

        View sortPopupLayout = LayoutInflater.from(this).inflate(R.layout.common_notes_list_sort_layout, null, false);
        hotSortTv = sortPopupLayout.findViewById(R.id.sort_type_by_chapter);
        timeSortTv = sortPopupLayout.findViewById(R.id.sort_type_by_time);
        hotSortTv.setText("按热度");
        timeSortTv.setText("按时间");
        // Width comes from the dimen_100 resource and height wraps the content; focusable plus
        // outside-touchable lets a tap outside dismiss it, and a background drawable is set
        // because older platform versions only dismiss on outside touch when one is present.
        sortPopupWindow = new AnimatedPopupWindow(getResources().getDimensionPixelSize(R.dimen.dimen_100), ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setContentView(sortPopupLayout);
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        sortPopupWindow.setOnDismissListener(new BookReviewDismissListener(this));
        hotSortTv.setOnClickListener(new BookReviewFilterClickListener(this));
        timeSortTv.setOnClickListener(new BookReviewFilterResetClickListener(this));
        sortSelectionTv.setOnClickListener(new BookReviewDropdownClickListener(this));

        // Spam mode forces the time order and hides the selector, while otherwise the list opens
        // in hot order; updateSortViews needs hotSortTv and timeSortTv, so this must stay after
        // the popup is inflated.
        if (isReviewSpam()) {
            sortSelectionTv.setVisibility(View.GONE);
            sortType = 0;
            titleView.setText("被折叠的评论");
        } else {
            sortType = 2;
        }
        updateSortViews();
    }

    /**
     * 加载更多评论
     */
    final void loadMoreComments() {
        // Swipe refresh is turned off while a page is appended, so a pull cannot reset currentPage
        // during the request.
        refreshLayout.setEnabled(false);
        // The number of rows already shown goes with the request; after two pages of 20 it is 40.
        setCommentCount(commentAdapter.getData().size());
        RouterEvent request = new BookReviewListRequest(getEbookId(), getCurrentPage(), pageSize, getCommentCount(), sortType, isReviewSpam());
        request.setCallBack(new BookReviewLoadMoreCallback(this, this));
        Router.executeBackground(request);
    }

    final void reloadComments() {
        // Starts over from page 1 with a count of 0, and turns load-more off until
        // handleCommentResult reports the first page.
        refreshLayout.setRefreshing(true);
        //默认加载第一页
        setCurrentPage(1);
        setCommentCount(0);
        commentAdapter.setEnableLoadMore(false);
        // The spam footer from an earlier last page is hidden rather than removed, so
        // showSpamFooter can reuse it.
        if(commentAdapter.getFooterLayoutCount() > 0){
            commentAdapter.getFooterLayout().getChildAt(0).setVisibility(View.GONE);
        }
        RouterEvent request = new BookReviewListRequest(getEbookId(), getCurrentPage(), pageSize, getCommentCount(), sortType, isReviewSpam());
        request.setCallBack(new BookReviewCommentsCallback(this, this));
        Router.executeBackground(request);
    }

    /**
     * Merges one page into the adapter: refreshing means the page replaces the list, otherwise it
     * is appended; a null list counts as empty.
     */
    void handleCommentResult(boolean refreshing, EbookCommentResult result) {
        List<CommentsEntity> list = result.getEbookCommentInfos();
        int itemSize = list == null ? 0 : list.size();
        if (refreshing) {
            // An empty first page pins the collapsing toolbar, hides the sort bar and shows the
            // empty state; with rows, the toolbar scrolls away and setNewData replaces any
            // previous rows.
            if (itemSize <= 0) {
                setScrollFlagsEnabled(true);
                findViewById(R.id.book_review_topbar_layout).setVisibility(View.GONE);
                emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.nodata_image_review, "还没有人写过评论");
            } else {
                setScrollFlagsEnabled(false);
                findViewById(R.id.book_review_topbar_layout).setVisibility(View.VISIBLE);
                commentAdapter.setNewData(list);
            }
        } else {
            // An empty later page adds nothing but still goes through the end-of-list check below.
            if (itemSize > 0) {
                commentAdapter.addData(list);
            }
        }


        // With totalPages 3, pages 1 and 2 end in loadMoreComplete and page 3 ends the list; the
        // check uses currentPage before it is incremented.
        if (getTotalPages() == getCurrentPage()) {
            // 最后一页咯
            if (result.getLowCnt() > 0) {
                // When low-ranked comments exist, the library's end view is hidden (gone is true)
                // and the spam footer with their count takes its place.
                commentAdapter.loadMoreEnd(true);
                showSpamFooter(result.getLowCnt());
            } else {
                commentAdapter.loadMoreEnd(false);
            }
        } else {
            commentAdapter.loadMoreComplete();
        }

        // Advances only after the page is handled, so the next loadMoreComments asks for the
        // following page.
        currentPage++;
    }

    /**
     * Creates the footer once, then reuses and re-shows child 0 of the footer layout and updates
     * its count each time; for lowCnt 7 the format string receives 7.
     */
    private void showSpamFooter(int lowCnt) {
        Context context = this.getBaseContext();
        View layout;
        if (commentAdapter.getFooterLayoutCount() > 0) {
            layout = commentAdapter.getFooterLayout().getChildAt(0);
            if (layout.getVisibility() == View.GONE) {
                layout.setVisibility(View.VISIBLE);
            }
        } else {
            layout = LayoutInflater.from(context).inflate(R.layout.spam_comment_layout, null);
            layout.setOnClickListener(new BookReviewSpamClickListener(this));
            commentAdapter.addFooterView(layout);
        }
        TextView textView = (TextView) layout.findViewById(R.id.gotoSpamCOmment);
        textView.setText(String.format(this.getResources().getString(R.string.review_spam_format_str), lowCnt));

    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setEbookStatus(int ebookStatus) {
        this.ebookStatus = ebookStatus;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getEbookStatus() {
        return ebookStatus;
    }

    public long getEbookId() {
        return ebookId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isReviewSpam() {
        return reviewSpam;
    }

    /**
     * 设置ActionBar是否滚动
     *
     * @param flag 为true时关闭滚动
     */
    private void setScrollFlagsEnabled(boolean flag) {
        if (collapsingToolbar == null) {
            return;
        }
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        // false sets SCROLL | ENTER_ALWAYS, so the toolbar collapses on scroll up and returns as
        // soon as the list scrolls down; true clears the flags and keeps it fixed.
        if (!flag) {
            final int scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams
                    .SCROLL_FLAG_ENTER_ALWAYS;
            params.setScrollFlags(scrollFlags);
        } else {
            // 关掉滚动效果
            params.setScrollFlags(0);
        }
        collapsingToolbar.setLayoutParams(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentPublishedEvent event) {
        // Reloads from page 1 so the new comment appears.
        saveScrollPosition();
        // Only a publish event whose source value is 2 also shows the notification-permission
        // prompt.
        if (event.getFrom() == 2) {
            new ToastDialogHelper().showToast(this, new ToastEntity("评论发布成功", "开启系统通知权限，就能及时看到书友的回复", "去开启", "不再提醒", "取消"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentLikeEvent event) {
        // Only events with type == 1 are applied to this list.
        if (event.getType() == 1) {
            // Ignores the event when no list exists yet.
            if (commentAdapter == null || commentAdapter.getData() == null) {
                return;
            }

            CommentsEntity comment = null;
            // The event's position is tried first when it is in range.
            if (event.getPosition() >= 0 && event.getPosition() < commentAdapter.getData().size()) {
                comment = (CommentsEntity) commentAdapter.getData().get(event.getPosition());
            }
            // When the index is stale, for example position 4 now holds another comment after a
            // reload, the list is scanned by id; finding it at index 2 rewrites the event's
            // position to 2 for the refresh below.
            if (comment == null || (comment != null && comment.getId() != event.getCommentId())) {
                // 索引不准确时按ID查找
                int size = commentAdapter.getData().size();
                for (int i = 0; i < size; i++) {
                    comment = (CommentsEntity) commentAdapter.getData().get(i);
                    if (comment != null && comment.getId() == event.getCommentId()) {
                        event.setPosition(i);
                        break;
                    }
                }
            }
            // If the scan found no match, comment holds the last row scanned, whose id differs, so
            // nothing is updated; an empty list leaves comment null.
            if (comment != null && (comment == null || comment.getId() == event.getCommentId())) {

                // Counts are replaced only when the event carries non-empty values, while the like
                // flag is always copied.
                if (!StringUtils.isEmpty(event.getLikeCount())) {
                    comment.setLikeCount(event.getLikeCount());
                }
                if (!StringUtils.isEmpty(event.getReplyCount())) {
                    comment.setReplyCount(event.getReplyCount());
                }
                comment.setLike(event.getLike());
                commentAdapter.notifyItemChanged(event.getPosition());
            }
        }
    }

    public void setEbookId(long ebookId) {
        this.ebookId = ebookId;
    }

    public void setReviewSpam(boolean reviewSpam) {
        this.reviewSpam = reviewSpam;
    }
}
