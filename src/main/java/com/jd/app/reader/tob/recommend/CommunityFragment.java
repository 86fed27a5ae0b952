/*
 * Shows a team community screen: a header with team reading statistics above a paged list of book
 * comments, with a web view and a floating write-comment button. onCreateView builds the views and
 * then calls initData, which binds the listeners and starts the first load. loadComments sends
 * background router events. Their callbacks pass results back through bindReadHistory and
 * onCommentsLoaded. Bus events on the main thread trigger full reloads, in-place like updates, a
 * scroll-to-top script call and a notification prompt. The list offset and the comment adapter are
 * shared between the loading, like and delete paths.
 */
package com.jd.app.reader.tob.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.tob.R;
import com.jd.app.reader.tob.recommend.adapter.BookCommentAdapter;
import com.jd.app.reader.tob.recommend.event.CommunityCommentListEvent;
import com.jd.app.reader.tob.recommend.event.CommunityReadHistoryInfoEvent;
import com.jd.app.reader.webview.InnerWebView;
import com.weltetia.app.reader.data.entity.bookdetail.ToastEntity;
import com.weltetia.app.reader.data.entity.tob.TobCommentInfoEntity;
import com.weltetia.app.reader.data.entity.tob.TobCommentListResult;
import com.weltetia.app.reader.data.entity.tob.TobCommunityReadHistoryInfoResult;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.command.bookdetail.BookDetailToLikeEvent;
import com.weltetia.app.reader.router.command.bookdetail.DeleteCommentEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.device.DeviceUtils;
import com.weltetia.app.reader.tools.event.CommentLikeEvent;
import com.weltetia.app.reader.tools.event.CommentPublishedEvent;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.event.VersionRefreshEvent;
import com.weltetia.app.reader.tools.event.ScrollToTopEvent;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.util.DefaultLoader;
import com.weltetia.app.reader.tools.util.Loader;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path="/team/CommunityFragment")
public class CommunityFragment extends BaseFragment implements View.OnClickListener {

    boolean autoRefresh = true;
    /**
     * Item offset for the next comment request, not a page index: 0 on refresh, or the number of
     * comments already loaded when appending.
     */
    private int page;
    private boolean loading = false;

    private View rootView;
    private RelativeLayout teamAllReadHistoryLayout;

    /**
     * Inflated with no parent and installed as the adapter's header, so it takes adapter position
     * 0 and every comment sits one position later.
     */
    private LinearLayout headerView;
    private RelativeLayout teamStarInfoLayout;
    RoundedImageView teamStarIcon;
    private TextView teamStarName;
    private TextView teamReadTimeText;
    private RelativeLayout teamReadTimeLayout;
    private TextView teamReadBooksQuantityText;
    private RelativeLayout teamReadBooksQuantityLayout;
    private LinearLayout searchLayout;
    private SwipeRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    private RecyclerView recyclerView;
    private InnerWebView webView;
    BookCommentAdapter commentAdapter;
    RoundedImageView teamIcon;
    private FrameLayout teamIconLayout;
    private RoundedImageView writeCommentButton;
    /**
     * List index of the comment that deleteSelectedComment removes; it indexes commentAdapter data
     * directly, without the header offset.
     */
    int clickedPosition;
    BottomDialog deleteDialog;
    /**
     * Gates onClick: when canClick() returns false the click is dropped before the view id is
     * checked.
     */
    protected Loader clickFilter = new DefaultLoader();

    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new ItemChildClickListener(this);

    /**
     * Looks up the header's statistic areas and routes all of their clicks to onClick.
     * writeCommentButton belongs to the root layout, not the header, so initViews must assign it
     * before this runs, or the last line throws.
     */
    private void initHeaderView(){
        headerView = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.tob_top_layout,null);
        teamStarIcon = (RoundedImageView)headerView.findViewById(R.id.teamStarIcon);
        teamStarInfoLayout = (RelativeLayout)headerView.findViewById(R.id.teamStarInfoLayout);
        teamStarName = (TextView)headerView.findViewById(R.id.teamStartName);
        teamReadTimeText = (TextView)headerView.findViewById(R.id.teamReadTimeTv);
        teamReadTimeLayout = (RelativeLayout)headerView.findViewById(R.id.teamReadTimeLayout);
        teamReadBooksQuantityText = (TextView)headerView.findViewById(R.id.teamReadBooksQuantityTv);
        teamReadBooksQuantityLayout = (RelativeLayout)headerView.findViewById(R.id.teamReadBooksQuantityLayout);
        teamAllReadHistoryLayout = (RelativeLayout)headerView.findViewById(R.id.getTeamAllReadHistoryLayout);
        teamIconLayout = (FrameLayout)headerView.findViewById(R.id.teamIconLayout);
        teamIconLayout.setOnClickListener(this);
        teamStarInfoLayout.setOnClickListener(this);
        teamReadTimeLayout.setOnClickListener(this);
        teamReadBooksQuantityLayout.setOnClickListener(this);
        teamAllReadHistoryLayout.setOnClickListener(this);
        writeCommentButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before initData, because initData uses searchLayout, refreshLayout
        // and commentAdapter, which initViews creates.
        rootView = inflater.inflate(R.layout.tob_fragment_community,container,false);
        initViews();
        initData();
        return rootView;
    }

    private void initData() {
        // The team logo is only set up when the user has a team. The default image is set first,
        // so the icon shows something until the image loader's callback runs.
        if (UserManager.getInstance().getTeamBean()!=null) {
            teamIcon.setImageResource(R.mipmap.team_default_logo);
            PersonalCenterUserDetailInfoEntity.TeamBean teamBean = UserManager.getInstance().getTeamBean();
            ImageLoader.loadBitmap(getActivity(), teamBean.getLogoSquare(), new BannerImageCallback(this));
        }
        searchLayout.setOnClickListener(new SearchClickListener(this));
        bindListeners();
        // Loads from offset 0 and also fetches the header statistics, because the refresh flag is
        // true.
        loadComments(true);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        commentAdapter.setOnLoadMoreListener(new LoadMoreListener(this)) ;
        commentAdapter.setOnItemClickListener(new ItemClickListener(this)) ;
        commentAdapter.setOnItemChildClickListener(itemChildClickListener);
    }

    /**
     * Needs headerView to exist already, since setHeaderView is called here; initViews keeps that
     * order.
     */
    private void initRecyclerView(){
        commentAdapter = new BookCommentAdapter(R.layout.item_bookcomment);
        commentAdapter.setHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Adds 10dp of space below every row, the header included.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dip2px(getContext(), 10.0F)));
        recyclerView.setAdapter(commentAdapter);
        // The delete confirmation dialog is built once here and reused for every delete.
        deleteDialog = new BottomDialog(
                getContext(),
                "确认删除？", "确认", "取消",
                new ConfirmDialogListener(this)
        );
        recyclerView.addOnScrollListener(new ScrollToggleListener(this));
    }

    private void initViews() {
        // The order below matters: the write button must be found before initHeaderView, and the
        // header must exist before initRecyclerView.
        teamIcon = (RoundedImageView)rootView.findViewById(R.id.mTeamIcon);
        searchLayout = (LinearLayout)rootView.findViewById(R.id.mSearchLayout);
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.mSwipeRefreshLayout);
        webView = (InnerWebView)rootView.findViewById(R.id.mJdWebView);
        emptyLayout = (EmptyLayout)rootView.findViewById(R.id.mEmptyLayout);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        writeCommentButton = (RoundedImageView)rootView.findViewById(R.id.writeToComment);
        initHeaderView();
        initRecyclerView();
        emptyLayout.setErrorClickListener(new RetryListener(this));
        teamIcon.setOnClickListener(this);
        updateWriteButton();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only acts when the fragment becomes visible again after being hidden, and then restores
        // the status bar color for this screen.
        if (!hidden) {
            setStatusBarColor(getResources().getColor(R.color.default_bg));
            updateStatusBar();
        }
    }

    /**
     * Does nothing unless the user is a team user. Otherwise it refreshes the write button and
     * reruns initData, which reloads the team logo, rebinds the listeners and reloads the list
     * from offset 0.
     */
    private void refreshIfLoggedIn(){
        if (UserManager.getInstance().isTeamUser())
        {
            updateWriteButton();
            initData();
        }
    }


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Refresh resets the offset to 0. Append uses the loaded count as the offset: with 20 comments
     * shown, the request asks for PAGE_SIZE items starting at 20.
     */
    void loadComments(boolean isRefresh) {
        if (isRefresh)
            setPage(0);
        else
            setPage(commentAdapter.getData() != null ? commentAdapter.getData().size() : 0);

        RouterEvent commentListEvent = new CommunityCommentListEvent(getPage(), AppConfig.PAGE_SIZE);
        commentListEvent.setCallBack(new CommentListCallback(this,getActivity(), isRefresh));
        Router.executeBackground(commentListEvent);
        // The header statistics are only refetched on refresh; appending a page leaves the header
        // as it is.
        if (isRefresh){
            RouterEvent readHistoryEvent = new CommunityReadHistoryInfoEvent();
            readHistoryEvent.setCallBack(new ReadHistoryCallback(this,getActivity()));
            Router.executeBackground(readHistoryEvent);
        }
    }

    /**
     * With an empty anchor the bare experience URL is opened. With "time" the URL becomes the base
     * URL plus "?anchor=time".
     */
    private void openWebPage(String anchor){
        StringBuilder builder = new StringBuilder(ApiUrls.teamExperienceUrl);
        if (!StringUtils.isEmpty(anchor)) {
            builder.append("?");
            builder.append("anchor=").append(anchor);
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", builder.toString());
        bundle.putBoolean("isImmersionMode", true);
        ActivityRouter.startActivityWithBundle(getActivity(), ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }



    /**
     * Divides by 3600 and formats the quotient with one decimal place. A trailing ".0" is dropped,
     * and quotients of 10000 or more are scaled down by 10000 and given the 万 suffix.
     */
    private static String formatReadTime(long time){
        StringBuilder result = new StringBuilder();
        float hour = (float) time/3600;
        try {
            // When the value is not a multiple of 360, 0.1 is added first. 3700 gives 1.0278, plus
            // 0.1 is 1.1278, rounded to 1.13, shown as "1.1". 7200 gives exactly 2.0, shown as
            // "2".
            if (time % 360 > 0){
                hour += 0.1;
            }

            // The 10000 threshold is checked after the 0.1 bump. 36000000 gives 10000.0, which
            // becomes 1.0, then "1", then "1万".
            BigDecimal bigDecimal = new BigDecimal(hour >= 10000 ? hour / 10000 : hour);
            DecimalFormat  formatHour = new DecimalFormat("0.0");
            // From 100 up to but not including 10000, no decimal is shown, so 360000 gives "100".
            if (hour >= 100 && hour < 10000){
                formatHour = new DecimalFormat("0");
            }
            double showTime =  bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            String string = formatHour.format(showTime);
            if (string.endsWith(".0")){
                result.append(string.substring(0, string.length() - 2));
            } else{
                result.append(string);
            }
            if (hour >= 10000){
                result.append("万");
            }
        }catch (Exception e){
            e.printStackTrace();
            result.append(time);
        }
        return result.toString();
    }

    /**
     * Below 10000 the count is shown as is, for example 9999. From 10000 up to 99999 it is shown
     * in units of ten thousand with one decimal, so 15000 gives "1.5万". From 100000 up it has no
     * decimal, so 123456 gives 12.3456, then 12.35, then "12万".
     */
    private static String formatCount(long count){
        StringBuilder result = new StringBuilder();
        try {
            float data = (float) count / 10000;
            BigDecimal bigDecimal = new BigDecimal(data);
            DecimalFormat formatCount = new DecimalFormat("0");
            double showCount = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (count >= 100000){
                result.append(formatCount.format(showCount)).append("万");
            }else if (count >= 10000 && count < 100000){
                result.append(new DecimalFormat("0.0").format(showCount)).append("万");
            }else{
                result.append(count);
            }
        }catch (Exception e){
            e.printStackTrace();
            result.append(count);
        }
        return result.toString();
    }

    void bindReadHistory(TobCommunityReadHistoryInfoResult.DataBean dataBean){
        // A null result hides the whole header.
        if (dataBean == null){
            headerView.setVisibility(View.GONE);
        }else{
            headerView.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(getActivity(),dataBean.getStarUserPic(),new CoverImageCallback(this));
            teamStarName.setText(dataBean.getStarUsername());
            teamReadTimeText.setText(formatReadTime(dataBean.getTeamReadTime()));
            teamReadBooksQuantityText.setText(formatCount(dataBean.getTeamReadNum()));
        }
    }

    void onCommentsLoaded(TobCommentListResult.DataBean dataBean, boolean isRefresh){
        // Stops the pull-to-refresh spinner whatever the outcome, so a failed request does not
        // leave it spinning.
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        // A failed refresh hides the list and shows the no-network state with no padding. A failed
        // append only marks the load-more footer as failed and keeps the rows already loaded.
        if (dataBean == null && isRefresh) {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            emptyLayout.setPadding(0, 0, 0, 0);
            return;
        } else if (dataBean == null) {
            commentAdapter.loadMoreFail();
            return;
        } else if (recyclerView.getVisibility() == View.INVISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Refresh replaces the adapter data; append adds the new items after the existing ones.
        if (dataBean.getItems() != null) {
            if (isRefresh)
                commentAdapter.setNewData(dataBean.getItems());
            else
                commentAdapter.addData(dataBean.getItems());
        }
        // An empty refresh shows the no-data state, padded at the top by the header's measured
        // height.
        if (commentAdapter.getData().size() == 0 && isRefresh) {
            emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.nodata_image_review, "还没有发表任何动态~");
            emptyLayout.setPadding(0,headerView.getHeight(),0,0);
        }
        // Loading stops once the loaded count reaches the server total. With total 45 and 45
        // loaded, loadMoreEnd is called, and further scrolling requests nothing.
        if (commentAdapter.getData().size() >= dataBean.getTotal())
            commentAdapter.loadMoreEnd(false);
        else
            commentAdapter.loadMoreComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VersionRefreshEvent event) {
        refreshIfLoggedIn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        refreshIfLoggedIn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentPublishedEvent event) {
        loadComments(true);
        // A full reload always happens. The notification prompt is only offered when the event's
        // source value is 3.
        if (event.getFrom() == 3) {
            ToastEntity entity = new ToastEntity("评论发布成功", "开启系统通知权限，就能及时看到书友的回复", "去开启", "不再提醒", "取消");
            showToastDialog(getContext(), entity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentLikeEvent event) {
        // Only type 1 events are handled; other types are ignored.
        if (event.getType() == 1) {
            if (commentAdapter != null && commentAdapter.getData() != null) {
                TobCommentInfoEntity entity = null;
                if (event.getPosition() >= 0 && event.getPosition() < commentAdapter.getData().size()) {
                    entity = commentAdapter.getData().get(event.getPosition());
                }
                // The stored position may be stale; look the comment up by its id
                if (entity == null || entity.getId() != event.getCommentId()) {
                    // If no item matches the id, entity ends up as the last item scanned. The id
                    // check below then rejects it, so nothing changes.
                    int size = commentAdapter.getData().size();
                    for (int i = 0; i < size; i++) {
                        entity = commentAdapter.getData().get(i);
                        if (entity != null && entity.getId() == event.getCommentId()) {
                            // The event's position is corrected to the index found, so the notify
                            // call below refreshes the right row.
                            event.setPosition(i);
                            break;
                        }
                    }
                }
                if (entity != null && entity.getId() == event.getCommentId()) {
                    // Empty like or reply counts in the event keep the stored values. The like
                    // flag is always overwritten.
                    if (!StringUtils.isEmpty(event.getLikeCount())) {
                        entity.setLikeCount(event.getLikeCount());
                    }
                    if (!StringUtils.isEmpty(event.getReplyCount())) {
                        entity.setReplyCount(event.getReplyCount());
                    }
                    entity.setLike(event.getLike());
                    // +1 for the header view
                    commentAdapter.notifyItemChanged(event.getPosition() + 1);
                }
            }
        }
    }

    /**
     * Shows the prompt only on supported devices where notifications are currently disabled. A
     * null context or entity does nothing.
     */
    public void showToastDialog(Context context, ToastEntity entity) {
        if (context == null || entity == null)
            return;
        if (DeviceUtils.isSupported()) {
            if (DeviceUtils.isNotificationEnabled(context))
                return;
            BottomDialog tipDialog = new BottomDialog(context, entity.getTitle(), entity.getContent(), entity.getConfirm(), entity.getCancel(), entity.getNeutral(), new ClearDialogListener(this, context));
            tipDialog.show();
        }
    }

    private void updateWriteButton(){
        if (writeCommentButton == null)
            return;
        // The button is hidden while canComment() is true (replies are then refused too, see
        // ItemChildClickListener) and shown otherwise.
        if (UserManager.getInstance().canComment()){
                writeCommentButton.setVisibility(View.GONE);
        }else{
                writeCommentButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the button back to its laid-out position.
     */
    final void showWriteButton(){
        if (writeCommentButton != null)
            writeCommentButton.animate()
                .translationY(0)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    final void hideWriteButton(){
        if (writeCommentButton != null){
            // Moves the button down by its height plus its bottom margin, which puts it just past
            // the bottom edge. The cast requires the button's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)writeCommentButton.getLayoutParams();
            writeCommentButton.animate()
                    .translationY(writeCommentButton.getHeight() + (params.bottomMargin))
                    .setInterpolator(new LinearInterpolator())
                    .start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the web view with the fragment. The null check covers calls that come
        // before onCreateView.
        if (webView != null){
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null){
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (!clickFilter.canClick())
            return;
        int id = view.getId();
        // Each header area opens the experience page at its own anchor. The all-history area
        // passes an empty anchor and so opens the plain page.
        if (id == R.id.writeToComment) {
            ActivityRouter.startActivity(getActivity(), ActivityTag.JD_TEAM_SELECT_BOOK_FOR_WRITE_COMMENT);
        } else if (id == R.id.teamStarInfoLayout || id == R.id.teamIconLayout) {
            openWebPage("star");
        } else if (id == R.id.teamReadTimeLayout) {
            openWebPage("time");
        } else if (id == R.id.teamReadBooksQuantityLayout) {
            openWebPage("book");
        } else if (id == R.id.getTeamAllReadHistoryLayout) {
            openWebPage("");
        } else if (id == R.id.mTeamIcon) {
            String url = ApiUrls.teamExperienceUrl;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("toolBarState", 1);
            bundle.putInt("url_from", 2);
            bundle.putInt("content_type", 0);
            bundle.putInt("navBarType", 2);
            bundle.putBoolean("isImmersionMode", true);
            ActivityRouter.startActivityWithBundle(getActivity(), ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
        }
    }

    final void onCommentClicked(int position){
        // Positions at or past the end of the data are ignored.
        if (commentAdapter.getData() != null && position < commentAdapter.getData().size()){
            openCommentDetail(position);
        }
    }

    final void likeComment(int position){
        // Without a valid token the login screen opens and no like request is sent.
        if (!UserManager.getInstance().hasValidToken()){
            ActivityRouter.startActivity(getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
        }else if (commentAdapter.getData() != null && position < commentAdapter.getData().size()){
            // The like request carries -1 as its first argument and the comment id as its second.
            // The callback gets the position so it can update that row.
            RouterEvent likeEvent = new BookDetailToLikeEvent(-1L, commentAdapter.getData().get(position).getId());
            likeEvent.setCallBack(new CommentLikeCallback(this,getActivity(), position));
            Router.executeBackground(likeEvent);
        }
    }

    final void deleteSelectedComment(){
        // Reads clickedPosition with no range check, so clickedPosition must hold a valid data
        // index when the delete is confirmed.
        TobCommentInfoEntity selectComment = commentAdapter.getData().get(clickedPosition);
        if (selectComment != null){
            RouterEvent deleteEvent = new DeleteCommentEvent(selectComment.getId());
            deleteEvent.setCallBack(new DeleteCommentCallback(this,getActivity()));
            Router.executeBackground(deleteEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollToTopEvent event) {
        if (webView != null)
            webView.loadUrl("javascript:goTop()");
    }

    private void openCommentDetail(int position){
        Bundle bundle = new Bundle();
        // The detail screen receives the comment's book id, list position and comment id, plus a
        // source code of 4.
        bundle.putLong("ebookId", commentAdapter.getData().get(position).getEbookInfo().getEbookId());
        bundle.putInt("TAG_BOOK_COMMENT_POSITION", position);
        bundle.putBoolean("TAG_BOOK_COMMENT_SHOW_REPLY", false);
        bundle.putLong("TAG_BOOK_COMMENT_ID", commentAdapter.getData().get(position).getId());
        bundle.putBoolean("TAG_BOOK_COMMENT_SHOW_REPLY", false);
        bundle.putInt("TAG_COMMENT_DETAIL_FROM", 4);
        ActivityRouter.startActivityWithBundle(getActivity(), ActivityTag.JD_BOOKREVIEW_DETAIL_LIST_ACTIVITY, bundle);
    }

    /**
     * Gives every row a fixed bottom gap. The other offsets stay 0.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
        }
    }
}
